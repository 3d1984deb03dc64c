/*
 * Maps the `book` table to EntityBook and PartialEntityBook rows through Room, as the DaoBook
 * implementation over one RoomDatabase. Writes go through performSuspending inside a transaction.
 * Reads go through performSuspending read-only, or through createFlow, which re-runs its query and
 * emits again whenever Room marks the `book` table changed. Each method prepares a statement on
 * the connection it is handed, binds arguments by 1-based position, steps it and closes it in a
 * finally block. Two converter instances, made with the DAO, translate TypeSync, FormatName and
 * LocalDateTime on both the write and read paths, so a value written by one path must read back
 * through its counterpart.
 */
package com.calveto.android.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calveto.android.data.local.converter.DbConverter
import com.calveto.android.data.local.converter.LocalDateTimeConverter
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.PartialEntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.FormatName
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime

/**
 * Every DaoBook call runs against the single database given to the constructor. No connection or
 * statement is kept between calls; only the two adapters and two converters live as long as the
 * DAO.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class DaoBook_Impl(
  private val __db: RoomDatabase,
) : DaoBook {
  /**
   * Shared by both adapters and by every row reader below, for TypeSync text and FormatName
   * integers; one instance serves all calls.
   */
  private val __dbConverter: DbConverter = DbConverter()

  /**
   * Turns audio_modified_on between LocalDateTime and text. The insert adapter writes with
   * localDateTimeToString and the row readers parse with stringToLocalDateTime, so both directions
   * must agree on one text form.
   */
  private val __dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  /**
   * Assigned once in init and reused for every insertBook call; it owns the INSERT text and the
   * 24-position binding.
   */
  private val __insertAdapterOfEntityBook: EntityInsertAdapter<EntityBook>

  /**
   * Assigned once in init and reused by updateBookPartial; its statement touches only the 15
   * columns that PartialEntityBook carries, plus the WHERE key.
   */
  private val __updateAdapterOfPartialEntityBook: EntityDeleteOrUpdateAdapter<PartialEntityBook>
  /**
   * Runs after the converter fields above are set, since Kotlin initializes properties and init
   * blocks in source order; the adapters read those converters each time they bind.
   */
  init {
    // Binds every EntityBook field, including the embedded audio location, to the 24 placeholders
    // of one INSERT statement.
    this.__insertAdapterOfEntityBook = object : EntityInsertAdapter<EntityBook>() {
      // The column list fixes the placeholder positions used by bind below, so adding or
      // reordering a column means changing both. OR REPLACE means a row that conflicts on a
      // uniqueness constraint is replaced rather than making the insert fail, so inserting an
      // entity that clashes with a stored row overwrites that row in full.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `book` (`productId`,`loanId`,`formatId`,`type_sync`,`readPercentage`,`name`,`formatName`,`language`,`imageUrl`,`remainingDuration`,`library_id`,`startDate`,`endDate`,`create_at`,`date_update`,`offline`,`audio_content_id`,`audio_session_key`,`audio_license_id`,`is_hold`,`audio_part`,`audio_chapter`,`audio_position`,`audio_modified_on`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions follow the column list: 1-3 ids, 4 sync type, 5 progress, 6-15 descriptive,
      // library and date fields, 16 offline flag, 17-19 audio license data, 20 hold flag, 21-24
      // the embedded audio location.
      protected override fun bind(statement: SQLiteStatement, entity: EntityBook) {
        // Int ids are widened to Long because SQLite integers are bound as 64-bit values; readers
        // narrow them back with toInt.
        statement.bindLong(1, entity.productId.toLong())
        statement.bindLong(2, entity.loanId.toLong())
        statement.bindLong(3, entity.formatId.toLong())
        // TypeSync is stored as text from typeSyncToName; the readers turn it back with
        // typeSyncFromName, so the stored text must stay readable by that function.
        statement.bindText(4, __dbConverter.typeSyncToName(entity.typeSync))
        statement.bindDouble(5, entity.readPercentage.toDouble())
        statement.bindText(6, entity.name)
        // formatName goes in as an integer from the converter; a null result becomes SQL NULL
        // rather than a number, and readers pass NULL back to the converter as a null ordinal.
        val _tmpFormatName: Int? = __dbConverter.formatNameToOrdinal(entity.formatName)
        if (_tmpFormatName == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpFormatName.toLong())
        }
        statement.bindText(8, entity.language)
        statement.bindText(9, entity.imageUrl)
        statement.bindText(10, entity.remainingDuration)
        statement.bindLong(11, entity.libraryId.toLong())
        statement.bindText(12, entity.startDate)
        statement.bindText(13, entity.endDate)
        statement.bindLong(14, entity.createAt)
        statement.bindLong(15, entity.dateUpdate)
        // SQLite has no boolean type, so offline is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.offline) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // contentId, sessionKey and licenseId are nullable, so each is bound as text or as NULL at
        // positions 17 to 19; updateBookLicense later overwrites the same three columns.
        val _tmpAudioCurrentLocation: String? = entity.contentId
        if (_tmpAudioCurrentLocation == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpAudioCurrentLocation)
        }
        val _tmpAudioCurrentLocation_1: String? = entity.sessionKey
        if (_tmpAudioCurrentLocation_1 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpAudioCurrentLocation_1)
        }
        val _tmpAudioCurrentLocation_2: String? = entity.licenseId
        if (_tmpAudioCurrentLocation_2 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpAudioCurrentLocation_2)
        }
        // is_hold is stored as 1 or 0; the list queries filter on is_hold = 0, so a stored 1 hides
        // the book from them.
        val _tmp_1: Int = if (entity.isHold) 1 else 0
        statement.bindLong(20, _tmp_1.toLong())
        // The embedded audioCurrentLocation object is not a column itself; its four fields are
        // flattened into columns 21 to 24, each of which may be NULL.
        val _tmpAudioCurrentLocation_3: EntityAudioCurrentLocation = entity.audioCurrentLocation
        val _tmp_2: String? = _tmpAudioCurrentLocation_3.part
        if (_tmp_2 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_2)
        }
        val _tmp_3: String? = _tmpAudioCurrentLocation_3.chapter
        if (_tmp_3 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_3)
        }
        // position is bound as a 64-bit integer without narrowing, and read back the same way.
        val _tmp_4: Long? = _tmpAudioCurrentLocation_3.position
        if (_tmp_4 == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmp_4)
        }
        // modifiedOn passes through the date-time converter first, and NULL is bound whenever the
        // converter returns null.
        val _tmp_5: LocalDateTime? = _tmpAudioCurrentLocation_3.modifiedOn
        val _tmp_6: String? = __dateTimeConverter.localDateTimeToString(_tmp_5)
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmp_6)
        }
      }
    }
    // Updates a stored row from a PartialEntityBook, which carries only some of the columns.
    this.__updateAdapterOfPartialEntityBook = object : EntityDeleteOrUpdateAdapter<PartialEntityBook>() {
      // type_sync, offline, the three audio license columns and the four audio location columns
      // are absent from SET, so this update keeps their stored values. OR ABORT makes a constraint
      // failure roll back this statement and raise an error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `book` SET `productId` = ?,`loanId` = ?,`formatId` = ?,`readPercentage` = ?,`name` = ?,`formatName` = ?,`language` = ?,`imageUrl` = ?,`remainingDuration` = ?,`library_id` = ?,`startDate` = ?,`endDate` = ?,`create_at` = ?,`date_update` = ?,`is_hold` = ? WHERE `productId` = ?"

      // Positions 1-15 match the SET list in order; position 16 is the WHERE key.
      protected override fun bind(statement: SQLiteStatement, entity: PartialEntityBook) {
        statement.bindLong(1, entity.productId.toLong())
        statement.bindLong(2, entity.loanId.toLong())
        statement.bindLong(3, entity.formatId.toLong())
        statement.bindDouble(4, entity.readPercentage.toDouble())
        statement.bindText(5, entity.name)
        // Same nullable integer encoding for formatName as in the insert adapter, so both write
        // paths store it alike.
        val _tmpFormatName: Int? = __dbConverter.formatNameToOrdinal(entity.formatName)
        if (_tmpFormatName == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpFormatName.toLong())
        }
        statement.bindText(7, entity.language)
        statement.bindText(8, entity.imageUrl)
        statement.bindText(9, entity.remainingDuration)
        statement.bindLong(10, entity.libraryId.toLong())
        statement.bindText(11, entity.startDate)
        statement.bindText(12, entity.endDate)
        statement.bindLong(13, entity.createAt)
        statement.bindLong(14, entity.dateUpdate)
        // Stored as 1 or 0, matching the insert adapter's encoding of is_hold.
        val _tmp: Int = if (entity.isHold) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        // productId is bound a second time for the WHERE clause, so the row updated is the one
        // whose stored productId equals the entity's; setting it to the same value leaves the key
        // unchanged.
        statement.bindLong(16, entity.productId.toLong())
      }
    }
  }

  /**
   * Emits the number of book rows with a non-null productId, and emits again after each change to
   * the book table.
   */
  public override fun observeBooks(): Flow<Int> {
    val _sql: String = "select count(productId) from book"
    // false means the query does not run in a transaction; the array names the table whose
    // invalidation re-runs this block.
    return createFlow(__db, false, arrayOf("book")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // An aggregate without GROUP BY yields one row, so the else branch with 0 only guards
        // against an empty result.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as a long and narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading throws; each re-run of the
        // flow prepares a fresh one.
        _stmt.close()
      }
    }
  }

  /**
   * Writes through the insert adapter with isReadOnly false and inTransaction true, so the insert
   * runs on a writer connection inside a transaction.
   */
  public override suspend fun insertBook(entity: EntityBook): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntityBook.insert(_connection, entity)
  }

  /**
   * Sets readPercentage for one productId; if no row has that id, nothing changes and no error is
   * raised.
   */
  public override suspend fun updateReadProgress(productId: Int, readPercentage: Float) {
    val _sql: String = "UPDATE book SET readPercentage = ? WHERE productId = ?"
    // isReadOnly false and inTransaction true run the statement on a writer connection within a
    // transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Float is widened to Double for SQLite's REAL; readers narrow it back, e.g. 0.25f is
        // stored as 0.25 and reads back as 0.25f.
        _stmt.bindDouble(_argIndex, readPercentage.toDouble())
        _argIndex = 2
        _stmt.bindLong(_argIndex, productId.toLong())
        // A single step runs the UPDATE; there is no result row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the active books of one library as full EntityBook objects and re-emits whenever the
   * book table changes.
   */
  public override fun observeBooksByLibrary(libraryId: Int): Flow<List<EntityBook>> {
    // Rows with a negative loanId or a non-zero is_hold are left out; e.g. a book in library 4
    // with loanId -1, or with is_hold 1, is not in the list for 4.
    val _sql: String = "select * from book where library_id = ? and loanId >= 0 and is_hold = 0"
    return createFlow(__db, false, arrayOf("book")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The library id fills the only placeholder; an id with no books gives an empty list.
        _stmt.bindLong(_argIndex, libraryId.toLong())
        // Column positions are looked up by name once per run, before stepping, so select * works
        // regardless of the table's column order; a missing column throws instead of reading a
        // wrong index.
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loanId")
        val _columnIndexOfFormatId: Int = getColumnIndexOrThrow(_stmt, "formatId")
        val _columnIndexOfTypeSync: Int = getColumnIndexOrThrow(_stmt, "type_sync")
        val _columnIndexOfReadPercentage: Int = getColumnIndexOrThrow(_stmt, "readPercentage")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFormatName: Int = getColumnIndexOrThrow(_stmt, "formatName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfRemainingDuration: Int = getColumnIndexOrThrow(_stmt, "remainingDuration")
        val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "date_update")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "audio_content_id")
        val _columnIndexOfSessionKey: Int = getColumnIndexOrThrow(_stmt, "audio_session_key")
        val _columnIndexOfLicenseId: Int = getColumnIndexOrThrow(_stmt, "audio_license_id")
        val _columnIndexOfIsHold: Int = getColumnIndexOrThrow(_stmt, "is_hold")
        val _columnIndexOfPart: Int = getColumnIndexOrThrow(_stmt, "audio_part")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "audio_chapter")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "audio_position")
        val _columnIndexOfModifiedOn: Int = getColumnIndexOrThrow(_stmt, "audio_modified_on")
        // A new list is built on every re-run, so each emission is a fresh snapshot.
        val _result: MutableList<EntityBook> = mutableListOf()
        // Each step yields one row; no match gives an empty list, not null.
        while (_stmt.step()) {
          val _item: EntityBook
          val _tmpProductId: Int
          // Integer columns come back as long and are narrowed to Int to fit EntityBook's fields.
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
          val _tmpLoanId: Int
          _tmpLoanId = _stmt.getLong(_columnIndexOfLoanId).toInt()
          val _tmpFormatId: Int
          _tmpFormatId = _stmt.getLong(_columnIndexOfFormatId).toInt()
          val _tmpTypeSync: TypeSync
          val _tmp: String
          // type_sync is read as non-null text and decoded by typeSyncFromName, mirroring
          // typeSyncToName in the insert adapter.
          _tmp = _stmt.getText(_columnIndexOfTypeSync)
          _tmpTypeSync = __dbConverter.typeSyncFromName(_tmp)
          val _tmpReadPercentage: Float
          _tmpReadPercentage = _stmt.getDouble(_columnIndexOfReadPercentage).toFloat()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFormatName: FormatName?
          val _tmpOrdinal: Int?
          if (_stmt.isNull(_columnIndexOfFormatName)) {
            _tmpOrdinal = null
          } else {
            _tmpOrdinal = _stmt.getLong(_columnIndexOfFormatName).toInt()
          }
          // A null ordinal is handed to the converter too, which decides the FormatName, possibly
          // null, for it.
          _tmpFormatName = __dbConverter.formatNameFromOrdinal(_tmpOrdinal)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpRemainingDuration: String
          _tmpRemainingDuration = _stmt.getText(_columnIndexOfRemainingDuration)
          val _tmpLibraryId: Int
          _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmpOffline: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOffline).toInt()
          // Any non-zero stored value counts as true, e.g. 1 gives true and 0 gives false.
          _tmpOffline = _tmp_1 != 0
          // _tmpAudioCurrentLocation holds audio_content_id, and its _1 and _2 variants hold
          // audio_session_key and audio_license_id; each stays null when its column is NULL.
          val _tmpAudioCurrentLocation: String?
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _tmpAudioCurrentLocation = null
          } else {
            _tmpAudioCurrentLocation = _stmt.getText(_columnIndexOfContentId)
          }
          val _tmpAudioCurrentLocation_1: String?
          if (_stmt.isNull(_columnIndexOfSessionKey)) {
            _tmpAudioCurrentLocation_1 = null
          } else {
            _tmpAudioCurrentLocation_1 = _stmt.getText(_columnIndexOfSessionKey)
          }
          val _tmpAudioCurrentLocation_2: String?
          if (_stmt.isNull(_columnIndexOfLicenseId)) {
            _tmpAudioCurrentLocation_2 = null
          } else {
            _tmpAudioCurrentLocation_2 = _stmt.getText(_columnIndexOfLicenseId)
          }
          val _tmpIsHold: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHold).toInt()
          _tmpIsHold = _tmp_2 != 0
          val _tmpPart: String?
          if (_stmt.isNull(_columnIndexOfPart)) {
            _tmpPart = null
          } else {
            _tmpPart = _stmt.getText(_columnIndexOfPart)
          }
          val _tmpChapter: String?
          if (_stmt.isNull(_columnIndexOfChapter)) {
            _tmpChapter = null
          } else {
            _tmpChapter = _stmt.getText(_columnIndexOfChapter)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpModifiedOn: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfModifiedOn)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModifiedOn)
          }
          // The audio_modified_on text, or null, is parsed back to LocalDateTime by the same
          // converter instance the insert adapter writes with.
          _tmpModifiedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_3)
          // Arguments follow the EntityBook constructor, not the column order: the four audio
          // location values are wrapped in an EntityAudioCurrentLocation after dateUpdate, then
          // offline, the three audio strings and isHold follow.
          _item = EntityBook(_tmpProductId,_tmpLoanId,_tmpFormatId,_tmpTypeSync,_tmpReadPercentage,_tmpName,_tmpFormatName,_tmpLanguage,_tmpImageUrl,_tmpRemainingDuration,_tmpLibraryId,_tmpStartDate,_tmpEndDate,_tmpCreateAt,_tmpDateUpdate,EntityAudioCurrentLocation(_tmpPart, _tmpChapter, _tmpPosition, _tmpModifiedOn),_tmpOffline,_tmpAudioCurrentLocation,_tmpAudioCurrentLocation_1,_tmpAudioCurrentLocation_2,_tmpIsHold,)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the partial-update adapter in a write transaction; handle's count of changed rows is
   * dropped, so an absent productId passes silently.
   */
  public override suspend fun updateBookPartial(entity: PartialEntityBook): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPartialEntityBook.handle(_connection, entity)
  }

  /**
   * Issues the same update as updateReadProgress, setting readPercentage of the row whose
   * productId matches, and likewise does nothing when no row matches.
   */
  public override suspend fun setReadPercentage(productId: Int, readPercentage: Float) {
    val _sql: String = "update book set readPercentage = ? where productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindDouble(_argIndex, readPercentage.toDouble())
        _argIndex = 2
        _stmt.bindLong(_argIndex, productId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the offline flag on every book whose productId is in the list, in one statement.
   */
  public override suspend fun updateOfflineByIds(productIdList: List<Int>, offline: Boolean) {
    // The SQL is built per call because the number of placeholders depends on the list size.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("update book set offline = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" where productId in (")
    // _inputSize fixes how many ids the statement expects; an empty list gives in (), which SQLite
    // treats as matching no row, so nothing is updated.
    val _inputSize: Int = productIdList.size
    // Adds one comma-separated placeholder per id; for [5, 9] the statement reads update book set
    // offline = ? where productId in (?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (offline) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // Ids start at position 2 because position 1 holds the flag; in the [5, 9] example 5 goes
        // to 2 and 9 to 3. A repeated id just matches the same row again.
        _argIndex = 2
        for (_item: Int in productIdList) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Removes the library's books whose product id is not in the given list.
  public override suspend fun moveBooksToLibrary(productIdList: List<Int>,
      libraryId: Int) {
    // Rows of other libraries are never touched, since library_id is part of the condition.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from book where productId not in (")
    // With an empty list the clause becomes not in (), which SQLite treats as true for every row,
    // so every book of the library is deleted.
    val _inputSize: Int = productIdList.size
    // For [3, 7] and library 2 the statement is delete from book where productId not in (?,?) and
    // library_id = ?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") and library_id = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in productIdList) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // The library id goes after the ids, at position size + 1; in the example above 3 and 7
        // fill 1 and 2, and library 2 fills 3. Moving the library_id clause ahead of the list
        // would require binding it first.
        _argIndex = _inputSize + 1
        _stmt.bindLong(_argIndex, libraryId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the book with the given product id, or null if there is none.
  public override suspend fun getBookByProductId(productId: Int): EntityBook? {
    val _sql: String = "select * from book where productId = ?"
    // isReadOnly true and inTransaction false: the lookup runs on a read connection without a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, productId.toLong())
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loanId")
        val _columnIndexOfFormatId: Int = getColumnIndexOrThrow(_stmt, "formatId")
        val _columnIndexOfTypeSync: Int = getColumnIndexOrThrow(_stmt, "type_sync")
        val _columnIndexOfReadPercentage: Int = getColumnIndexOrThrow(_stmt, "readPercentage")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFormatName: Int = getColumnIndexOrThrow(_stmt, "formatName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfRemainingDuration: Int = getColumnIndexOrThrow(_stmt, "remainingDuration")
        val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "date_update")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "audio_content_id")
        val _columnIndexOfSessionKey: Int = getColumnIndexOrThrow(_stmt, "audio_session_key")
        val _columnIndexOfLicenseId: Int = getColumnIndexOrThrow(_stmt, "audio_license_id")
        val _columnIndexOfIsHold: Int = getColumnIndexOrThrow(_stmt, "is_hold")
        val _columnIndexOfPart: Int = getColumnIndexOrThrow(_stmt, "audio_part")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "audio_chapter")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "audio_position")
        val _columnIndexOfModifiedOn: Int = getColumnIndexOrThrow(_stmt, "audio_modified_on")
        val _result: EntityBook?
        if (_stmt.step()) {
          val _tmpProductId: Int
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
          val _tmpLoanId: Int
          _tmpLoanId = _stmt.getLong(_columnIndexOfLoanId).toInt()
          val _tmpFormatId: Int
          _tmpFormatId = _stmt.getLong(_columnIndexOfFormatId).toInt()
          val _tmpTypeSync: TypeSync
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTypeSync)
          _tmpTypeSync = __dbConverter.typeSyncFromName(_tmp)
          val _tmpReadPercentage: Float
          _tmpReadPercentage = _stmt.getDouble(_columnIndexOfReadPercentage).toFloat()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFormatName: FormatName?
          val _tmpOrdinal: Int?
          if (_stmt.isNull(_columnIndexOfFormatName)) {
            _tmpOrdinal = null
          } else {
            _tmpOrdinal = _stmt.getLong(_columnIndexOfFormatName).toInt()
          }
          _tmpFormatName = __dbConverter.formatNameFromOrdinal(_tmpOrdinal)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpRemainingDuration: String
          _tmpRemainingDuration = _stmt.getText(_columnIndexOfRemainingDuration)
          val _tmpLibraryId: Int
          _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmpOffline: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _tmpOffline = _tmp_1 != 0
          val _tmpAudioCurrentLocation: String?
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _tmpAudioCurrentLocation = null
          } else {
            _tmpAudioCurrentLocation = _stmt.getText(_columnIndexOfContentId)
          }
          val _tmpAudioCurrentLocation_1: String?
          if (_stmt.isNull(_columnIndexOfSessionKey)) {
            _tmpAudioCurrentLocation_1 = null
          } else {
            _tmpAudioCurrentLocation_1 = _stmt.getText(_columnIndexOfSessionKey)
          }
          val _tmpAudioCurrentLocation_2: String?
          if (_stmt.isNull(_columnIndexOfLicenseId)) {
            _tmpAudioCurrentLocation_2 = null
          } else {
            _tmpAudioCurrentLocation_2 = _stmt.getText(_columnIndexOfLicenseId)
          }
          val _tmpIsHold: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHold).toInt()
          _tmpIsHold = _tmp_2 != 0
          val _tmpPart: String?
          if (_stmt.isNull(_columnIndexOfPart)) {
            _tmpPart = null
          } else {
            _tmpPart = _stmt.getText(_columnIndexOfPart)
          }
          val _tmpChapter: String?
          if (_stmt.isNull(_columnIndexOfChapter)) {
            _tmpChapter = null
          } else {
            _tmpChapter = _stmt.getText(_columnIndexOfChapter)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpModifiedOn: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfModifiedOn)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModifiedOn)
          }
          _tmpModifiedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_3)
          _result = EntityBook(_tmpProductId,_tmpLoanId,_tmpFormatId,_tmpTypeSync,_tmpReadPercentage,_tmpName,_tmpFormatName,_tmpLanguage,_tmpImageUrl,_tmpRemainingDuration,_tmpLibraryId,_tmpStartDate,_tmpEndDate,_tmpCreateAt,_tmpDateUpdate,EntityAudioCurrentLocation(_tmpPart, _tmpChapter, _tmpPosition, _tmpModifiedOn),_tmpOffline,_tmpAudioCurrentLocation,_tmpAudioCurrentLocation_1,_tmpAudioCurrentLocation_2,_tmpIsHold,)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the offline flag on the row with this Int productId; it runs the same SQL as
   * updateBookOffline, which takes a Long id.
   */
  public override suspend fun updateOfflineById(productId: Int, offline: Boolean) {
    val _sql: String = "update book set offline = ? where productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (offline) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, productId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores a new audio playback location and progress for one book in a single UPDATE covering
   * progress, part, chapter, position, date_update and audio_modified_on.
   */
  public override suspend fun updateAudiobookLocation(
    productId: Int,
    partNumber: String,
    chapterNumber: String,
    position: Long,
    readPercentage: Float,
    modifierOn: String,
    timestamp: Long,
  ) {
    // Placeholders follow this SQL order, not the parameter order, so timestamp is bound at 5 and
    // modifierOn at 6.
    val _sql: String = "update book set readPercentage = ?, audio_part = ?, audio_chapter = ?, audio_position = ?, date_update = ?,audio_modified_on = ? where productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Same Float-to-Double widening as in updateReadProgress.
        _stmt.bindDouble(_argIndex, readPercentage.toDouble())
        _argIndex = 2
        _stmt.bindText(_argIndex, partNumber)
        _argIndex = 3
        _stmt.bindText(_argIndex, chapterNumber)
        _argIndex = 4
        _stmt.bindLong(_argIndex, position)
        _argIndex = 5
        // timestamp goes to date_update as an integer, the column both adapters write from
        // dateUpdate.
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 6
        // modifierOn is written as given, without the date-time converter, while readers parse
        // this column with stringToLocalDateTime; it has to be text in the form that function
        // reads.
        _stmt.bindText(_argIndex, modifierOn)
        _argIndex = 7
        // productId, the first parameter, is bound last for the WHERE clause.
        _stmt.bindLong(_argIndex, productId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the library_id of the book matching both ids, or null, and re-emits on any change to the
   * book table.
   */
  public override fun observeBookByProductAndFormat(productId: Int?, formatId: Int?): Flow<Int?> {
    val _sql: String = "select library_id from book where productId = ? and formatId = ?"
    return createFlow(__db, false, arrayOf("book")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null argument is bound as SQL NULL; since = NULL is never true in SQL, a null
        // productId or formatId finds no row and the flow emits null.
        if (productId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, productId.toLong())
        }
        _argIndex = 2
        if (formatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, formatId.toLong())
        }
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a book by its stored audio_content_id, the column that insertBook and updateBookLicense
   * write.
   */
  public override suspend fun findByContentId(contentId: String): EntityBook? {
    val _sql: String = "select * from book where audio_content_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Compared as text; rows whose audio_content_id is NULL never match.
        _stmt.bindText(_argIndex, contentId)
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loanId")
        val _columnIndexOfFormatId: Int = getColumnIndexOrThrow(_stmt, "formatId")
        val _columnIndexOfTypeSync: Int = getColumnIndexOrThrow(_stmt, "type_sync")
        val _columnIndexOfReadPercentage: Int = getColumnIndexOrThrow(_stmt, "readPercentage")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFormatName: Int = getColumnIndexOrThrow(_stmt, "formatName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfRemainingDuration: Int = getColumnIndexOrThrow(_stmt, "remainingDuration")
        val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "date_update")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "audio_content_id")
        val _columnIndexOfSessionKey: Int = getColumnIndexOrThrow(_stmt, "audio_session_key")
        val _columnIndexOfLicenseId: Int = getColumnIndexOrThrow(_stmt, "audio_license_id")
        val _columnIndexOfIsHold: Int = getColumnIndexOrThrow(_stmt, "is_hold")
        val _columnIndexOfPart: Int = getColumnIndexOrThrow(_stmt, "audio_part")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "audio_chapter")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "audio_position")
        val _columnIndexOfModifiedOn: Int = getColumnIndexOrThrow(_stmt, "audio_modified_on")
        val _result: EntityBook?
        if (_stmt.step()) {
          val _tmpProductId: Int
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
          val _tmpLoanId: Int
          _tmpLoanId = _stmt.getLong(_columnIndexOfLoanId).toInt()
          val _tmpFormatId: Int
          _tmpFormatId = _stmt.getLong(_columnIndexOfFormatId).toInt()
          val _tmpTypeSync: TypeSync
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTypeSync)
          _tmpTypeSync = __dbConverter.typeSyncFromName(_tmp)
          val _tmpReadPercentage: Float
          _tmpReadPercentage = _stmt.getDouble(_columnIndexOfReadPercentage).toFloat()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFormatName: FormatName?
          val _tmpOrdinal: Int?
          if (_stmt.isNull(_columnIndexOfFormatName)) {
            _tmpOrdinal = null
          } else {
            _tmpOrdinal = _stmt.getLong(_columnIndexOfFormatName).toInt()
          }
          _tmpFormatName = __dbConverter.formatNameFromOrdinal(_tmpOrdinal)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpRemainingDuration: String
          _tmpRemainingDuration = _stmt.getText(_columnIndexOfRemainingDuration)
          val _tmpLibraryId: Int
          _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmpOffline: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _tmpOffline = _tmp_1 != 0
          val _tmpAudioCurrentLocation: String?
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _tmpAudioCurrentLocation = null
          } else {
            _tmpAudioCurrentLocation = _stmt.getText(_columnIndexOfContentId)
          }
          val _tmpAudioCurrentLocation_1: String?
          if (_stmt.isNull(_columnIndexOfSessionKey)) {
            _tmpAudioCurrentLocation_1 = null
          } else {
            _tmpAudioCurrentLocation_1 = _stmt.getText(_columnIndexOfSessionKey)
          }
          val _tmpAudioCurrentLocation_2: String?
          if (_stmt.isNull(_columnIndexOfLicenseId)) {
            _tmpAudioCurrentLocation_2 = null
          } else {
            _tmpAudioCurrentLocation_2 = _stmt.getText(_columnIndexOfLicenseId)
          }
          val _tmpIsHold: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHold).toInt()
          _tmpIsHold = _tmp_2 != 0
          val _tmpPart: String?
          if (_stmt.isNull(_columnIndexOfPart)) {
            _tmpPart = null
          } else {
            _tmpPart = _stmt.getText(_columnIndexOfPart)
          }
          val _tmpChapter: String?
          if (_stmt.isNull(_columnIndexOfChapter)) {
            _tmpChapter = null
          } else {
            _tmpChapter = _stmt.getText(_columnIndexOfChapter)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpModifiedOn: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfModifiedOn)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModifiedOn)
          }
          _tmpModifiedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_3)
          _result = EntityBook(_tmpProductId,_tmpLoanId,_tmpFormatId,_tmpTypeSync,_tmpReadPercentage,_tmpName,_tmpFormatName,_tmpLanguage,_tmpImageUrl,_tmpRemainingDuration,_tmpLibraryId,_tmpStartDate,_tmpEndDate,_tmpCreateAt,_tmpDateUpdate,EntityAudioCurrentLocation(_tmpPart, _tmpChapter, _tmpPosition, _tmpModifiedOn),_tmpOffline,_tmpAudioCurrentLocation,_tmpAudioCurrentLocation_1,_tmpAudioCurrentLocation_2,_tmpIsHold,)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the offline flag and the three audio license values for one productId in one statement.
   */
  public override suspend fun updateBookLicense(
    productId: Int,
    offline: Boolean,
    contentId: String,
    licenseId: String,
    sessionKey: String,
  ) {
    // productId, the first parameter, is bound last at position 5 for the WHERE clause; the other
    // values fill positions 1 to 4 in SQL order.
    val _sql: String = "update book set offline = ?, audio_content_id = ?, audio_license_id = ?, audio_session_key = ? where productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Same 1 or 0 encoding of the flag as the insert adapter uses for offline.
        val _tmp: Int = if (offline) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, contentId)
        _argIndex = 3
        _stmt.bindText(_argIndex, licenseId)
        _argIndex = 4
        _stmt.bindText(_argIndex, sessionKey)
        _argIndex = 5
        _stmt.bindLong(_argIndex, productId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every book whose library_id is in the list; an empty list gives in () and deletes
   * nothing.
   */
  public override suspend fun deleteBooksByLibraryIds(libraryId: List<Int>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from book where library_id in (")
    val _inputSize: Int = libraryId.size
    // For [1, 2, 3] the statement is delete from book where library_id in (?,?,?), with the ids at
    // positions 1 to 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in libraryId) {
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
   * Emits all active books across libraries, with the same filter as observeBooksByLibrary minus
   * the library condition, and re-emits on each change to the book table.
   */
  public override fun observeAllBooks(): Flow<List<EntityBook>> {
    // No arguments are bound, so column lookup starts at once after prepare.
    val _sql: String = "select * from book where loanId >= 0 and is_hold = 0"
    return createFlow(__db, false, arrayOf("book")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loanId")
        val _columnIndexOfFormatId: Int = getColumnIndexOrThrow(_stmt, "formatId")
        val _columnIndexOfTypeSync: Int = getColumnIndexOrThrow(_stmt, "type_sync")
        val _columnIndexOfReadPercentage: Int = getColumnIndexOrThrow(_stmt, "readPercentage")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFormatName: Int = getColumnIndexOrThrow(_stmt, "formatName")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfRemainingDuration: Int = getColumnIndexOrThrow(_stmt, "remainingDuration")
        val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "create_at")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "date_update")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "audio_content_id")
        val _columnIndexOfSessionKey: Int = getColumnIndexOrThrow(_stmt, "audio_session_key")
        val _columnIndexOfLicenseId: Int = getColumnIndexOrThrow(_stmt, "audio_license_id")
        val _columnIndexOfIsHold: Int = getColumnIndexOrThrow(_stmt, "is_hold")
        val _columnIndexOfPart: Int = getColumnIndexOrThrow(_stmt, "audio_part")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "audio_chapter")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "audio_position")
        val _columnIndexOfModifiedOn: Int = getColumnIndexOrThrow(_stmt, "audio_modified_on")
        val _result: MutableList<EntityBook> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityBook
          val _tmpProductId: Int
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
          val _tmpLoanId: Int
          _tmpLoanId = _stmt.getLong(_columnIndexOfLoanId).toInt()
          val _tmpFormatId: Int
          _tmpFormatId = _stmt.getLong(_columnIndexOfFormatId).toInt()
          val _tmpTypeSync: TypeSync
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTypeSync)
          _tmpTypeSync = __dbConverter.typeSyncFromName(_tmp)
          val _tmpReadPercentage: Float
          _tmpReadPercentage = _stmt.getDouble(_columnIndexOfReadPercentage).toFloat()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFormatName: FormatName?
          val _tmpOrdinal: Int?
          if (_stmt.isNull(_columnIndexOfFormatName)) {
            _tmpOrdinal = null
          } else {
            _tmpOrdinal = _stmt.getLong(_columnIndexOfFormatName).toInt()
          }
          _tmpFormatName = __dbConverter.formatNameFromOrdinal(_tmpOrdinal)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpRemainingDuration: String
          _tmpRemainingDuration = _stmt.getText(_columnIndexOfRemainingDuration)
          val _tmpLibraryId: Int
          _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          val _tmpOffline: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _tmpOffline = _tmp_1 != 0
          val _tmpAudioCurrentLocation: String?
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _tmpAudioCurrentLocation = null
          } else {
            _tmpAudioCurrentLocation = _stmt.getText(_columnIndexOfContentId)
          }
          val _tmpAudioCurrentLocation_1: String?
          if (_stmt.isNull(_columnIndexOfSessionKey)) {
            _tmpAudioCurrentLocation_1 = null
          } else {
            _tmpAudioCurrentLocation_1 = _stmt.getText(_columnIndexOfSessionKey)
          }
          val _tmpAudioCurrentLocation_2: String?
          if (_stmt.isNull(_columnIndexOfLicenseId)) {
            _tmpAudioCurrentLocation_2 = null
          } else {
            _tmpAudioCurrentLocation_2 = _stmt.getText(_columnIndexOfLicenseId)
          }
          val _tmpIsHold: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHold).toInt()
          _tmpIsHold = _tmp_2 != 0
          val _tmpPart: String?
          if (_stmt.isNull(_columnIndexOfPart)) {
            _tmpPart = null
          } else {
            _tmpPart = _stmt.getText(_columnIndexOfPart)
          }
          val _tmpChapter: String?
          if (_stmt.isNull(_columnIndexOfChapter)) {
            _tmpChapter = null
          } else {
            _tmpChapter = _stmt.getText(_columnIndexOfChapter)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpModifiedOn: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfModifiedOn)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModifiedOn)
          }
          _tmpModifiedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_3)
          _item = EntityBook(_tmpProductId,_tmpLoanId,_tmpFormatId,_tmpTypeSync,_tmpReadPercentage,_tmpName,_tmpFormatName,_tmpLanguage,_tmpImageUrl,_tmpRemainingDuration,_tmpLibraryId,_tmpStartDate,_tmpEndDate,_tmpCreateAt,_tmpDateUpdate,EntityAudioCurrentLocation(_tmpPart, _tmpChapter, _tmpPosition, _tmpModifiedOn),_tmpOffline,_tmpAudioCurrentLocation,_tmpAudioCurrentLocation_1,_tmpAudioCurrentLocation_2,_tmpIsHold,)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * productId is a Long here and bound as is; Int-based callers use updateOfflineById with the
   * same SQL.
   */
  public override suspend fun updateBookOffline(productId: Long, offline: Boolean) {
    val _sql: String = "update book set offline = ? where productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (offline) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, productId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists converter classes the database has to be given from outside; the list is empty since
   * both converters used here are created by this class itself.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
