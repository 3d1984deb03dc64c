/*
 * Reads and writes notification rows in the notifications table through Room, turning each row
 * into an EntityNotification and back. Writes go through an insertion adapter built once in the
 * constructor, which binds the four columns in order, while reads look up cursor columns by name.
 * The type column holds the enum constant's name via two private switch helpers, and sentDateTime
 * is stored as a string through one shared LocalDateTimeConverter, with SQL NULL standing for a
 * null date. The public methods return Object and take a Continuation, the form Kotlin suspend
 * functions take when seen from Java, and run their work through CoroutinesRoom.execute.
 */
package com.calveto.android.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calveto.android.data.local.converter.LocalDateTimeConverter;
import com.calveto.android.data.local.entity.EntityNotification;
import com.calveto.android.domain.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

public final class DaoNotification_Impl implements DaoNotification {
    /**
     * Database that every query, transaction and cursor runs against; it is passed in once and
     * shared with the insertion adapter.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityNotification> __insertionAdapterOfEntityNotification;

    /**
     * One converter instance serves both directions: bind turns a date into a string, and both
     * readers turn the column string back into a date.
     */
    private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

    public DaoNotification_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO; Room compiles the statement from createQuery and calls bind once for
        // each entity it inserts.
        this.__insertionAdapterOfEntityNotification = new EntityInsertionAdapter<EntityNotification>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that clashes with an existing key or unique constraint is
                // replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `notifications` (`productId`,`loanId`,`type`,`sentDateTime`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt,
                    final EntityNotification value) {
                // Placeholders are 1-based and must follow the column list order above: productId,
                // loanId, type, sentDateTime.
                stmt.bindLong(1, value.getProductId());
                stmt.bindLong(2, value.getLoanId());
                // The type column never gets NULL here, because a null type makes the switch in
                // the helper throw NullPointerException before anything is bound.
                stmt.bindString(3, __NotificationType_enumToString(value.getType()));
                final String _tmp = __localDateTimeConverter.fromLocalDateTime(value.getSentDateTime());
                // A null date from the converter becomes SQL NULL, which both readers map back to
                // a null date.
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
    }

    @Override
    public Object insert(final EntityNotification notification,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEntityNotification.insert(notification);
                    // Marking success before endTransaction makes the insert commit; if insert
                    // throws, this line is skipped and endTransaction in the finally block rolls
                    // the insert back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object deleteByProductId(final int productId,
            final Continuation<? super EntityNotification> arg1) {
        // Selects every column for the product, but only the first row the cursor yields is turned
        // into the result.
        final String _sql = "SELECT * FROM notifications WHERE productId = ?";
        // Taken from Room's query pool with room for one argument, and handed back in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productId);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<EntityNotification>() {
            @Override
            public EntityNotification call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                    final int _cursorIndexOfLoanId = CursorUtil.getColumnIndexOrThrow(_cursor, "loanId");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDateTime");
                    final EntityNotification _result;
                    // With no matching row the result is null; with several, only the first is
                    // read, though the delete below removes every row with this productId.
                    if (_cursor.moveToFirst()) {
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final int _tmpLoanId;
                        _tmpLoanId = _cursor.getInt(_cursorIndexOfLoanId);
                        final NotificationType _tmpType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfType);
                        _tmpType = __NotificationType_stringToEnum(_tmp);
                        final LocalDateTime _tmpSentDateTime;
                        final String _tmp_1;
                        // Checked so that a NULL column reaches the converter as null instead of
                        // going through getString.
                        if (_cursor.isNull(_cursorIndexOfSentDateTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSentDateTime);
                        }
                        _tmpSentDateTime = __localDateTimeConverter.toLocalDateTime(_tmp_1);
                        _result = new EntityNotification(_tmpProductId, _tmpLoanId, _tmpType, _tmpSentDateTime);
                    } else {
                        _result = null;
                    }
                    // The row read above is then deleted, so the caller gets back the row it removed.
                    __db.getOpenHelper().getWritableDatabase().delete("notifications", "productId = ?", new Object[] {productId});
                    return _result;
                } finally {
                    // Runs even when the read or the delete throws, closing the cursor and
                    // returning the statement to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Stores the enum constant's name as text; the value must be one of the three listed
     * constants, and null makes the switch throw NullPointerException.
     */
    private String __NotificationType_enumToString(final NotificationType _value) {
        switch (_value) {
            case LoanExpiring:
                return "LoanExpiring";
            case LoanExpired:
                return "LoanExpired";
            case ReserveReady:
                return "ReserveReady";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of the helper above: any stored string outside the three names throws
     * IllegalArgumentException, so one unknown value in the table fails the whole read.
     */
    private NotificationType __NotificationType_stringToEnum(final String _value) {
        switch (_value) {
            case "LoanExpiring":
                return NotificationType.LoanExpiring;
            case "ReserveReady":
                return NotificationType.ReserveReady;
            case "LoanExpired":
                return NotificationType.LoanExpired;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Empty because the only converter this DAO uses is created directly in a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps every row of the query held in its field into a list, so that field has to be set
     * before call runs.
     */
    class NotificationListCallable implements Callable<List<EntityNotification>> {
        RoomSQLiteQuery query;

        @Override
        public List<EntityNotification> call() {
            final Cursor _cursor = DBUtil.query(__db, query, false, null);
            try {
                final int cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                final int cursorIndexOfLoanId = CursorUtil.getColumnIndexOrThrow(_cursor, "loanId");
                final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int cursorIndexOfSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDateTime");
                // Sized to the row count so the list does not grow while rows are added; an empty
                // result gives an empty list, not null.
                final List<EntityNotification> result = new ArrayList<EntityNotification>(_cursor.getCount());
                // The cursor starts before the first row, so the first moveToNext lands on row one
                // and the loop stops after the last row.
                while (_cursor.moveToNext()) {
                    final EntityNotification item;
                    final int tmpProductId;
                    tmpProductId = _cursor.getInt(cursorIndexOfProductId);
                    final int tmpLoanId;
                    tmpLoanId = _cursor.getInt(cursorIndexOfLoanId);
                    final NotificationType tmpType;
                    final String tmp;
                    tmp = _cursor.getString(cursorIndexOfType);
                    tmpType = __NotificationType_stringToEnum(tmp);
                    final LocalDateTime tmpSentDateTime;
                    final String tmp_1;
                    if (_cursor.isNull(cursorIndexOfSentDateTime)) {
                        tmp_1 = null;
                    } else {
                        tmp_1 = _cursor.getString(cursorIndexOfSentDateTime);
                    }
                    tmpSentDateTime = __localDateTimeConverter.toLocalDateTime(tmp_1);
                    item = new EntityNotification(tmpProductId, tmpLoanId, tmpType, tmpSentDateTime);
                    result.add(item);
                }
                return result;
            } finally {
                _cursor.close();
                // Returns the query to Room's pool, so it must not be run again through this
                // instance after call returns.
                query.release();
            }
        }
    }
}
