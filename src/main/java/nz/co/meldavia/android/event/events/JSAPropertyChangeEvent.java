/*
 * Announces that a named property took a value. The name is required and alone decides equality
 * and hash, so an event also equals its plain name string. clone copies the name and clones the
 * value through JSAObjectUtil when that value is Cloneable; if the clone comes back null, the copy
 * keeps the original value.
 */
package nz.co.meldavia.android.event.events;

import nz.co.meldavia.android.util.JSAObjectUtil;

public class JSAPropertyChangeEvent extends JSAEvent {

    private String propertyName;
    private Object value;

    public JSAPropertyChangeEvent(String pName, Object v) {
        super();

        // A null name is refused so that equals and hashCode can dereference it later.
        if (pName == null) {
            throw new IllegalArgumentException();
        }

        propertyName = pName;
        value = v;
    }

    @Override
    protected JSAPropertyChangeEvent clone() {
        try {
            JSAPropertyChangeEvent toReturn = (JSAPropertyChangeEvent) super.clone();

            // clone the internal structures
            if (toReturn.propertyName != null) {
                // new String gives the copy its own String object holding the same characters.
                toReturn.propertyName = new String(propertyName);
            }
            // A value that is not Cloneable is shared between the original and the copy.
            if (toReturn.value != null && toReturn.value instanceof Cloneable) {
                Object clone = JSAObjectUtil.cloneQuietly((Cloneable) value);
                // A null from cloneQuietly leaves the copy sharing the original value.
                if (clone != null) {
                    toReturn.value = clone;
                }
            }

            return toReturn;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException();
        }
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof JSAPropertyChangeEvent) {
            JSAPropertyChangeEvent oEvent = (JSAPropertyChangeEvent) o;

            return oEvent.propertyName.equals(propertyName);
        }

        // An event for "width" equals the string "width", whatever its value.
        if (o instanceof String) {
            String s = (String) o;
            return s.equals(propertyName);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equality uses the property name alone, so the hash does too.
        return propertyName.hashCode();
    }

    @Override
    public String toString() {
        // The name "width" with value 3 prints "width 3", and a null value prints "width null".
        return propertyName + " " + value;
    }

}
