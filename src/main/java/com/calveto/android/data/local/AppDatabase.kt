package com.calveto.android.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calveto.android.data.local.dao.DaoBook
import com.calveto.android.data.local.dao.DaoLibrary
import com.calveto.android.data.local.dao.DaoProfile
import com.calveto.android.data.local.dao.DaoSearchHistory
import com.calveto.android.data.local.dao.DaoSettings
import com.calveto.android.data.local.dao.ReaderInfoDao
import com.calveto.android.data.local.dao.UpdatesDao

/**
 * Room compares this version with the one stored on disk and runs each registered Migration in
 * turn to reach it, so raising it needs a matching Migration whose resulting schema agrees with
 * the entity classes.
 */
@Database(
    entities = [
        Book::class,
        Library::class,
        Profile::class,
        Setting::class,
        UpdateSetting::class,
        ReaderInfo::class,
        SearchHistory::class
    ],
    version = 14
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getBookDao(): DaoBook
    abstract fun getLibraryDao(): DaoLibrary
    abstract fun getSettingsDao(): DaoSettings
    abstract fun getUpdatesDao(): UpdatesDao
    abstract fun getReaderInfoDao(): ReaderInfoDao
    abstract fun getSearchHistoryDao(): DaoSearchHistory
    abstract fun getProfileDao(): DaoProfile
}
