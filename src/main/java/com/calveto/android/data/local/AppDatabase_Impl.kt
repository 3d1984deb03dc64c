/*
 * Creates, checks and opens the SQLite schema behind AppDatabase, and hands out its DAO objects.
 * When Room opens the file, it calls createOpenDelegate. On a file with no schema, createAllTables
 * builds seven tables and stamps room_master_table. On every open, onValidateSchema compares each
 * live table against the expected columns, keys and indices. onOpen then turns on foreign-key
 * enforcement and starts the InvalidationTracker, whose table list names the same seven tables, so
 * writes made through the DAOs reach observers. Each DAO is built lazily on first request, then
 * reused, and every one receives this database instance.
 */
package com.calveto.android.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.calveto.android.data.local.dao.DaoBook
import com.calveto.android.data.local.dao.DaoBook_Impl
import com.calveto.android.data.local.dao.DaoLibrary
import com.calveto.android.data.local.dao.DaoLibrary_Impl
import com.calveto.android.data.local.dao.DaoProfile
import com.calveto.android.data.local.dao.DaoProfile_Impl
import com.calveto.android.data.local.dao.DaoSearchHistory
import com.calveto.android.data.local.dao.DaoSearchHistory_Impl
import com.calveto.android.data.local.dao.DaoSettings
import com.calveto.android.data.local.dao.DaoSettings_Impl
import com.calveto.android.data.local.dao.ReaderInfoDao
import com.calveto.android.data.local.dao.ReaderInfoDao_Impl
import com.calveto.android.data.local.dao.UpdatesDao
import com.calveto.android.data.local.dao.UpdatesDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete AppDatabase used by Room at runtime. The suppressions silence unchecked-cast and
 * deprecation warnings raised by the Room APIs called below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's plain lazy is synchronized. The DAO is therefore constructed once, on first access,
   * even if several threads ask at the same moment, and every later call returns that same object.
   * The same holds for the six holders that follow.
   */
  private val libraryDaoHolder: Lazy<DaoLibrary> = lazy {
    DaoLibrary_Impl(this)
  }

  private val settingsDaoHolder: Lazy<DaoSettings> = lazy {
    DaoSettings_Impl(this)
  }

  private val bookDaoHolder: Lazy<DaoBook> = lazy {
    DaoBook_Impl(this)
  }

  private val updatesDaoHolder: Lazy<UpdatesDao> = lazy {
    UpdatesDao_Impl(this)
  }

  private val profileDaoHolder: Lazy<DaoProfile> = lazy {
    DaoProfile_Impl(this)
  }

  private val readerInfoDaoHolder: Lazy<ReaderInfoDao> = lazy {
    ReaderInfoDao_Impl(this)
  }

  private val searchHistoryDaoHolder: Lazy<DaoSearchHistory> = lazy {
    DaoSearchHistory_Impl(this)
  }

  /**
   * Room calls this to get the object that creates, checks and opens the schema. Table names and
   * columns appear three times: in createAllTables, in onValidateSchema, and again in
   * clearAllTables and createInvalidationTracker. A change made in only one place breaks opening
   * or clearing.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 14 is the schema version. The first string is also written into room_master_table below. On
    // open, Room compares the stored string with both strings given here and refuses a file that
    // matches neither. Editing the table SQL without changing these values leaves that check in
    // agreement while onValidateSchema may still fail.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(14, "46d5ac738b1e9910540bab8df9748af3", "c6896a9834c79da26f6b5cb8cbd4cae2") {
      // Runs when the file has no schema yet, and also after dropAllTables when the schema is
      // rebuilt. IF NOT EXISTS makes each statement a no-op for a table that is already there. The
      // column types and NOT NULL flags here must agree exactly with onValidateSchema, which
      // checks every open.
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT on library.id stops SQLite from ever reusing an id freed by a deleted row.
        // The nullable TEXT columns may be left empty, while name, country_code and title_tags
        // must always have a value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `theme_color` TEXT, `dark_theme_color` TEXT, `arTerritory_code` TEXT, `logo_url` TEXT, `login_url` TEXT, `type` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `patron_token` TEXT, `create_at` INTEGER NOT NULL, `date_update` INTEGER NOT NULL, `last_modified` TEXT, `fcm_token` TEXT, `loans_count` INTEGER NOT NULL, `selected_tag_name` TEXT, `title_tags` TEXT NOT NULL)")
        // book is keyed by productId alone. A second row with the same productId conflicts with
        // the first. library_id carries no foreign key, so SQLite does not check it against
        // library.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `book` (`productId` INTEGER NOT NULL, `loanId` INTEGER NOT NULL, `formatId` INTEGER NOT NULL, `type_sync` TEXT NOT NULL, `readPercentage` REAL NOT NULL, `name` TEXT NOT NULL, `formatName` INTEGER, `language` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `remainingDuration` TEXT NOT NULL, `library_id` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `create_at` INTEGER NOT NULL, `date_update` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `audio_content_id` TEXT, `audio_session_key` TEXT, `audio_license_id` TEXT, `is_hold` INTEGER NOT NULL, `audio_part` TEXT, `audio_chapter` TEXT, `audio_position` INTEGER, `audio_modified_on` TEXT, PRIMARY KEY(`productId`))")
        // Keyed by the text setting_key, so each key holds at most one row, and its value is
        // stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`description` TEXT NOT NULL, `name` TEXT NOT NULL, `setting_key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`setting_key`))")
        // Only id is unique in pending_updates. The same setting_key can appear in several rows,
        // and nothing links it to the setting table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_updates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `setting_key` TEXT NOT NULL, `value` INTEGER NOT NULL)")
        // library_id is the primary key, so at most one profile row exists per library_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`library_id` INTEGER NOT NULL, `category` TEXT NOT NULL, `email` TEXT NOT NULL, `email_editable` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_editable` INTEGER NOT NULL, `password_editable` INTEGER NOT NULL, `password_label` TEXT NOT NULL, `role` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_name_label` TEXT NOT NULL, `year_level` INTEGER, `birth_date` TEXT NOT NULL, `image_url` TEXT, `effective_year_level` TEXT, `effective_age` TEXT, PRIMARY KEY(`library_id`))")
        // productId is both the key and a foreign key into book. With enforcement on, deleting the
        // book row with productId 7 also deletes reader_info row 7. Inserting reader_info for a
        // productId that book lacks fails. Both happen only because onOpen turns foreign_keys on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reader_info` (`productId` INTEGER NOT NULL, `portalUrl` TEXT, `hostStub` TEXT, `portalLinks` TEXT NOT NULL, `portalTags` TEXT NOT NULL, `patronId` INTEGER NOT NULL, `bookId` TEXT, `formatId` INTEGER NOT NULL, `title` TEXT, `language` TEXT, `imageUrl` TEXT, `bookBaseData` TEXT, `bookLinks` TEXT NOT NULL, `durationStarts` TEXT, `durationEnds` TEXT, `durationDays` INTEGER, `immersiveReader` INTEGER NOT NULL, `audioCheckoutId` TEXT, `pageNo` INTEGER, `url` TEXT, `section` TEXT, `reference` TEXT, `position` TEXT, `readPercentage` REAL NOT NULL, `timeSpentInSec` INTEGER NOT NULL, `createdOn` TEXT, `modifiedOn` TEXT, `accTimeSpentInSec` INTEGER NOT NULL, `count` INTEGER NOT NULL, `share` INTEGER NOT NULL, `consortiumId` INTEGER, `sourcePortalId` INTEGER NOT NULL, `localeCode` TEXT, PRIMARY KEY(`productId`), FOREIGN KEY(`productId`) REFERENCES `book`(`productId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `description` TEXT, `browse_url` TEXT, `created_at` TEXT NOT NULL)")
        // The unique index forbids two rows with the same keyword. A second insert of the same
        // keyword violates it, and the outcome depends on the conflict strategy of the inserting
        // DAO call.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_keyword` ON `search_history` (`keyword`)")
        // Table Room reads on later opens to compare the stored string with the delegate's.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, overwriting it instead of
        // adding another when this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46d5ac738b1e9910540bab8df9748af3')")
      }

      // Drops the seven entity tables but leaves room_master_table in place. book is dropped
      // before reader_info. With enforcement on, SQLite first deletes book's rows, and the cascade
      // empties reader_info before its own DROP runs.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `library`")
        connection.execSQL("DROP TABLE IF EXISTS `book`")
        connection.execSQL("DROP TABLE IF EXISTS `setting`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_updates`")
        connection.execSQL("DROP TABLE IF EXISTS `profiles`")
        connection.execSQL("DROP TABLE IF EXISTS `reader_info`")
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
      }

      // No rows are seeded when the schema is first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on each open, after creation or migration and validation have finished.
      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps foreign-key enforcement off on each connection unless told otherwise.
        // Without this line the cascade from book and the productId check on reader_info silently
        // do nothing.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Lets the tracker observe writes on this connection, so queries watching these tables are
        // told to refresh.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations are applied.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS content-sync triggers so migrations can alter tables freely. This
        // schema declares no FTS tables, because the shadow-table map in createInvalidationTracker
        // is empty, so normally none are found.
        dropFtsSyncTriggers(connection)
      }

      // No extra work after migrations. Their result is still checked by onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo, reads the live one, and compares
      // the two. The first mismatch returns a failed result and Room stops opening the database. A
      // success result is returned only when all seven tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column takes its name, its declared type, a not-null flag, its position in the
        // primary key (0 for none, 1 for the first key column), a default value, and where the
        // definition came from. Every default here is null because createAllTables uses no DEFAULT
        // clauses.
        val _columnsLibrary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Matches "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL": not-null true and key position
        // 1.
        _columnsLibrary.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("theme_color", TableInfo.Column("theme_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("dark_theme_color", TableInfo.Column("dark_theme_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("arTerritory_code", TableInfo.Column("arTerritory_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("logo_url", TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("login_url", TableInfo.Column("login_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("country_code", TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("patron_token", TableInfo.Column("patron_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("create_at", TableInfo.Column("create_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("date_update", TableInfo.Column("date_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("last_modified", TableInfo.Column("last_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("fcm_token", TableInfo.Column("fcm_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("loans_count", TableInfo.Column("loans_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("selected_tag_name", TableInfo.Column("selected_tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrary.put("title_tags", TableInfo.Column("title_tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // library declares no foreign keys or indices, so the live table must have none either. An
        // index added to it by hand would make the comparison below fail.
        val _foreignKeysLibrary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLibrary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLibrary: TableInfo = TableInfo("library", _columnsLibrary, _foreignKeysLibrary, _indicesLibrary)
        // Reads the live table's columns, foreign keys and indices through the connection, so they
        // can be compared field by field with the expected description.
        val _existingLibrary: TableInfo = TableInfo.read(connection, "library")
        // Example: if the stored book table lacks audio_modified_on, library passes, book fails
        // here, and setting through search_history are never read.
        if (!_infoLibrary.equals(_existingLibrary)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, which makes the differing column visible.
          return RoomOpenDelegate.ValidationResult(false, """
              |library(com.calveto.android.data.local.entity.EntityLibrary).
              | Expected:
              |""".trimMargin() + _infoLibrary + """
              |
              | Found:
              |""".trimMargin() + _existingLibrary)
        }
        // The same pattern for book. Only productId has key position 1, matching PRIMARY
        // KEY(productId).
        val _columnsBook: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBook.put("productId", TableInfo.Column("productId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("loanId", TableInfo.Column("loanId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("formatId", TableInfo.Column("formatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("type_sync", TableInfo.Column("type_sync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("readPercentage", TableInfo.Column("readPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("formatName", TableInfo.Column("formatName", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("remainingDuration", TableInfo.Column("remainingDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("library_id", TableInfo.Column("library_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("endDate", TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("create_at", TableInfo.Column("create_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("date_update", TableInfo.Column("date_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("offline", TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_content_id", TableInfo.Column("audio_content_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_session_key", TableInfo.Column("audio_session_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_license_id", TableInfo.Column("audio_license_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("is_hold", TableInfo.Column("is_hold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_part", TableInfo.Column("audio_part", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_chapter", TableInfo.Column("audio_chapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_position", TableInfo.Column("audio_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBook.put("audio_modified_on", TableInfo.Column("audio_modified_on", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBook: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBook: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBook: TableInfo = TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook)
        val _existingBook: TableInfo = TableInfo.read(connection, "book")
        if (!_infoBook.equals(_existingBook)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |book(com.calveto.android.data.local.entity.EntityBook).
              | Expected:
              |""".trimMargin() + _infoBook + """
              |
              | Found:
              |""".trimMargin() + _existingBook)
        }
        // setting_key is listed third but carries key position 1. Map order does not matter, but
        // the position value does.
        val _columnsSetting: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSetting.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSetting.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSetting.put("setting_key", TableInfo.Column("setting_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSetting.put("value", TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSetting: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSetting: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSetting: TableInfo = TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting)
        val _existingSetting: TableInfo = TableInfo.read(connection, "setting")
        if (!_infoSetting.equals(_existingSetting)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |setting(com.calveto.android.data.local.entity.EntitySetting).
              | Expected:
              |""".trimMargin() + _infoSetting + """
              |
              | Found:
              |""".trimMargin() + _existingSetting)
        }
        // The expected name pending_updates must match the table created above, not the variable
        // names used here.
        val _columnsPendingUpdate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingUpdate.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingUpdate.put("setting_key", TableInfo.Column("setting_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingUpdate.put("value", TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingUpdate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingUpdate: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingUpdate: TableInfo = TableInfo("pending_updates", _columnsPendingUpdate, _foreignKeysPendingUpdate, _indicesPendingUpdate)
        val _existingPendingUpdate: TableInfo = TableInfo.read(connection, "pending_updates")
        if (!_infoPendingUpdate.equals(_existingPendingUpdate)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pending_updates(com.calveto.android.data.local.dao.PendingUpdate).
              | Expected:
              |""".trimMargin() + _infoPendingUpdate + """
              |
              | Found:
              |""".trimMargin() + _existingPendingUpdate)
        }
        // library_id is the profiles key at position 1. year_level, image_url and the two
        // effective_ columns are the nullable ones.
        val _columnsProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfile.put("library_id", TableInfo.Column("library_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("email_editable", TableInfo.Column("email_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("name_editable", TableInfo.Column("name_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("password_editable", TableInfo.Column("password_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("password_label", TableInfo.Column("password_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("user_name_label", TableInfo.Column("user_name_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("year_level", TableInfo.Column("year_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("birth_date", TableInfo.Column("birth_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("effective_year_level", TableInfo.Column("effective_year_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("effective_age", TableInfo.Column("effective_age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProfile: TableInfo = TableInfo("profiles", _columnsProfile, _foreignKeysProfile, _indicesProfile)
        val _existingProfile: TableInfo = TableInfo.read(connection, "profiles")
        if (!_infoProfile.equals(_existingProfile)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |profiles(com.calveto.android.data.local.entity.EntityProfile).
              | Expected:
              |""".trimMargin() + _infoProfile + """
              |
              | Found:
              |""".trimMargin() + _existingProfile)
        }
        // reader_info has the largest column set. Each not-null flag here must mirror a NOT NULL
        // in its CREATE statement, for example readPercentage REAL NOT NULL and pageNo nullable
        // INTEGER.
        val _columnsReaderInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReaderInfo.put("productId", TableInfo.Column("productId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("portalUrl", TableInfo.Column("portalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("hostStub", TableInfo.Column("hostStub", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("portalLinks", TableInfo.Column("portalLinks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("portalTags", TableInfo.Column("portalTags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("patronId", TableInfo.Column("patronId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("bookId", TableInfo.Column("bookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("formatId", TableInfo.Column("formatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("bookBaseData", TableInfo.Column("bookBaseData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("bookLinks", TableInfo.Column("bookLinks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("durationStarts", TableInfo.Column("durationStarts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("durationEnds", TableInfo.Column("durationEnds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("durationDays", TableInfo.Column("durationDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("immersiveReader", TableInfo.Column("immersiveReader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("audioCheckoutId", TableInfo.Column("audioCheckoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("pageNo", TableInfo.Column("pageNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("section", TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("reference", TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("position", TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("readPercentage", TableInfo.Column("readPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("timeSpentInSec", TableInfo.Column("timeSpentInSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("createdOn", TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("modifiedOn", TableInfo.Column("modifiedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("accTimeSpentInSec", TableInfo.Column("accTimeSpentInSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("share", TableInfo.Column("share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("consortiumId", TableInfo.Column("consortiumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("sourcePortalId", TableInfo.Column("sourcePortalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReaderInfo.put("localeCode", TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReaderInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Referenced table book, ON DELETE CASCADE, ON UPDATE NO ACTION, with local productId
        // mapped to book.productId. Changing the action in createAllTables without changing it
        // here fails validation.
        _foreignKeysReaderInfo.add(TableInfo.ForeignKey("book", "CASCADE", "NO ACTION",
            listOf("productId"), listOf("productId")))
        // reader_info declares no indices, even though it has a foreign key.
        val _indicesReaderInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReaderInfo: TableInfo = TableInfo("reader_info", _columnsReaderInfo, _foreignKeysReaderInfo, _indicesReaderInfo)
        val _existingReaderInfo: TableInfo = TableInfo.read(connection, "reader_info")
        if (!_infoReaderInfo.equals(_existingReaderInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reader_info(com.calveto.android.data.local.entity.EntityReaderInfo).
              | Expected:
              |""".trimMargin() + _infoReaderInfo + """
              |
              | Found:
              |""".trimMargin() + _existingReaderInfo)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("keyword", TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("browse_url", TableInfo.Column("browse_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("created_at", TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // The index must match by name, uniqueness and column list, with keyword in ascending
        // order, exactly as CREATE UNIQUE INDEX defined it.
        _indicesSearchHistory.add(TableInfo.Index("index_search_history_keyword", true, listOf("keyword"), listOf("ASC")))
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(connection, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |search_history(com.calveto.android.data.local.entity.EntitySearchHistory).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        // All seven tables matched, so no message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Deletes every row from the seven tables while keeping the schema.
   */
  public override fun clearAllTables() {
    // true tells Room the schema has foreign keys, so their checks are deferred while clearing.
    // Emptying book before reader_info in this order then raises no constraint error.
    super.performClear(true, "library", "book", "setting", "pending_updates", "profiles", "reader_info", "search_history")
  }

  /**
   * Builds the tracker that maps writes on these tables to notifications for observing queries.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no FTS tables exist whose shadow tables would need mapping back.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because no database views are declared, so no view depends on these tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only tables named here are observed. A new table left out of this list would never notify
    // its watchers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "library", "book", "setting",
        "pending_updates", "profiles", "reader_info", "search_history")
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs, so Room can
   * check the converters supplied to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Entries are keyed by DAO interface. Each list comes from that DAO's own implementation.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DaoLibrary::class, DaoLibrary_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoSettings::class, DaoSettings_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoBook::class, DaoBook_Impl.getRequiredConverters())
    _typeConvertersMap.put(UpdatesDao::class, UpdatesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoProfile::class, DaoProfile_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReaderInfoDao::class, ReaderInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoSearchHistory::class, DaoSearchHistory_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set means no auto-migration spec classes are required from the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are declared, so an upgrade to version 14 relies on migrations added
   * on the builder or on Room's fallback settings.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter forces its lazy holder. The first call builds the DAO and later calls return the
   * same object.
   */
  public override fun getLibraryDao(): DaoLibrary = libraryDaoHolder.value

  public override fun getSettingsDao(): DaoSettings = settingsDaoHolder.value

  public override fun getBookDao(): DaoBook = bookDaoHolder.value

  public override fun getUpdatesDao(): UpdatesDao = updatesDaoHolder.value

  public override fun getProfileDao(): DaoProfile = profileDaoHolder.value

  public override fun getReaderInfoDao(): ReaderInfoDao = readerInfoDaoHolder.value

  public override fun getSearchHistoryDao(): DaoSearchHistory = searchHistoryDaoHolder.value
}
