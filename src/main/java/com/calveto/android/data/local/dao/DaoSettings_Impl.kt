/*
 * Implements the settings DAO on a RoomDatabase, where each method prepares a SQLite statement,
 * binds or reads the four setting columns, and closes the statement in a finally block. Reads turn
 * the stored integer into a Boolean, and writes store the Boolean as 1 or 0. The insert adapter
 * built in init serves every insert, and the Flow query reruns whenever Room reports a change to
 * the setting table.
 */
package com.calveto.android.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calveto.android.data.local.entity.EntitySetting
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoSettings_Impl(
  private val __db: RoomDatabase,
) : DaoSettings {
  private val __insertAdapterOfEntitySetting: EntityInsertAdapter<EntitySetting>

  init {
    this.__insertAdapterOfEntitySetting = object : EntityInsertAdapter<EntitySetting>() {
      // A conflicting row is deleted and replaced, and this column order fixes the bind indices 1
      // to 4 used by bindEntitySetting.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `setting` (`description`,`name`,`setting_key`,`value`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntitySetting) {
        statement.bindEntitySetting(entity)
      }
    }
  }

  /**
   * Runs as a suspending write, not read-only, inside a transaction.
   */
  override suspend fun insertSetting(entitySetting: EntitySetting): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntitySetting.insert(_connection, entitySetting)
  }

  override fun observeSettings(): Flow<List<EntitySetting>> {
    val _sql: String = "select * from setting"
    // The table array tells Room which invalidations rerun this block, so each change to setting
    // emits a fresh full list, and false means no wrapping transaction.
    return createFlow(__db, false, arrayOf("setting")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the table's column order does not matter, and a
        // missing column throws.
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _cursorIndexOfSettingKey: Int = getColumnIndexOrThrow(_stmt, "setting_key")
        val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        buildList {
          while (_stmt.step()) {
            val _item: EntitySetting
            val _tmpDescription: String
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
            val _tmpName: String
            _tmpName = _stmt.getText(_cursorIndexOfName)
            val _tmpSettingKey: String
            _tmpSettingKey = _stmt.getText(_cursorIndexOfSettingKey)
            val _tmpValue: Boolean
            // Any nonzero integer reads as true, so a stored 2 yields true and 0 yields false.
            _tmpValue = (_stmt.getLong(_cursorIndexOfValue).toInt() != 0)
            _item = EntitySetting(_tmpDescription,_tmpName,_tmpSettingKey,_tmpValue)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getSettings(): List<EntitySetting> {
    val _sql: String = "select * from setting"
    // Read-only with no transaction, and it blocks the calling thread until the whole list is
    // built.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _cursorIndexOfSettingKey: Int = getColumnIndexOrThrow(_stmt, "setting_key")
        val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        buildList {
          while (_stmt.step()) {
            val _item: EntitySetting
            val _tmpDescription: String
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
            val _tmpName: String
            _tmpName = _stmt.getText(_cursorIndexOfName)
            val _tmpSettingKey: String
            _tmpSettingKey = _stmt.getText(_cursorIndexOfSettingKey)
            val _tmpValue: Boolean
            _tmpValue = (_stmt.getLong(_cursorIndexOfValue).toInt() != 0)
            _item = EntitySetting(_tmpDescription,_tmpName,_tmpSettingKey,_tmpValue)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }

  override fun updateSetting(settingKey: String, value: Boolean) {
    val _sql: String = "UPDATE setting SET value = ? WHERE setting_key = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based, so the first ? is value and the second is settingKey.
        var _argIndex: Int = 1
        val _tmp: Long = if (value) 1L else 0L
        _stmt.bindLong(_argIndex, _tmp)
        _argIndex = 2
        _stmt.bindText(_argIndex, settingKey)
        // One step runs the UPDATE, and matching zero rows is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are declared for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

private fun SQLiteStatement.bindEntitySetting(entity: EntitySetting) {
  bindText(1, entity.description)
  bindText(2, entity.name)
  bindText(3, entity.settingKey)
  // true is stored as 1 and false as 0, which matches the nonzero check on read.
  bindLong(4, if (entity.value) 1L else 0L)
}
