/*
 * Replaces the stored shelf entries for one portal, or every stored entry when no portal is given,
 * with a new list passed in a Bundle, then reloads the table into the application model. Callers
 * build the Bundle with buildBundle. execute reads the list and queries the rows to replace. It
 * copies saved attributes from each old row onto the new entry with the same product id, deletes
 * the old rows, writes the new ones and publishes a sorted copy of the whole table.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.util.StringUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFInsertDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

	@Override
	public Boolean execute(Context context, Bundle args, Handler handler, JSAStoppableProcess service)
			throws Exception {
		return execute(args);
	}

	private static String SHELF_ENTRIES = "shelf_entries";
	private static final String PORTAL_URL = "portal_url";

	public static Boolean execute(Bundle args) throws SQLException {
		ArrayList<EPFShelfEntry> shelfEntries = (ArrayList<EPFShelfEntry>) args
				.getSerializable(SHELF_ENTRIES);
		Dao<EPFShelfEntry, Integer> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);

		// Work out which entries to delete
		ArrayList<EPFShelfEntry> toDelete;
		String portalUrlBase = args.getString(PORTAL_URL);
		if (portalUrlBase != null) {
			// Rows are matched against every string StringUtil.listOfPossibleDuplicate derives
			// from the portal URL and EPFConstants.duplicateDomains, so rows stored under any of
			// those variants are replaced too.
			List<String> possibleDuplicates = StringUtil.listOfPossibleDuplicate(portalUrlBase,
					EPFConstants.duplicateDomains);
			// PORTAL_URL serves both as the Bundle key and as the column name in this where
			// clause.
			toDelete = (ArrayList<EPFShelfEntry>) dao.queryBuilder().where()
					.in(PORTAL_URL, possibleDuplicates).query();
		} else {
			// With no portal URL in the Bundle, every stored row is treated as replaceable.
			toDelete = (ArrayList<EPFShelfEntry>) dao.queryForAll();
		}

		// Check for existing ones to keep their attributes
		for (EPFShelfEntry newEntry : shelfEntries) {
			for (EPFShelfEntry oldEntry : toDelete) {
				if (newEntry.getProductId().equals(oldEntry.getProductId())) {
					// Keeps the later of the two read dates, so old 500 and new 300 leaves the new
					// entry at 500, while old 200 and new 300 leaves it at 300.
					if (oldEntry.getLastReadDate() > newEntry.getLastReadDate()) {
						newEntry.setLastReadDate(oldEntry.getLastReadDate());
					}
					// The stored stamp is carried over only when both entries compute the same
					// createNotificationStamp value.
					if (oldEntry.getNotificationStamp() != null
							&& oldEntry.createNotificationStamp().equals(newEntry.createNotificationStamp())) {
						newEntry.setNotificationStamp(oldEntry.getNotificationStamp());
					}
				}
			}
		}

		// Delete
		dao.delete(toDelete);

		// Insert
		for (EPFShelfEntry entry : shelfEntries) {
			// The matched old rows are already deleted at this point, so each new entry is written
			// fresh unless its id is still present in the table.
			dao.createOrUpdate(entry);
		}

		// Finally update the application model
		ArrayList<EPFShelfEntry> newShelfEntries = (ArrayList<EPFShelfEntry>) dao.queryForAll();
		// Uses EPFShelfEntry's own natural ordering.
		Collections.sort(newShelfEntries);
		EPFApplication.getApplicationModel().setShelfEntries(newShelfEntries);

		return true;
	}

	@Override
	public Boolean handleException(Context context, Bundle args, Exception e, Handler handler,
			JSAStoppableProcess service) {
		// TODO Notify about failed
		e.printStackTrace();
		return null;
	}

	public static Bundle buildBundle(ArrayList<EPFShelfEntry> shelfEntries, String portalUrl) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SHELF_ENTRIES, shelfEntries);
		bundle.putString(PORTAL_URL, portalUrl);
		return bundle;
	}
}
