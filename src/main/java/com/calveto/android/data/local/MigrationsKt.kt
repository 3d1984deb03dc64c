/*
 * Continues the schema migration chain from version 9 to version 14, the version declared on
 * AppDatabase. Each step is a private Migration singleton exposed through a top-level getter, and
 * Java code calls these getters as static methods of MigrationsKt. Two steps rebuild a table: they
 * create a _new copy, copy the rows, drop the old table and rename the copy. Column removals and
 * renames are done this way. The other steps add columns or drop a table. The final column sets
 * must match the entity definitions, or Room's check after migrating fails.
 */
@file:JvmName("MigrationsKt")

package com.calveto.android.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds book so that the old progress columns part, chapter and position become the nullable
 * audio_part, audio_chapter and audio_position. The copy is matched by position in the column
 * lists, so the old names feed the new ones. Columns not named in the insert start as null.
 */
private val migration9To10 = object : Migration(9, 10) {
    // audio_part is TEXT while the old part was INTEGER, so SQLite's TEXT affinity turns a copied
    // value such as 3 into '3'. Position stays an integer.
    override fun migrate(database: SupportSQLiteDatabase) {
        // 1. Create the final target table. Note: part, chapter, and position are completely omitted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `book_new` (\n" +
                "    `productId` INTEGER NOT NULL,\n" +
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
                "    `offline` INTEGER NOT NULL,\n" +
                "    `audio_content_id` TEXT,\n" +
                "    `audio_session_key` TEXT,\n" +
                "    `audio_license_id` TEXT,\n" +
                "    `is_hold` INTEGER NOT NULL,\n" +
                "    `audio_part` TEXT,\n" +
                "    `audio_chapter` TEXT,\n" +
                "    `audio_position` INTEGER,\n" +
                "    `audio_modified_on` TEXT,\n" +
                "    PRIMARY KEY(`productId`)\n" +
                ")"
        )

        // 2. Transplant the data, mapping the old columns to the new column names
        database.execSQL(
            "INSERT INTO `book_new` (\n" +
                "    `productId`,\n" +
                "    `loanId`,\n" +
                "    `formatId`,\n" +
                "    `type_sync`,\n" +
                "    `readPercentage`,\n" +
                "    `name`,\n" +
                "    `formatName`,\n" +
                "    `language`,\n" +
                "    `imageUrl`,\n" +
                "    `remainingDuration`,\n" +
                "    `library_id`,\n" +
                "    `startDate`,\n" +
                "    `endDate`,\n" +
                "    `create_at`,\n" +
                "    `date_update`,\n" +
                "    `offline`,\n" +
                "    `audio_content_id`,\n" +
                "    `audio_session_key`,\n" +
                "    `audio_license_id`,\n" +
                "    `is_hold`,\n" +
                "    `audio_part`,\n" +
                "    `audio_chapter`,\n" +
                "    `audio_position`\n" +
                ")\n" +
                "SELECT \n" +
                "    `productId`,\n" +
                "    `loanId`,\n" +
                "    `formatId`,\n" +
                "    `type_sync`,\n" +
                "    `readPercentage`,\n" +
                "    `name`,\n" +
                "    `formatName`,\n" +
                "    `language`,\n" +
                "    `imageUrl`,\n" +
                "    `remainingDuration`,\n" +
                "    `library_id`,\n" +
                "    `startDate`,\n" +
                "    `endDate`,\n" +
                "    `create_at`,\n" +
                "    `date_update`,\n" +
                "    `offline`,\n" +
                "    `audio_content_id`,\n" +
                "    `audio_session_key`,\n" +
                "    `audio_license_id`,\n" +
                "    `is_hold`,\n" +
                "    `part`,\n" +
                "    `chapter`,\n" +
                "    `position`\n" +
                "FROM `book`"
        )

        // 3. Remove the old table
        database.execSQL("DROP TABLE `book`")

        // 4. Rename the new table to the original name
        database.execSQL("ALTER TABLE `book_new` RENAME TO `book`")
    }
}

/**
 * Removes the notifications table created in 3→4.
 */
private val migration10To11 = object : Migration(10, 11) {
    // Without IF EXISTS, the DROP raises an error if the table is missing, and the migration
    // fails.
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. Drop the notifications table
        db.execSQL("DROP TABLE notifications")
    }
}

/**
 * Both added columns are nullable TEXT, so existing profile rows read null in each until they are
 * written.
 */
private val migration11To12 = object : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. Add the effective year level column
        db.execSQL("ALTER TABLE profiles ADD COLUMN effective_year_level TEXT")

        // 2. Add the effective age column
        db.execSQL("ALTER TABLE profiles ADD COLUMN effective_age TEXT")
    }
}

/**
 * Adds a per-library loan count.
 */
