/*
 * Carries a data object and a target, with equality and hash based on the target alone; equals
 * also accepts a bare object and compares it with the target.
 */
package nz.co.meldavia.android.event.events;

public class JSAObjectEvent extends JSAEvent {

    private Object data;
    private Object target;

    @Override
    protected JSAObjectEvent clone() {
        try {
            // The copy from super.clone is the whole result; data and target are not cloned
            // further.
            JSAObjectEvent toReturn = (JSAObjectEvent) super.clone();

            return toReturn;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof JSAObjectEvent) {
            JSAObjectEvent oEvent = (JSAObjectEvent) o;

            // Both events need a non-null target, or a NullPointerException is thrown.
            return oEvent.target.equals(target);
        }

        // allows us to pass an object in directly
        if (o == null) {
            return false;
        }

        // An event with target "a" equals the string "a", yet "a".equals(event) is false.
        return (o.equals(target));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the target only, which matches equals.
        int result = target.hashCode();

        return result;
    }

}
