/*
 * Maps the @DatabaseColumn fields of a model type onto an SQLite table named after the concrete
 * subclass, using reflection. partitionFields sorts a type's fields into groups by annotation and
 * version range. getSqlType and getColumnName turn each column field into an SQL type and a name,
 * and buildColumnDefinitions adds key, constraint, default and reference clauses to them for
 * createTable. upgradeTable reuses these pieces: it creates the table when it is absent, or
 * otherwise emits one ALTER TABLE ADD COLUMN statement per missing column. encodeFieldValue turns
 * field values into strings for storage, through either a named encoding method or built-in rules,
 * and the columns, uniqueField and version fields are the state these methods share.
 */
package nz.co.meldavia.android.database;

import android.database.sqlite.SQLiteDatabase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import nz.co.meldavia.android.tuple.JSATuple;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSABooleanUtil;
import nz.co.meldavia.android.util.JSAIntegerUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

/**
 * uses reflection
 * <p>
 * maps the annotated fields of a type to the columns of an SQLite table named after this class
 */
@SuppressWarnings("unchecked")
public abstract class JSATypedDbBase<T> extends JSADbBase<T, JSATypedDbBase.TypedQueryParams, JSATypedDbBase.TypedUpdateParams> {
    /**
     * Index 0, with milliseconds and a zone offset, is the pattern encodeFieldValue uses for Date
     * and Calendar values; index 1 is the same pattern without milliseconds.
     */
    protected final static String[] dateFormats;
    static {
        dateFormats = new String[2];
        dateFormats[0] = "yyyyMMddHHmmssSSSZ";
        dateFormats[1] = "yyyyMMddHHmmssZ";
    }

    /**
     * Encoded by getUniqueIdValue, and its SQL type is reused when a field's type is this table
     * class; null means there is no unique id.
     */
    protected Field uniqueField; // the field used to insure this item is unique, like a natural key
    protected List<Field> columns;
    /**
     * Model version passed to partitionFields when resolving a referenced type's key, and passed
     * to buildColumnDefinitions at create time.
     */
    protected int version;

    /**
     * retrieves the database SQL type to be used for the given field
     * <p>
     * string -> text
     * <p>
     * integer types -> integer
     * <p>
     * floating point types -> real
     * <p>
     * boolean -> text
     * <p>
     * enum -> text
     * <p>
     * date/calendar -> text
     * <p>
     * foreign key -> see referenced primary key type
     */
    protected final String getSqlType(Field field) {
        // The checks run in a fixed order: simple types, then a reference to this table class,
        // then a referenced model's primary key, then encode/decode methods, dates and finally the
        // subclass hook; the first match wins, so a String field with encoding methods still maps
        // to TEXT.
        Class<?> type = field.getType();

        if (type.equals(String.class)) {
            return "TEXT";
        } else if (JSAIntegerUtil.isIntegral(type)) {
            return "INTEGER";
        } else if (JSAIntegerUtil.isFloatingPoint(type)) {
            return "REAL";
        } else if (JSABooleanUtil.isBooleanType(type)) {
            return "TEXT";
        } else if (type.isEnum()) {
            return "TEXT";
        }

        // A field whose type is this table class stores this table's unique field, so a unique
        // field must exist and must not be the field itself; otherwise the recursive call below
        // would have nothing to read or would call itself forever.
        if (type.equals(getClass()) && null == uniqueField) {
            throw new IllegalArgumentException("foreign key has no unique id to reference");
        }

        if (type.equals(getClass()) && field.equals(uniqueField)) {
            throw new IllegalArgumentException("unique id cannot reference itself as a foreign key");
        }

        if (type.equals(getClass())) {
            return getSqlType(uniqueField);
        }

        // Scans the type's own @DatabaseColumn fields at this version; if one of them is a primary
        // key, this column stores that key, so a field of a model whose key is a long becomes
        // INTEGER.
        ColumnFieldsWrapper typePartition = partitionFields(type, version);
        if (null != typePartition.getPrimaryKeyField()) {
            return getSqlType(typePartition.getPrimaryKeyField());
        }

        DatabaseColumn columnAnnotation = field.getAnnotation(DatabaseColumn.class);
        // TEXT is chosen here only when both method names are set; a field with just one of them
        // falls through to the date checks and the hook.
        if (null != columnAnnotation && !columnAnnotation.encodingMethodName().equals("") && !columnAnnotation.decodingMethodName().equals("")) {
            return "TEXT";
        }

        if (type.equals(Date.class)) {
            return "TEXT";
        }

        if (type.equals(Calendar.class) || type.equals(GregorianCalendar.class)) {
            return "TEXT";
        }

        // Last resort for subclasses; a null result leaves the field unmappable and throws.
        String customSqlType = getCustomSqlType(field);

        if (null == customSqlType) {
            String message = "field column type cannot be resolved: " + field.getName() + ", use simple type or provide encodingMethodName and decodingMethodName";
            throw new IllegalArgumentException(message);
        }

        return customSqlType;
    }

