/*
 * Holds latitude and longitude as ints and returns them as doubles through JSALocationUtil.
 * Equality and hash use the stored ints.
 */
package nz.co.meldavia.android.location;

import java.io.Serializable;

import nz.co.meldavia.android.util.JSAHashUtil;
import nz.co.meldavia.android.util.JSALocationUtil;
import nz.co.meldavia.android.util.JSALogUtil;

public class JSAGeoPoint implements Serializable, Cloneable {

    private static final long serialVersionUID = -6292914584333768702L;

    protected int mLatitudeE6;
    protected int mLongitudeE6;

    @Override
    public JSAGeoPoint clone() {
        try {
            // Both fields are ints, so the field copy from super.clone needs nothing more.
            JSAGeoPoint toReturn = (JSAGeoPoint) super.clone();

            return toReturn;
        } catch (CloneNotSupportedException e) {
            // Logs and returns null instead of throwing.
            JSALogUtil.logError("error cloning geopoint: " + this);
            return null;
        }
    }

    public double getLatitude() {
        return JSALocationUtil.microdegreesToDegrees(mLatitudeE6);
    }

    public double getLongitude() {
        return JSALocationUtil.microdegreesToDegrees(mLongitudeE6);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JSAGeoPoint)) {
            return false;
        }

        JSAGeoPoint oGeoPoint = (JSAGeoPoint) o;

        // cascade through checks as quickly as possible in case one fails
        if (mLatitudeE6 != oGeoPoint.mLatitudeE6) {
            return false;
        }
        if (mLongitudeE6 != oGeoPoint.mLongitudeE6) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each int widens to long for hashing, and the sum ignores order, so a point with latitude
        // and longitude swapped gets the same hash.
        result += JSAHashUtil.hashLong(mLatitudeE6);
        result += JSAHashUtil.hashLong(mLongitudeE6);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("(");
        // Prints the converted doubles, not the stored ints.
        result.append(getLatitude());
        result.append(",");
        result.append(getLongitude());
        result.append(")");

        return result.toString();
    }

}