private val migration12To13 = object : Migration(12, 13) {
    // A NOT NULL column added to a table with rows needs a non-null default, so every existing
    // library starts with a count of 0.
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. Add the new column to keep track of the total loan count
        db.execSQL("ALTER TABLE library ADD COLUMN loans_count INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Rebuilds reader_info without accountId, contentId, sessionKey, licenseId, checkoutId and
 * externalListenerId. The rebuild keeps the primary key and the cascading foreign key to book. The
 * copy lists the same 32 columns in the same order on both sides, so each value lands in the
 * column of the same name.
 */
private val migration13To14 = object : Migration(13, 14) {
    // ALTER TABLE DROP COLUMN is absent from SQLite builds older than 3.35, so the columns are
    // removed by copying into a new table instead.
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. Create a temporary table with the new layout
        db.execSQL("CREATE TABLE IF NOT EXISTS reader_info_new (\n" +
                "    productId INTEGER PRIMARY KEY NOT NULL,\n" +
                "    portalUrl TEXT,\n" +
                "    hostStub TEXT,\n" +
                "    portalLinks TEXT NOT NULL,\n" +
                "    portalTags TEXT NOT NULL,\n" +
                "    patronId INTEGER NOT NULL,\n" +
                "    bookId TEXT,\n" +
                "    formatId INTEGER NOT NULL,\n" +
                "    title TEXT,\n" +
                "    language TEXT,\n" +
                "    imageUrl TEXT,\n" +
                "    bookBaseData TEXT,\n" +
                "    bookLinks TEXT NOT NULL,\n" +
                "    durationStarts TEXT,\n" +
                "    durationEnds TEXT,\n" +
                "    durationDays INTEGER,\n" +
                "    immersiveReader INTEGER NOT NULL,\n" +
                "    audioCheckoutId TEXT,\n" +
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
                "    consortiumId INTEGER,\n" +
                "    sourcePortalId INTEGER NOT NULL,\n" +
                "    localeCode TEXT,\n" +
                "    FOREIGN KEY(productId) REFERENCES book(productId) ON DELETE CASCADE\n" +
                ")")

        // 2. Copy the existing data, leaving out the removed columns
        db.execSQL("INSERT INTO reader_info_new (\n" +
                "    productId,\n" +
                "    portalUrl,\n" +
                "    hostStub,\n" +
                "    portalLinks,\n" +
                "    portalTags,\n" +
                "    patronId,\n" +
                "    bookId,\n" +
                "    formatId,\n" +
                "    title,\n" +
                "    language,\n" +
                "    imageUrl,\n" +
                "    bookBaseData,\n" +
                "    bookLinks,\n" +
                "    durationStarts,\n" +
                "    durationEnds,\n" +
                "    durationDays,\n" +
                "    immersiveReader,\n" +
                "    audioCheckoutId,\n" +
                "    pageNo,\n" +
                "    url,\n" +
                "    section,\n" +
                "    reference,\n" +
                "    position,\n" +
                "    readPercentage,\n" +
                "    timeSpentInSec,\n" +
                "    createdOn,\n" +
                "    modifiedOn,\n" +
                "    accTimeSpentInSec,\n" +
                "    count,\n" +
                "    consortiumId,\n" +
                "    sourcePortalId,\n" +
                "    localeCode\n" +
                ")\n" +
                "SELECT\n" +
                "    productId,\n" +
                "    portalUrl,\n" +
                "    hostStub,\n" +
                "    portalLinks,\n" +
                "    portalTags,\n" +
                "    patronId,\n" +
                "    bookId,\n" +
                "    formatId,\n" +
                "    title,\n" +
                "    language,\n" +
                "    imageUrl,\n" +
                "    bookBaseData,\n" +
                "    bookLinks,\n" +
                "    durationStarts,\n" +
                "    durationEnds,\n" +
                "    durationDays,\n" +
                "    immersiveReader,\n" +
                "    audioCheckoutId,\n" +
                "    pageNo,\n" +
                "    url,\n" +
                "    section,\n" +
                "    reference,\n" +
                "    position,\n" +
                "    readPercentage,\n" +
                "    timeSpentInSec,\n" +
                "    createdOn,\n" +
                "    modifiedOn,\n" +
                "    accTimeSpentInSec,\n" +
                "    count,\n" +
                "    consortiumId,\n" +
                "    sourcePortalId,\n" +
                "    localeCode\n" +
                "FROM reader_info;")

        // 3. Delete the old table and rename the new one
        db.execSQL("DROP TABLE reader_info")
        // The rename comes after the DROP so that the name reader_info is free. Columns are added
        // only after the swap, so they land on the final table.
        db.execSQL("ALTER TABLE reader_info_new RENAME TO reader_info")

        // 4. Add the new columns
        db.execSQL("ALTER TABLE reader_info ADD COLUMN share INTEGER NOT NULL DEFAULT 0")
        // Every existing library row gets the literal text '[]', an empty JSON array, instead of
        // null, because the column is NOT NULL.
        db.execSQL("ALTER TABLE library ADD COLUMN title_tags TEXT NOT NULL DEFAULT '[]'")
        // Nullable, so existing libraries have no selected tag until one is stored.
        db.execSQL("ALTER TABLE library ADD COLUMN selected_tag_name TEXT")
    }
}

/**
 * Each getter returns the same private Migration instance on every call.
 */
fun getMigration10To11() = migration10To11
fun getMigration11To12() = migration11To12

fun getMigration12To13() = migration12To13

fun getMigration13To14() = migration13To14

/**
 * This getter is declared last but covers the first step in this file. Room orders steps by
 * version, not by declaration order.
 */
fun getMigration9To10() = migration9To10
