package nz.co.meldavia.android.deprecated;

import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;

/**
 * Represents a front interface to a model.
 */

@Deprecated
public abstract class JSAModelProxy implements JSAICompositeEventListener<JSAPropertyChangeEvent>
{
}
