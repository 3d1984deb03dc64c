/*
 * Schema migrations that take the local database from version 1 to version 9, each a Migration
 * whose migrate runs raw SQL on the open database. Room chains the steps by their start and end
 * versions, so a file at version 4 runs 4→5, then 5→6, and so on; MigrationsKt continues the chain
 * from 9 to 14. Most steps create a table or add a column. Step 8→9 rebuilds book through a copy
 * table, because SQLite cannot change a column's type in place. After the last step Room checks
 * the tables against the entity definitions, so names, types and nullability here must match them.
 */
package com.calveto.android.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each migration is an object expression built once, when Migrations is first used, and its getter
 * returns that same instance on every call.
 */
object Migrations {

    /**
     * Adds two tables. Because setting_key is the primary key of setting, there is one row per
     * key. In pending_updates, setting_key is a plain column, so the same key can have several
     * queued rows, told apart by the autoincrement id.
     */
    private val migration1To2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE setting (\n" +
                    "    description TEXT NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    setting_key TEXT PRIMARY KEY NOT NULL,\n" +
                    "    value INTEGER NOT NULL\n" +
                    ")"
            )
            // AUTOINCREMENT keeps ids growing and never reuses an id from a deleted row.
            db.execSQL(
                "CREATE TABLE pending_updates (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "    setting_key TEXT NOT NULL,\n" +
                    "    value INTEGER NOT NULL\n" +
                    ")"
            )
        }
    }

    private val migration2To3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The new column is nullable, so every existing library row reads null until it is
            // written.
            db.execSQL("ALTER TABLE library ADD COLUMN dark_theme_color TEXT")
        }
    }

    private val migration3To4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // productId is the sole primary key, so the table holds at most one row per product.
            // The table is dropped again in 10→11.
            db.execSQL("CREATE TABLE `notifications` (`productId` INTEGER NOT NULL, `loanId` INTEGER NOT NULL, `type` TEXT NOT NULL, `sentDateTime` TEXT NOT NULL, PRIMARY KEY(`productId`))")
        }
    }

    private val migration4To5 = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite refuses to add a NOT NULL column to a table that may hold rows unless a
            // non-null default is given. Here every existing book gets 0.
            db.execSQL("ALTER TABLE book ADD COLUMN is_hold INTEGER NOT NULL DEFAULT 0")
        }
    }

    private val migration5To6 = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // library_id is the primary key, so each library has at most one profile. IF NOT
            // EXISTS leaves a table that is already present untouched. year_level and image_url
            // are the only nullable columns.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS profiles (\n" +
                    "    library_id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    category TEXT NOT NULL,\n" +
                    "    email TEXT NOT NULL,\n" +
                    "    email_editable INTEGER NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    name_editable INTEGER NOT NULL,\n" +
                    "    password_editable INTEGER NOT NULL,\n" +
                    "    password_label TEXT NOT NULL,\n" +
                    "    role TEXT NOT NULL,\n" +
                    "    user_name TEXT NOT NULL,\n" +
                    "    user_name_label TEXT NOT NULL,\n" +
                    "    year_level INTEGER,\n" +
                    "    birth_date TEXT NOT NULL,\n" +
                    "    image_url TEXT\n" +
                    ")"
            )
        }
    }

    private val migration6To7 = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The foreign key ties each row to the book with the same productId. When foreign-key
            // enforcement is on, deleting that book also deletes its reader_info row, and a row
            // whose productId has no book cannot be inserted.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS reader_info (\n" +
                    "    productId INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    portalUrl TEXT,\n" +
                    "    hostStub TEXT,\n" +
                    "    portalLinks TEXT NOT NULL,\n" +
                    "    portalTags TEXT NOT NULL,\n" +
                    "    \n" +
                    "    patronId INTEGER NOT NULL,\n" +
                    "    bookId TEXT,\n" +
                    "    formatId INTEGER NOT NULL,\n" +
                    "    title TEXT,\n" +
                    "    language TEXT,\n" +
                    "    imageUrl TEXT,\n" +
                    "    bookLinks TEXT NOT NULL,\n" +
                    "    bookBaseData TEXT,\n" +
                    "    \n" +
                    "    durationStarts TEXT,\n" +
                    "    durationEnds TEXT,\n" +
                    "    durationDays INTEGER,\n" +
                    "    \n" +
                    "    immersiveReader INTEGER NOT NULL,\n" +
                    "    \n" +
                    "    accountId TEXT NOT NULL,\n" +
                    "    contentId TEXT NOT NULL,\n" +
                    "    sessionKey TEXT NOT NULL,\n" +
                    "    licenseId TEXT NOT NULL,\n" +
                    "    checkoutId TEXT NOT NULL,\n" +
                    "    externalListenerId INTEGER NOT NULL,\n" +
                    "    \n" +
                    "    pageNo INTEGER,\n" +
                    "    url TEXT,\n" +
                    "    section TEXT,\n" +
                    "    reference TEXT,\n" +
                    "    position TEXT,\n" +
                    "    readPercentage REAL NOT NULL,\n" +
                    "    timeSpentInSec INTEGER NOT NULL,\n" +
                    "    createdOn TEXT,\n" +
                    "    modifiedOn TEXT,\n" +
                    "    accTimeSpentInSec INTEGER NOT NULL,\n" +
                    "    count INTEGER NOT NULL,\n" +
                    "    \n" +
                    "    consortiumId INTEGER,\n" +
                    "    sourcePortalId INTEGER NOT NULL,\n" +
                    "    localeCode TEXT,\n" +
                    "    \n" +
                    "    FOREIGN KEY(productId) REFERENCES book(productId) ON DELETE CASCADE\n" +
                    ")"
            )
        }
    }

    private val migration7To8 = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // fcm_token is nullable, so existing library rows read null.
            db.execSQL("ALTER TABLE library ADD COLUMN fcm_token TEXT")
            // The keyword column is NOT NULL and has no default, so each search history row must
            // carry a keyword.
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS `search_history` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `keyword` TEXT NOT NULL,
                `description` TEXT,
                `created_at` TEXT NOT NULL,
                `browse_url` TEXT
            )
        """
            )

            // The index name must match the name Room derives for a unique index on keyword, or
            // schema validation fails. Because the index is unique, a second row with the same
            // keyword is rejected.
            db.execSQL(
                """
            CREATE UNIQUE INDEX `index_search_history_keyword` 
            ON `search_history`(`keyword`)
        """
            )
        }
    }

    /**
     * Rebuilds book so that chapter becomes TEXT, since SQLite cannot retype a column in place.
     * The audio_modified_on and reader_* columns are new in this version and are left out of the
     * copy, so they start as null. Every other column keeps its value. For example, a chapter of 4
     * is stored as '4'. This step also adds the nullable audioCheckoutId to reader_info, which
     * 13→14 carries over.
     */
    private val migration8To9 = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1. Create the new 'book' table with the final schema
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `book_new` (\n" +
                    "    `productId` INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    `loanId` INTEGER NOT NULL,\n" +
                    "    `formatId` INTEGER NOT NULL,\n" +
                    "    `type_sync` TEXT NOT NULL,\n" +
                    "    `readPercentage` REAL NOT NULL,\n" +
                    "    `name` TEXT NOT NULL,\n" +
                    "    `formatName` INTEGER,\n" +
                    "    `language` TEXT NOT NULL,\n" +
                    "    `imageUrl` TEXT NOT NULL,\n" +
                    "    `remainingDuration` TEXT NOT NULL,\n" +
                    "    `library_id` INTEGER NOT NULL,\n" +
                    "    `startDate` TEXT NOT NULL,\n" +
                    "    `endDate` TEXT NOT NULL,\n" +
                    "    `create_at` INTEGER NOT NULL,\n" +
                    "    `date_update` INTEGER NOT NULL,\n" +
                    "    `part` INTEGER NOT NULL,\n" +
                    "    `chapter` TEXT NOT NULL,\n" +
                    "    `position` INTEGER NOT NULL,\n" +
                    "    `offline` INTEGER NOT NULL,\n" +
                    "    \n" +
                    "    `audio_content_id` TEXT,\n" +
                    "    `audio_session_key` TEXT,\n" +
                    "    `audio_license_id` TEXT,\n" +
                    "    `audio_modified_on` TEXT,\n" +
                    "\n" +
                    "    `reader_url` TEXT,\n" +
                    "    `reader_section` TEXT,\n" +
                    "    `reader_position` TEXT,\n" +
                    "    `reader_modified_on` TEXT,\n" +
                    "    \n" +
                    "    `is_hold` INTEGER NOT NULL\n" +
                    ")"
            )

            // 2. Migrate data, casting 'chapter' to TEXT
            db.execSQL(
                "INSERT INTO `book_new` (\n" +
                    "    `productId`, `loanId`, `formatId`, `type_sync`, `readPercentage`, `name`, `formatName`, \n" +
                    "    `language`, `imageUrl`, `remainingDuration`, `library_id`, `startDate`, `endDate`, \n" +
                    "    `create_at`, `date_update`, `part`, `chapter`, `position`, `offline`, \n" +
                    "    `audio_content_id`, `audio_session_key`, `audio_license_id`, `is_hold`\n" +
                    ")\n" +
                    "SELECT \n" +
                    "    `productId`, `loanId`, `formatId`, `type_sync`, `readPercentage`, `name`, `formatName`, \n" +
                    "    `language`, `imageUrl`, `remainingDuration`, `library_id`, `startDate`, `endDate`, \n" +
                    "    `create_at`, `date_update`, `part`, CAST(`chapter` AS TEXT), `position`, `offline`, \n" +
                    "    `audio_content_id`, `audio_session_key`, `audio_license_id`, `is_hold`\n" +
                    "FROM `book`"
            )

            // 3. Swap tables
            db.execSQL("DROP TABLE `book`")
            // The rename must follow the DROP, because the name book has to be free before
            // book_new can take it.
            db.execSQL("ALTER TABLE `book_new` RENAME TO `book`")

            // 4. Add audioCheckoutId to the reader_info table
            db.execSQL("ALTER TABLE reader_info ADD COLUMN audioCheckoutId TEXT")
        }
    }

    /**
     * The public getters return the private singletons, so callers get the same Migration object
     * on every call.
     */
    fun getMigration1To2() = migration1To2
    fun getMigration2To3() = migration2To3
    fun getMigration3To4() = migration3To4
    fun getMigration4To5() = migration4To5
    fun getMigration5To6() = migration5To6
    fun getMigration6To7() = migration6To7
    fun getMigration7To8() = migration7To8
    fun getMigration8To9() = migration8To9

}
