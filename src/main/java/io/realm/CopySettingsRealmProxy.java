/*
 * Maps the CopySettings model onto a Realm table of thirteen nullable columns: three booleans, two
 * doubles and eight integers. CopySettingsColumnInfo resolves each column's position by name once,
 * and every instance accessor reads or writes the row held in proxyState through those cached
 * positions. Static helpers define the schema and the table, check an existing file against them,
 * build managed objects from JSON, copy unmanaged objects into a Realm, append rows through native
 * table calls, and make unmanaged copies. The column info and row must be in place before any
 * accessor touches a cell, which injectObjectContext arranges on first use.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Subclass of the model whose accessors are backed by a table row instead of plain fields. Every
 * static helper below reaches field values through CopySettingsRealmProxyInterface casts, both on
 * proxy instances and on objects built with the plain model constructor, so the accessor names on
 * that interface are the contract that ties the helpers together.
 */
public class CopySettingsRealmProxy extends com.calveto.wheelers.data.model.CopySettings
    implements RealmObjectProxy, CopySettingsRealmProxyInterface {

    /**
     * Caches where each of the thirteen columns sits in the table, so that accessors index the row
     * by number instead of looking a name up on every read or write. Cloneable so that a snapshot
     * can be taken and its values refreshed later through copyColumnInfoFrom.
     */
    static final class CopySettingsColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each ...Index field holds one column position. All of them are filled in the constructor
         * and replaced only by copyColumnInfoFrom. Accessors read whichever value is current at
         * the time of the call, so a replaced index takes effect on the next read or write.
         */
        public long paymentOptionIndex;
        public long allowDrmByPassIndex;
        public long allowLoanIndex;
        public long loanFeeIndex;
        public long maxLoanDurationInDaysIndex;
        public long maxLoansPerUserAtOnceIndex;
        public long allowHoldIndex;
        public long holdFeeIndex;
        public long maxHoldDurationInDaysIndex;
        public long maxHoldsPerTitleAtOnceIndex;
        public long maxLoansPerPortalPerMonthIndex;
        public long maxLoansPerPortalAtOnceIndex;
        public long maxLoansPerTitlePerPortalAtOnceIndex;

        /**
         * Resolves every column by name through getValidColumnIndex, passing along the file path
         * and the class name. It records each name-to-index pair in a map alongside the matching
         * field. The fields and the map must stay in step, so adding a column means adding both an
         * assignment and a put, in the same order as FIELD_NAMES.
         */
        CopySettingsColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.paymentOptionIndex = getValidColumnIndex(path, table, "CopySettings", "paymentOption");
            indicesMap.put("paymentOption", this.paymentOptionIndex);
            this.allowDrmByPassIndex = getValidColumnIndex(path, table, "CopySettings", "allowDrmByPass");
            indicesMap.put("allowDrmByPass", this.allowDrmByPassIndex);
            this.allowLoanIndex = getValidColumnIndex(path, table, "CopySettings", "allowLoan");
            indicesMap.put("allowLoan", this.allowLoanIndex);
            this.loanFeeIndex = getValidColumnIndex(path, table, "CopySettings", "loanFee");
            indicesMap.put("loanFee", this.loanFeeIndex);
            this.maxLoanDurationInDaysIndex = getValidColumnIndex(path, table, "CopySettings", "maxLoanDurationInDays");
            indicesMap.put("maxLoanDurationInDays", this.maxLoanDurationInDaysIndex);
            this.maxLoansPerUserAtOnceIndex = getValidColumnIndex(path, table, "CopySettings", "maxLoansPerUserAtOnce");
            indicesMap.put("maxLoansPerUserAtOnce", this.maxLoansPerUserAtOnceIndex);
            this.allowHoldIndex = getValidColumnIndex(path, table, "CopySettings", "allowHold");
            indicesMap.put("allowHold", this.allowHoldIndex);
            this.holdFeeIndex = getValidColumnIndex(path, table, "CopySettings", "holdFee");
            indicesMap.put("holdFee", this.holdFeeIndex);
            this.maxHoldDurationInDaysIndex = getValidColumnIndex(path, table, "CopySettings", "maxHoldDurationInDays");
            indicesMap.put("maxHoldDurationInDays", this.maxHoldDurationInDaysIndex);
            this.maxHoldsPerTitleAtOnceIndex = getValidColumnIndex(path, table, "CopySettings", "maxHoldsPerTitleAtOnce");
            indicesMap.put("maxHoldsPerTitleAtOnce", this.maxHoldsPerTitleAtOnceIndex);
            this.maxLoansPerPortalPerMonthIndex = getValidColumnIndex(path, table, "CopySettings", "maxLoansPerPortalPerMonth");
            indicesMap.put("maxLoansPerPortalPerMonth", this.maxLoansPerPortalPerMonthIndex);
            this.maxLoansPerPortalAtOnceIndex = getValidColumnIndex(path, table, "CopySettings", "maxLoansPerPortalAtOnce");
            indicesMap.put("maxLoansPerPortalAtOnce", this.maxLoansPerPortalAtOnceIndex);
            this.maxLoansPerTitlePerPortalAtOnceIndex = getValidColumnIndex(path, table, "CopySettings", "maxLoansPerTitlePerPortalAtOnce");
            indicesMap.put("maxLoansPerTitlePerPortalAtOnce", this.maxLoansPerTitlePerPortalAtOnceIndex);

            // The map is handed over only after all thirteen lookups have returned. If a lookup
            // throws, the constructor fails and no half-filled map is set.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index in place with the other instance's values. Proxies that keep a
         * reference to this object therefore see the new column positions on their next access,
         * without being rebuilt. The cast throws ClassCastException if other is a ColumnInfo of a
         * different class.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final CopySettingsColumnInfo otherInfo = (CopySettingsColumnInfo) other;
            this.paymentOptionIndex = otherInfo.paymentOptionIndex;
            this.allowDrmByPassIndex = otherInfo.allowDrmByPassIndex;
            this.allowLoanIndex = otherInfo.allowLoanIndex;
            this.loanFeeIndex = otherInfo.loanFeeIndex;
            this.maxLoanDurationInDaysIndex = otherInfo.maxLoanDurationInDaysIndex;
            this.maxLoansPerUserAtOnceIndex = otherInfo.maxLoansPerUserAtOnceIndex;
            this.allowHoldIndex = otherInfo.allowHoldIndex;
            this.holdFeeIndex = otherInfo.holdFeeIndex;
            this.maxHoldDurationInDaysIndex = otherInfo.maxHoldDurationInDaysIndex;
            this.maxHoldsPerTitleAtOnceIndex = otherInfo.maxHoldsPerTitleAtOnceIndex;
            this.maxLoansPerPortalPerMonthIndex = otherInfo.maxLoansPerPortalPerMonthIndex;
            this.maxLoansPerPortalAtOnceIndex = otherInfo.maxLoansPerPortalAtOnceIndex;
            this.maxLoansPerTitlePerPortalAtOnceIndex = otherInfo.maxLoansPerTitlePerPortalAtOnceIndex;

            // The indices map is taken from the other instance too, so name-based lookups agree
            // with the field values just copied.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the superclass clone to this type so callers get the per-field indices without a
         * cast. Because the indices are primitive longs, later changes to the clone's fields do
         * not alter this instance's fields.
         */
        @Override
        public final CopySettingsColumnInfo clone() {
            return (CopySettingsColumnInfo) super.clone();
        }

    }
    /**
     * Set together with proxyState by injectObjectContext from the current object context. Every
     * accessor reads its column positions from here.
     */
    private CopySettingsColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this object.
     * When it is null, injectObjectContext has not run yet, and every accessor tests for that
     * before anything else.
     */
    private ProxyState<com.calveto.wheelers.data.model.CopySettings> proxyState;
    /**
     * Column names in the same order as the schema and table definitions. The list is wrapped
     * unmodifiable, so add or remove on the list returned by getFieldNames throws
     * UnsupportedOperationException instead of changing the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("paymentOption");
        fieldNames.add("allowDrmByPass");
        fieldNames.add("allowLoan");
        fieldNames.add("loanFee");
        fieldNames.add("maxLoanDurationInDays");
        fieldNames.add("maxLoansPerUserAtOnce");
        fieldNames.add("allowHold");
        fieldNames.add("holdFee");
        fieldNames.add("maxHoldDurationInDays");
        fieldNames.add("maxHoldsPerTitleAtOnce");
        fieldNames.add("maxLoansPerPortalPerMonth");
        fieldNames.add("maxLoansPerPortalAtOnce");
        fieldNames.add("maxLoansPerTitlePerPortalAtOnce");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so if the superclass constructor calls an overridden
     * accessor, that accessor injects the context first and the value survives into this
     * constructor. The null check keeps that injection instead of creating a second ProxyState.
     * Marking construction as finished then switches every setter from the construction path to
     * the validated Row path.
     */
    CopySettingsRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies what the current object context holds: the column info, Realm, row, default-value
     * flag and excluded fields. It reads BaseRealm.objectContext at call time, so it must run
     * while that context describes this object. The cast throws if the context holds column info
     * for another class.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CopySettingsColumnInfo) context.getColumnInfo();
        // A new ProxyState is created for each proxy. The four setters that follow load it
        // entirely from the context, so two proxies built under the same context share one row.
        this.proxyState = new ProxyState<com.calveto.wheelers.data.model.CopySettings>(com.calveto.wheelers.data.model.CopySettings.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the paymentOption cell through its cached index once the Realm passes checkIfValid. A
     * null cell returns null rather than 0. A stored value is read as a long and narrowed to int,
     * so 7 returns 7, while a cell holding 4294967303 (2^32 + 7) would also return 7 because only
     * the low 32 bits survive the cast.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$paymentOption() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // checkIfValid runs before the row is touched, so any failure it raises about the Realm's
        // state surfaces here rather than inside the row read.
        proxyState.getRealm$realm().checkIfValid();
        // The null test comes first so that a null cell is reported as null instead of being
        // passed to getLong.
        if (proxyState.getRow$realm().isNull(columnInfo.paymentOptionIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.paymentOptionIndex);
    }

    /**
     * Takes one of two paths. While proxyState reports that construction is still in progress, the
     * write goes straight to the table with a trailing flag of true, or is dropped entirely when
     * the context does not accept default values. After construction, checkIfValid runs and the
     * write goes through the Row. On both paths a null argument sets the cell to null instead of
     * being unboxed, which would throw NullPointerException.
     */
    @SuppressWarnings("cast")
    public void realmSet$paymentOption(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // Returning here discards any value assigned while the object is still being built.
            // When default values are not accepted, the cell keeps whatever the row already held.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paymentOptionIndex, row.getIndex(), true);
                return;
            }
            // The Integer unboxes to int and widens to long. It cannot be null here because the
            // null case has already returned.
            row.getTable().setLong(columnInfo.paymentOptionIndex, row.getIndex(), value, true);
            return;
        }
        // Validity is checked only on the post-construction path. Writes made during construction
        // reach the table without this check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paymentOptionIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.paymentOptionIndex, value);
    }

    /**
     * Boolean counterpart of the integer getters. A null cell maps to null; otherwise the
     * primitive from getBoolean is boxed by the cast.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$allowDrmByPass() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowDrmByPassIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowDrmByPassIndex);
    }

    /**
     * Same two-path scheme as realmSet$paymentOption, writing through setBoolean. Passing null
     * clears the cell rather than storing false, so a later read returns null, not false.
     */
    @SuppressWarnings("cast")
    public void realmSet$allowDrmByPass(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowDrmByPassIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.allowDrmByPassIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowDrmByPassIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.allowDrmByPassIndex, value);
    }

    /**
     * Reads the allowLoan column through its cached index. There are three possible results, true,
     * false and null, and callers that unbox the result must handle null themselves.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$allowLoan() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowLoanIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowLoanIndex);
    }

    /**
     * During construction with default values refused, a call such as realmSet$allowLoan(true)
     * leaves the cell untouched. The same call after construction has finished stores true once
     * checkIfValid passes.
     */
    @SuppressWarnings("cast")
    public void realmSet$allowLoan(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowLoanIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.allowLoanIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowLoanIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.allowLoanIndex, value);
    }

    /**
     * Returns the stored double boxed as a Double, with no rounding, so 2.5 comes back as 2.5. A
     * null cell stays distinct from 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$loanFee() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.loanFeeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.loanFeeIndex);
    }

    /**
     * Writes through setDouble on either path. The Double argument is unboxed only after the null
     * check, so null clears the cell.
     */
    @SuppressWarnings("cast")
    public void realmSet$loanFee(Double value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.loanFeeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.loanFeeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.loanFeeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.loanFeeIndex, value);
    }

    /**
     * Integer getter built like realmGet$paymentOption. Values written through
     * realmSet$maxLoanDurationInDays, which accepts only Integer, fit in 32 bits and so round-trip
     * unchanged: 14 in, 14 out.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxLoanDurationInDays() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxLoanDurationInDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoanDurationInDaysIndex);
    }

    /**
     * Stores the Integer as a long column value. A null argument produces a null cell on both the
     * construction path and the normal path.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxLoanDurationInDays(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxLoanDurationInDaysIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxLoanDurationInDaysIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxLoanDurationInDaysIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxLoanDurationInDaysIndex, value);
    }

    /**
     * Nothing is cached in the proxy itself. Each call reads the row again through getLong, so two
     * calls can return different values if the row changes between them.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxLoansPerUserAtOnce() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxLoansPerUserAtOnceIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoansPerUserAtOnceIndex);
    }

    /**
     * The construction-path write addresses the cell by table, column index and row index, while
     * the later path calls the Row directly. Both reach the same cell of this object's row.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxLoansPerUserAtOnce(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxLoansPerUserAtOnceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxLoansPerUserAtOnceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxLoansPerUserAtOnceIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxLoansPerUserAtOnceIndex, value);
    }

    /**
     * Same null-first read as the other Boolean columns. toString depends on it returning null so
     * that it can print the text null for an unset flag.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$allowHold() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowHoldIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowHoldIndex);
    }

    /**
     * Before construction is marked finished, even an explicit null is dropped when default values
     * are refused, because the default-value check comes before the null test.
     */
    @SuppressWarnings("cast")
    public void realmSet$allowHold(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowHoldIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.allowHoldIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowHoldIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.allowHoldIndex, value);
    }

    /**
     * Double column read like realmGet$loanFee. A missing value comes back as null, never as NaN
     * or 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$holdFee() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.holdFeeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.holdFeeIndex);
    }

    /**
     * While construction is in progress this method skips checkIfValid, so writes made then depend
     * on the row taken from the injected context being usable.
     */
    @SuppressWarnings("cast")
    public void realmSet$holdFee(Double value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.holdFeeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.holdFeeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.holdFeeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.holdFeeIndex, value);
    }

    /**
     * Integer column. The (int) cast keeps only the low 32 bits of the stored long, so the
     * narrowing rule described for realmGet$paymentOption applies here as well.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxHoldDurationInDays() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxHoldDurationInDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxHoldDurationInDaysIndex);
    }

    /**
     * setLong receives the int widened to long, so every Integer from Integer.MIN_VALUE to
     * Integer.MAX_VALUE is stored exactly.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxHoldDurationInDays(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxHoldDurationInDaysIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxHoldDurationInDaysIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxHoldDurationInDaysIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxHoldDurationInDaysIndex, value);
    }

    /**
     * The proxyState null check only matters for calls made before this class's constructor body
     * runs. The constructor always leaves the state set, so later calls skip the injection.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxHoldsPerTitleAtOnce() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxHoldsPerTitleAtOnceIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxHoldsPerTitleAtOnceIndex);
    }

    /**
     * Stores null or an int in the maxHoldsPerTitleAtOnce column. validateTable has already
     * required this column to be INTEGER and nullable, which is the column shape these setNull and
     * setLong calls expect.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxHoldsPerTitleAtOnce(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxHoldsPerTitleAtOnceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxHoldsPerTitleAtOnceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxHoldsPerTitleAtOnceIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxHoldsPerTitleAtOnceIndex, value);
    }

    /**
     * Returns null for an unset limit. No default is substituted here, so code that needs a number
     * must choose its own fallback.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxLoansPerPortalPerMonth() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxLoansPerPortalPerMonthIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoansPerPortalPerMonthIndex);
    }

    /**
     * During construction the write skips checkIfValid and goes through row.getTable(). Afterwards
     * it goes through the Row, once checkIfValid has passed.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxLoansPerPortalPerMonth(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxLoansPerPortalPerMonthIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxLoansPerPortalPerMonthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxLoansPerPortalPerMonthIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxLoansPerPortalPerMonthIndex, value);
    }

    /**
     * Reads through the index cached in columnInfo. If copyColumnInfoFrom later replaces the
     * indices, the next call uses the new column position without any change here.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxLoansPerPortalAtOnce() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxLoansPerPortalAtOnceIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoansPerPortalAtOnceIndex);
    }

    /**
     * Keeps the order used by every setter in this class: inject the context, handle the
     * construction case, then validate and write. Moving checkIfValid ahead of the construction
     * branch would add that check to writes made while the object is still being built.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxLoansPerPortalAtOnce(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxLoansPerPortalAtOnceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxLoansPerPortalAtOnceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxLoansPerPortalAtOnceIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxLoansPerPortalAtOnceIndex, value);
    }

    /**
     * Last of the thirteen getters, following the same pattern: validity check, then the null
     * test, then narrowing the long to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$maxLoansPerTitlePerPortalAtOnce() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex);
    }

    /**
     * Mirrors the other integer setters. The null branch returns early, so the later setLong never
     * receives a null Integer.
     */
    @SuppressWarnings("cast")
    public void realmSet$maxLoansPerTitlePerPortalAtOnce(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, value);
    }

    /**
     * Adds the CopySettings class and its thirteen properties to the schema only when the class is
     * absent. If the class already exists, it is returned as found, without comparing its
     * properties against this list. The property types follow the same order as the columns in
     * initTable, INTEGER, BOOLEAN and DOUBLE matching field by field.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("CopySettings")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("CopySettings");
            realmObjectSchema.add(new Property("paymentOption", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("allowDrmByPass", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.add(new Property("allowLoan", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.add(new Property("loanFee", RealmFieldType.DOUBLE, false, false, false));
            realmObjectSchema.add(new Property("maxLoanDurationInDays", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("maxLoansPerUserAtOnce", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("allowHold", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.add(new Property("holdFee", RealmFieldType.DOUBLE, false, false, false));
            realmObjectSchema.add(new Property("maxHoldDurationInDays", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("maxHoldsPerTitleAtOnce", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("maxLoansPerPortalPerMonth", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("maxLoansPerPortalAtOnce", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("maxLoansPerTitlePerPortalAtOnce", RealmFieldType.INTEGER, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("CopySettings");
    }

    /**
     * Creates the class_CopySettings table with every column nullable when the shared Realm lacks
     * it; otherwise it returns the existing table unchanged. The order of addColumn calls sets the
     * positions that CopySettingsColumnInfo later resolves by name, and it matches FIELD_NAMES.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_CopySettings")) {
            Table table = sharedRealm.getTable("class_CopySettings");
            table.addColumn(RealmFieldType.INTEGER, "paymentOption", true);
            table.addColumn(RealmFieldType.BOOLEAN, "allowDrmByPass", true);
            table.addColumn(RealmFieldType.BOOLEAN, "allowLoan", true);
            table.addColumn(RealmFieldType.DOUBLE, "loanFee", true);
            table.addColumn(RealmFieldType.INTEGER, "maxLoanDurationInDays", true);
            table.addColumn(RealmFieldType.INTEGER, "maxLoansPerUserAtOnce", true);
            table.addColumn(RealmFieldType.BOOLEAN, "allowHold", true);
            table.addColumn(RealmFieldType.DOUBLE, "holdFee", true);
            table.addColumn(RealmFieldType.INTEGER, "maxHoldDurationInDays", true);
            table.addColumn(RealmFieldType.INTEGER, "maxHoldsPerTitleAtOnce", true);
            table.addColumn(RealmFieldType.INTEGER, "maxLoansPerPortalPerMonth", true);
            table.addColumn(RealmFieldType.INTEGER, "maxLoansPerPortalAtOnce", true);
            table.addColumn(RealmFieldType.INTEGER, "maxLoansPerTitlePerPortalAtOnce", true);
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_CopySettings");
    }

    /**
     * Confirms that an opened file holds the table in the expected shape and returns column info
     * bound to that table. The checks run in a fixed order: the table exists, then the column
     * count, then presence, type and nullability for each field. The first mismatch throws
     * RealmMigrationNeededException carrying the file path.
     */
    public static CopySettingsColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_CopySettings")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'CopySettings' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_CopySettings");
        final long columnCount = table.getColumnCount();
        // Example counts: 12 columns always fails. 14 columns fails unless allowExtraColumns is
        // true, in which case the surplus is only logged at debug level and validation goes on
        // with the thirteen named columns.
        if (columnCount != 13) {
            if (columnCount < 13) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over every column, extra ones included, so the per-field
        // checks below can test presence and type by name whatever each column's position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability tests need
        // each column's index.
        final CopySettingsColumnInfo columnInfo = new CopySettingsColumnInfo(sharedRealm.getPath(), table);

        // Presence is tested before type because get on a missing key returns null. That null
        // never equals INTEGER, so skipping this test would report a wrong type instead of a
        // missing field.
        if (!columnTypes.containsKey("paymentOption")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'paymentOption' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("paymentOption") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'paymentOption' in existing Realm file.");
        }
        // The accessors and insertOrUpdate write nulls into these columns, so each column must
        // accept them. A file whose column is not nullable is rejected here rather than failing on
        // a later write.
        if (!table.isColumnNullable(columnInfo.paymentOptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'paymentOption' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'paymentOption' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("allowDrmByPass")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'allowDrmByPass' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("allowDrmByPass") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'allowDrmByPass' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.allowDrmByPassIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'allowDrmByPass' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'allowDrmByPass' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("allowLoan")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'allowLoan' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("allowLoan") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'allowLoan' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.allowLoanIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'allowLoan' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'allowLoan' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loanFee")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loanFee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loanFee") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'loanFee' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.loanFeeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'loanFee' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'loanFee' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoanDurationInDays")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoanDurationInDays' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoanDurationInDays") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxLoanDurationInDays' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxLoanDurationInDaysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoanDurationInDays' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxLoanDurationInDays' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoansPerUserAtOnce")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoansPerUserAtOnce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoansPerUserAtOnce") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxLoansPerUserAtOnce' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxLoansPerUserAtOnceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoansPerUserAtOnce' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxLoansPerUserAtOnce' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("allowHold")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'allowHold' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("allowHold") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'allowHold' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.allowHoldIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'allowHold' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'allowHold' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("holdFee")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'holdFee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("holdFee") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'holdFee' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.holdFeeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'holdFee' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'holdFee' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxHoldDurationInDays")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxHoldDurationInDays' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxHoldDurationInDays") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxHoldDurationInDays' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxHoldDurationInDaysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxHoldDurationInDays' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxHoldDurationInDays' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxHoldsPerTitleAtOnce")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxHoldsPerTitleAtOnce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxHoldsPerTitleAtOnce") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxHoldsPerTitleAtOnce' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxHoldsPerTitleAtOnceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxHoldsPerTitleAtOnce' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxHoldsPerTitleAtOnce' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoansPerPortalPerMonth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoansPerPortalPerMonth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoansPerPortalPerMonth") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxLoansPerPortalPerMonth' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxLoansPerPortalPerMonthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoansPerPortalPerMonth' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxLoansPerPortalPerMonth' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoansPerPortalAtOnce")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoansPerPortalAtOnce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoansPerPortalAtOnce") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxLoansPerPortalAtOnce' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxLoansPerPortalAtOnceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoansPerPortalAtOnce' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxLoansPerPortalAtOnce' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoansPerTitlePerPortalAtOnce")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoansPerTitlePerPortalAtOnce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoansPerTitlePerPortalAtOnce") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'maxLoansPerTitlePerPortalAtOnce' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maxLoansPerTitlePerPortalAtOnceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoansPerTitlePerPortalAtOnce' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'maxLoansPerTitlePerPortalAtOnce' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all thirteen fields pass. The returned info supplies the indices that
        // accessors use to address the row.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy, so every caller sees the same
     * instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Must match the table name used by initTable and validateTable, which is the model name with
     * the class_ prefix.
     */
    public static String getTableName() {
        return "class_CopySettings";
    }

    /**
     * Creates a managed object first and then applies only the keys present in json. A missing key
     * leaves the column as created, an explicit JSON null stores null, and any other value is
     * converted by JSONObject. For example, a numeric 7.9 for an integer field becomes 7 through
     * getInt. A value that cannot be converted throws JSONException.
     */
    @SuppressWarnings("cast")
    public static com.calveto.wheelers.data.model.CopySettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // The row already exists when the first key is read. If a later conversion throws
        // JSONException, the row keeps the values applied before that point.
        com.calveto.wheelers.data.model.CopySettings obj = realm.createObjectInternal(com.calveto.wheelers.data.model.CopySettings.class, true, excludeFields);
        // has and isNull are checked separately because has is true for a key mapped to JSON null,
        // and getInt would throw on that value instead of storing null.
        if (json.has("paymentOption")) {
            if (json.isNull("paymentOption")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$paymentOption(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$paymentOption((int) json.getInt("paymentOption"));
            }
        }
        // getBoolean throws JSONException for a value it cannot read as a boolean, such as the
        // number 1.
        if (json.has("allowDrmByPass")) {
            if (json.isNull("allowDrmByPass")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowDrmByPass(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowDrmByPass((boolean) json.getBoolean("allowDrmByPass"));
            }
        }
        if (json.has("allowLoan")) {
            if (json.isNull("allowLoan")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowLoan(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowLoan((boolean) json.getBoolean("allowLoan"));
            }
        }
        // getDouble accepts any JSON number, so an integer 3 for loanFee is stored as 3.0.
        if (json.has("loanFee")) {
            if (json.isNull("loanFee")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$loanFee(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$loanFee((double) json.getDouble("loanFee"));
            }
        }
        if (json.has("maxLoanDurationInDays")) {
            if (json.isNull("maxLoanDurationInDays")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoanDurationInDays(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoanDurationInDays((int) json.getInt("maxLoanDurationInDays"));
            }
        }
        if (json.has("maxLoansPerUserAtOnce")) {
            if (json.isNull("maxLoansPerUserAtOnce")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerUserAtOnce(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerUserAtOnce((int) json.getInt("maxLoansPerUserAtOnce"));
            }
        }
        if (json.has("allowHold")) {
            if (json.isNull("allowHold")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowHold(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$allowHold((boolean) json.getBoolean("allowHold"));
            }
        }
        if (json.has("holdFee")) {
            if (json.isNull("holdFee")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$holdFee(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$holdFee((double) json.getDouble("holdFee"));
            }
        }
        if (json.has("maxHoldDurationInDays")) {
            if (json.isNull("maxHoldDurationInDays")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldDurationInDays(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldDurationInDays((int) json.getInt("maxHoldDurationInDays"));
            }
        }
        if (json.has("maxHoldsPerTitleAtOnce")) {
            if (json.isNull("maxHoldsPerTitleAtOnce")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldsPerTitleAtOnce(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldsPerTitleAtOnce((int) json.getInt("maxHoldsPerTitleAtOnce"));
            }
        }
        if (json.has("maxLoansPerPortalPerMonth")) {
            if (json.isNull("maxLoansPerPortalPerMonth")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalPerMonth(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalPerMonth((int) json.getInt("maxLoansPerPortalPerMonth"));
            }
        }
        if (json.has("maxLoansPerPortalAtOnce")) {
            if (json.isNull("maxLoansPerPortalAtOnce")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalAtOnce(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalAtOnce((int) json.getInt("maxLoansPerPortalAtOnce"));
            }
        }
        if (json.has("maxLoansPerTitlePerPortalAtOnce")) {
            if (json.isNull("maxLoansPerTitlePerPortalAtOnce")) {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerTitlePerPortalAtOnce(null);
            } else {
                ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerTitlePerPortalAtOnce((int) json.getInt("maxLoansPerTitlePerPortalAtOnce"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged object from one streamed JSON object and copies it into the Realm only
     * after the closing brace has been read. A malformed stream therefore throws IOException
     * before anything reaches the Realm. Unknown names are skipped and null tokens become null.
     * nextInt throws NumberFormatException for a number such as 2.5 that is not an exact int.
     */
    @SuppressWarnings("cast")
    public static com.calveto.wheelers.data.model.CopySettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calveto.wheelers.data.model.CopySettings obj = new com.calveto.wheelers.data.model.CopySettings();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("paymentOption")) {
                // peek comes first because nextInt does not accept a null token. skipValue
                // consumes the null so that the loop moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$paymentOption(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$paymentOption((int) reader.nextInt());
                }
            } else if (name.equals("allowDrmByPass")) {
                // nextBoolean accepts only a literal true or false token. A quoted "true" string
                // throws IllegalStateException instead of being converted.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowDrmByPass(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowDrmByPass((boolean) reader.nextBoolean());
                }
            } else if (name.equals("allowLoan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowLoan(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowLoan((boolean) reader.nextBoolean());
                }
            } else if (name.equals("loanFee")) {
                // nextDouble also accepts integer literals, so 3 is read as 3.0.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$loanFee(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$loanFee((double) reader.nextDouble());
                }
            } else if (name.equals("maxLoanDurationInDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoanDurationInDays(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoanDurationInDays((int) reader.nextInt());
                }
            } else if (name.equals("maxLoansPerUserAtOnce")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerUserAtOnce(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerUserAtOnce((int) reader.nextInt());
                }
            } else if (name.equals("allowHold")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowHold(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$allowHold((boolean) reader.nextBoolean());
                }
            } else if (name.equals("holdFee")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$holdFee(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$holdFee((double) reader.nextDouble());
                }
            } else if (name.equals("maxHoldDurationInDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldDurationInDays(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldDurationInDays((int) reader.nextInt());
                }
            } else if (name.equals("maxHoldsPerTitleAtOnce")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldsPerTitleAtOnce(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxHoldsPerTitleAtOnce((int) reader.nextInt());
                }
            } else if (name.equals("maxLoansPerPortalPerMonth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalPerMonth(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalPerMonth((int) reader.nextInt());
                }
            } else if (name.equals("maxLoansPerPortalAtOnce")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalAtOnce(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerPortalAtOnce((int) reader.nextInt());
                }
            } else if (name.equals("maxLoansPerTitlePerPortalAtOnce")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerTitlePerPortalAtOnce(null);
                } else {
                    ((CopySettingsRealmProxyInterface) obj).realmSet$maxLoansPerTitlePerPortalAtOnce((int) reader.nextInt());
                }
            } else {
                // Skipping an unknown name consumes its whole value, including nested objects or
                // arrays, which keeps the reader positioned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm makes a managed copy. The returned object, not obj, is the one bound to the
        // Realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Decides whether a copy is needed at all. A proxy from a Realm on another thread is refused
     * with IllegalArgumentException. One already in a Realm at the same path is returned
     * unchanged. An object already copied in this operation is returned from cache. Anything else
     * goes to copy along with the same cache.
     */
    public static com.calveto.wheelers.data.model.CopySettings copyOrUpdate(Realm realm, com.calveto.wheelers.data.model.CopySettings object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread is rejected even when its
        // Realm has the same path, instead of being returned unchanged by the next check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so passing the same unmanaged instance twice
        // within one operation yields one managed row.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.calveto.wheelers.data.model.CopySettings) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and fills it from newObject through the accessors. The cache entry
     * is added before any field is copied, so a repeat lookup for the same source during this
     * operation returns this row instead of creating a second one. All thirteen fields are
     * scalars, so each setter writes exactly one cell.
     */
    public static com.calveto.wheelers.data.model.CopySettings copy(Realm realm, com.calveto.wheelers.data.model.CopySettings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.calveto.wheelers.data.model.CopySettings) cachedRealmObject;
        } else {
            com.calveto.wheelers.data.model.CopySettings realmObject = realm.createObjectInternal(com.calveto.wheelers.data.model.CopySettings.class, false, Collections.<String>emptyList());
            // The result of createObjectInternal is cast to RealmObjectProxy for the cache, so
            // that call has to return a proxy instance here.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$paymentOption(((CopySettingsRealmProxyInterface) newObject).realmGet$paymentOption());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$allowDrmByPass(((CopySettingsRealmProxyInterface) newObject).realmGet$allowDrmByPass());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$allowLoan(((CopySettingsRealmProxyInterface) newObject).realmGet$allowLoan());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$loanFee(((CopySettingsRealmProxyInterface) newObject).realmGet$loanFee());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxLoanDurationInDays(((CopySettingsRealmProxyInterface) newObject).realmGet$maxLoanDurationInDays());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxLoansPerUserAtOnce(((CopySettingsRealmProxyInterface) newObject).realmGet$maxLoansPerUserAtOnce());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$allowHold(((CopySettingsRealmProxyInterface) newObject).realmGet$allowHold());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$holdFee(((CopySettingsRealmProxyInterface) newObject).realmGet$holdFee());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxHoldDurationInDays(((CopySettingsRealmProxyInterface) newObject).realmGet$maxHoldDurationInDays());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxHoldsPerTitleAtOnce(((CopySettingsRealmProxyInterface) newObject).realmGet$maxHoldsPerTitleAtOnce());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxLoansPerPortalPerMonth(((CopySettingsRealmProxyInterface) newObject).realmGet$maxLoansPerPortalPerMonth());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxLoansPerPortalAtOnce(((CopySettingsRealmProxyInterface) newObject).realmGet$maxLoansPerPortalAtOnce());
            ((CopySettingsRealmProxyInterface) realmObject).realmSet$maxLoansPerTitlePerPortalAtOnce(((CopySettingsRealmProxyInterface) newObject).realmGet$maxLoansPerTitlePerPortalAtOnce());
            // Returns the managed object, not newObject, so callers work with the Realm-backed
            // copy from here on.
            return realmObject;
        }
    }

    /**
     * Appends one row for an unmanaged object through native table calls instead of a proxy, and
     * returns the new row index. An object already managed by a Realm at the same path is not
     * written; its current row index is returned instead. Null field values are skipped, so those
     * cells keep whatever the new row was created with.
     */
    public static long insert(Realm realm, com.calveto.wheelers.data.model.CopySettings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Returns the index without writing anything, so the values in the managed object stay
            // as stored.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.calveto.wheelers.data.model.CopySettings.class);
        // The native pointer and column info are fetched once and reused for every cell written
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        CopySettingsColumnInfo columnInfo = (CopySettingsColumnInfo) realm.schema.getColumnInfo(com.calveto.wheelers.data.model.CopySettings.class);
        // nativeAddEmptyRow is called with a count of 1. The index it returns is the row that
        // every following write targets.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // The row is cached before any field is written, so callers that share the cache can map
        // this object to its row.
        cache.put(object, rowIndex);
        // Integer values are read through Number so that longValue widens them for nativeSetLong.
        // The trailing false is passed to every native setter in this method.
        Number realmGetterTemp$paymentOption = ((CopySettingsRealmProxyInterface) object).realmGet$paymentOption();
        if (realmGetterTemp$paymentOption != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, realmGetterTemp$paymentOption.longValue(), false);
        }
        Boolean realmGetterTemp$allowDrmByPass = ((CopySettingsRealmProxyInterface) object).realmGet$allowDrmByPass();
        if (realmGetterTemp$allowDrmByPass != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, realmGetterTemp$allowDrmByPass, false);
        }
        Boolean realmGetterTemp$allowLoan = ((CopySettingsRealmProxyInterface) object).realmGet$allowLoan();
        if (realmGetterTemp$allowLoan != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, realmGetterTemp$allowLoan, false);
        }
        Double realmGetterTemp$loanFee = ((CopySettingsRealmProxyInterface) object).realmGet$loanFee();
        if (realmGetterTemp$loanFee != null) {
            // Unboxing the Double here cannot meet null because the line above has already ruled
            // it out.
            Table.nativeSetDouble(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, realmGetterTemp$loanFee, false);
        }
        Number realmGetterTemp$maxLoanDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoanDurationInDays();
        if (realmGetterTemp$maxLoanDurationInDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, realmGetterTemp$maxLoanDurationInDays.longValue(), false);
        }
        Number realmGetterTemp$maxLoansPerUserAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerUserAtOnce();
        if (realmGetterTemp$maxLoansPerUserAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerUserAtOnce.longValue(), false);
        }
        Boolean realmGetterTemp$allowHold = ((CopySettingsRealmProxyInterface) object).realmGet$allowHold();
        if (realmGetterTemp$allowHold != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, realmGetterTemp$allowHold, false);
        }
        Double realmGetterTemp$holdFee = ((CopySettingsRealmProxyInterface) object).realmGet$holdFee();
        if (realmGetterTemp$holdFee != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, realmGetterTemp$holdFee, false);
        }
        Number realmGetterTemp$maxHoldDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldDurationInDays();
        if (realmGetterTemp$maxHoldDurationInDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, realmGetterTemp$maxHoldDurationInDays.longValue(), false);
        }
        Number realmGetterTemp$maxHoldsPerTitleAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldsPerTitleAtOnce();
        if (realmGetterTemp$maxHoldsPerTitleAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, realmGetterTemp$maxHoldsPerTitleAtOnce.longValue(), false);
        }
        Number realmGetterTemp$maxLoansPerPortalPerMonth = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalPerMonth();
        if (realmGetterTemp$maxLoansPerPortalPerMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, realmGetterTemp$maxLoansPerPortalPerMonth.longValue(), false);
        }
        Number realmGetterTemp$maxLoansPerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalAtOnce();
        if (realmGetterTemp$maxLoansPerPortalAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerPortalAtOnce.longValue(), false);
        }
        Number realmGetterTemp$maxLoansPerTitlePerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerTitlePerPortalAtOnce();
        if (realmGetterTemp$maxLoansPerTitlePerPortalAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerTitlePerPortalAtOnce.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, pointer and column info are fetched once, then each object
     * is handled like the single insert. Objects already in cache are skipped, so an object that
     * appears twice in the iterator gets one row. A managed object from a Realm at the same path
     * is cached with its existing index, and no row is added for it.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.calveto.wheelers.data.model.CopySettings.class);
        long tableNativePtr = table.getNativeTablePointer();
        CopySettingsColumnInfo columnInfo = (CopySettingsColumnInfo) realm.schema.getColumnInfo(com.calveto.wheelers.data.model.CopySettings.class);
        com.calveto.wheelers.data.model.CopySettings object = null;
        while (objects.hasNext()) {
            object = (com.calveto.wheelers.data.model.CopySettings) objects.next();
            // Cache membership is tested before the managed-object check, so an object that is
            // already cached never has its index looked up again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object not skipped above gets its own new row, cached against that object
                // before any of its fields are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Number realmGetterTemp$paymentOption = ((CopySettingsRealmProxyInterface) object).realmGet$paymentOption();
                if (realmGetterTemp$paymentOption != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, realmGetterTemp$paymentOption.longValue(), false);
                }
                Boolean realmGetterTemp$allowDrmByPass = ((CopySettingsRealmProxyInterface) object).realmGet$allowDrmByPass();
                if (realmGetterTemp$allowDrmByPass != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, realmGetterTemp$allowDrmByPass, false);
                }
                Boolean realmGetterTemp$allowLoan = ((CopySettingsRealmProxyInterface) object).realmGet$allowLoan();
                if (realmGetterTemp$allowLoan != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, realmGetterTemp$allowLoan, false);
                }
                Double realmGetterTemp$loanFee = ((CopySettingsRealmProxyInterface) object).realmGet$loanFee();
                if (realmGetterTemp$loanFee != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, realmGetterTemp$loanFee, false);
                }
                Number realmGetterTemp$maxLoanDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoanDurationInDays();
                if (realmGetterTemp$maxLoanDurationInDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, realmGetterTemp$maxLoanDurationInDays.longValue(), false);
                }
                Number realmGetterTemp$maxLoansPerUserAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerUserAtOnce();
                if (realmGetterTemp$maxLoansPerUserAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerUserAtOnce.longValue(), false);
                }
                Boolean realmGetterTemp$allowHold = ((CopySettingsRealmProxyInterface) object).realmGet$allowHold();
                if (realmGetterTemp$allowHold != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, realmGetterTemp$allowHold, false);
                }
                Double realmGetterTemp$holdFee = ((CopySettingsRealmProxyInterface) object).realmGet$holdFee();
                if (realmGetterTemp$holdFee != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, realmGetterTemp$holdFee, false);
                }
                Number realmGetterTemp$maxHoldDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldDurationInDays();
                if (realmGetterTemp$maxHoldDurationInDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, realmGetterTemp$maxHoldDurationInDays.longValue(), false);
                }
                Number realmGetterTemp$maxHoldsPerTitleAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldsPerTitleAtOnce();
                if (realmGetterTemp$maxHoldsPerTitleAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, realmGetterTemp$maxHoldsPerTitleAtOnce.longValue(), false);
                }
                Number realmGetterTemp$maxLoansPerPortalPerMonth = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalPerMonth();
                if (realmGetterTemp$maxLoansPerPortalPerMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, realmGetterTemp$maxLoansPerPortalPerMonth.longValue(), false);
                }
                Number realmGetterTemp$maxLoansPerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalAtOnce();
                if (realmGetterTemp$maxLoansPerPortalAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerPortalAtOnce.longValue(), false);
                }
                Number realmGetterTemp$maxLoansPerTitlePerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerTitlePerPortalAtOnce();
                if (realmGetterTemp$maxLoansPerTitlePerPortalAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerTitlePerPortalAtOnce.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, it returns the existing index for an object already managed at the same path
     * and otherwise appends a new row. Unlike insert, it writes all thirteen columns, storing an
     * explicit null wherever the object's value is null instead of leaving that cell alone.
     */
    public static long insertOrUpdate(Realm realm, com.calveto.wheelers.data.model.CopySettings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.calveto.wheelers.data.model.CopySettings.class);
        long tableNativePtr = table.getNativeTablePointer();
        CopySettingsColumnInfo columnInfo = (CopySettingsColumnInfo) realm.schema.getColumnInfo(com.calveto.wheelers.data.model.CopySettings.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Number realmGetterTemp$paymentOption = ((CopySettingsRealmProxyInterface) object).realmGet$paymentOption();
        if (realmGetterTemp$paymentOption != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, realmGetterTemp$paymentOption.longValue(), false);
        } else {
            // nativeSetNull makes the null explicit, so the cell's final state does not depend on
            // what a newly added row holds.
            Table.nativeSetNull(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$allowDrmByPass = ((CopySettingsRealmProxyInterface) object).realmGet$allowDrmByPass();
        if (realmGetterTemp$allowDrmByPass != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, realmGetterTemp$allowDrmByPass, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$allowLoan = ((CopySettingsRealmProxyInterface) object).realmGet$allowLoan();
        if (realmGetterTemp$allowLoan != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, realmGetterTemp$allowLoan, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, false);
        }
        Double realmGetterTemp$loanFee = ((CopySettingsRealmProxyInterface) object).realmGet$loanFee();
        if (realmGetterTemp$loanFee != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, realmGetterTemp$loanFee, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxLoanDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoanDurationInDays();
        if (realmGetterTemp$maxLoanDurationInDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, realmGetterTemp$maxLoanDurationInDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxLoansPerUserAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerUserAtOnce();
        if (realmGetterTemp$maxLoansPerUserAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerUserAtOnce.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$allowHold = ((CopySettingsRealmProxyInterface) object).realmGet$allowHold();
        if (realmGetterTemp$allowHold != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, realmGetterTemp$allowHold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, false);
        }
        Double realmGetterTemp$holdFee = ((CopySettingsRealmProxyInterface) object).realmGet$holdFee();
        if (realmGetterTemp$holdFee != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, realmGetterTemp$holdFee, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxHoldDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldDurationInDays();
        if (realmGetterTemp$maxHoldDurationInDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, realmGetterTemp$maxHoldDurationInDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxHoldsPerTitleAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldsPerTitleAtOnce();
        if (realmGetterTemp$maxHoldsPerTitleAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, realmGetterTemp$maxHoldsPerTitleAtOnce.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxLoansPerPortalPerMonth = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalPerMonth();
        if (realmGetterTemp$maxLoansPerPortalPerMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, realmGetterTemp$maxLoansPerPortalPerMonth.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxLoansPerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalAtOnce();
        if (realmGetterTemp$maxLoansPerPortalAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerPortalAtOnce.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, false);
        }
        Number realmGetterTemp$maxLoansPerTitlePerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerTitlePerPortalAtOnce();
        if (realmGetterTemp$maxLoansPerTitlePerPortalAtOnce != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerTitlePerPortalAtOnce.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate. It follows the same cache and same-path rules as the bulk
     * insert, and every new row receives all thirteen columns, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.calveto.wheelers.data.model.CopySettings.class);
        long tableNativePtr = table.getNativeTablePointer();
        CopySettingsColumnInfo columnInfo = (CopySettingsColumnInfo) realm.schema.getColumnInfo(com.calveto.wheelers.data.model.CopySettings.class);
        com.calveto.wheelers.data.model.CopySettings object = null;
        while (objects.hasNext()) {
            object = (com.calveto.wheelers.data.model.CopySettings) objects.next();
            // A duplicate object in the iterator is written only once, because its first pass puts
            // it in cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Number realmGetterTemp$paymentOption = ((CopySettingsRealmProxyInterface) object).realmGet$paymentOption();
                if (realmGetterTemp$paymentOption != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, realmGetterTemp$paymentOption.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paymentOptionIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$allowDrmByPass = ((CopySettingsRealmProxyInterface) object).realmGet$allowDrmByPass();
                if (realmGetterTemp$allowDrmByPass != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, realmGetterTemp$allowDrmByPass, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.allowDrmByPassIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$allowLoan = ((CopySettingsRealmProxyInterface) object).realmGet$allowLoan();
                if (realmGetterTemp$allowLoan != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, realmGetterTemp$allowLoan, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.allowLoanIndex, rowIndex, false);
                }
                Double realmGetterTemp$loanFee = ((CopySettingsRealmProxyInterface) object).realmGet$loanFee();
                if (realmGetterTemp$loanFee != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, realmGetterTemp$loanFee, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.loanFeeIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxLoanDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoanDurationInDays();
                if (realmGetterTemp$maxLoanDurationInDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, realmGetterTemp$maxLoanDurationInDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxLoansPerUserAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerUserAtOnce();
                if (realmGetterTemp$maxLoansPerUserAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerUserAtOnce.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerUserAtOnceIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$allowHold = ((CopySettingsRealmProxyInterface) object).realmGet$allowHold();
                if (realmGetterTemp$allowHold != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, realmGetterTemp$allowHold, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.allowHoldIndex, rowIndex, false);
                }
                Double realmGetterTemp$holdFee = ((CopySettingsRealmProxyInterface) object).realmGet$holdFee();
                if (realmGetterTemp$holdFee != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, realmGetterTemp$holdFee, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.holdFeeIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxHoldDurationInDays = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldDurationInDays();
                if (realmGetterTemp$maxHoldDurationInDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, realmGetterTemp$maxHoldDurationInDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxHoldsPerTitleAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxHoldsPerTitleAtOnce();
                if (realmGetterTemp$maxHoldsPerTitleAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, realmGetterTemp$maxHoldsPerTitleAtOnce.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxHoldsPerTitleAtOnceIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxLoansPerPortalPerMonth = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalPerMonth();
                if (realmGetterTemp$maxLoansPerPortalPerMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, realmGetterTemp$maxLoansPerPortalPerMonth.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerPortalPerMonthIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxLoansPerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerPortalAtOnce();
                if (realmGetterTemp$maxLoansPerPortalAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerPortalAtOnce.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerPortalAtOnceIndex, rowIndex, false);
                }
                Number realmGetterTemp$maxLoansPerTitlePerPortalAtOnce = ((CopySettingsRealmProxyInterface) object).realmGet$maxLoansPerTitlePerPortalAtOnce();
                if (realmGetterTemp$maxLoansPerTitlePerPortalAtOnce != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, realmGetterTemp$maxLoansPerTitlePerPortalAtOnce.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxLoansPerTitlePerPortalAtOnceIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged CopySettings holding this object's field values, honouring a depth limit
     * and a cache shared across one detach operation. Null input, or a currentDepth greater than
     * maxDepth, yields null. A maxDepth of 0 still copies an object found at depth 0.
     */
    public static com.calveto.wheelers.data.model.CopySettings createDetachedCopy(com.calveto.wheelers.data.model.CopySettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object. Its entry holds the unmanaged copy and the
        // shallowest depth at which that copy was filled.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.calveto.wheelers.data.model.CopySettings unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.calveto.wheelers.data.model.CopySettings)cachedObject.object;
            } else {
                // Example: for an entry cached at minDepth 2, a visit at depth 3 returns the
                // cached copy above. A visit at depth 1 lands here instead: it refills the same
                // copy and lowers minDepth to 1.
                unmanagedObject = (com.calveto.wheelers.data.model.CopySettings)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // On a first visit the copy is created and cached, with the current depth as its
            // minimum, before its fields are filled.
            unmanagedObject = new com.calveto.wheelers.data.model.CopySettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$paymentOption(((CopySettingsRealmProxyInterface) realmObject).realmGet$paymentOption());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$allowDrmByPass(((CopySettingsRealmProxyInterface) realmObject).realmGet$allowDrmByPass());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$allowLoan(((CopySettingsRealmProxyInterface) realmObject).realmGet$allowLoan());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$loanFee(((CopySettingsRealmProxyInterface) realmObject).realmGet$loanFee());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxLoanDurationInDays(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxLoanDurationInDays());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxLoansPerUserAtOnce(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxLoansPerUserAtOnce());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$allowHold(((CopySettingsRealmProxyInterface) realmObject).realmGet$allowHold());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$holdFee(((CopySettingsRealmProxyInterface) realmObject).realmGet$holdFee());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxHoldDurationInDays(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxHoldDurationInDays());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxHoldsPerTitleAtOnce(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxHoldsPerTitleAtOnce());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxLoansPerPortalPerMonth(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxLoansPerPortalPerMonth());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxLoansPerPortalAtOnce(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxLoansPerPortalAtOnce());
        ((CopySettingsRealmProxyInterface) unmanagedObject).realmSet$maxLoansPerTitlePerPortalAtOnce(((CopySettingsRealmProxyInterface) realmObject).realmGet$maxLoansPerTitlePerPortalAtOnce());
        // All thirteen values pass through the accessors, so boxed nulls carry over as nulls in
        // the unmanaged copy.
        return unmanagedObject;
    }

    /**
     * Describes the object as CopySettings = [ followed by one {name:value} group per field,
     * separated by commas, and a closing ]. For example: CopySettings =
     * [{paymentOption:2},{allowDrmByPass:null},...]. Each getter is called twice per field, once
     * for the null test and once for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Tested before any getter runs, so an invalid object yields the fixed text instead of
        // reaching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CopySettings = [");
        stringBuilder.append("{paymentOption:");
        stringBuilder.append(realmGet$paymentOption() != null ? realmGet$paymentOption() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowDrmByPass:");
        stringBuilder.append(realmGet$allowDrmByPass() != null ? realmGet$allowDrmByPass() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowLoan:");
        stringBuilder.append(realmGet$allowLoan() != null ? realmGet$allowLoan() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loanFee:");
        stringBuilder.append(realmGet$loanFee() != null ? realmGet$loanFee() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoanDurationInDays:");
        stringBuilder.append(realmGet$maxLoanDurationInDays() != null ? realmGet$maxLoanDurationInDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoansPerUserAtOnce:");
        stringBuilder.append(realmGet$maxLoansPerUserAtOnce() != null ? realmGet$maxLoansPerUserAtOnce() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowHold:");
        stringBuilder.append(realmGet$allowHold() != null ? realmGet$allowHold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holdFee:");
        stringBuilder.append(realmGet$holdFee() != null ? realmGet$holdFee() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxHoldDurationInDays:");
        stringBuilder.append(realmGet$maxHoldDurationInDays() != null ? realmGet$maxHoldDurationInDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxHoldsPerTitleAtOnce:");
        stringBuilder.append(realmGet$maxHoldsPerTitleAtOnce() != null ? realmGet$maxHoldsPerTitleAtOnce() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoansPerPortalPerMonth:");
        stringBuilder.append(realmGet$maxLoansPerPortalPerMonth() != null ? realmGet$maxLoansPerPortalPerMonth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoansPerPortalAtOnce:");
        stringBuilder.append(realmGet$maxLoansPerPortalAtOnce() != null ? realmGet$maxLoansPerPortalAtOnce() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoansPerTitlePerPortalAtOnce:");
        stringBuilder.append(realmGet$maxLoansPerTitlePerPortalAtOnce() != null ? realmGet$maxLoansPerTitlePerPortalAtOnce() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so that static helpers such as copyOrUpdate and insert can inspect an
     * object's Realm and row through the RealmObjectProxy interface.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row index using the 17/31 scheme, so two
     * proxies for the same row of the same file hash equally, in line with equals. The row index
     * is folded into 32 bits: index 5 contributes 5, while index 4294967297 (2^32 + 1) gives
     * 4294967297 ^ 1 = 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        // Field values play no part in the hash, so changing a setting does not change the hash
        // code; identity comes only from where the object is stored.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same-named table, in a Realm at the same path. Field values are never compared, so two rows
     * holding identical settings are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison rather than instanceof, so a plain unmanaged CopySettings is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CopySettingsRealmProxy aCopySettings = (CopySettingsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCopySettings.proxyState.getRealm$realm().getPath();
        // Null-aware path comparison: two null paths count as equal, while a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCopySettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared only after path and table name agree, since an index means
        // nothing across different tables.
        if (proxyState.getRow$realm().getIndex() != aCopySettings.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
