/*
 * Holds the west, north, east and south edges of a rectangle as doubles. It offers equality field
 * by field, an additive hash, a clone, and text in the order (west,north,east,south).
 */
package nz.co.meldavia.android.location;

import java.io.Serializable;

import nz.co.meldavia.android.util.JSAHashUtil;
import nz.co.meldavia.android.util.JSALogUtil;

/**
 * geographic bounds object for use when rectangular bounds need to be used.
 * <p/>
 * the rectangular bounds are given by left/west, upper/north, right/east and
 * lower/south
 */
public class JSAGeoBounds implements Serializable, Cloneable {

    private static final long serialVersionUID = 615499158186868312L;

    protected double mWest;
    protected double mNorth;
    protected double mEast;
    protected double mSouth;

    @Override
    public JSAGeoBounds clone() {
        try {
            // Every field is a primitive double, so the field copy from super.clone needs nothing
            // more.
            JSAGeoBounds toReturn = (JSAGeoBounds) super.clone();

            return toReturn;
        } catch (CloneNotSupportedException e) {
            // Logs and returns null instead of throwing, so callers of clone can get null.
            JSALogUtil.logError("error cloning geobounds: " + this);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JSAGeoBounds)) {
            return false;
        }

        JSAGeoBounds oGeoBounds = (JSAGeoBounds) o;

        // cascade through checks as quickly as possible in case one fails
        if (mWest != oGeoBounds.mWest) {
            return false;
        }
        if (mNorth != oGeoBounds.mNorth) {
            return false;
        }
        if (mEast != oGeoBounds.mEast) {
            return false;
        }
        if (mSouth != oGeoBounds.mSouth) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A sum ignores which edge holds which value, so bounds with their edges swapped get the
        // same hash; equals still tells them apart.
        int result = 0;
        result += JSAHashUtil.hashDouble(mNorth);
        result += JSAHashUtil.hashDouble(mSouth);
        result += JSAHashUtil.hashDouble(mEast);
        result += JSAHashUtil.hashDouble(mWest);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        // With west 1.5, north 2, east 3 and south 0, this prints (1.5,2.0,3.0,0.0).
        result.append("(");
        result.append(mWest);
        result.append(",");
        result.append(mNorth);
        result.append(",");
        result.append(mEast);
        result.append(",");
        result.append(mSouth);
        result.append(")");

        return result.toString();
    }

}
