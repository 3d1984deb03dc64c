/*
 * Declares the Room database. Room generates the concrete subclass, builds tables for the seven
 * listed entities and implements every abstract DAO getter. The three registered converters let
 * column values that SQLite cannot store directly be written and read for entities and DAOs. The
 * schema version must equal the end version of the last migration, 13→14 in MigrationsKt, so an
 * existing file can be upgraded step by step.
 */
package com.calveto.android.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calveto.android.data.local.converter.DbConverter
import com.calveto.android.data.local.converter.LocalDateTimeConverter
import com.calveto.android.data.local.converter.TitleTagConverter
import com.calveto.android.data.local.dao.DaoBook
import com.calveto.android.data.local.dao.DaoLibrary
import com.calveto.android.data.local.dao.DaoProfile
import com.calveto.android.data.local.dao.DaoSearchHistory
import com.calveto.android.data.local.dao.DaoSettings
import com.calveto.android.data.local.dao.PendingUpdate
import com.calveto.android.data.local.dao.ReaderInfoDao
import com.calveto.android.data.local.dao.UpdatesDao
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.local.entity.EntitySearchHistory
import com.calveto.android.data.local.entity.EntitySetting

/**
 * Raising version needs a Migration ending at the new number, or existing installs at the old
 * version cannot be upgraded.
 */
@Database(
    entities = [
        EntityBook::class,
        EntityLibrary::class,
        EntityProfile::class,
        EntitySetting::class,
        PendingUpdate::class,
        EntityReaderInfo::class,
        EntitySearchHistory::class
    ],
    version = 14
)
@TypeConverters(DbConverter::class, LocalDateTimeConverter::class, TitleTagConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getBookDao(): DaoBook
    abstract fun getLibraryDao(): DaoLibrary
    abstract fun getSettingsDao(): DaoSettings
    abstract fun getUpdatesDao(): UpdatesDao
    abstract fun getReaderInfoDao(): ReaderInfoDao
    abstract fun getSearchHistoryDao(): DaoSearchHistory
    abstract fun getProfileDao(): DaoProfile
}
