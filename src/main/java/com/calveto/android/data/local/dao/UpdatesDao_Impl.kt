package com.calveto.android.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(
    "ABSTRACT_FUNCTION_PARAMETER_NAME_MISMATCH",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
public class UpdatesDao_Impl(
  __db: RoomDatabase,
) : UpdatesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPendingUpdate: EntityInsertAdapter<PendingUpdate>

  private val __updateAdapterOfPendingUpdate: EntityDeleteOrUpdateAdapter<PendingUpdate>

  init {
    this.__db = __db
    this.__insertAdapterOfPendingUpdate = object : EntityInsertAdapter<PendingUpdate>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pending_updates` (`id`,`setting_key`,`value`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PendingUpdate) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.settingKey)
        val _tmp: Int = if (entity.value) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__updateAdapterOfPendingUpdate = object : EntityDeleteOrUpdateAdapter<PendingUpdate>() {
      protected override fun createQuery(): String =
          "DELETE FROM `pending_updates` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PendingUpdate) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  public override suspend fun insertPendingUpdate(update: PendingUpdate): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPendingUpdate.insert(_connection, update)
  }

  public override suspend fun getAllPendingUpdates(): List<PendingUpdate> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pending_updates"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSettingKey: Int = getColumnIndexOrThrow(_stmt, "setting_key")
      val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
      val _result: MutableList<PendingUpdate> = mutableListOf()
      while (_stmt.step()) {
        val _item: PendingUpdate
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpSetting_key: String
        _tmpSetting_key = _stmt.getText(_columnIndexOfSettingKey)
        val _tmpValue_: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
        _tmpValue_ = _tmp != 0
        _item = PendingUpdate(_tmpId,_tmpSetting_key,_tmpValue_)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun hasPendingUpdates(): Boolean =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM pending_updates)"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    }
  }

  public override suspend fun deletePendingUpdate(update: PendingUpdate): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPendingUpdate.handle(_connection, update)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
