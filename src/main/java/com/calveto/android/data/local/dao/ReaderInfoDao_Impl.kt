package com.calveto.android.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calveto.android.data.local.converter.DbConverter
import com.calveto.android.data.local.converter.LocalDateTimeConverter
import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.local.entity.PartialEntityReaderInfo
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.datetime.LocalDateTime

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(
    "ABSTRACT_FUNCTION_PARAMETER_NAME_MISMATCH",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
public class ReaderInfoDao_Impl(
  __db: RoomDatabase,
) : ReaderInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEntityReaderInfo: EntityInsertAdapter<EntityReaderInfo>

  private val __updateAdapterOfPartialEntityReaderInfo:
      EntityDeleteOrUpdateAdapter<PartialEntityReaderInfo>

  private val __dbConverter: DbConverter = DbConverter()

  private val __dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfEntityReaderInfo = object : EntityInsertAdapter<EntityReaderInfo>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reader_info` (`productId`,`portalUrl`,`hostStub`,`portalLinks`,`portalTags`,`patronId`,`bookId`,`formatId`,`title`,`language`,`imageUrl`,`bookBaseData`,`bookLinks`,`durationStarts`,`durationEnds`,`durationDays`,`immersiveReader`,`audioCheckoutId`,`pageNo`,`url`,`section`,`reference`,`position`,`readPercentage`,`timeSpentInSec`,`createdOn`,`modifiedOn`,`accTimeSpentInSec`,`count`,`share`,`consortiumId`,`sourcePortalId`,`localeCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityReaderInfo) {
        statement.bindLong(1, entity.productId.toLong())
        val _tmpPortalUrl: String? = entity.portalUrl
        if (_tmpPortalUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPortalUrl)
        }
        val _tmpHostStub: String? = entity.hostStub
        if (_tmpHostStub == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpHostStub)
        }
        statement.bindText(4, __dbConverter.serializeLinkMap(entity.portalLinks))
        statement.bindText(5, __dbConverter.serializeBooleanMap(entity.portalTags))
        statement.bindLong(6, entity.patronId.toLong())
        val _tmpBookId: String? = entity.bookId
        if (_tmpBookId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBookId)
        }
        statement.bindLong(8, entity.formatId.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLanguage)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpImageUrl)
        }
        val _tmpBookBaseData: String? = entity.bookBaseData
        if (_tmpBookBaseData == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpBookBaseData)
        }
        statement.bindText(13, __dbConverter.serializeLinkMap(entity.bookLinks))
        val _tmpStarts: String? = entity.starts
        if (_tmpStarts == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpStarts)
        }
        val _tmpEnds: String? = entity.ends
        if (_tmpEnds == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpEnds)
        }
        val _tmpDays: Int? = entity.days
        if (_tmpDays == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpDays.toLong())
        }
        val _tmp: Int = if (entity.immersiveReader) 1 else 0
        statement.bindLong(17, _tmp.toLong())
        val _tmpAudioCheckoutId: String? = entity.audioCheckoutId
        if (_tmpAudioCheckoutId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpAudioCheckoutId)
        }
        val _tmpPageNo: Int? = entity.pageNo
        if (_tmpPageNo == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpPageNo.toLong())
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpUrl)
        }
        val _tmpSection: String? = entity.section
        if (_tmpSection == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSection)
        }
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpReference)
        }
        val _tmpPosition: String? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpPosition)
        }
        statement.bindDouble(24, entity.readPercentage)
        statement.bindLong(25, entity.timeSpentInSec.toLong())
        val _tmpCreatedOn: String? = __dateTimeConverter.localDateTimeToString(entity.createdOn)
        if (_tmpCreatedOn == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpCreatedOn)
        }
        val _tmpModifiedOn: String? = __dateTimeConverter.localDateTimeToString(entity.modifiedOn)
        if (_tmpModifiedOn == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpModifiedOn)
        }
        statement.bindLong(28, entity.accTimeSpentInSec.toLong())
        statement.bindLong(29, entity.count.toLong())
        statement.bindLong(30, entity.share.toLong())
        val _tmpConsortiumId: Int? = entity.consortiumId
        if (_tmpConsortiumId == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmpConsortiumId.toLong())
        }
        statement.bindLong(32, entity.sourcePortalId.toLong())
        val _tmpLocaleCode: String? = entity.localeCode
        if (_tmpLocaleCode == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpLocaleCode)
        }
      }
    }
    this.__updateAdapterOfPartialEntityReaderInfo = object :
        EntityDeleteOrUpdateAdapter<PartialEntityReaderInfo>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `reader_info` SET `productId` = ?,`reference` = ?,`section` = ?,`position` = ?,`url` = ?,`readPercentage` = ?,`modifiedOn` = ? WHERE `productId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PartialEntityReaderInfo) {
        statement.bindLong(1, entity.productId.toLong())
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpReference)
        }
        statement.bindText(3, entity.section)
        val _tmpPosition: String? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPosition)
        }
        statement.bindText(5, entity.url)
        statement.bindDouble(6, entity.readPercentage)
        statement.bindText(7, entity.modifiedOn)
        statement.bindLong(8, entity.productId.toLong())
      }
    }
  }

  public override suspend fun insertPartialReaderInfo(entity: PartialEntityReaderInfo): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPartialEntityReaderInfo.handle(_connection, entity)
  }

  public override suspend fun updateCurrentPage(
    productId: Int,
    pageNo: Int,
    time: LocalDateTime,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE reader_info 
        |        SET pageNo = ?, modifiedOn = ?
        |        WHERE productId = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, pageNo.toLong())
      _argIndex = 2
      val _tmpTime: String? = __dateTimeConverter.localDateTimeToString(time)
      if (_tmpTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmpTime)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, productId.toLong())
      _stmt.step()
    }
  }

  public override suspend fun getReaderInfo(productId: Int): EntityReaderInfo? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reader_info WHERE productId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, productId.toLong())
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfPortalUrl: Int = getColumnIndexOrThrow(_stmt, "portalUrl")
      val _columnIndexOfHostStub: Int = getColumnIndexOrThrow(_stmt, "hostStub")
      val _columnIndexOfPortalLinks: Int = getColumnIndexOrThrow(_stmt, "portalLinks")
      val _columnIndexOfPortalTags: Int = getColumnIndexOrThrow(_stmt, "portalTags")
      val _columnIndexOfPatronId: Int = getColumnIndexOrThrow(_stmt, "patronId")
      val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
      val _columnIndexOfFormatId: Int = getColumnIndexOrThrow(_stmt, "formatId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfBookBaseData: Int = getColumnIndexOrThrow(_stmt, "bookBaseData")
      val _columnIndexOfBookLinks: Int = getColumnIndexOrThrow(_stmt, "bookLinks")
      val _columnIndexOfStarts: Int = getColumnIndexOrThrow(_stmt, "durationStarts")
      val _columnIndexOfEnds: Int = getColumnIndexOrThrow(_stmt, "durationEnds")
      val _columnIndexOfDays: Int = getColumnIndexOrThrow(_stmt, "durationDays")
      val _columnIndexOfImmersiveReader: Int = getColumnIndexOrThrow(_stmt, "immersiveReader")
      val _columnIndexOfAudioCheckoutId: Int = getColumnIndexOrThrow(_stmt, "audioCheckoutId")
      val _columnIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "pageNo")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
      val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _columnIndexOfReadPercentage: Int = getColumnIndexOrThrow(_stmt, "readPercentage")
      val _columnIndexOfTimeSpentInSec: Int = getColumnIndexOrThrow(_stmt, "timeSpentInSec")
      val _columnIndexOfCreatedOn: Int = getColumnIndexOrThrow(_stmt, "createdOn")
      val _columnIndexOfModifiedOn: Int = getColumnIndexOrThrow(_stmt, "modifiedOn")
      val _columnIndexOfAccTimeSpentInSec: Int = getColumnIndexOrThrow(_stmt, "accTimeSpentInSec")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfShare: Int = getColumnIndexOrThrow(_stmt, "share")
      val _columnIndexOfConsortiumId: Int = getColumnIndexOrThrow(_stmt, "consortiumId")
      val _columnIndexOfSourcePortalId: Int = getColumnIndexOrThrow(_stmt, "sourcePortalId")
      val _columnIndexOfLocaleCode: Int = getColumnIndexOrThrow(_stmt, "localeCode")
      val _result: EntityReaderInfo?
      if (_stmt.step()) {
        val _tmpProductId: Int
        _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
        val _tmpPortalUrl: String?
        if (_stmt.isNull(_columnIndexOfPortalUrl)) {
          _tmpPortalUrl = null
        } else {
          _tmpPortalUrl = _stmt.getText(_columnIndexOfPortalUrl)
        }
        val _tmpHostStub: String?
        if (_stmt.isNull(_columnIndexOfHostStub)) {
          _tmpHostStub = null
        } else {
          _tmpHostStub = _stmt.getText(_columnIndexOfHostStub)
        }
        val _tmpPortalLinks = __dbConverter.deserializeLinkMap(_stmt.getText(_columnIndexOfPortalLinks))
        val _tmpPortalTags: Map<String, Boolean>
        _tmpPortalTags =
            __dbConverter.deserializeBooleanMap(_stmt.getText(_columnIndexOfPortalTags))
        val _tmpPatronId: Int
        _tmpPatronId = _stmt.getLong(_columnIndexOfPatronId).toInt()
        val _tmpBookId: String?
        if (_stmt.isNull(_columnIndexOfBookId)) {
          _tmpBookId = null
        } else {
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
        }
        val _tmpFormatId: Int
        _tmpFormatId = _stmt.getLong(_columnIndexOfFormatId).toInt()
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpLanguage: String?
        if (_stmt.isNull(_columnIndexOfLanguage)) {
          _tmpLanguage = null
        } else {
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpBookBaseData: String?
        if (_stmt.isNull(_columnIndexOfBookBaseData)) {
          _tmpBookBaseData = null
        } else {
          _tmpBookBaseData = _stmt.getText(_columnIndexOfBookBaseData)
        }
        val _tmpBookLinks = __dbConverter.deserializeLinkMap(_stmt.getText(_columnIndexOfBookLinks))
        val _tmpStarts: String?
        if (_stmt.isNull(_columnIndexOfStarts)) {
          _tmpStarts = null
        } else {
          _tmpStarts = _stmt.getText(_columnIndexOfStarts)
        }
        val _tmpEnds: String?
        if (_stmt.isNull(_columnIndexOfEnds)) {
          _tmpEnds = null
        } else {
          _tmpEnds = _stmt.getText(_columnIndexOfEnds)
        }
        val _tmpDays: Int?
        if (_stmt.isNull(_columnIndexOfDays)) {
          _tmpDays = null
        } else {
          _tmpDays = _stmt.getLong(_columnIndexOfDays).toInt()
        }
        val _tmpImmersiveReader: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfImmersiveReader).toInt()
        _tmpImmersiveReader = _tmp != 0
        val _tmpAudioCheckoutId: String?
        if (_stmt.isNull(_columnIndexOfAudioCheckoutId)) {
          _tmpAudioCheckoutId = null
        } else {
          _tmpAudioCheckoutId = _stmt.getText(_columnIndexOfAudioCheckoutId)
        }
        val _tmpPageNo: Int?
        if (_stmt.isNull(_columnIndexOfPageNo)) {
          _tmpPageNo = null
        } else {
          _tmpPageNo = _stmt.getLong(_columnIndexOfPageNo).toInt()
        }
        val _tmpUrl: String?
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        }
        val _tmpSection: String?
        if (_stmt.isNull(_columnIndexOfSection)) {
          _tmpSection = null
        } else {
          _tmpSection = _stmt.getText(_columnIndexOfSection)
        }
        val _tmpReference: String?
        if (_stmt.isNull(_columnIndexOfReference)) {
          _tmpReference = null
        } else {
          _tmpReference = _stmt.getText(_columnIndexOfReference)
        }
        val _tmpPosition: String?
        if (_stmt.isNull(_columnIndexOfPosition)) {
          _tmpPosition = null
        } else {
          _tmpPosition = _stmt.getText(_columnIndexOfPosition)
        }
        val _tmpReadPercentage: Double
        _tmpReadPercentage = _stmt.getDouble(_columnIndexOfReadPercentage)
        val _tmpTimeSpentInSec: Int
        _tmpTimeSpentInSec = _stmt.getLong(_columnIndexOfTimeSpentInSec).toInt()
        val _tmpCreatedOn: LocalDateTime?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCreatedOn)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCreatedOn)
        }
        _tmpCreatedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_1)
        val _tmpModifiedOn: LocalDateTime?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfModifiedOn)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfModifiedOn)
        }
        _tmpModifiedOn = __dateTimeConverter.stringToLocalDateTime(_tmp_2)
        val _tmpAccTimeSpentInSec: Int
        _tmpAccTimeSpentInSec = _stmt.getLong(_columnIndexOfAccTimeSpentInSec).toInt()
        val _tmpCount: Int
        _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
        val _tmpShare: Int
        _tmpShare = _stmt.getLong(_columnIndexOfShare).toInt()
        val _tmpConsortiumId: Int?
        if (_stmt.isNull(_columnIndexOfConsortiumId)) {
          _tmpConsortiumId = null
        } else {
          _tmpConsortiumId = _stmt.getLong(_columnIndexOfConsortiumId).toInt()
        }
        val _tmpSourcePortalId: Int
        _tmpSourcePortalId = _stmt.getLong(_columnIndexOfSourcePortalId).toInt()
        val _tmpLocaleCode: String?
        if (_stmt.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null
        } else {
          _tmpLocaleCode = _stmt.getText(_columnIndexOfLocaleCode)
        }
        _result =
            EntityReaderInfo(_tmpProductId,_tmpPortalUrl,_tmpHostStub,_tmpPortalLinks,_tmpPortalTags,_tmpPatronId,_tmpBookId,_tmpFormatId,_tmpTitle,_tmpLanguage,_tmpImageUrl,_tmpBookBaseData,_tmpBookLinks,_tmpStarts,_tmpEnds,_tmpDays,_tmpImmersiveReader,_tmpAudioCheckoutId,_tmpPageNo,_tmpUrl,_tmpSection,_tmpReference,_tmpPosition,_tmpReadPercentage,_tmpTimeSpentInSec,_tmpCreatedOn,_tmpModifiedOn,_tmpAccTimeSpentInSec,_tmpCount,_tmpShare,_tmpConsortiumId,_tmpSourcePortalId,_tmpLocaleCode)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun saveReaderInfo(readerInfo: EntityReaderInfo): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntityReaderInfo.insert(_connection, readerInfo)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
