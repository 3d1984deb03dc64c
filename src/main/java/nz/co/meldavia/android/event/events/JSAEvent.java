package nz.co.meldavia.android.event.events;

/**
 * Base type of the events that meldavia event listeners receive. Events are cloneable so a
 * listener can keep a copy of one.
 */
public abstract class JSAEvent implements Cloneable {

    @Override
    protected JSAEvent clone() throws CloneNotSupportedException {
        // The copy is shallow: objects referred to by the event's fields are shared with the copy.
        return (JSAEvent) super.clone();
    }
}
