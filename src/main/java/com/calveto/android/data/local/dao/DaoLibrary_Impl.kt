/*
 * Maps the library table to and from EntityLibrary rows on Room. Each query is either a Flow that
 * re-runs whenever the library table changes or a suspend call that runs once. Every read follows
 * the same path: prepare the SQL, bind arguments from index 1, look up columns by name, step
 * through rows, turn NULL columns into Kotlin nulls, and pass last_modified and title_tags through
 * the two converter fields. Writes run through performSuspending inside a transaction, by way of
 * the insert adapter, the partial update adapter or a hand-bound UPDATE or DELETE. Most reads skip
 * rows whose patron_token is empty or NULL, so blanking that column in deleteLibrary hides a row
 * from them without deleting it.
 */
package com.calveto.android.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.calveto.android.data.local.converter.LocalDateTimeConverter
import com.calveto.android.data.local.converter.TitleTagConverter
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntityTitleTag
import com.calveto.android.data.local.entity.PartialEntityLibrary

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime

/**
 * Implements DaoLibrary against a single RoomDatabase. The two adapters and two converters are
 * created once per instance and reused by every call, and every statement is prepared per call and
 * closed in a finally block.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "REMOVAL")
public class DaoLibrary_Impl(
  __db: RoomDatabase,
) : DaoLibrary {
  /**
   * createFlow uses this database to watch the library table for invalidation, and
   * performSuspending uses it to obtain a connection for each call.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole EntityLibrary as one INSERT OR REPLACE. Only insertLibrary uses it.
   */
  private val __insertAdapterOfEntityLibrary: EntityInsertAdapter<EntityLibrary>

  /**
   * Writes only the columns that PartialEntityLibrary carries, so dark_theme_color, patron_token,
   * create_at, date_update, fcm_token and loans_count keep their stored values. Only updateLibrary
   * uses it.
   */
  private val __updateAdapterOfPartialEntityLibrary: EntityDeleteOrUpdateAdapter<PartialEntityLibrary>

  /**
   * Turns lastModified into text on write and back into LocalDateTime on read. Both directions
   * handle nullable values, and a null text result is bound as SQL NULL.
   */
  private val __localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  /**
   * Encodes titleTags into the single title_tags text column on write and decodes that text back
   * into List<EntityTitleTag> on read.
   */
  private val __titleTagConverter: TitleTagConverter = TitleTagConverter()

  init {
    // The constructor parameter has the same name as the property, so the this. qualifier is what
    // makes this line assign the field rather than the parameter.
    this.__db = __db
    this.__insertAdapterOfEntityLibrary = object : EntityInsertAdapter<EntityLibrary>() {
      // The seventeen placeholders are bound in column order below. nullif(?, 0) stores NULL in id
      // when the entity's id is 0 and stores the given id otherwise. OR REPLACE means a row that
      // clashes on a unique key, such as an existing id, is deleted and replaced by the new one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `library` (`id`,`name`,`theme_color`,`dark_theme_color`,`arTerritory_code`,`logo_url`,`login_url`,`type`,`country_code`,`patron_token`,`create_at`,`date_update`,`last_modified`,`fcm_token`,`loans_count`,`selected_tag_name`,`title_tags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions match the column list one for one and start at 1, so reordering the columns
      // in the query means renumbering every bind here. Each nullable String is checked first so
      // that null becomes SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: EntityLibrary) {
        // The id passes through nullif in the query. For example, id 0 is stored as NULL, while id
        // 12 replaces any row already stored with id 12.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        val _tmpThemeColor: String? = entity.themeColor
        if (_tmpThemeColor == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpThemeColor)
        }
        val _tmpDarkThemeColor: String? = entity.darkThemeColor
        if (_tmpDarkThemeColor == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDarkThemeColor)
        }
        val _tmpArTerritoryCode: String? = entity.arTerritoryCode
        if (_tmpArTerritoryCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpArTerritoryCode)
        }
        val _tmpLogoUrl: String? = entity.logoUrl
        if (_tmpLogoUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLogoUrl)
        }
        val _tmpLoginUrl: String? = entity.loginUrl
        if (_tmpLoginUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLoginUrl)
        }
        // type and loansCount are Ints widened to Long, because bindLong is the only integer bind
        // that SQLiteStatement offers.
        statement.bindLong(8, entity.type.toLong())
        statement.bindText(9, entity.countryCode)
        val _tmpPatronToken: String? = entity.patronToken
        if (_tmpPatronToken == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPatronToken)
        }
        statement.bindLong(11, entity.createAt)
        statement.bindLong(12, entity.dateUpdate)
        // The converter may return null for lastModified, in which case column 13 is set to NULL
        // instead of text.
        val _tmp: String? = __localDateTimeConverter.localDateTimeToString(entity.lastModified)
        if (_tmp == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp)
        }
        val _tmpFcmToken: String? = entity.fcmToken
        if (_tmpFcmToken == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpFcmToken)
        }
        statement.bindLong(15, entity.loansCount.toLong())
        val _tmpSelectedTagName: String? = entity.selectedTagName
        if (_tmpSelectedTagName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSelectedTagName)
        }
        // title_tags is bound with bindText and has no null branch, so the encoded tag text always
        // occupies position 17.
        statement.bindText(17, __titleTagConverter.encodeTags(entity.titleTags))
      }
    }
    this.__updateAdapterOfPartialEntityLibrary = object :
        EntityDeleteOrUpdateAdapter<PartialEntityLibrary>() {
      // There are eleven SET placeholders plus the WHERE placeholder. OR ABORT stops the statement
      // and undoes its change if a constraint fails. A PartialEntityLibrary whose id matches no
      // row changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `library` SET `id` = ?,`name` = ?,`theme_color` = ?,`arTerritory_code` = ?,`logo_url` = ?,`login_url` = ?,`type` = ?,`country_code` = ?,`last_modified` = ?,`title_tags` = ?,`selected_tag_name` = ? WHERE `id` = ?"

      // The order here differs from the insert adapter: title_tags sits at position 10 and
      // selected_tag_name at 11. Any change to the SET list must renumber these binds to match.
      protected override fun bind(statement: SQLiteStatement, entity: PartialEntityLibrary) {
        // Position 1 sets id and position 12 selects the row, and both come from entity.id, so the
        // id is written back unchanged. For example, id 5 gives SET id = 5 WHERE id = 5.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        val _tmpThemeColor: String? = entity.themeColor
        if (_tmpThemeColor == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpThemeColor)
        }
        val _tmpArTerritoryCode: String? = entity.arTerritoryCode
        if (_tmpArTerritoryCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpArTerritoryCode)
        }
        val _tmpLogoUrl: String? = entity.logoUrl
        if (_tmpLogoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogoUrl)
        }
        val _tmpLoginUrl: String? = entity.loginUrl
        if (_tmpLoginUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLoginUrl)
        }
        statement.bindLong(7, entity.type.toLong())
        statement.bindText(8, entity.countryCode)
        val _tmp: String? = __localDateTimeConverter.localDateTimeToString(entity.lastModified)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        statement.bindText(10, __titleTagConverter.encodeTags(entity.titleTags))
        val _tmpSelectedTagName: String? = entity.selectedTagName
        if (_tmpSelectedTagName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSelectedTagName)
        }
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * Emits the row with this id while its patron_token is non-empty, or null when there is no such
   * row. Because library is the only table passed to createFlow, the block re-runs and emits again
   * each time that table is invalidated. The false argument means the read is not wrapped in a
   * transaction.
   */
  public override fun observeLibrary(id: Int?): Flow<EntityLibrary?> {
    val _sql: String = "select * from library where id = ? and patron_token != ''"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null id binds NULL, and id = NULL is never true in SQL, so the flow then emits null on
        // every run.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id.toLong())
        }
        // Columns are found by name rather than by position, so the column order of select * does
        // not have to match the order of the entity's fields.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: EntityLibrary?
        if (_stmt.step()) {
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits of a value outside the Int range.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          // When the column is NULL, stringToLocalDateTime receives null, so a missing timestamp
          // becomes whatever the converter returns for null.
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          // Unlike the nullable columns above, title_tags is read without an isNull check and
          // handed straight to decodeTags.
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          // Arguments are positional. Adding or reordering EntityLibrary constructor parameters
          // therefore needs the same change in every mapping block of this class.
          _result =
              EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Among rows with a non-empty patron_token, emits the one with the largest date_update, or null
   * when every row is filtered out. The row mapping is the same as in observeLibrary. There is no
   * secondary ordering, so which of two rows with equal date_update is chosen is not fixed.
   */
  public override fun observeLibraries(): Flow<EntityLibrary?> {
    // For example, given row 1 with date_update 300 and a blank token, and row 2 with date_update
    // 200 and a token set, the query emits row 2, because row 1 is filtered out before ordering.
    val _sql: String = "select * from library where patron_token != '' order by date_update desc limit 1"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: EntityLibrary?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          _result =
              EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every row with a non-empty patron_token, newest create_at first, as a new list on each
   * invalidation of the library table. When no row qualifies it emits an empty list, never null.
   */
  public override fun observeAllLibraries(): Flow<List<EntityLibrary>> {
    val _sql: String = "select * from library where patron_token != '' order by create_at desc"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: MutableList<EntityLibrary> = mutableListOf()
        // Each call to step advances one row and returns false after the last, so the loop maps
        // each matching row exactly once.
        while (_stmt.step()) {
          val _item: EntityLibrary
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          _item = EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and mapping as observeAllLibraries but runs only once.
   * performSuspending(__db, true, false) asks for a read-only connection with no transaction and
   * returns the list directly to the caller.
   */
  public override suspend fun getAllLibraries(): List<EntityLibrary> {
    val _sql: String = "select * from library where patron_token != '' order by create_at desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: MutableList<EntityLibrary> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityLibrary
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          _item = EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every row whose last_modified text equals '-1'. There is no patron_token filter, so rows
   * blanked by deleteLibrary are included. There is no ORDER BY either, so the list order is
   * whatever SQLite returns.
   */
  public override fun observeLibrarySummaries(): Flow<List<EntityLibrary>> {
    // The comparison is on stored text, so a row matches only if its last_modified holds exactly
    // this string. updateLastModified can write such text directly, without going through the
    // converter.
    val _sql: String = "select * from library where last_modified = '-1'"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: MutableList<EntityLibrary> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityLibrary
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          _item = EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits only the patron_token of the row that observeLibraries would pick, or null when no row
   * has a non-empty token. The token is fetched by position because the query returns a single
   * column.
   */
  public override fun observeActiveLibrary(): Flow<String?> {
    val _sql: String = "select patron_token from library where patron_token != '' order by date_update desc limit 1"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same single-column query as observeActiveLibrary, once, and returns that token text
   * or null rather than a number of rows.
   */
  public override suspend fun countLibraries(): String? {
    val _sql: String = "select patron_token from library where patron_token != '' order by date_update desc limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read with the same filter and mapping as observeLibrary. It returns the matching
   * row, or null when the id is null, matches no row, or belongs to a row with a blank token.
   */
  public override suspend fun getLibraryById(id: Int?): EntityLibrary? {
    val _sql: String = "select * from library where id = ? and patron_token != ''"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id.toLong())
        }
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfThemeColor: Int = getColumnIndex(_stmt, "theme_color")
        val _columnIndexOfDarkThemeColor: Int = getColumnIndex(_stmt, "dark_theme_color")
        val _columnIndexOfArTerritoryCode: Int = getColumnIndex(_stmt, "arTerritory_code")
        val _columnIndexOfLogoUrl: Int = getColumnIndex(_stmt, "logo_url")
        val _columnIndexOfLoginUrl: Int = getColumnIndex(_stmt, "login_url")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfCountryCode: Int = getColumnIndex(_stmt, "country_code")
        val _columnIndexOfPatronToken: Int = getColumnIndex(_stmt, "patron_token")
        val _columnIndexOfCreateAt: Int = getColumnIndex(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndex(_stmt, "date_update")
        val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "last_modified")
        val _columnIndexOfFcmToken: Int = getColumnIndex(_stmt, "fcm_token")
        val _columnIndexOfLoansCount: Int = getColumnIndex(_stmt, "loans_count")
        val _columnIndexOfSelectedTagName: Int = getColumnIndex(_stmt, "selected_tag_name")
        val _columnIndexOfTitleTags: Int = getColumnIndex(_stmt, "title_tags")
        val _result: EntityLibrary?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpThemeColor: String?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getText(_columnIndexOfThemeColor)
          }
          val _tmpDarkThemeColor: String?
          if (_stmt.isNull(_columnIndexOfDarkThemeColor)) {
            _tmpDarkThemeColor = null
          } else {
            _tmpDarkThemeColor = _stmt.getText(_columnIndexOfDarkThemeColor)
          }
          val _tmpArTerritoryCode: String?
          if (_stmt.isNull(_columnIndexOfArTerritoryCode)) {
            _tmpArTerritoryCode = null
          } else {
            _tmpArTerritoryCode = _stmt.getText(_columnIndexOfArTerritoryCode)
          }
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpLoginUrl: String?
          if (_stmt.isNull(_columnIndexOfLoginUrl)) {
            _tmpLoginUrl = null
          } else {
            _tmpLoginUrl = _stmt.getText(_columnIndexOfLoginUrl)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpPatronToken: String?
          if (_stmt.isNull(_columnIndexOfPatronToken)) {
            _tmpPatronToken = null
          } else {
            _tmpPatronToken = _stmt.getText(_columnIndexOfPatronToken)
          }
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: LocalDateTime? = __localDateTimeConverter.stringToLocalDateTime(_tmp)
          val _tmpFcmToken: String?
          if (_stmt.isNull(_columnIndexOfFcmToken)) {
            _tmpFcmToken = null
          } else {
            _tmpFcmToken = _stmt.getText(_columnIndexOfFcmToken)
          }
          val _tmpLoansCount: Int
          _tmpLoansCount = _stmt.getLong(_columnIndexOfLoansCount).toInt()
          val _tmpSelectedTagName: String?
          if (_stmt.isNull(_columnIndexOfSelectedTagName)) {
            _tmpSelectedTagName = null
          } else {
            _tmpSelectedTagName = _stmt.getText(_columnIndexOfSelectedTagName)
          }
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTitleTags)
          val _tmpTitleTags: List<EntityTitleTag> = __titleTagConverter.decodeTags(_tmp_1)
          _result =
              EntityLibrary(_tmpId,_tmpName,_tmpThemeColor,_tmpDarkThemeColor,_tmpArTerritoryCode,_tmpLogoUrl,_tmpLoginUrl,_tmpType,_tmpCountryCode,_tmpPatronToken,_tmpCreateAt,_tmpDateUpdate,_tmpLastModified,_tmpFcmToken,_tmpLoansCount,_tmpSelectedTagName,_tmpTitleTags)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the loans_count of the row with this id, with no patron_token filter. It emits 0 when no
   * row matches, so to a collector a missing library looks the same as one with zero loans.
   */
  public override fun observeLibraryDetails(libraryId: Int): Flow<Int> {
    val _sql: String = "select loans_count from library where id = ?"
    return createFlow(__db, false, arrayOf("library")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, libraryId.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // This 0 is the fallback used only when step finds no row.
          _result = 0
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the insert adapter on a writable connection inside a transaction: false means not
   * read-only and true means in a transaction. Flows watching the library table re-run once this
   * write invalidates it.
   */
  public override suspend fun insertLibrary(entity: EntityLibrary): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfEntityLibrary.insert(_connection, entity)
  }

  /**
   * Runs the partial update adapter in a transaction. handle binds the entity and executes the
   * UPDATE, and its result is not passed back, so the caller cannot tell whether any row matched.
   */
  public override suspend fun updateLibrary(entity: PartialEntityLibrary): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPartialEntityLibrary.handle(_connection, entity)
  }

  /**
   * Sets date_update for one id. observeLibraries and observeActiveLibrary order by date_update,
   * so if the row's token is non-empty, raising this value makes it the row they emit. For
   * example, setting 500 wins when the other rows hold 300 and 400.
   */
  public override suspend fun updateDateUpdated(libraryId: Int, dateUpdate: Long): Unit {
    val _sql: String = "update library set date_update = ? where id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds follow SQL order, with the value at 1 and the id at 2, which is the reverse of the
        // method's argument order.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, dateUpdate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        // A single step runs the UPDATE. An id with no matching row changes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores lastModified as raw text, without LocalDateTimeConverter, so the column holds exactly
   * the given string. This text is what observeLibrarySummaries compares against.
   */
  public override suspend fun updateLastModified(libraryId: Int, lastModified: String): Unit {
    val _sql: String = "update library set last_modified = ? where id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, lastModified)
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets patron_token for one id. A non-empty value makes the row visible again to the filtered
   * reads, while an empty string has the same effect as deleteLibrary.
   */
  public override suspend fun updatePatronToken(libraryId: Int, patronToken: String): Unit {
    val _sql: String = "update library set patron_token = ? where id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, patronToken)
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets loans_count, the value that observeLibraryDetails emits. The arguments come count first
   * and id second, which matches the bind order.
   */
  public override suspend fun updateLoanCount(loanCount: Int, libraryId: Int): Unit {
    val _sql: String = "UPDATE library SET loans_count = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, loanCount.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes newToken into the fcm_token column of the given id. patron_token is left as it is, so
   * the filtered reads select the same rows as before.
   */
  public override suspend fun rotatePatronToken(libraryId: Int, newToken: String): Unit {
    val _sql: String = "UPDATE library SET fcm_token = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newToken)
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets fcm_token to NULL for the given id. This statement does not touch selected_tag_name or
   * title_tags.
   */
  public override suspend fun clearTags(libraryId: Int): Unit {
    val _sql: String = "UPDATE library SET fcm_token = NULL WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps the row but sets patron_token to an empty string, which drops it from every read that
   * filters on patron_token != ''. observeLibrarySummaries and observeLibraryDetails still see the
   * row, and updatePatronToken or insertLibrary can bring it back.
   */
  public override suspend fun deleteLibrary(libraryId: Int): Unit {
    val _sql: String = "update library set patron_token = '' where id=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike deleteLibrary, this removes rows entirely. The IN list gets one placeholder per element
   * and is built before a connection is taken. For example, [3, 7, 9] gives "delete from library
   * where id in (?,?,?)" with 3, 7 and 9 bound at positions 1 to 3.
   */
  public override suspend fun deleteLibrariesByIds(libraryIdList: List<Int>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from library where id in (")
    val _inputSize: Int = libraryIdList.size
    // The list size must stay within SQLite's limit on host parameters in one statement. A
    // duplicate id just binds the same value twice and deletes the row once.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows the list's iteration order, so each position lines up with a placeholder
        // appended above.
        for (_item: Int in libraryIdList) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces selected_tag_name with a single value rather than adding to a list. A null tagName
   * binds NULL, which clears the column, and title_tags is left unchanged.
   */
  public override suspend fun addTag(libraryId: Int, tagName: String?): Unit {
    val _sql: String = "update library set selected_tag_name = ? where id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (tagName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, tagName)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, consistent with this class building both of its converters itself
     * rather than receiving them from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
