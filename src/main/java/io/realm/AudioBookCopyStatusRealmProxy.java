/*
 * Binds the AudioBookCopyStatus model to a Realm table of fifteen non-null columns: fourteen
 * integers and one boolean, isDisabled. The nested column-info class resolves each field name to a
 * column index once. Every realmGet$/realmSet$ accessor then reads or writes the backing Row
 * through those indices, while ProxyState holds the Realm, the row and the construction flags
 * taken from the per-thread object context. Static helpers create or check the table and schema,
 * build managed objects from JSON or from unmanaged instances, bulk-insert rows through native
 * table calls, and make detached copies. Identity for equals and hashCode is the Realm path, table
 * name and row index, not the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calveto.wheelers.data.model.AudioBookCopyStatus;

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
 * The proxy subclasses the model, so code that holds an AudioBookCopyStatus may be talking to a
 * row-backed object. Every overridden accessor goes to the database row instead of plain instance
 * fields.
 */
public class AudioBookCopyStatusRealmProxy extends AudioBookCopyStatus
    implements RealmObjectProxy, AudioBookCopyStatusRealmProxyInterface {

    /**
     * Holds one column index per model field, resolved against a concrete table. The accessors,
     * validateTable and the insert helpers all address columns only through these numbers, so they
     * must describe the same table the row belongs to.
     */
    static final class AudioBookCopyStatusColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column positions in the table, one per field. They are only meaningful for the table
         * they were resolved from, and copyColumnInfoFrom can overwrite all of them at once.
         */
        public long portalIdIndex;
        public long productIdIndex;
        public long formatIdIndex;
        public long isDisabledIndex;
        public long minAgeIndex;
        public long minYLIndex;
        public long sourcePortalIdIndex;
        public long consortiumIdIndex;
        public long loanStatusIndex;
        public long loansIndex;
        public long holdsIndex;
        public long totalCopiesIndex;
        public long maxLoanDurationInDaysIndex;
        public long maxHoldDurationInDaysIndex;
        public long availableCopiesIndex;

        /**
         * Resolves all fifteen columns by class and field name, using the Realm path for context.
         * It stores each index in its own field and also in a name-to-index map, so both forms
         * agree after construction.
         */
        AudioBookCopyStatusColumnInfo(String path, Table table) {
            // Sized for exactly the fifteen fields that follow; adding a field means adding both a
            // field assignment and a map entry below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.portalIdIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "portalId");
            indicesMap.put("portalId", this.portalIdIndex);
            this.productIdIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "productId");
            indicesMap.put("productId", this.productIdIndex);
            this.formatIdIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "formatId");
            indicesMap.put("formatId", this.formatIdIndex);
            this.isDisabledIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "isDisabled");
            indicesMap.put("isDisabled", this.isDisabledIndex);
            this.minAgeIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "minAge");
            indicesMap.put("minAge", this.minAgeIndex);
            this.minYLIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "minYL");
            indicesMap.put("minYL", this.minYLIndex);
            this.sourcePortalIdIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "sourcePortalId");
            indicesMap.put("sourcePortalId", this.sourcePortalIdIndex);
            this.consortiumIdIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "consortiumId");
            indicesMap.put("consortiumId", this.consortiumIdIndex);
            this.loanStatusIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "loanStatus");
            indicesMap.put("loanStatus", this.loanStatusIndex);
            this.loansIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "loans");
            indicesMap.put("loans", this.loansIndex);
            this.holdsIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "holds");
            indicesMap.put("holds", this.holdsIndex);
            this.totalCopiesIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "totalCopies");
            indicesMap.put("totalCopies", this.totalCopiesIndex);
            this.maxLoanDurationInDaysIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "maxLoanDurationInDays");
            indicesMap.put("maxLoanDurationInDays", this.maxLoanDurationInDaysIndex);
            this.maxHoldDurationInDaysIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "maxHoldDurationInDays");
            indicesMap.put("maxHoldDurationInDays", this.maxHoldDurationInDaysIndex);
            this.availableCopiesIndex = getValidColumnIndex(path, table, "AudioBookCopyStatus", "availableCopies");
            indicesMap.put("availableCopies", this.availableCopiesIndex);

            // Hands the name-to-index map to the base ColumnInfo, which keeps lookups by field
            // name consistent with the typed index fields above.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with the values of another instance, including the shared name
         * map. The cast fails with ClassCastException if other is a different ColumnInfo subclass,
         * so callers must pass column info for this same model.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final AudioBookCopyStatusColumnInfo otherInfo = (AudioBookCopyStatusColumnInfo) other;
            this.portalIdIndex = otherInfo.portalIdIndex;
            this.productIdIndex = otherInfo.productIdIndex;
            this.formatIdIndex = otherInfo.formatIdIndex;
            this.isDisabledIndex = otherInfo.isDisabledIndex;
            this.minAgeIndex = otherInfo.minAgeIndex;
            this.minYLIndex = otherInfo.minYLIndex;
            this.sourcePortalIdIndex = otherInfo.sourcePortalIdIndex;
            this.consortiumIdIndex = otherInfo.consortiumIdIndex;
            this.loanStatusIndex = otherInfo.loanStatusIndex;
            this.loansIndex = otherInfo.loansIndex;
            this.holdsIndex = otherInfo.holdsIndex;
            this.totalCopiesIndex = otherInfo.totalCopiesIndex;
            this.maxLoanDurationInDaysIndex = otherInfo.maxLoanDurationInDaysIndex;
            this.maxHoldDurationInDaysIndex = otherInfo.maxHoldDurationInDaysIndex;
            this.availableCopiesIndex = otherInfo.availableCopiesIndex;

            // The map is taken from the other instance rather than rebuilt, so both objects end up
            // pointing at the same map object.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the superclass clone result back to this type, so callers get the typed index
         * fields without a cast of their own.
         */
        @Override
        public final AudioBookCopyStatusColumnInfo clone() {
            return (AudioBookCopyStatusColumnInfo) super.clone();
        }

    }
    /**
     * Set only by injectObjectContext. It has no initializer on purpose: field initializers run
     * after the superclass constructor, so an explicit "= null" would wipe a value injected while
     * the model constructor was running.
     */
    private AudioBookCopyStatusColumnInfo columnInfo;
    /**
     * Bundles the owning Realm, the bound Row and the construction flags. Like columnInfo, it has
     * no initializer, so state created during the model's constructor survives into this
     * constructor's body.
     */
    private ProxyState<AudioBookCopyStatus> proxyState;
    /**
     * Field names in the same order as the column-info constructor, the schema and the table
     * columns. It is wrapped unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("portalId");
        fieldNames.add("productId");
        fieldNames.add("formatId");
        fieldNames.add("isDisabled");
        fieldNames.add("minAge");
        fieldNames.add("minYL");
        fieldNames.add("sourcePortalId");
        fieldNames.add("consortiumId");
        fieldNames.add("loanStatus");
        fieldNames.add("loans");
        fieldNames.add("holds");
        fieldNames.add("totalCopies");
        fieldNames.add("maxLoanDurationInDays");
        fieldNames.add("maxHoldDurationInDays");
        fieldNames.add("availableCopies");
        // The list is built once when the class loads; a caller that tries add or remove gets
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Finishes binding the proxy to its row. If an accessor already ran during the model's
     * constructor, proxyState is non-null and no second injection happens.
     */
    AudioBookCopyStatusRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Marks construction as done. From this point the setters stop taking the
        // construction-time path and write through the validated row instead.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into a fresh ProxyState. The context must already
     * hold this class's column info, realm and row, otherwise the cast or the later row access
     * fails.
     */
    private void injectObjectContext() {
        // The context is read per thread, so the proxy must be constructed on the same thread that
        // prepared the context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AudioBookCopyStatusColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AudioBookCopyStatus>(AudioBookCopyStatus.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setter calls made during construction are kept
        // or ignored. The caller chooses it when it creates the object.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns portalId from the bound row. The read only proceeds once the owning Realm's
     * checkIfValid call has returned normally.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$portalId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the int cast keeps only its low 32 bits. A value written by
        // the int setter round-trips exactly: -5 is stored as -5L and read back as -5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.portalIdIndex);
    }

    /**
     * Writes portalId by one of three routes. During construction, the call is ignored when
     * defaults are refused and otherwise goes through the row's table. After construction, it
     * becomes a row write after a Realm check.
     */
    @Override
    public void realmSet$portalId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // isUnderConstruction stays true until the constructor calls setConstructionFinished, so
        // only calls made before that point reach this branch.
        if (proxyState.isUnderConstruction()) {
            // Returning leaves the column as the new row already had it. copy() depends on this:
            // it creates its target with defaults refused and then sets all fifteen values itself.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Goes through the row's table with the row index and a trailing true, where the
            // insert helpers pass false for the same column write. No Realm validity check is made
            // on this path.
            row.getTable().setLong(columnInfo.portalIdIndex, row.getIndex(), value, true);
            return;
        }
        // Once construction is over, each write first makes the owning Realm check itself, then
        // sets the column on the row this proxy is bound to.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.portalIdIndex, value);
    }

    /**
     * Reads productId at columnInfo.productIdIndex. The value depends entirely on that index
     * matching the productId column of the row's table.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$productId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productIdIndex);
    }

    /**
     * The same three-way write as realmSet$portalId, aimed at productIdIndex: ignored or a
     * table-level write during construction, and a checked row write afterwards.
     */
    @Override
    public void realmSet$productId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productIdIndex, value);
    }

    /**
     * Reads formatId. Like every getter here, it binds the proxy itself if called before the
     * constructor body runs, so the first accessor call, not the constructor, may be what injects
     * the context.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$formatId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.formatIdIndex);
    }

    /**
     * Writes formatId. createOrUpdateUsingJsonObject calls this on an object whose construction
     * has already finished, so JSON values take the checked row path.
     */
    @Override
    public void realmSet$formatId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.formatIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.formatIdIndex, value);
    }

    /**
     * Reads the only boolean column. It uses getBoolean rather than getLong, so no narrowing
     * happens and the cast has no effect.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDisabled() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDisabledIndex);
    }

    /**
     * The boolean counterpart of the integer setters: setBoolean replaces setLong on both the
     * construction-time table path and the row path after construction.
     */
    @Override
    public void realmSet$isDisabled(boolean value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Construction-time boolean write. The trailing true matches the integer setters,
            // while the insert helpers pass false to nativeSetBoolean.
            row.getTable().setBoolean(columnInfo.isDisabledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDisabledIndex, value);
    }

    /**
     * Reads minAge. The int cast follows the same rule as portalId: exact for values written
     * through the int setter.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$minAge() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.minAgeIndex);
    }

    /**
     * Writes minAge. A call that arrives while defaults are refused has no effect on the column,
     * so it keeps whatever the new row started with.
     */
    @Override
    public void realmSet$minAge(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minAgeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minAgeIndex, value);
    }

    /**
     * Reads minYL through minYLIndex, the sixth entry of FIELD_NAMES and of the column-info
     * constructor.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$minYL() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.minYLIndex);
    }

    /**
     * Writes minYL. After construction, the Realm check comes before the row write, so a failed
     * check leaves the column unchanged.
     */
    @Override
    public void realmSet$minYL(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minYLIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minYLIndex, value);
    }

    /**
     * Reads sourcePortalId. Like portalId, it is a plain int column, and nothing here links it to
     * another row.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sourcePortalId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourcePortalIdIndex);
    }

    /**
     * Writes sourcePortalId by the same route selection as the other setters, using
     * sourcePortalIdIndex for both the table path and the row path.
     */
    @Override
    public void realmSet$sourcePortalId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sourcePortalIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sourcePortalIdIndex, value);
    }

    /**
     * Reads consortiumId from the row. It needs an injected columnInfo, which the null check above
     * guarantees before the index is used.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$consortiumId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.consortiumIdIndex);
    }

    /**
     * Writes consortiumId. During construction the row's table is used directly with the row's own
     * index, so the write lands on the same row the proxy reads later.
     */
    @Override
    public void realmSet$consortiumId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.consortiumIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.consortiumIdIndex, value);
    }

    /**
     * Reads loanStatus as a plain int. Nothing in this class restricts its values, so any int the
     * setter wrote comes back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$loanStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.loanStatusIndex);
    }

    /**
     * Writes loanStatus. createUsingJsonStream never calls it on a proxy; it fills an unmanaged
     * instance whose values reach the row through copyToRealm and copy().
     */
    @Override
    public void realmSet$loanStatus(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.loanStatusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.loanStatusIndex, value);
    }

    /**
     * Reads loans from loansIndex. toString and createDetachedCopy call this getter, so they are
     * subject to the same Realm check.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$loans() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.loansIndex);
    }

    /**
     * Writes loans. insert and insertOrUpdate bypass this setter and write the column natively, so
     * logic added here would not run on those paths.
     */
    @Override
    public void realmSet$loans(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.loansIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.loansIndex, value);
    }

    /**
     * Reads holds. The getter's checkIfValid runs before the row access on every call, not once
     * per object.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$holds() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.holdsIndex);
    }

    /**
     * Writes holds through holdsIndex. copy() calls it right after creating a target with defaults
     * refused, when the proxy has already finished construction.
     */
    @Override
    public void realmSet$holds(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.holdsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.holdsIndex, value);
    }

    /**
     * Reads totalCopies. It is stored independently of availableCopies; this class keeps no
     * relation between the two.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$totalCopies() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalCopiesIndex);
    }

    /**
     * Writes totalCopies. No range check is made, so negative values are stored as given.
     */
    @Override
    public void realmSet$totalCopies(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.totalCopiesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalCopiesIndex, value);
    }

    /**
     * Reads maxLoanDurationInDays from its column, with the same int narrowing as the other
     * integer getters.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$maxLoanDurationInDays() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLoanDurationInDaysIndex);
    }

    /**
     * Writes maxLoanDurationInDays. The index used on both paths comes from columnInfo, so the
     * write targets the column resolved when the proxy was bound.
     */
    @Override
    public void realmSet$maxLoanDurationInDays(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxLoanDurationInDaysIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxLoanDurationInDaysIndex, value);
    }

    /**
     * Reads maxHoldDurationInDays through maxHoldDurationInDaysIndex, the fourteenth field in
     * declaration order.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$maxHoldDurationInDays() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxHoldDurationInDaysIndex);
    }

    /**
     * Writes maxHoldDurationInDays. The under-construction branch returns early in both of its
     * cases, so the Realm check below only runs after construction.
     */
    @Override
    public void realmSet$maxHoldDurationInDays(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxHoldDurationInDaysIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxHoldDurationInDaysIndex, value);
    }

    /**
     * Reads availableCopies, the last of the fifteen columns and the last entry that toString
     * prints.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$availableCopies() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.availableCopiesIndex);
    }

    /**
     * Writes availableCopies. It is the final setter that copy() and createDetachedCopy call,
     * after the other fourteen.
     */
    @Override
    public void realmSet$availableCopies(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.availableCopiesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.availableCopiesIndex, value);
    }

    /**
     * Returns the schema entry for the class, creating it only when the schema lacks it. Repeated
     * calls hand back the existing entry instead of adding properties twice.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("AudioBookCopyStatus")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("AudioBookCopyStatus");
            // Every property is added with the same three flags, false, false, true. initTable
            // creates each of these same fields as a NOT_NULLABLE column.
            realmObjectSchema.add(new Property("portalId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("productId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("formatId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("isDisabled", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("minAge", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("minYL", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("sourcePortalId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("consortiumId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("loanStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("loans", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("holds", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("totalCopies", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("maxLoanDurationInDays", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("maxHoldDurationInDays", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("availableCopies", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        // On the existing-schema path, nothing is compared against the fifteen properties above;
        // the stored entry is returned as it is.
        return realmSchema.get("AudioBookCopyStatus");
    }

    /**
     * Creates the table with its fifteen columns only when it does not exist yet; otherwise it
     * returns the existing table untouched, whatever its columns are.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_AudioBookCopyStatus")) {
            // getTable is called with a name that hasTable just reported missing, and the columns
            // are added to the table it returns.
            Table table = sharedRealm.getTable("class_AudioBookCopyStatus");
            // Columns are added in FIELD_NAMES order. In a table created here, portalId is column
            // 0 and availableCopies is column 14.
            table.addColumn(RealmFieldType.INTEGER, "portalId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "productId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "formatId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isDisabled", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "minAge", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "minYL", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "sourcePortalId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "consortiumId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "loanStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "loans", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "holds", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "totalCopies", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "maxLoanDurationInDays", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "maxHoldDurationInDays", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "availableCopies", Table.NOT_NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        // The existing table is not checked here; validateTable is the method that compares it
        // with the model.
        return sharedRealm.getTable("class_AudioBookCopyStatus");
    }

    /**
     * Checks that the stored table matches the model and returns column info resolved against it.
     * Any mismatch throws RealmMigrationNeededException carrying the Realm path.
     */
    public static AudioBookCopyStatusColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_AudioBookCopyStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AudioBookCopyStatus' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_AudioBookCopyStatus");
        // Counting is done before any name check, so a table that lacks a field and also has too
        // few columns fails on the count message.
        final long columnCount = table.getColumnCount();
        // Example: with 14 columns the count check throws. With 16 columns and allowExtraColumns
        // true, the surplus is only logged at debug level and validation goes on; with 16 and the
        // flag false, it throws.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            // Extra columns are tolerated only here; the per-field checks below still require all
            // fifteen named columns with the right types.
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // Maps every column name to its type, extras included, so each later check is a single
        // lookup by field name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built before the per-field checks because the nullability tests below
        // need its resolved indices.
        final AudioBookCopyStatusColumnInfo columnInfo = new AudioBookCopyStatusColumnInfo(sharedRealm.getPath(), table);

        // A missing name throws before the type lookup, so the type check never sees a null from
        // the map.
        if (!columnTypes.containsKey("portalId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'portalId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Types are compared by enum identity. An integer field stored as another type, such as a
        // string column, fails here.
        if (columnTypes.get("portalId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'portalId' in existing Realm file.");
        }
        // Each field is declared non-null, so a nullable column of the right type is still
        // rejected.
        if (table.isColumnNullable(columnInfo.portalIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'portalId' does support null values in the existing Realm file. Use corresponding boxed type for field 'portalId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("productId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'productId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'productId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.productIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'productId' does support null values in the existing Realm file. Use corresponding boxed type for field 'productId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("formatId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'formatId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("formatId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'formatId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.formatIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'formatId' does support null values in the existing Realm file. Use corresponding boxed type for field 'formatId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isDisabled")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isDisabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // isDisabled is the one field checked against BOOLEAN rather than INTEGER; the type and
        // nullability checks otherwise follow the same order.
        if (columnTypes.get("isDisabled") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isDisabled' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isDisabledIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isDisabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDisabled' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("minAge")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'minAge' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minAge") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'minAge' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minAgeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'minAge' does support null values in the existing Realm file. Use corresponding boxed type for field 'minAge' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("minYL")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'minYL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minYL") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'minYL' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minYLIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'minYL' does support null values in the existing Realm file. Use corresponding boxed type for field 'minYL' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sourcePortalId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sourcePortalId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sourcePortalId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'sourcePortalId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sourcePortalIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sourcePortalId' does support null values in the existing Realm file. Use corresponding boxed type for field 'sourcePortalId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("consortiumId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'consortiumId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("consortiumId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'consortiumId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.consortiumIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'consortiumId' does support null values in the existing Realm file. Use corresponding boxed type for field 'consortiumId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loanStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loanStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loanStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'loanStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.loanStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'loanStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'loanStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loans")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loans' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loans") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'loans' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.loansIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'loans' does support null values in the existing Realm file. Use corresponding boxed type for field 'loans' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("holds")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'holds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("holds") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'holds' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.holdsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'holds' does support null values in the existing Realm file. Use corresponding boxed type for field 'holds' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("totalCopies")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalCopies' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalCopies") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'totalCopies' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.totalCopiesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalCopies' does support null values in the existing Realm file. Use corresponding boxed type for field 'totalCopies' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxLoanDurationInDays")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxLoanDurationInDays' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLoanDurationInDays") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'maxLoanDurationInDays' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxLoanDurationInDaysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxLoanDurationInDays' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxLoanDurationInDays' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxHoldDurationInDays")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maxHoldDurationInDays' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxHoldDurationInDays") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'maxHoldDurationInDays' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxHoldDurationInDaysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maxHoldDurationInDays' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxHoldDurationInDays' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("availableCopies")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'availableCopies' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("availableCopies") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'availableCopies' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.availableCopiesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'availableCopies' does support null values in the existing Realm file. Use corresponding boxed type for field 'availableCopies' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all fifteen fields pass all three checks; the returned indices are the
        // ones the proxies will use for this Realm.
        return columnInfo;
    }

    /**
     * Must be the same string that initTable and validateTable use for the table of this class.
     */
    public static String getTableName() {
        return "class_AudioBookCopyStatus";
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }
    /**
     * Creates a managed object and copies each JSON key that is present into it. The update
     * argument is not read in this method.
     */
    public static AudioBookCopyStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded, so createObjectInternal treats all fifteen as settable.
        final List<String> excludeFields = Collections.emptyList();
        // The managed row exists before any key is read, with true passed so values set during
        // construction are kept. Each present key then overwrites its column; for example,
        // {"loans":2} sets loans to 2 and leaves the other fourteen columns as created.
        AudioBookCopyStatus obj = realm.createObjectInternal(AudioBookCopyStatus.class, true, excludeFields);
        // JSONObject.getInt coerces numbers and numeric strings, so a value of 7.9 or "7" is
        // stored as 7, and a non-numeric value throws JSONException.
        if (json.has("portalId")) {
            // An explicit null is rejected because the column is not nullable. Keys checked before
            // it have already been written to the new row by the time the exception leaves.
            if (json.isNull("portalId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'portalId' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$portalId((int) json.getInt("portalId"));
            }
        }
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$productId((int) json.getInt("productId"));
            }
        }
        if (json.has("formatId")) {
            if (json.isNull("formatId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'formatId' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$formatId((int) json.getInt("formatId"));
            }
        }
        // JSONObject.getBoolean also accepts the strings "true" and "false", and throws
        // JSONException for anything else.
        if (json.has("isDisabled")) {
            if (json.isNull("isDisabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDisabled' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$isDisabled((boolean) json.getBoolean("isDisabled"));
            }
        }
        if (json.has("minAge")) {
            if (json.isNull("minAge")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minAge' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$minAge((int) json.getInt("minAge"));
            }
        }
        if (json.has("minYL")) {
            if (json.isNull("minYL")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minYL' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$minYL((int) json.getInt("minYL"));
            }
        }
        if (json.has("sourcePortalId")) {
            if (json.isNull("sourcePortalId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourcePortalId' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$sourcePortalId((int) json.getInt("sourcePortalId"));
            }
        }
        if (json.has("consortiumId")) {
            if (json.isNull("consortiumId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consortiumId' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$consortiumId((int) json.getInt("consortiumId"));
            }
        }
        if (json.has("loanStatus")) {
            if (json.isNull("loanStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loanStatus' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$loanStatus((int) json.getInt("loanStatus"));
            }
        }
        if (json.has("loans")) {
            if (json.isNull("loans")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loans' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$loans((int) json.getInt("loans"));
            }
        }
        if (json.has("holds")) {
            if (json.isNull("holds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'holds' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$holds((int) json.getInt("holds"));
            }
        }
        if (json.has("totalCopies")) {
            if (json.isNull("totalCopies")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalCopies' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$totalCopies((int) json.getInt("totalCopies"));
            }
        }
        if (json.has("maxLoanDurationInDays")) {
            if (json.isNull("maxLoanDurationInDays")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxLoanDurationInDays' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$maxLoanDurationInDays((int) json.getInt("maxLoanDurationInDays"));
            }
        }
        if (json.has("maxHoldDurationInDays")) {
            if (json.isNull("maxHoldDurationInDays")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxHoldDurationInDays' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$maxHoldDurationInDays((int) json.getInt("maxHoldDurationInDays"));
            }
        }
        if (json.has("availableCopies")) {
            if (json.isNull("availableCopies")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'availableCopies' to null.");
            } else {
                ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$availableCopies((int) json.getInt("availableCopies"));
            }
        }
        // The result is the managed proxy created at the start, not an unmanaged instance.
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged instance, then copies that instance
     * into the Realm. The reader must be positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    public static AudioBookCopyStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // No row exists while parsing, so a parse failure throws before the Realm is touched.
        AudioBookCopyStatus obj = new AudioBookCopyStatus();
        // beginObject throws if the next token is not an object start, before any field is read.
        reader.beginObject();
        // Keys are handled in whatever order they arrive. A repeated key is applied twice, so
        // {"holds":1,"holds":4} ends with holds 4.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("portalId")) {
                // peek looks at the value without consuming it, so null can be detected before
                // nextInt would fail on it.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown, leaving the
                    // reader past that value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portalId' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$portalId((int) reader.nextInt());
                }
            } else if (name.equals("productId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$productId((int) reader.nextInt());
                }
            } else if (name.equals("formatId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'formatId' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$formatId((int) reader.nextInt());
                }
            } else if (name.equals("isDisabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDisabled' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$isDisabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("minAge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minAge' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$minAge((int) reader.nextInt());
                }
            } else if (name.equals("minYL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minYL' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$minYL((int) reader.nextInt());
                }
            } else if (name.equals("sourcePortalId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourcePortalId' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$sourcePortalId((int) reader.nextInt());
                }
            } else if (name.equals("consortiumId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consortiumId' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$consortiumId((int) reader.nextInt());
                }
            } else if (name.equals("loanStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loanStatus' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$loanStatus((int) reader.nextInt());
                }
            } else if (name.equals("loans")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loans' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$loans((int) reader.nextInt());
                }
            } else if (name.equals("holds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'holds' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$holds((int) reader.nextInt());
                }
            } else if (name.equals("totalCopies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalCopies' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$totalCopies((int) reader.nextInt());
                }
            } else if (name.equals("maxLoanDurationInDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxLoanDurationInDays' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$maxLoanDurationInDays((int) reader.nextInt());
                }
            } else if (name.equals("maxHoldDurationInDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxHoldDurationInDays' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$maxHoldDurationInDays((int) reader.nextInt());
                }
            } else if (name.equals("availableCopies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'availableCopies' to null.");
                } else {
                    ((AudioBookCopyStatusRealmProxyInterface) obj).realmSet$availableCopies((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields in the input do not stop parsing.
                reader.skipValue();
            }
        }
        // endObject pairs with beginObject and checks that the whole object was consumed.
        reader.endObject();
        // Returns the managed object produced by copyToRealm, not obj. Fields absent from the JSON
        // carry whatever obj held after its constructor.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one. Objects managed by another thread's Realm are
     * refused, objects already in this Realm file are returned as they are, and anything else goes
     * through the cache or a fresh copy.
     */
    public static AudioBookCopyStatus copyOrUpdate(Realm realm, AudioBookCopyStatus object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies that are bound to a Realm take this branch; unmanaged instances, and
        // proxies without a Realm, go straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so even an object from the same file
            // is refused when its Realm belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file and thread means the object already lives here, so no row is created.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so a source already copied during this
        // operation maps back to its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AudioBookCopyStatus) cachedRealmObject;
        } else {
            // The update flag is passed through unchanged to copy.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and fills it from the source object's fifteen getters, unless the
     * cache already holds a copy of this source.
     */
    public static AudioBookCopyStatus copy(Realm realm, AudioBookCopyStatus newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AudioBookCopyStatus) cachedRealmObject;
        } else {
            // Default values are not accepted for the new managed object.
            AudioBookCopyStatus realmObject = realm.createObjectInternal(AudioBookCopyStatus.class, false, Collections.<String>emptyList());
            // The source is registered before its fields are filled, so a second request for the
            // same source in this operation returns this object instead of creating another row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Both sides are used through the accessor interface, so values are read with the
            // source's getters, whether it is a proxy or not, and written with the new proxy's
            // setters.
            AudioBookCopyStatusRealmProxyInterface realmObjectSource = (AudioBookCopyStatusRealmProxyInterface) newObject;
            AudioBookCopyStatusRealmProxyInterface realmObjectCopy = (AudioBookCopyStatusRealmProxyInterface) realmObject;

            // Each setter runs on a fully constructed proxy, so every value takes the checked row
            // path, replacing the untouched initial values left by refusing defaults.
            realmObjectCopy.realmSet$portalId(realmObjectSource.realmGet$portalId());
            realmObjectCopy.realmSet$productId(realmObjectSource.realmGet$productId());
            realmObjectCopy.realmSet$formatId(realmObjectSource.realmGet$formatId());
            realmObjectCopy.realmSet$isDisabled(realmObjectSource.realmGet$isDisabled());
            realmObjectCopy.realmSet$minAge(realmObjectSource.realmGet$minAge());
            realmObjectCopy.realmSet$minYL(realmObjectSource.realmGet$minYL());
            realmObjectCopy.realmSet$sourcePortalId(realmObjectSource.realmGet$sourcePortalId());
            realmObjectCopy.realmSet$consortiumId(realmObjectSource.realmGet$consortiumId());
            realmObjectCopy.realmSet$loanStatus(realmObjectSource.realmGet$loanStatus());
            realmObjectCopy.realmSet$loans(realmObjectSource.realmGet$loans());
            realmObjectCopy.realmSet$holds(realmObjectSource.realmGet$holds());
            realmObjectCopy.realmSet$totalCopies(realmObjectSource.realmGet$totalCopies());
            realmObjectCopy.realmSet$maxLoanDurationInDays(realmObjectSource.realmGet$maxLoanDurationInDays());
            realmObjectCopy.realmSet$maxHoldDurationInDays(realmObjectSource.realmGet$maxHoldDurationInDays());
            realmObjectCopy.realmSet$availableCopies(realmObjectSource.realmGet$availableCopies());
            // The result is the new proxy; the source object is not changed.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index. An
     * object already managed by this Realm file is not written again; its current row index is
     * returned instead.
     */
    public static long insert(Realm realm, AudioBookCopyStatus object, Map<RealmModel, Long> cache) {
        // The same-file test compares only paths, not threads, unlike copyOrUpdate.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and column info come from this Realm's schema, not from the object, so an
        // unmanaged object can be written with the right indices.
        Table table = realm.getTable(AudioBookCopyStatus.class);
        long tableNativePtr = table.getNativeTablePointer();
        AudioBookCopyStatusColumnInfo columnInfo = (AudioBookCopyStatusColumnInfo) realm.schema.getColumnInfo(AudioBookCopyStatus.class);
        // Appends exactly one empty row, and the returned index is where all fifteen writes below
        // go.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // The mapping is recorded as soon as the row exists, before any value is written.
        cache.put(object, rowIndex);
        // Values are read through the object's own getters. For a proxy bound to another file,
        // each read goes to that file's row, with its Realm check.
        Table.nativeSetLong(tableNativePtr, columnInfo.portalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$portalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.formatIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$formatId(), false);
        // Booleans go through nativeSetBoolean and integers through nativeSetLong; each int widens
        // to long without loss.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$isDisabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minAgeIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minAge(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minYLIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minYL(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourcePortalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$sourcePortalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consortiumIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$consortiumId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.loanStatusIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loanStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.loansIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loans(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.holdsIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$holds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$totalCopies(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxLoanDurationInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxHoldDurationInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.availableCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$availableCopies(), false);
        // The row index is only a position in the table; callers that keep it depend on the table
        // not being reordered.
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, pointer and column info are resolved once before the loop rather
     * than per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AudioBookCopyStatus.class);
        long tableNativePtr = table.getNativeTablePointer();
        AudioBookCopyStatusColumnInfo columnInfo = (AudioBookCopyStatusColumnInfo) realm.schema.getColumnInfo(AudioBookCopyStatus.class);
        // Declared outside the loop; it holds the current element only while that element is being
        // written.
        AudioBookCopyStatus object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException for any element that is not an
            // AudioBookCopyStatus, after earlier elements have already been written.
            object = (AudioBookCopyStatus) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator gets only one row.
            if(!cache.containsKey(object)) {
                // Objects already managed by this file are recorded with their existing row index
                // and not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new object gets its own appended row; the row index is recorded before the
                // fifteen native writes.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.portalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$portalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$productId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.formatIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$formatId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$isDisabled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minAgeIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minAge(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minYLIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minYL(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sourcePortalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$sourcePortalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consortiumIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$consortiumId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.loanStatusIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loanStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.loansIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loans(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.holdsIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$holds(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.totalCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$totalCopies(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxLoanDurationInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxHoldDurationInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.availableCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$availableCopies(), false);
            }
        }
    }

    /**
     * For an object not already managed by this Realm file, appends a new row and writes all
     * fifteen values, returning that row's index.
     */
    public static long insertOrUpdate(Realm realm, AudioBookCopyStatus object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm file returns its current row index without any
        // write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AudioBookCopyStatus.class);
        long tableNativePtr = table.getNativeTablePointer();
        AudioBookCopyStatusColumnInfo columnInfo = (AudioBookCopyStatusColumnInfo) realm.schema.getColumnInfo(AudioBookCopyStatus.class);
        // The object is written to a newly appended row, and the cache records that index before
        // the values are set.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$portalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.formatIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$formatId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$isDisabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minAgeIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minAge(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minYLIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minYL(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourcePortalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$sourcePortalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consortiumIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$consortiumId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.loanStatusIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loanStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.loansIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loans(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.holdsIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$holds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$totalCopies(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxLoanDurationInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxHoldDurationInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.availableCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$availableCopies(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same per-object rules as the single-object version and
     * the same skip for objects already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AudioBookCopyStatus.class);
        long tableNativePtr = table.getNativeTablePointer();
        AudioBookCopyStatusColumnInfo columnInfo = (AudioBookCopyStatusColumnInfo) realm.schema.getColumnInfo(AudioBookCopyStatus.class);
        AudioBookCopyStatus object = null;
        while (objects.hasNext()) {
            object = (AudioBookCopyStatus) objects.next();
            // The cache check makes repeated elements cost nothing after their first occurrence.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // New rows are appended one per object, in iterator order.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.portalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$portalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$productId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.formatIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$formatId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$isDisabled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minAgeIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minAge(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minYLIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$minYL(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sourcePortalIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$sourcePortalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consortiumIdIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$consortiumId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.loanStatusIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loanStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.loansIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$loans(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.holdsIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$holds(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.totalCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$totalCopies(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLoanDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxLoanDurationInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxHoldDurationInDaysIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$maxHoldDurationInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.availableCopiesIndex, rowIndex, ((AudioBookCopyStatusRealmProxyInterface)object).realmGet$availableCopies(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, bounded by depth. The cache keeps one copy per
     * source along with the smallest depth at which it was reached.
     */
    public static AudioBookCopyStatus createDetachedCopy(AudioBookCopyStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth past the limit or a null source yields null. For example, with maxDepth 0, depth
        // 0 copies and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache hit is reused or refilled according to the depth recorded for it.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AudioBookCopyStatus unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // When the object was already copied at the same or a shallower depth, that copy
                // is returned unchanged. Example: recorded minDepth 1, currentDepth 2, so the copy
                // is returned without re-reading.
                return (AudioBookCopyStatus)cachedObject.object;
            }
            // Reached when the source appears at a shallower depth than before; the same instance
            // is refilled instead of creating a second copy.
            unmanagedObject = (AudioBookCopyStatus)cachedObject.object;
            // Lowering minDepth makes later visits at this depth or deeper reuse the copy.
            // Example: recorded 2, now 1, so the copy is refilled and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        } else {
            // A first visit creates a fresh unmanaged instance and caches it with the current
            // depth before any field is read.
            unmanagedObject = new AudioBookCopyStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        AudioBookCopyStatusRealmProxyInterface unmanagedCopy = (AudioBookCopyStatusRealmProxyInterface) unmanagedObject;
        AudioBookCopyStatusRealmProxyInterface realmSource = (AudioBookCopyStatusRealmProxyInterface) realmObject;
        // Each value is read through the managed getter, so every read is subject to the source
        // Realm's check.
        unmanagedCopy.realmSet$portalId(realmSource.realmGet$portalId());
        unmanagedCopy.realmSet$productId(realmSource.realmGet$productId());
        unmanagedCopy.realmSet$formatId(realmSource.realmGet$formatId());
        unmanagedCopy.realmSet$isDisabled(realmSource.realmGet$isDisabled());
        unmanagedCopy.realmSet$minAge(realmSource.realmGet$minAge());
        unmanagedCopy.realmSet$minYL(realmSource.realmGet$minYL());
        unmanagedCopy.realmSet$sourcePortalId(realmSource.realmGet$sourcePortalId());
        unmanagedCopy.realmSet$consortiumId(realmSource.realmGet$consortiumId());
        unmanagedCopy.realmSet$loanStatus(realmSource.realmGet$loanStatus());
        unmanagedCopy.realmSet$loans(realmSource.realmGet$loans());
        unmanagedCopy.realmSet$holds(realmSource.realmGet$holds());
        unmanagedCopy.realmSet$totalCopies(realmSource.realmGet$totalCopies());
        unmanagedCopy.realmSet$maxLoanDurationInDays(realmSource.realmGet$maxLoanDurationInDays());
        unmanagedCopy.realmSet$maxHoldDurationInDays(realmSource.realmGet$maxHoldDurationInDays());
        unmanagedCopy.realmSet$availableCopies(realmSource.realmGet$availableCopies());

        // The copy holds plain values with no link to the row, so later changes to the row do not
        // reach it.
        return unmanagedObject;
    }

    /**
     * Prints every field in declaration order. For example, a row with portalId 3 prints
     * "AudioBookCopyStatus = [{portalId:3},{productId:...}".
     */
    @Override
    public String toString() {
        // Checked first so that an invalid object yields the text "Invalid object" instead of a
        // getter throwing partway through building the string.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each field is wrapped in braces, and entries are separated by commas with no spaces.
        StringBuilder stringBuilder = new StringBuilder("AudioBookCopyStatus = [");
        stringBuilder.append("{portalId:");
        stringBuilder.append(realmGet$portalId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formatId:");
        stringBuilder.append(realmGet$formatId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDisabled:");
        stringBuilder.append(realmGet$isDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minAge:");
        stringBuilder.append(realmGet$minAge());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minYL:");
        stringBuilder.append(realmGet$minYL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourcePortalId:");
        stringBuilder.append(realmGet$sourcePortalId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consortiumId:");
        stringBuilder.append(realmGet$consortiumId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loanStatus:");
        stringBuilder.append(realmGet$loanStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loans:");
        stringBuilder.append(realmGet$loans());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holds:");
        stringBuilder.append(realmGet$holds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCopies:");
        stringBuilder.append(realmGet$totalCopies());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLoanDurationInDays:");
        stringBuilder.append(realmGet$maxLoanDurationInDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxHoldDurationInDays:");
        stringBuilder.append(realmGet$maxHoldDurationInDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableCopies:");
        stringBuilder.append(realmGet$availableCopies());
        stringBuilder.append("}");
        // The closing bracket follows the last field without a trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that copyOrUpdate and the insert helpers inspect to detect objects
     * already managed by a Realm.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three things equals compares, Realm path, table name and row index, so equal
     * proxies always share a hash.
     */
    @Override
    public int hashCode() {
        // The hash follows the row's position, not its content, so it changes if the proxy's row
        // index changes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination, where a null name contributes 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. Index 5 contributes 5, while index 4294967297
        // (2^32+1) gives 2^32+1 XOR 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class equality means a plain unmanaged AudioBookCopyStatus is never equal to a
        // proxy, even one with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        AudioBookCopyStatusRealmProxy aAudioBookCopyStatus = (AudioBookCopyStatusRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAudioBookCopyStatus.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths match, and a null path against a non-null
        // one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAudioBookCopyStatus.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, after path and table name, so the index only matters
        // within the same table of the same file.
        if (proxyState.getRow$realm().getIndex() != aAudioBookCopyStatus.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