    /**
     * Hook that returns the SQL type for a field the built-in rules cannot place; the base version
     * knows no such types.
     */
    protected String getCustomSqlType(Field field) {
        return null;
    }

    /**
     * {@link JSATuple}[]('column name', 'sql column definition')
     */
    protected List<JSATuple<String, String>> buildColumnDefinitions(int version) {

        // Produces one tuple per field in columns, in order, pairing the column name with its type
        // and clauses; for example, an auto-incremented long field named id gives ("id", "INTEGER
        // PRIMARY KEY AUTOINCREMENT").
        List<JSATuple<String, String>> results = new ArrayList<>();
        for (Field f : columns) {

            String columnName = getColumnName(f);
            DatabaseColumn columnAnnotation = f.getAnnotation(DatabaseColumn.class);

            List<String> columnDefinition = new ArrayList<>();
            columnDefinition.add(getSqlType(f));

            // AUTOINCREMENT wins when both key flags are set, and key columns skip UNIQUE and NOT
            // NULL because the key clause is emitted in their place.
            boolean isPrimaryKey = columnAnnotation.isPrimaryKey() || columnAnnotation.isPrimaryKeyAutoIncremented();
            if (isPrimaryKey && columnAnnotation.isPrimaryKeyAutoIncremented()) {
                columnDefinition.add("PRIMARY KEY AUTOINCREMENT");
            } else if (isPrimaryKey) {
                columnDefinition.add("PRIMARY KEY");
            }

            if (!isPrimaryKey && columnAnnotation.isUnique()) {
                columnDefinition.add("UNIQUE");
            }
            if (!isPrimaryKey && columnAnnotation.isNonNull()) {
                columnDefinition.add("NOT NULL");
            }

            // The default is always wrapped in single quotes, so a default of 0 is written as
            // DEFAULT '0'.
            if (!"".equals(columnAnnotation.defaultValue())) {
                columnDefinition.add("DEFAULT '" + columnAnnotation.defaultValue() + "'");
            }

            // A referenced column requires a referenced table; a table named on its own is
            // referenced without a column list.
            boolean foreignTableEmpty = "".equals(columnAnnotation.foreignKeyTableName());
            boolean foreignColumnEmpty = "".equals(columnAnnotation.foreignKeyTableColumnName());

            if (!foreignColumnEmpty) {

                if (foreignTableEmpty) {
                    throw new IllegalStateException("column: " + columnName + " declares foreign key column: " + columnAnnotation.foreignKeyTableColumnName() + " but not foreign key table");
                }

                columnDefinition.add("REFERENCES " + columnAnnotation.foreignKeyTableName() + "(" + columnAnnotation.foreignKeyTableColumnName() + ")");
            } else if (!foreignTableEmpty) {
                columnDefinition.add("REFERENCES " + columnAnnotation.foreignKeyTableName());
            }

            String joined = JSAArrayUtil.join(columnDefinition, " ");
            JSATuple<String, String> thisColumn = new JSATuple<>(columnName, joined);

            results.add(thisColumn);
        }

        return results;
    }

    protected String getColumnName(Field f) {
        String columnName = null;

        DatabaseColumn columnAnnotation = f.getAnnotation(DatabaseColumn.class);
        if (null != columnAnnotation.name() && !"".equals(columnAnnotation.name())) {
            columnName = columnAnnotation.name();
        } else {
            columnName = f.getName();
        }

        return columnName;
    }

