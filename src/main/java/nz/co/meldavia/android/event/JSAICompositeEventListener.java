/*
 * Marker interface with no methods, parameterised by the event type that a composite listener
 * handles.
 */
package nz.co.meldavia.android.event;

import nz.co.meldavia.android.event.events.JSAEvent;

public interface JSAICompositeEventListener<E extends JSAEvent> {
}
