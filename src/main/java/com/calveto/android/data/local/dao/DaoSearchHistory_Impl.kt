/*
 * Implements DaoSearchHistory on a RoomDatabase with SQL against the search_history table. The
 * created_at column is text, written and read through a single LocalDateTimeConverter instance,
 * while the other fields bind directly. The one-shot search and the observed history map rows the
 * same way. Both fail, rather than skip the row, when a row's created_at is missing or unparsable.
 */
package com.calveto.android.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calveto.android.data.local.converter.LocalDateTimeConverter
import com.calveto.android.data.local.entity.EntitySearchHistory
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName")
internal class DaoSearchHistory_Impl(
  private val __db: RoomDatabase,
) : DaoSearchHistory {
  /**
   * One converter instance serves both the insert adapter and the row readers, so any change to
   * its format affects writes and reads together.
   */
  private val __dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  private val insertAdapter: EntityInsertAdapter<EntitySearchHistory> = object : EntityInsertAdapter<EntitySearchHistory>() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key, while a nonzero id that
    // already exists is replaced through OR REPLACE.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search_history` (`id`,`keyword`,`description`,`browse_url`,`created_at`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: EntitySearchHistory) {
      // The id is bound even when it is 0, and the nullif in the statement does the translation.
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.keyword)
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpDescription)
      }
      val _tmpBrowseUrl: String? = entity.browseUrl
      if (_tmpBrowseUrl == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpBrowseUrl)
      }
      // createdAt goes through the converter to its text form, and a null result is stored as SQL
      // NULL.
      val _tmp: String? = __dateTimeConverter.localDateTimeToString(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmp)
      }
    }
  }

  /**
   * Runs as a write inside a transaction.
   */
  public override suspend fun insertSearchHistory(searchHistory: EntitySearchHistory): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, searchHistory)
  }

  public override suspend fun searchHistory(searchQuery: String): MutableList<EntitySearchHistory> {
    val _sql: String = "SELECT * FROM search_history WHERE keyword LIKE '%' || ? || '%' ORDER BY created_at DESC LIMIT 10"
    // Runs read-only and outside a transaction, and returns a single list rather than a flow.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query sits between % wildcards, so it matches anywhere in keyword; for example,
        // "cat" matches "concatenate". An empty query matches every row and gives the ten newest,
        // and any % or _ in the query also acts as a wildcard.
        _stmt.bindText(_argIndex, searchQuery)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfBrowseUrl: Int = getColumnIndexOrThrow(_stmt, "browse_url")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<EntitySearchHistory> = mutableListOf()
        // Every returned row is read in order, while the ordering and the limit of ten come from
        // the SQL.
        while (_stmt.step()) {
          val _item: EntitySearchHistory
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKeyword: String
          _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpBrowseUrl: String?
          if (_stmt.isNull(_columnIndexOfBrowseUrl)) {
            _tmpBrowseUrl = null
          } else {
            _tmpBrowseUrl = _stmt.getText(_columnIndexOfBrowseUrl)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A NULL or unparsable created_at gives null here, because the converter returns null on
          // failure. error then throws IllegalStateException, which fails the whole call rather
          // than skipping the row.
          val _tmp_1: LocalDateTime? = __dateTimeConverter.stringToLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _item = EntitySearchHistory(_tmpId, _tmpKeyword, _tmpDescription, _tmpBrowseUrl, _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeHistory(): Flow<MutableList<EntitySearchHistory>> {
    val _sql: String = "SELECT * FROM search_history ORDER BY created_at DESC"
    // The flow re-runs the query whenever search_history changes. Unlike searchHistory it has no
    // limit, so each emission holds the full table.
    return createFlow(__db, false, arrayOf("search_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfBrowseUrl: Int = getColumnIndexOrThrow(_stmt, "browse_url")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<EntitySearchHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntitySearchHistory
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKeyword: String
          _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpBrowseUrl: String?
          if (_stmt.isNull(_columnIndexOfBrowseUrl)) {
            _tmpBrowseUrl = null
          } else {
            _tmpBrowseUrl = _stmt.getText(_columnIndexOfBrowseUrl)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Applies the same check as searchHistory, so one bad created_at makes this emission's
          // query throw.
          val _tmp_1: LocalDateTime? = __dateTimeConverter.stringToLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _item = EntitySearchHistory(_tmpId, _tmpKeyword, _tmpDescription, _tmpBrowseUrl, _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no converters; LocalDateTimeConverter is instead constructed directly in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