    /**
     * Uses the runtime class rather than JSATypedDbBase, so each concrete table class names its
     * own table.
     */
    @Override
    public String getTableName() {
        // the table is named after the concrete class
        return this.getClass().getSimpleName();
    }

    /**
     * Throws a RuntimeException when the database is null or closed, before any SQL is built; the
     * statement is rebuilt from columns on every call.
     */
    public void createTable(SQLiteDatabase db) {
        if (null == db || !db.isOpen()) {
            throw new RuntimeException("unable to create table: " + getTableName());
        }

        db.execSQL(this.createTableSql(buildColumnDefinitions(this.version)));
    }

    /**
     * type safe encoding to string for sqlite
     *
     * @param field the field to encode
     * @param o     the item to use for this field value
     */
    protected final String encodeFieldValue(Field field, Object o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // A named encoding method takes precedence over every built-in rule; otherwise a null
        // value stays null, Date and Calendar use the millisecond pattern, enums store their
        // constant name, then the subclass hook is tried, and finally toString is used, so an
        // Integer 42 becomes "42".
        String encodingMethodName = field.getAnnotation(DatabaseColumn.class).encodingMethodName();

        if (null != encodingMethodName && !encodingMethodName.equals("")) {
            return encodeValueWithMethod(field, o);
        } else {
            // Throws IllegalAccessException if the field has not been made accessible and is not
            // visible from this class.
            Object v = field.get(o);

            if (null == v) {
                return null;
            } else if (v instanceof Date) {
                return new SimpleDateFormat(dateFormats[0]).format((Date) v);
            } else if (v instanceof Calendar) {
                return new SimpleDateFormat(dateFormats[0]).format(((Calendar) v).getTime());
            } else if (v instanceof Enum) {
                // Stores the constant's declared name, which any toString override does not
                // affect.
                return ((Enum<?>) v).name();
            }

            // The hook receives the owning item, not the field value, and a non-null result
            // replaces toString.
            String custom = encodeCustomValue(field, o);
            if (null != custom) {
                return custom;
            }

            return v.toString();
        }
    }

    /**
     * Hook for subclasses; returning null leaves encodeFieldValue to fall back to toString.
     */
    protected String encodeCustomValue(Field field, Object o) {
        return null; // to be overridden
    }

    /**
     * Looks up the named encoding method on the concrete table class and invokes it on this table
     * with the field value; a null value returns null without any call.
     */
    protected String encodeValueWithMethod(Field field, Object o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DatabaseColumn columnAnnotation = field.getAnnotation(DatabaseColumn.class);
        Object v = field.get(o);

        if (null == v) {
            return null;
        }

        // When the annotation leaves the argument type as Object, the value's runtime class is
        // used instead, so a List field holding an ArrayList passes ArrayList as the lookup type.
        Class<?> methodArgumentType = columnAnnotation.encodingMethodArgumentType();

        if (methodArgumentType.equals(Object.class)) {
            methodArgumentType = v.getClass();
        }

        Method m = JSAObjectUtil.findMethod(this.getClass(), columnAnnotation.encodingMethodName(), methodArgumentType);
        m.setAccessible(true);
        // The result is cast to String, so the method must return a String or null; any exception
        // it throws arrives wrapped in InvocationTargetException.
        String str = (String) m.invoke(this, v);

        return str;
    }

    /**
     * Result of partitionFields: at most one primary key field plus four disjoint field lists;
     * only the key field has a getter.
     */
    private final static class ColumnFieldsWrapper {
        private Field primaryKeyField;
        private List<Field> columnFields;
        private List<Field> lookupFields;
        private List<Field> manyToManyFields;
        private List<Field> derivedFields;

        private Field getPrimaryKeyField() {
            return primaryKeyField;
        }
    }

