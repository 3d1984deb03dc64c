/*
 * Background job that replaces the stored shelf of one library with a fresh list while keeping
 * per-entry state held locally. It reads the stored entries for the library id and merges progress
 * and local data into incoming entries with matching entry ids. It then deletes the stored rows,
 * writes the incoming ones, and publishes all shelf entries, sorted, to app data.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFInsertDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    private static String EXTRA_SHELF_ENTRIES_KEY = "shelf_entries";

    public static Bundle buildBundle(final ArrayList<EPFShelfEntry> entries, int id) {
        final Bundle b = new Bundle();
        b.putSerializable(EXTRA_SHELF_ENTRIES_KEY, entries);
        // Bundle.getInt returns 0 when this key is absent, so a bundle built without it would
        // target library id 0.
        b.putInt("library_id", id);
        return b;
    }

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        return insertShelfEntries(bundle);
    }

    public static Boolean insertShelfEntries(final Bundle bundle) throws SQLException {
        ArrayList<EPFShelfEntry> shelfEntries = (ArrayList<EPFShelfEntry>) bundle.getSerializable(EXTRA_SHELF_ENTRIES_KEY);
        Dao<EPFShelfEntry,String> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);
        int id = bundle.getInt("library_id");
        ArrayList<EPFShelfEntry> list = (ArrayList<EPFShelfEntry>) dao.queryBuilder().where().eq("libraryId", id).query();
        // Nested loops compare every incoming entry with every stored one, matching on entry id.
        for (EPFShelfEntry entry : shelfEntries) {
            for (EPFShelfEntry entry2 : list) {
                if (entry.getEntryId().equals(entry2.getEntryId())) {
                    // The higher progress wins: an incoming 10 against a stored 40 becomes 40,
                    // while an incoming 60 stays 60.
                    if (entry2.getProgress() > entry.getProgress())
                        entry.setProgress(entry2.getProgress());
                    // Stored local data carries over only when the stored entry has some and its
                    // version equals the incoming one; after a version change the incoming local
                    // data is left as it is.
                    if (entry2.getLocalData() != null) {
                        if (entry2.getVersion().equals(entry.getVersion()))
                            entry.setLocalData(entry2.getLocalData());
                    }
                }
            }
        }
        // Stored rows for the library are deleted after the merge, so stored entries missing from
        // the incoming list are dropped.
        dao.delete(list);
        for (EPFShelfEntry entry : shelfEntries) {
            // Each merged entry is written with createOrUpdate, which updates a row with the same
            // id if one still exists.
            dao.createOrUpdate(entry);
        }
        ArrayList<EPFShelfEntry> allEntries = (ArrayList<EPFShelfEntry>) dao.queryForAll();
        // All shelf entries across every library are sorted by EPFShelfEntry's natural order
        // before publishing.
        Collections.sort(allEntries);
        EPFApplication.getAppData().setShelfEntries(allEntries);
        // Returns true on success; handleError returns null instead.
        return true;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }
}
