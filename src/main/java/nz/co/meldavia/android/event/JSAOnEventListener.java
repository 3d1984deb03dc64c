/*
 * Callback interface with a single method that receives an event of type E.
 */
package nz.co.meldavia.android.event;

import nz.co.meldavia.android.event.events.JSAEvent;

public interface JSAOnEventListener<E extends JSAEvent> {
  public void onEvent(E event);
}