    protected static ColumnFieldsWrapper partitionFields(Class<?> type, int version) {
        List<Field> columnFields = new ArrayList<>();
        List<Field> lookupFields = new ArrayList<>();
        List<Field> manyToManyFields = new ArrayList<>();
        List<Field> derivedFields = new ArrayList<>();
        Field primaryKeyField = null;
        List<Field> all = JSAObjectUtil.getAllFields(type);

        for (Field field : all) {

            DatabaseColumn dcAnnotation = field.getAnnotation(DatabaseColumn.class);
            DatabaseLookup dlAnnotation = field.getAnnotation(DatabaseLookup.class);
            DatabaseLookupManyToMany mtmAnnotation = field.getAnnotation(DatabaseLookupManyToMany.class);
            DatabaseDerivedValue cvAnnotation = field.getAnnotation(DatabaseDerivedValue.class);

            // The range is inclusive, so fromVersion 2 with toVersion 4 includes versions 2, 3 and
            // 4.
            if (null != dcAnnotation && (version >= dcAnnotation.fromVersion()) && (version <= dcAnnotation.toVersion())) {

                if (dcAnnotation.isPrimaryKey() || dcAnnotation.isPrimaryKeyAutoIncremented()) {
                    primaryKeyField = field;
                }

                // Makes these Field objects able to read private fields when values are later read
                // through them.
                field.setAccessible(true);
                columnFields.add(field);

            } else if (null != dlAnnotation) {

                lookupFields.add(field);
            } else if (null != mtmAnnotation) {

                manyToManyFields.add(field);
            } else if (null != cvAnnotation) {

                derivedFields.add(field);
            }
        }

        ColumnFieldsWrapper wrapper = new ColumnFieldsWrapper();
        wrapper.primaryKeyField = primaryKeyField;
        wrapper.columnFields = columnFields;
        wrapper.lookupFields = lookupFields;
        wrapper.manyToManyFields = manyToManyFields;
        wrapper.derivedFields = derivedFields;

        return wrapper;
    }

    protected static class UpdateMap {
    }

    protected static class QueryMap {
    }

    /**
     * Empty subclasses that fix the query and update parameter types in this class's JSADbBase
     * signature.
     */
    public static class TypedQueryParams extends JSADbBase.QueryParams {
    }

    public static class TypedUpdateParams extends JSADbBase.UpdateParams {
    }

    /**
     * Encodes the item's unique field with the same rules as column storage; returns null when no
     * unique field is set, when the value is null, or when encoding fails, in which case the error
     * is logged rather than thrown.
     */
    protected String getUniqueIdValue(Object o) {

        try {
            Field uniqueField = this.uniqueField;

            if (null == uniqueField) {
                return null;
            }

            String value = encodeFieldValue(uniqueField, o);

            return value;
        } catch (Exception e) {
            JSALogUtil.logErrorWithThrowableFor("error retrieving unique id for item on table " + getTableName() + ": " + o, e, this.getClass(), JSATypedDbBase.class);
        }

        return null;
    }

    /**
     * creates the table when it does not exist yet, otherwise adds the columns it is missing
     */
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A missing table is created with the current column set; an existing table only gains
        // missing columns, and none are removed or altered.
        if (!JSADbBase.tableExists(db, getTableName())) {
            // table does not exist, run the creation sql
            db.execSQL(this.createTableSql(buildColumnDefinitions(this.version)));
            return;
        }

