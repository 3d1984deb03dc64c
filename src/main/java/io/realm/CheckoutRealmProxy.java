/*
 * Persists the Checkout model as rows of a Realm table named class_Checkout, which has fourteen
 * columns and uses productId as the primary key. Each instance is a managed proxy: its
 * realmGet$/realmSet$ accessors read and write the row held in proxyState, using column positions
 * cached once in CheckoutColumnInfo. Static helpers build or check the schema and table, and
 * create or update rows from JSON objects and streams. They also copy unmanaged objects in
 * (copyOrUpdate hands off to copy or update), bulk-insert through native table calls, and make
 * detached unmanaged copies. Before constructing a proxy, a caller must fill the thread-local
 * BaseRealm.objectContext with realm, row and column info, and must clear it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calveto.wheelers.data.model.Checkout;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that every field access goes through the overridden accessors and
 * reaches the stored row, not Java fields. CheckoutRealmProxyInterface gives static helpers a
 * common type for calling the accessors on both proxies and plain Checkout objects.
 */
public class CheckoutRealmProxy extends Checkout
        implements RealmObjectProxy, CheckoutRealmProxyInterface {

    /**
     * Holds the position of each Checkout column in the table, found by name once per table so
     * that accessors never look up names at run time. It is Cloneable so the whole set of
     * positions can be duplicated with one call.
     */
    static final class CheckoutColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * One position per persisted field. These follow the same order as FIELD_NAMES and are
         * read by every accessor and by the native insert helpers.
         */
        public long checkoutIdIndex;
        public long consumerIdIndex;
        public long contentIdIndex;
        public long accountIdIndex;
        public long checkoutDateIndex;
        public long checkinDateIndex;
        public long loanPeriodIndex;
        public long expirationDateIndex;
        public long externalListenerIdIndex;
        public long licenseIdIndex;
        public long modifiedDateIndex;
        public long productIdIndex;
        public long transIdIndex;
        public long isNullIndex;

        /**
         * Resolves each of the fourteen field names against the given table. Each position goes
         * into its typed field and into a name-keyed map, so code can use the fast field or look
         * up a column by name. The path and the class name "Checkout" go along with each lookup.
         */
        CheckoutColumnInfo(String path, Table table) {
            // The initial capacity of 14 matches the number of fields put in below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.checkoutIdIndex = getValidColumnIndex(path, table, "Checkout", "checkoutId");
            indicesMap.put("checkoutId", this.checkoutIdIndex);
            this.consumerIdIndex = getValidColumnIndex(path, table, "Checkout", "consumerId");
            indicesMap.put("consumerId", this.consumerIdIndex);
            this.contentIdIndex = getValidColumnIndex(path, table, "Checkout", "contentId");
            indicesMap.put("contentId", this.contentIdIndex);
            this.accountIdIndex = getValidColumnIndex(path, table, "Checkout", "accountId");
            indicesMap.put("accountId", this.accountIdIndex);
            this.checkoutDateIndex = getValidColumnIndex(path, table, "Checkout", "checkoutDate");
            indicesMap.put("checkoutDate", this.checkoutDateIndex);
            this.checkinDateIndex = getValidColumnIndex(path, table, "Checkout", "checkinDate");
            indicesMap.put("checkinDate", this.checkinDateIndex);
            this.loanPeriodIndex = getValidColumnIndex(path, table, "Checkout", "loanPeriod");
            indicesMap.put("loanPeriod", this.loanPeriodIndex);
            this.expirationDateIndex = getValidColumnIndex(path, table, "Checkout", "expirationDate");
            indicesMap.put("expirationDate", this.expirationDateIndex);
            this.externalListenerIdIndex = getValidColumnIndex(path, table, "Checkout", "externalListenerId");
            indicesMap.put("externalListenerId", this.externalListenerIdIndex);
            this.licenseIdIndex = getValidColumnIndex(path, table, "Checkout", "licenseId");
            indicesMap.put("licenseId", this.licenseIdIndex);
            this.modifiedDateIndex = getValidColumnIndex(path, table, "Checkout", "modifiedDate");
            indicesMap.put("modifiedDate", this.modifiedDateIndex);
            this.productIdIndex = getValidColumnIndex(path, table, "Checkout", "productId");
            indicesMap.put("productId", this.productIdIndex);
            this.transIdIndex = getValidColumnIndex(path, table, "Checkout", "transId");
            indicesMap.put("transId", this.transIdIndex);
            this.isNullIndex = getValidColumnIndex(path, table, "Checkout", "isNull");
            indicesMap.put("isNull", this.isNullIndex);

            // The map is handed over only after all fourteen entries are in, so the name lookup
            // never sees a partial set.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every position with those of another instance, for example after the table
         * layout is read again. The cast fails with ClassCastException if the argument is some
         * other ColumnInfo subtype. The name map is replaced too, so the typed fields and the map
         * stay in step.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final CheckoutColumnInfo otherInfo = (CheckoutColumnInfo) other;
            this.checkoutIdIndex = otherInfo.checkoutIdIndex;
            this.consumerIdIndex = otherInfo.consumerIdIndex;
            this.contentIdIndex = otherInfo.contentIdIndex;
            this.accountIdIndex = otherInfo.accountIdIndex;
            this.checkoutDateIndex = otherInfo.checkoutDateIndex;
            this.checkinDateIndex = otherInfo.checkinDateIndex;
            this.loanPeriodIndex = otherInfo.loanPeriodIndex;
            this.expirationDateIndex = otherInfo.expirationDateIndex;
            this.externalListenerIdIndex = otherInfo.externalListenerIdIndex;
            this.licenseIdIndex = otherInfo.licenseIdIndex;
            this.modifiedDateIndex = otherInfo.modifiedDateIndex;
            this.productIdIndex = otherInfo.productIdIndex;
            this.transIdIndex = otherInfo.transIdIndex;
            this.isNullIndex = otherInfo.isNullIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Relies on Object.clone copying the long fields bit for bit, so the copy can be changed
         * without affecting this instance.
         */
        @Override
        public final CheckoutColumnInfo clone() {
            return (CheckoutColumnInfo) super.clone();
        }

    }
    /**
     * Taken from the thread-local object context by injectObjectContext. It stays null until then,
     * and every accessor guards against that.
     */
    private CheckoutColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this object. It is null
     * only until injectObjectContext runs. Once the constructor finishes, it also reports that
     * construction is over, which changes how setters write.
     */
    private ProxyState proxyState;
    /**
     * Field names in column order. The list is wrapped unmodifiable so that callers of
     * getFieldNames cannot change the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("checkoutId");
        fieldNames.add("consumerId");
        fieldNames.add("contentId");
        fieldNames.add("accountId");
        fieldNames.add("checkoutDate");
        fieldNames.add("checkinDate");
        fieldNames.add("loanPeriod");
        fieldNames.add("expirationDate");
        fieldNames.add("externalListenerId");
        fieldNames.add("licenseId");
        fieldNames.add("modifiedDate");
        fieldNames.add("productId");
        fieldNames.add("transId");
        fieldNames.add("isNull");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The superclass constructor runs before this body, and any accessor it calls has already
     * injected the context; so injection happens here only if nothing did it earlier. Marking
     * construction finished afterwards moves setters from the construction path to the normal path
     * that goes through Row.
     */
    CheckoutRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the context that the creating code stored for this thread just before the new call,
     * for example in copyOrUpdate. That is why the caller must set the context first and clear it
     * in a finally block. Column info is cast to this class's type, so the context must have been
     * filled for Checkout.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CheckoutColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Checkout>(Checkout.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Like every getter here, it checks the realm first and then reads from the row on each call.
     * No value is kept in the Java object, so the result follows the row's current content.
     */
    @SuppressWarnings("cast")
    public String realmGet$checkoutId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkoutIdIndex);
    }

    /**
     * Setters have two phases. While the constructor is running, values such as field initializers
     * are written only if the context allowed defaults; after that, each write checks the realm
     * and goes through the Row.
     */
    public void realmSet$checkoutId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        // A proxy built over an existing row gets false here, as in copyOrUpdate, so initializer
        // values from the model are dropped and do not overwrite stored data. A new row created
        // with true keeps them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction, the write goes through the row's table with the row index and a
            // trailing true flag, not through Row's own setters.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkoutIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.checkoutIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction, a write into a closed or invalid realm fails here before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // The column is created nullable in initTable, so a null String clears the stored
            // value.
            proxyState.getRow$realm().setNull(columnInfo.checkoutIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.checkoutIdIndex, value);
        }
    }

    /**
     * Reads the consumerId column, located through consumerIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$consumerId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.consumerIdIndex);
    }

    /**
     * Same two-phase write as checkoutId, applied to the consumerId column; a null clears the
     * stored value.
     */
    public void realmSet$consumerId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.consumerIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.consumerIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.consumerIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.consumerIdIndex, value);
        }
    }

    /**
     * Reads the contentId column, located through contentIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$contentId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIdIndex);
    }

    /**
     * Same two-phase write, applied to contentId; a null clears the stored value.
     */
    public void realmSet$contentId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contentIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentIdIndex, value);
        }
    }

    /**
     * Reads the accountId column, located through accountIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$accountId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountIdIndex);
    }

    /**
     * Same two-phase write, applied to accountId; a null clears the stored value.
     */
    public void realmSet$accountId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accountIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountIdIndex, value);
        }
    }

    /**
     * The checkoutDate value is kept as plain text in a STRING column; the code does no date
     * parsing or checking.
     */
    @SuppressWarnings("cast")
    public String realmGet$checkoutDate() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkoutDateIndex);
    }

    /**
     * Writes checkoutDate as text; the string's format is whatever the caller passes.
     */
    public void realmSet$checkoutDate(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkoutDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.checkoutDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkoutDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.checkoutDateIndex, value);
        }
    }

    /**
     * Reads checkinDate as stored text.
     */
    @SuppressWarnings("cast")
    public String realmGet$checkinDate() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkinDateIndex);
    }

    /**
     * Writes checkinDate as text with the two-phase pattern; a null clears it.
     */
    public void realmSet$checkinDate(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkinDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.checkinDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkinDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.checkinDateIndex, value);
        }
    }

    /**
     * Returns a boxed Integer so that a null column can be told apart from zero. A stored null
     * gives null, not 0.
     */
    public Integer realmGet$loanPeriod() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // The null test must come before getLong, because getLong returns a primitive and cannot
        // report a null.
        if (proxyState.getRow$realm().isNull(columnInfo.loanPeriodIndex)) {
            return null;
        }
        // The column holds a long and the cast keeps only its low 32 bits. For example, a stored
        // 4294967297 reads back as 1; values written through this setter come from an Integer and
        // so always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.loanPeriodIndex);
    }

    /**
     * Accepts a boxed Integer so the nullable INTEGER column can be cleared.
     */
    public void realmSet$loanPeriod(Integer value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.loanPeriodIndex, row.getIndex(), true);
            } else {
                // The Integer is unboxed and widened to long for the table call; this line is
                // reached only when it is not null.
                row.getTable().setLong(columnInfo.loanPeriodIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.loanPeriodIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.loanPeriodIndex, value);
        }
    }

    /**
     * Reads expirationDate as stored text.
     */
    @SuppressWarnings("cast")
    public String realmGet$expirationDate() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expirationDateIndex);
    }

    /**
     * Writes expirationDate as text with the two-phase pattern; a null clears it.
     */
    public void realmSet$expirationDate(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.expirationDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expirationDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.expirationDateIndex, value);
        }
    }

    /**
     * Reads the externalListenerId column, located through externalListenerIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$externalListenerId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalListenerIdIndex);
    }

    /**
     * Same two-phase write, applied to externalListenerId; a null clears the stored value.
     */
    public void realmSet$externalListenerId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalListenerIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.externalListenerIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalListenerIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalListenerIdIndex, value);
        }
    }

    /**
     * Reads the licenseId column, located through licenseIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$licenseId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.licenseIdIndex);
    }

    /**
     * Same two-phase write, applied to licenseId; a null clears the stored value.
     */
    public void realmSet$licenseId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.licenseIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.licenseIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.licenseIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.licenseIdIndex, value);
        }
    }

    /**
     * Reads modifiedDate as stored text.
     */
    @SuppressWarnings("cast")
    public String realmGet$modifiedDate() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modifiedDateIndex);
    }

    /**
     * Writes modifiedDate as text with the two-phase pattern; a null clears it.
     */
    public void realmSet$modifiedDate(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modifiedDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.modifiedDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modifiedDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modifiedDateIndex, value);
        }
    }

    /**
     * Reads the primary key, which can be null because initTable makes the column nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$productId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdIndex);
    }

    /**
     * The primary key is fixed once the row exists. It is passed to createObjectInternal or
     * addEmptyRowWithPrimaryKey at row creation, so this setter never writes it. For this reason
     * update and copy skip productId.
     */
    public void realmSet$productId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the row is created, so it is ignored here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once construction is over, any call throws, even one that passes the current value. The
        // realm is still checked first, so an invalid realm reports that problem instead.
        throw new RealmException("Primary key field 'productId' cannot be changed after object was created.");
    }

    /**
     * Reads the transId column, located through transIdIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$transId() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transIdIndex);
    }

    /**
     * Same two-phase write, applied to transId; a null clears the stored value.
     */
    public void realmSet$transId(String value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.transIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.transIdIndex, value);
        }
    }

    /**
     * Returns a primitive boolean and has no null check, because the column is created
     * non-nullable.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isNull() {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNullIndex);
    }

    /**
     * Takes a primitive, so there is no null branch in either phase.
     */
    public void realmSet$isNull(boolean value) {
        if (proxyState == null) {
            // Called from within the normal Realm constructor.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNullIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNullIndex, value);
    }

    /**
     * Describes the fourteen properties in the realm schema, but only if no Checkout entry exists
     * yet; otherwise it returns the existing entry unchanged. Among the boolean flags, productId
     * is the only property with the first two set, matching the primary key and search index that
     * initTable gives it. isNull is the only one with the last flag set, matching its non-nullable
     * column.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("Checkout")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("Checkout");
            realmObjectSchema.add(new Property("checkoutId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("consumerId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("contentId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("accountId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("checkoutDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("checkinDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("loanPeriod", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("expirationDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("externalListenerId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("licenseId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("modifiedDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("productId", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("transId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("isNull", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("Checkout");
    }

    /**
     * Creates the table and its columns only when the table is missing; an existing table is
     * returned without any check, because validateTable does that. Column order here sets the
     * positions that CheckoutColumnInfo later finds by name. Every column is nullable except
     * isNull.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Checkout")) {
            Table table = sharedRealm.getTable("class_Checkout");
            table.addColumn(RealmFieldType.STRING, "checkoutId", true);
            table.addColumn(RealmFieldType.STRING, "consumerId", true);
            table.addColumn(RealmFieldType.STRING, "contentId", true);
            table.addColumn(RealmFieldType.STRING, "accountId", true);
            table.addColumn(RealmFieldType.STRING, "checkoutDate", true);
            table.addColumn(RealmFieldType.STRING, "checkinDate", true);
            table.addColumn(RealmFieldType.INTEGER, "loanPeriod", true);
            table.addColumn(RealmFieldType.STRING, "expirationDate", true);
            table.addColumn(RealmFieldType.STRING, "externalListenerId", true);
            table.addColumn(RealmFieldType.STRING, "licenseId", true);
            table.addColumn(RealmFieldType.STRING, "modifiedDate", true);
            table.addColumn(RealmFieldType.STRING, "productId", true);
            table.addColumn(RealmFieldType.STRING, "transId", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isNull", false);
            // The search index is added before the column is made the primary key, and
            // validateTable later requires both on productId.
            table.addSearchIndex(table.getColumnIndex("productId"));
            table.setPrimaryKey("productId");
            return table;
        }
        return sharedRealm.getTable("class_Checkout");
    }

    /**
     * Checks an existing table against this model and returns the resolved column positions. The
     * order is: table present, column count, then name, type and nullability per field, then the
     * key settings of productId. A mismatch throws RealmMigrationNeededException with the file
     * path.
     */
    public static CheckoutColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Checkout")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Checkout' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Checkout");
        final long columnCount = table.getColumnCount();
        // Example: 13 columns always throws; 15 columns only logs at debug level when
        // allowExtraColumns is true, and throws otherwise.
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Builds a map from column name to type over every column, including extra ones, so each
        // field check below is a lookup and does not depend on position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The positions are resolved here, before the per-field presence checks run, and the
        // nullability checks below use them.
        final CheckoutColumnInfo columnInfo = new CheckoutColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("checkoutId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkoutId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkoutId' in existing Realm file.");
        }
        // String fields in the model are nullable, so each STRING column must allow null; a
        // non-nullable column fails with the message suggesting @Required.
        if (!table.isColumnNullable(columnInfo.checkoutIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkoutId' is required. Either set @Required to field 'checkoutId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("consumerId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'consumerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("consumerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'consumerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.consumerIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'consumerId' is required. Either set @Required to field 'consumerId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'contentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'contentId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'contentId' is required. Either set @Required to field 'contentId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("accountId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'accountId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'accountId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.accountIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'accountId' is required. Either set @Required to field 'accountId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkoutDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkoutDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkoutDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkoutDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkoutDate' is required. Either set @Required to field 'checkoutDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkinDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkinDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkinDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkinDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkinDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkinDate' is required. Either set @Required to field 'checkinDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loanPeriod")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loanPeriod' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loanPeriod") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'loanPeriod' in existing Realm file.");
        }
        // loanPeriod is a boxed Integer in the model, so its INTEGER column must accept null.
        if (!table.isColumnNullable(columnInfo.loanPeriodIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'loanPeriod' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'loanPeriod' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("expirationDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expirationDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expirationDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'expirationDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expirationDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expirationDate' is required. Either set @Required to field 'expirationDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("externalListenerId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'externalListenerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("externalListenerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'externalListenerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.externalListenerIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'externalListenerId' is required. Either set @Required to field 'externalListenerId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("licenseId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'licenseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("licenseId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'licenseId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.licenseIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'licenseId' is required. Either set @Required to field 'licenseId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("modifiedDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'modifiedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modifiedDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'modifiedDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.modifiedDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'modifiedDate' is required. Either set @Required to field 'modifiedDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("productId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'productId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'productId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.productIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'productId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Besides being nullable, productId must be the table's primary key column and must carry
        // a search index, as set by initTable.
        if (table.getPrimaryKey() != table.getColumnIndex("productId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'productId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("productId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'productId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("transId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'transId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("transId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'transId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.transIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'transId' is required. Either set @Required to field 'transId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isNull")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isNull' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNull") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isNull' in existing Realm file.");
        }
        // The reverse rule applies here: isNull maps to a primitive boolean, so its column must be
        // non-nullable.
        if (table.isColumnNullable(columnInfo.isNullIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isNull' does support null values in the existing Realm file. Use corresponding boxed type for field 'isNull' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The "class_" prefix matches the table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_Checkout";
    }

    /**
     * Returns the shared unmodifiable list, so every caller gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a row from a JSONObject. With update true, it first looks for a row whose
     * productId matches the JSON's and wraps it in a proxy. Otherwise, or on a miss, it creates a
     * new row keyed by that value. Only the keys present in the JSON are then written.
     */
    @SuppressWarnings("cast")
    public static Checkout createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        Checkout obj = null;
        // Update mode finds the row through the primary key column. A JSON null key is matched
        // with findFirstNull, so it finds the row whose key is null.
        if (update) {
            Table table = realm.getTable(Checkout.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("productId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("productId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the thread-local context for the proxy constructor. acceptDefaultValue
                    // is false, so the model's initializer values do not overwrite the stored row.
                    // The finally block clears the context so that a later construction on this
                    // thread does not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Checkout.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CheckoutRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key must appear in the JSON even if
        // its value is null; a missing key throws before anything is created.
        if (obj == null) {
            if (!json.has("productId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'productId'.");
            }
            if (json.isNull("productId")) {
                // A JSON null key creates the row with a null primary key. acceptDefaultValue is
                // true here, so initializer values from the model are written into the new row.
                obj = (io.realm.CheckoutRealmProxy) realm.createObjectInternal(Checkout.class, null, true, excludeFields);
            } else {
                obj = (io.realm.CheckoutRealmProxy) realm.createObjectInternal(Checkout.class, json.getString("productId"), true, excludeFields);
            }
        }
        // Fields are written only when their key is present. Example: updating with
        // {"productId":"p1","transId":null} sets transId to null and leaves checkoutId and every
        // other field as stored.
        if (json.has("checkoutId")) {
            if (json.isNull("checkoutId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkoutId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkoutId((String) json.getString("checkoutId"));
            }
        }
        if (json.has("consumerId")) {
            if (json.isNull("consumerId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$consumerId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$consumerId((String) json.getString("consumerId"));
            }
        }
        if (json.has("contentId")) {
            if (json.isNull("contentId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$contentId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$contentId((String) json.getString("contentId"));
            }
        }
        if (json.has("accountId")) {
            if (json.isNull("accountId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$accountId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$accountId((String) json.getString("accountId"));
            }
        }
        if (json.has("checkoutDate")) {
            if (json.isNull("checkoutDate")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkoutDate(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkoutDate((String) json.getString("checkoutDate"));
            }
        }
        if (json.has("checkinDate")) {
            if (json.isNull("checkinDate")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkinDate(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$checkinDate((String) json.getString("checkinDate"));
            }
        }
        // getInt returns an int, which is boxed into the Integer the setter takes; a JSON null
        // instead clears the column.
        if (json.has("loanPeriod")) {
            if (json.isNull("loanPeriod")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$loanPeriod(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$loanPeriod((int) json.getInt("loanPeriod"));
            }
        }
        if (json.has("expirationDate")) {
            if (json.isNull("expirationDate")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$expirationDate(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$expirationDate((String) json.getString("expirationDate"));
            }
        }
        if (json.has("externalListenerId")) {
            if (json.isNull("externalListenerId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$externalListenerId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$externalListenerId((String) json.getString("externalListenerId"));
            }
        }
        if (json.has("licenseId")) {
            if (json.isNull("licenseId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$licenseId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$licenseId((String) json.getString("licenseId"));
            }
        }
        if (json.has("modifiedDate")) {
            if (json.isNull("modifiedDate")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$modifiedDate(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$modifiedDate((String) json.getString("modifiedDate"));
            }
        }
        if (json.has("transId")) {
            if (json.isNull("transId")) {
                ((CheckoutRealmProxyInterface) obj).realmSet$transId(null);
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$transId((String) json.getString("transId"));
            }
        }
        // An explicit JSON null for isNull throws. By then the row has already been created or
        // found, and the earlier fields in this method have already been written.
        if (json.has("isNull")) {
            if (json.isNull("isNull")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNull' to null.");
            } else {
                ((CheckoutRealmProxyInterface) obj).realmSet$isNull((boolean) json.getBoolean("isNull"));
            }
        }
        // Returns a managed proxy in both the found and the created case.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged Checkout and copies it into the realm only
     * at the end; there is no update mode. The productId key must appear somewhere in the object,
     * with a null value allowed. Unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static Checkout createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model object: its setters are the model's own, so nothing touches the realm
        // until copyToRealm.
        Checkout obj = new Checkout();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("checkoutId")) {
                // peek detects an explicit null. skipValue then consumes the null token, so the
                // reader is positioned at the next name before the field is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkoutId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkoutId((String) reader.nextString());
                }
            } else if (name.equals("consumerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$consumerId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$consumerId((String) reader.nextString());
                }
            } else if (name.equals("contentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$contentId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$contentId((String) reader.nextString());
                }
            } else if (name.equals("accountId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$accountId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$accountId((String) reader.nextString());
                }
            } else if (name.equals("checkoutDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkoutDate(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkoutDate((String) reader.nextString());
                }
            } else if (name.equals("checkinDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkinDate(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$checkinDate((String) reader.nextString());
                }
            } else if (name.equals("loanPeriod")) {
                // nextInt reads the number into an int; the reader decides what it accepts, and it
                // fails on values that are not integers.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$loanPeriod(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$loanPeriod((int) reader.nextInt());
                }
            } else if (name.equals("expirationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$expirationDate(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$expirationDate((String) reader.nextString());
                }
            } else if (name.equals("externalListenerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$externalListenerId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$externalListenerId((String) reader.nextString());
                }
            } else if (name.equals("licenseId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$licenseId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$licenseId((String) reader.nextString());
                }
            } else if (name.equals("modifiedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$modifiedDate(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$modifiedDate((String) reader.nextString());
                }
            } else if (name.equals("productId")) {
                // On the unmanaged object this calls the model's setter, not the proxy's, so the
                // primary key is simply kept until the copy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$productId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$productId((String) reader.nextString());
                }
                // The flag is set even for a null value, because only a missing key is rejected.
                jsonHasPrimaryKey = true;
            } else if (name.equals("transId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckoutRealmProxyInterface) obj).realmSet$transId(null);
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$transId((String) reader.nextString());
                }
            } else if (name.equals("isNull")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before the throw. The unmanaged object is then
                    // abandoned and nothing reaches the realm.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNull' to null.");
                } else {
                    ((CheckoutRealmProxyInterface) obj).realmSet$isNull((boolean) reader.nextBoolean());
                }
            } else {
                // skipValue drops a whole value of any shape, including nested objects and arrays,
                // so unknown keys do not break parsing.
                reader.skipValue();
            }
        }
        // Closing the object before the key check means the whole object is read even when the key
        // turns out to be missing.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'productId'.");
        }
        // copyToRealm creates the managed row from the filled unmanaged object.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Checkout for the given object. An object already managed by this realm
     * comes back as is. Otherwise, with update true and an existing row for the same productId,
     * that row is overwritten through update; in every other case a new row is made through copy.
     */
    public static Checkout copyOrUpdate(Realm realm, Checkout object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only a proxy with a realm counts as managed; an unmanaged proxy or a plain model
            // object goes on to be copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // An object owned by a realm on another thread is rejected even if its path
                // matches.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Paths are compared, not instances, so another realm instance on the same file on
                // this thread also counts as the same realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects already made for them in this
        // operation, so an object met twice returns one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Checkout) cachedRealmObject;
        }

        Checkout realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Checkout.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((CheckoutRealmProxyInterface) object).realmGet$productId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // A miss turns the update into a plain copy; canUpdate is reset so the final choice
            // goes to copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // As in the JSON path, acceptDefaultValue is false, so building the proxy does
                    // not overwrite the matched row with initializer values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Checkout.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CheckoutRealmProxy();
                    // The cache entry goes in before update runs, so anything met again during the
                    // update resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source's productId and copies the remaining thirteen fields into
     * it. Defaults are not accepted, so every stored value comes from the source object.
     */
    public static Checkout copy(Realm realm, Checkout newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Checkout) cachedRealmObject;
        }
        Checkout realmObject = realm.createObjectInternal(Checkout.class, ((CheckoutRealmProxyInterface) newObject).realmGet$productId(), false, Collections.<String>emptyList());
        // The cache is filled before the fields are copied, so a repeat of the same source finds
        // the new object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkoutId(((CheckoutRealmProxyInterface) newObject).realmGet$checkoutId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$consumerId(((CheckoutRealmProxyInterface) newObject).realmGet$consumerId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$contentId(((CheckoutRealmProxyInterface) newObject).realmGet$contentId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$accountId(((CheckoutRealmProxyInterface) newObject).realmGet$accountId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkoutDate(((CheckoutRealmProxyInterface) newObject).realmGet$checkoutDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkinDate(((CheckoutRealmProxyInterface) newObject).realmGet$checkinDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$loanPeriod(((CheckoutRealmProxyInterface) newObject).realmGet$loanPeriod());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$expirationDate(((CheckoutRealmProxyInterface) newObject).realmGet$expirationDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$externalListenerId(((CheckoutRealmProxyInterface) newObject).realmGet$externalListenerId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$licenseId(((CheckoutRealmProxyInterface) newObject).realmGet$licenseId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$modifiedDate(((CheckoutRealmProxyInterface) newObject).realmGet$modifiedDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$transId(((CheckoutRealmProxyInterface) newObject).realmGet$transId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$isNull(((CheckoutRealmProxyInterface) newObject).realmGet$isNull());
        return realmObject;
    }

    /**
     * Writes one object straight through native table calls and returns its row index, without
     * building a proxy for the result. A proxy already in this realm just returns its own row
     * index.
     */
    public static long insert(Realm realm, Checkout object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativeTablePointer();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.schema.getColumnInfo(Checkout.class);
        long pkColumnIndex = table.getPrimaryKey();
        String value = ((CheckoutRealmProxyInterface)object).realmGet$productId();
        long rowIndex = Table.NO_MATCH;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // A new key gets a fresh row. A key that is already present is handed to the duplicate-key
        // helper, so plain insert is never used to overwrite a row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(value, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // The row index is cached per object, so callers can map objects to rows.
        cache.put(object, rowIndex);
        // Null fields are skipped, not written, so the new row keeps whatever value its column
        // starts with.
        String realmGet$checkoutId = ((CheckoutRealmProxyInterface)object).realmGet$checkoutId();
        if (realmGet$checkoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, realmGet$checkoutId, false);
        }
        String realmGet$consumerId = ((CheckoutRealmProxyInterface)object).realmGet$consumerId();
        if (realmGet$consumerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, realmGet$consumerId, false);
        }
        String realmGet$contentId = ((CheckoutRealmProxyInterface)object).realmGet$contentId();
        if (realmGet$contentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId, false);
        }
        String realmGet$accountId = ((CheckoutRealmProxyInterface)object).realmGet$accountId();
        if (realmGet$accountId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIdIndex, rowIndex, realmGet$accountId, false);
        }
        String realmGet$checkoutDate = ((CheckoutRealmProxyInterface)object).realmGet$checkoutDate();
        if (realmGet$checkoutDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, realmGet$checkoutDate, false);
        }
        String realmGet$checkinDate = ((CheckoutRealmProxyInterface)object).realmGet$checkinDate();
        if (realmGet$checkinDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, realmGet$checkinDate, false);
        }
        Integer realmGet$loanPeriod = ((CheckoutRealmProxyInterface)object).realmGet$loanPeriod();
        if (realmGet$loanPeriod != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, realmGet$loanPeriod, false);
        }
        String realmGet$expirationDate = ((CheckoutRealmProxyInterface)object).realmGet$expirationDate();
        if (realmGet$expirationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
        }
        String realmGet$externalListenerId = ((CheckoutRealmProxyInterface)object).realmGet$externalListenerId();
        if (realmGet$externalListenerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, realmGet$externalListenerId, false);
        }
        String realmGet$licenseId = ((CheckoutRealmProxyInterface)object).realmGet$licenseId();
        if (realmGet$licenseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, realmGet$licenseId, false);
        }
        String realmGet$modifiedDate = ((CheckoutRealmProxyInterface)object).realmGet$modifiedDate();
        if (realmGet$modifiedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate, false);
        }
        String realmGet$transId = ((CheckoutRealmProxyInterface)object).realmGet$transId();
        if (realmGet$transId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transIdIndex, rowIndex, realmGet$transId, false);
        }
        // isNull is a primitive and has no null case, so it is written every time.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNullIndex, rowIndex, ((CheckoutRealmProxyInterface)object).realmGet$isNull(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer, column info and key column are fetched once
     * for all objects. Objects already in the cache are skipped, so an object repeated in the
     * iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativeTablePointer();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.schema.getColumnInfo(Checkout.class);
        long pkColumnIndex = table.getPrimaryKey();
        Checkout object = null;
        while (objects.hasNext()) {
            object = (Checkout) objects.next();
            if(!cache.containsKey(object)) {
                // A proxy already in this realm is only recorded with its existing row index; no
                // row is written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String value = ((CheckoutRealmProxyInterface)object).realmGet$productId();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                }
                // Same duplicate-key handling as the single insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(value, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                cache.put(object, rowIndex);
                String realmGet$checkoutId = ((CheckoutRealmProxyInterface)object).realmGet$checkoutId();
                if (realmGet$checkoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, realmGet$checkoutId, false);
                }
                String realmGet$consumerId = ((CheckoutRealmProxyInterface)object).realmGet$consumerId();
                if (realmGet$consumerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, realmGet$consumerId, false);
                }
                String realmGet$contentId = ((CheckoutRealmProxyInterface)object).realmGet$contentId();
                if (realmGet$contentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId, false);
                }
                String realmGet$accountId = ((CheckoutRealmProxyInterface)object).realmGet$accountId();
                if (realmGet$accountId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIdIndex, rowIndex, realmGet$accountId, false);
                }
                String realmGet$checkoutDate = ((CheckoutRealmProxyInterface)object).realmGet$checkoutDate();
                if (realmGet$checkoutDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, realmGet$checkoutDate, false);
                }
                String realmGet$checkinDate = ((CheckoutRealmProxyInterface)object).realmGet$checkinDate();
                if (realmGet$checkinDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, realmGet$checkinDate, false);
                }
                Integer realmGet$loanPeriod = ((CheckoutRealmProxyInterface)object).realmGet$loanPeriod();
                if (realmGet$loanPeriod != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, realmGet$loanPeriod, false);
                }
                String realmGet$expirationDate = ((CheckoutRealmProxyInterface)object).realmGet$expirationDate();
                if (realmGet$expirationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
                }
                String realmGet$externalListenerId = ((CheckoutRealmProxyInterface)object).realmGet$externalListenerId();
                if (realmGet$externalListenerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, realmGet$externalListenerId, false);
                }
                String realmGet$licenseId = ((CheckoutRealmProxyInterface)object).realmGet$licenseId();
                if (realmGet$licenseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, realmGet$licenseId, false);
                }
                String realmGet$modifiedDate = ((CheckoutRealmProxyInterface)object).realmGet$modifiedDate();
                if (realmGet$modifiedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate, false);
                }
                String realmGet$transId = ((CheckoutRealmProxyInterface)object).realmGet$transId();
                if (realmGet$transId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transIdIndex, rowIndex, realmGet$transId, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isNullIndex, rowIndex, ((CheckoutRealmProxyInterface)object).realmGet$isNull(), false);
            }
        }
    }

    /**
     * Like insert, except that a matching primary key reuses the existing row instead of failing.
     * Null fields are then written as explicit nulls. Example: an existing row with transId "t1",
     * written from an object whose transId is null, ends with transId null.
     */
    public static long insertOrUpdate(Realm realm, Checkout object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativeTablePointer();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.schema.getColumnInfo(Checkout.class);
        long pkColumnIndex = table.getPrimaryKey();
        String value = ((CheckoutRealmProxyInterface)object).realmGet$productId();
        long rowIndex = Table.NO_MATCH;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // When the key already exists, rowIndex keeps the matched row, and the writes below
        // overwrite it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(value, false);
        }
        cache.put(object, rowIndex);
        String realmGet$checkoutId = ((CheckoutRealmProxyInterface)object).realmGet$checkoutId();
        if (realmGet$checkoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, realmGet$checkoutId, false);
        } else {
            // Clearing on null makes the row match the object field for field; plain insert skips
            // nulls instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, false);
        }
        String realmGet$consumerId = ((CheckoutRealmProxyInterface)object).realmGet$consumerId();
        if (realmGet$consumerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, realmGet$consumerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, false);
        }
        String realmGet$contentId = ((CheckoutRealmProxyInterface)object).realmGet$contentId();
        if (realmGet$contentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIdIndex, rowIndex, false);
        }
        String realmGet$accountId = ((CheckoutRealmProxyInterface)object).realmGet$accountId();
        if (realmGet$accountId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIdIndex, rowIndex, realmGet$accountId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountIdIndex, rowIndex, false);
        }
        String realmGet$checkoutDate = ((CheckoutRealmProxyInterface)object).realmGet$checkoutDate();
        if (realmGet$checkoutDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, realmGet$checkoutDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, false);
        }
        String realmGet$checkinDate = ((CheckoutRealmProxyInterface)object).realmGet$checkinDate();
        if (realmGet$checkinDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, realmGet$checkinDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, false);
        }
        Integer realmGet$loanPeriod = ((CheckoutRealmProxyInterface)object).realmGet$loanPeriod();
        if (realmGet$loanPeriod != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, realmGet$loanPeriod, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, false);
        }
        String realmGet$expirationDate = ((CheckoutRealmProxyInterface)object).realmGet$expirationDate();
        if (realmGet$expirationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, false);
        }
        String realmGet$externalListenerId = ((CheckoutRealmProxyInterface)object).realmGet$externalListenerId();
        if (realmGet$externalListenerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, realmGet$externalListenerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, false);
        }
        String realmGet$licenseId = ((CheckoutRealmProxyInterface)object).realmGet$licenseId();
        if (realmGet$licenseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, realmGet$licenseId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, false);
        }
        String realmGet$modifiedDate = ((CheckoutRealmProxyInterface)object).realmGet$modifiedDate();
        if (realmGet$modifiedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
        }
        String realmGet$transId = ((CheckoutRealmProxyInterface)object).realmGet$transId();
        if (realmGet$transId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transIdIndex, rowIndex, realmGet$transId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transIdIndex, rowIndex, false);
        }
        // isNull is always overwritten with the object's value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNullIndex, rowIndex, ((CheckoutRealmProxyInterface)object).realmGet$isNull(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same once-only lookups and cache-based skipping as
     * bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativeTablePointer();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.schema.getColumnInfo(Checkout.class);
        long pkColumnIndex = table.getPrimaryKey();
        Checkout object = null;
        while (objects.hasNext()) {
            object = (Checkout) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String value = ((CheckoutRealmProxyInterface)object).realmGet$productId();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                }
                // A repeated key within one batch lands on the same row, so the later object's
                // values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(value, false);
                }
                cache.put(object, rowIndex);
                String realmGet$checkoutId = ((CheckoutRealmProxyInterface)object).realmGet$checkoutId();
                if (realmGet$checkoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, realmGet$checkoutId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkoutIdIndex, rowIndex, false);
                }
                String realmGet$consumerId = ((CheckoutRealmProxyInterface)object).realmGet$consumerId();
                if (realmGet$consumerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, realmGet$consumerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.consumerIdIndex, rowIndex, false);
                }
                String realmGet$contentId = ((CheckoutRealmProxyInterface)object).realmGet$contentId();
                if (realmGet$contentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIdIndex, rowIndex, false);
                }
                String realmGet$accountId = ((CheckoutRealmProxyInterface)object).realmGet$accountId();
                if (realmGet$accountId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIdIndex, rowIndex, realmGet$accountId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountIdIndex, rowIndex, false);
                }
                String realmGet$checkoutDate = ((CheckoutRealmProxyInterface)object).realmGet$checkoutDate();
                if (realmGet$checkoutDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, realmGet$checkoutDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkoutDateIndex, rowIndex, false);
                }
                String realmGet$checkinDate = ((CheckoutRealmProxyInterface)object).realmGet$checkinDate();
                if (realmGet$checkinDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, realmGet$checkinDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkinDateIndex, rowIndex, false);
                }
                Integer realmGet$loanPeriod = ((CheckoutRealmProxyInterface)object).realmGet$loanPeriod();
                if (realmGet$loanPeriod != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, realmGet$loanPeriod, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.loanPeriodIndex, rowIndex, false);
                }
                String realmGet$expirationDate = ((CheckoutRealmProxyInterface)object).realmGet$expirationDate();
                if (realmGet$expirationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, false);
                }
                String realmGet$externalListenerId = ((CheckoutRealmProxyInterface)object).realmGet$externalListenerId();
                if (realmGet$externalListenerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, realmGet$externalListenerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalListenerIdIndex, rowIndex, false);
                }
                String realmGet$licenseId = ((CheckoutRealmProxyInterface)object).realmGet$licenseId();
                if (realmGet$licenseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, realmGet$licenseId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.licenseIdIndex, rowIndex, false);
                }
                String realmGet$modifiedDate = ((CheckoutRealmProxyInterface)object).realmGet$modifiedDate();
                if (realmGet$modifiedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
                }
                String realmGet$transId = ((CheckoutRealmProxyInterface)object).realmGet$transId();
                if (realmGet$transId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transIdIndex, rowIndex, realmGet$transId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transIdIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isNullIndex, rowIndex, ((CheckoutRealmProxyInterface)object).realmGet$isNull(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Checkout holding the values of a managed one, limited to maxDepth. The
     * cache holds each copy together with the smallest depth at which it was reached. Checkout has
     * no links to other objects, so depth only decides whether a copy is made at all.
     */
    public static Checkout createDetachedCopy(Checkout realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null beyond the depth limit; for example currentDepth 3 with maxDepth 2 gives
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Checkout unmanagedObject;
        // Example: an object first copied at depth 2 and met again at depth 2 or deeper reuses the
        // copy as is. Met at depth 1, the same copy is refilled and its minDepth becomes 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Checkout)cachedObject.object;
            }
            unmanagedObject = (Checkout)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new Checkout();
            // A new copy is cached before its fields are filled, so a repeat during the same pass
            // resolves to it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$checkoutId(((CheckoutRealmProxyInterface) realmObject).realmGet$checkoutId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$consumerId(((CheckoutRealmProxyInterface) realmObject).realmGet$consumerId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$contentId(((CheckoutRealmProxyInterface) realmObject).realmGet$contentId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$accountId(((CheckoutRealmProxyInterface) realmObject).realmGet$accountId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$checkoutDate(((CheckoutRealmProxyInterface) realmObject).realmGet$checkoutDate());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$checkinDate(((CheckoutRealmProxyInterface) realmObject).realmGet$checkinDate());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$loanPeriod(((CheckoutRealmProxyInterface) realmObject).realmGet$loanPeriod());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$expirationDate(((CheckoutRealmProxyInterface) realmObject).realmGet$expirationDate());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$externalListenerId(((CheckoutRealmProxyInterface) realmObject).realmGet$externalListenerId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$licenseId(((CheckoutRealmProxyInterface) realmObject).realmGet$licenseId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$modifiedDate(((CheckoutRealmProxyInterface) realmObject).realmGet$modifiedDate());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$productId(((CheckoutRealmProxyInterface) realmObject).realmGet$productId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$transId(((CheckoutRealmProxyInterface) realmObject).realmGet$transId());
        ((CheckoutRealmProxyInterface) unmanagedObject).realmSet$isNull(((CheckoutRealmProxyInterface) realmObject).realmGet$isNull());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of a managed row except productId with the values of newObject. The
     * key is left alone because the matching row already has it and the proxy setter would throw.
     * Each write checks the realm and goes through the Row.
     */
    static Checkout update(Realm realm, Checkout realmObject, Checkout newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkoutId(((CheckoutRealmProxyInterface) newObject).realmGet$checkoutId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$consumerId(((CheckoutRealmProxyInterface) newObject).realmGet$consumerId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$contentId(((CheckoutRealmProxyInterface) newObject).realmGet$contentId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$accountId(((CheckoutRealmProxyInterface) newObject).realmGet$accountId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkoutDate(((CheckoutRealmProxyInterface) newObject).realmGet$checkoutDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$checkinDate(((CheckoutRealmProxyInterface) newObject).realmGet$checkinDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$loanPeriod(((CheckoutRealmProxyInterface) newObject).realmGet$loanPeriod());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$expirationDate(((CheckoutRealmProxyInterface) newObject).realmGet$expirationDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$externalListenerId(((CheckoutRealmProxyInterface) newObject).realmGet$externalListenerId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$licenseId(((CheckoutRealmProxyInterface) newObject).realmGet$licenseId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$modifiedDate(((CheckoutRealmProxyInterface) newObject).realmGet$modifiedDate());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$transId(((CheckoutRealmProxyInterface) newObject).realmGet$transId());
        ((CheckoutRealmProxyInterface) realmObject).realmSet$isNull(((CheckoutRealmProxyInterface) newObject).realmGet$isNull());
        return realmObject;
    }

    /**
     * Renders the fields in column order, for example "Checkout =
     * [{checkoutId:a},{consumerId:null},...,{isNull:false}]".
     */
    @Override
    public String toString() {
        // The validity check comes first because the getters below call checkIfValid and would
        // fail on a deleted or closed object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Checkout = [");
        stringBuilder.append("{checkoutId:");
        stringBuilder.append(realmGet$checkoutId() != null ? realmGet$checkoutId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consumerId:");
        stringBuilder.append(realmGet$consumerId() != null ? realmGet$consumerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentId:");
        stringBuilder.append(realmGet$contentId() != null ? realmGet$contentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountId:");
        stringBuilder.append(realmGet$accountId() != null ? realmGet$accountId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutDate:");
        stringBuilder.append(realmGet$checkoutDate() != null ? realmGet$checkoutDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkinDate:");
        stringBuilder.append(realmGet$checkinDate() != null ? realmGet$checkinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loanPeriod:");
        stringBuilder.append(realmGet$loanPeriod() != null ? realmGet$loanPeriod() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expirationDate:");
        stringBuilder.append(realmGet$expirationDate() != null ? realmGet$expirationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalListenerId:");
        stringBuilder.append(realmGet$externalListenerId() != null ? realmGet$externalListenerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{licenseId:");
        stringBuilder.append(realmGet$licenseId() != null ? realmGet$licenseId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedDate:");
        stringBuilder.append(realmGet$modifiedDate() != null ? realmGet$modifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transId:");
        stringBuilder.append(realmGet$transId() != null ? realmGet$transId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNull:");
        stringBuilder.append(realmGet$isNull());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets realm code reach this proxy's realm and row; it can be null only before the context is
     * injected.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values, so two proxies for the same row hash alike
     * whatever their contents. Example: with rowIndex 5, the last step adds 5, because the
     * high-half xor is 0 for small indices.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits folds a 64-bit index into an int, so indices that differ only
        // in the high half still affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name and
     * same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared with getClass, so a plain Checkout never equals a proxy even
        // if its values match.
        if (o == null || getClass() != o.getClass()) return false;

        CheckoutRealmProxy aCheckout = (CheckoutRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCheckout.proxyState.getRealm$realm().getPath();
        // Null paths are handled so that two null paths count as equal, while a null path never
        // matches a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCheckout.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after path and table, because the same index in different tables or files
        // is a different row.
        if (proxyState.getRow$realm().getIndex() != aCheckout.proxyState.getRow$realm().getIndex())  return false;

        return true;
    }

}
