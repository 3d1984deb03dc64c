/*
 * Implements DaoProfile on a RoomDatabase with SQL against the profiles table. Inserts go through
 * an EntityInsertAdapter that binds each EntityProfile field to a positional parameter of an
 * INSERT OR REPLACE statement. The observed query maps a result row back, column by column, into
 * an EntityProfile. Both paths must agree with the table's column names and with the field order
 * in the column list, and a renamed column makes reads throw.
 */
package com.calveto.android.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calveto.android.data.local.entity.EntityProfile
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName")
internal class DaoProfile_Impl(
  private val __db: RoomDatabase,
) : DaoProfile {
  /**
   * Created once per DAO and reused by insertProfile. The adapter prepares the text from
   * createQuery and fills it through bind.
   */
  private val insertAdapter: EntityInsertAdapter<EntityProfile> = object : EntityInsertAdapter<EntityProfile>() {
    // OR REPLACE deletes a row that conflicts on a unique key before inserting, so saving a
    // profile again overwrites the old one. The 16 columns listed here map one-to-one, in order,
    // to parameters 1 through 16 in bind.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `profiles` (`library_id`,`category`,`email`,`email_editable`,`name`,`name_editable`,`password_editable`,`password_label`,`role`,`user_name`,`user_name_label`,`year_level`,`birth_date`,`image_url`,`effective_year_level`,`effective_age`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: EntityProfile) {
      // Parameters are numbered from 1 and match positions in the column list, so shifting one
      // index silently writes a value into the wrong column.
      statement.bindLong(1, entity.libraryId.toLong())
      statement.bindText(2, entity.category)
      statement.bindText(3, entity.email)
      // Booleans are stored as integers: 1 for true and 0 for false.
      val _tmp: Int = if (entity.emailEditable) 1 else 0
      statement.bindLong(4, _tmp.toLong())
      statement.bindText(5, entity.name)
      val _tmp_1: Int = if (entity.nameEditable) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.passwordEditable) 1 else 0
      statement.bindLong(7, _tmp_2.toLong())
      statement.bindText(8, entity.passwordLabel)
      statement.bindText(9, entity.role)
      statement.bindText(10, entity.userName)
      statement.bindText(11, entity.usernameLabel)
      // Nullable fields bind SQL NULL explicitly, while the non-null text fields are bound
      // directly.
      val _tmpYearLevel: Int? = entity.yearLevel
      if (_tmpYearLevel == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, _tmpYearLevel.toLong())
      }
      statement.bindText(13, entity.birthDate)
      val _tmpImageUrl: String? = entity.imageUrl
      if (_tmpImageUrl == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpImageUrl)
      }
      val _tmpEffectiveYearLevel: String? = entity.effectiveYearLevel
      if (_tmpEffectiveYearLevel == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpEffectiveYearLevel)
      }
      val _tmpEffectiveAge: String? = entity.effectiveAge
      if (_tmpEffectiveAge == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpEffectiveAge)
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction on a connection that performSuspending
   * obtains.
   */
  public override suspend fun insertProfile(entity: EntityProfile): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, entity)
  }

  public override fun observeProfilesByLibrary(libraryId: Int): Flow<EntityProfile?> {
    val _sql: String = "select * from profiles where library_id == ?"
    // createFlow runs the block when collected and again whenever the profiles table is written,
    // emitting each result. The false argument means the query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, libraryId.toLong())
        // Column positions are looked up by name, so the read does not depend on column order in
        // select *. A missing column throws instead of returning a partial profile.
        val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfEmailEditable: Int = getColumnIndexOrThrow(_stmt, "email_editable")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEditable: Int = getColumnIndexOrThrow(_stmt, "name_editable")
        val _columnIndexOfPasswordEditable: Int = getColumnIndexOrThrow(_stmt, "password_editable")
        val _columnIndexOfPasswordLabel: Int = getColumnIndexOrThrow(_stmt, "password_label")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsernameLabel: Int = getColumnIndexOrThrow(_stmt, "user_name_label")
        val _columnIndexOfYearLevel: Int = getColumnIndexOrThrow(_stmt, "year_level")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birth_date")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
        val _columnIndexOfEffectiveYearLevel: Int = getColumnIndexOrThrow(_stmt, "effective_year_level")
        val _columnIndexOfEffectiveAge: Int = getColumnIndexOrThrow(_stmt, "effective_age")
        val _result: EntityProfile?
        if (_stmt.step()) {
          val _tmpLibraryId: Int
          // Integer values come back as Long and are narrowed with toInt(), which wraps any value
          // outside the Int range.
          _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpEmailEditable: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEmailEditable).toInt()
          // Any nonzero integer reads as true, so a stored 2 gives true and only 0 gives false.
          _tmpEmailEditable = _tmp != 0
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEditable: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNameEditable).toInt()
          _tmpNameEditable = _tmp_1 != 0
          val _tmpPasswordEditable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPasswordEditable).toInt()
          _tmpPasswordEditable = _tmp_2 != 0
          val _tmpPasswordLabel: String
          _tmpPasswordLabel = _stmt.getText(_columnIndexOfPasswordLabel)
          val _tmpRole: String
          _tmpRole = _stmt.getText(_columnIndexOfRole)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpUsernameLabel: String
          _tmpUsernameLabel = _stmt.getText(_columnIndexOfUsernameLabel)
          val _tmpYearLevel: Int?
          if (_stmt.isNull(_columnIndexOfYearLevel)) {
            _tmpYearLevel = null
          } else {
            _tmpYearLevel = _stmt.getLong(_columnIndexOfYearLevel).toInt()
          }
          val _tmpBirthDate: String
          _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpEffectiveYearLevel: String?
          if (_stmt.isNull(_columnIndexOfEffectiveYearLevel)) {
            _tmpEffectiveYearLevel = null
          } else {
            _tmpEffectiveYearLevel = _stmt.getText(_columnIndexOfEffectiveYearLevel)
          }
          val _tmpEffectiveAge: String?
          if (_stmt.isNull(_columnIndexOfEffectiveAge)) {
            _tmpEffectiveAge = null
          } else {
            _tmpEffectiveAge = _stmt.getText(_columnIndexOfEffectiveAge)
          }
          _result = EntityProfile(
            libraryId = _tmpLibraryId,
            category = _tmpCategory,
            email = _tmpEmail,
            emailEditable = _tmpEmailEditable,
            name = _tmpName,
            nameEditable = _tmpNameEditable,
            passwordEditable = _tmpPasswordEditable,
            passwordLabel = _tmpPasswordLabel,
            role = _tmpRole,
            userName = _tmpUserName,
            usernameLabel = _tmpUsernameLabel,
            yearLevel = _tmpYearLevel,
            birthDate = _tmpBirthDate,
            imageUrl = _tmpImageUrl,
            effectiveYearLevel = _tmpEffectiveYearLevel,
            effectiveAge = _tmpEffectiveAge,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement on every path, including when a
        // column lookup throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no type converters, since every EntityProfile field maps to an integer or text column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