        // assume the table already exists
        List<String> upgradeSql = buildAddColumnSql(db, oldVersion, newVersion);
        // Statements run one at a time, in the order of columns.
        for (String statement : upgradeSql) {
            db.execSQL(statement);
        }
    }

    /**
     * Checks each field's column name against the live table with hasColumn; a table that is
     * already up to date yields an empty list.
     */
    protected List<String> buildAddColumnSql(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> sql = new ArrayList<>();

        for (Field field : columns) {

            if (!hasColumn(db, getColumnName(field))) {
                sql.add(buildUpgradeColumnSql(field));
            }
        }

        return sql;
    }

    /**
     * Builds a single statement such as "ALTER TABLE Item ADD COLUMN age INTEGER NOT NULL DEFAULT
     * '0';"; the checks below throw for definitions that SQLite's ADD COLUMN cannot apply to
     * existing rows.
     */
    protected String buildUpgradeColumnSql(Field field) {

        DatabaseColumn columnAnnotation = field.getAnnotation(DatabaseColumn.class);
        
        String alterFormat = "ALTER TABLE %s ADD COLUMN %s;";
        
        List<String> columnDefinition = new ArrayList<>();
        String columnName = getColumnName(field);
        columnDefinition.add(columnName);
        columnDefinition.add(getSqlType(field));

        if (columnAnnotation.isPrimaryKey() || columnAnnotation.isPrimaryKeyAutoIncremented() || columnAnnotation.isUnique()) {
            throw new IllegalStateException("upgrade column cannot be primary or unique");
        }
        if (columnAnnotation.defaultValue().equals("CURRENT_DATE")) {
            throw new IllegalStateException("upgrade column cannot have CURRENT_DATE default");
        }
        if (columnAnnotation.defaultValue().equals("CURRENT_TIME")) {
            throw new IllegalStateException("upgrade column cannot have CURRENT_TIME default");
        }
        if (columnAnnotation.defaultValue().equals("CURRENT_TIMESTAMP")) {
            throw new IllegalStateException("upgrade column cannot have CURRENT_TIMESTAMP default");
        }
        
        // Existing rows need a value for a NOT NULL column, so a column without a default is
        // rejected before any SQL runs.
        if (columnAnnotation.isNonNull() && columnAnnotation.defaultValue().equals("")) {
            throw new IllegalStateException("non-null upgrade column must have default");
        }
        if (columnAnnotation.isNonNull()) {
            columnDefinition.add("NOT NULL");
        }

        if (!columnAnnotation.defaultValue().equals("")) {
            columnDefinition.add("DEFAULT '" + columnAnnotation.defaultValue() + "'");
        }

        // Follows the same foreign key rules as buildColumnDefinitions.
        boolean foreignTableEmpty = columnAnnotation.foreignKeyTableName().equals("");
        boolean foreignColumnEmpty = columnAnnotation.foreignKeyTableColumnName().equals("");

        if (!foreignColumnEmpty) {

            // table is required if column is provided
            if (foreignTableEmpty) {
                throw new IllegalStateException("column: " + columnName + " declares foreign key column: " + columnAnnotation.foreignKeyTableColumnName() + " but not foreign key table");
            }

            columnDefinition.add("REFERENCES " + columnAnnotation.foreignKeyTableName() + "(" + columnAnnotation.foreignKeyTableColumnName() + ")");
        } else if (!foreignTableEmpty) {
            columnDefinition.add("REFERENCES " + columnAnnotation.foreignKeyTableName());
        }
        
        String column = JSAArrayUtil.join(columnDefinition, " ");
        String sql = String.format(alterFormat, getTableName(), column);

        return sql;
    }

    /**
     * Kept at runtime so the reflective reads in this class can see it; an empty string means
     * unset for every string attribute.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DatabaseColumn {

        /**
         * simple indication that this must be a primary key
         */
        boolean isPrimaryKey() default false;

        /**
         * indication that this should be primary key and auto-incremented
         */
        boolean isPrimaryKeyAutoIncremented() default false;

        /**
         * Ignored on key columns at create time, and rejected on upgrade.
         */
        boolean isUnique() default false;

        /**
         * Ignored on key columns at create time; an upgrade column with this flag needs a
         * defaultValue.
         */
        boolean isNonNull() default false;

        /**
         * name of a method on the table class that encodes the field value to a string, invoked using reflection
         */
        String encodingMethodName() default "";

        /**
         * Read in this class only to decide, together with encodingMethodName, that the column
         * type is TEXT.
         */
        String decodingMethodName() default "";

        /**
         * the type of the single argument that the encoding method takes; when left as Object the runtime type of the field value is used
         */
        Class<?> encodingMethodArgumentType() default Object.class;

        /**
         * Emitted single-quoted as DEFAULT '...'; an empty value means no default.
         */
        String defaultValue() default "";

        String foreignKeyTableName() default "";

        /**
         * Requires foreignKeyTableName; without it, building the column throws
         * IllegalStateException.
         */
        String foreignKeyTableColumnName() default "";

        String name() default "";

        /**
         * first model version that has this column
         */
        int fromVersion() default 1;

        /**
         * Last model version, inclusive, that has this column; with the default, the column never
         * drops out.
         */
        int toVersion() default Integer.MAX_VALUE;
    }

    /**
     * marks a field that is not stored as a column of the table
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DatabaseLookup {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DatabaseLookupManyToMany {
    }

    /**
     * Grouped as derived only when no column, lookup or many-to-many annotation claimed the field
     * first.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DatabaseDerivedValue {
    }
}
