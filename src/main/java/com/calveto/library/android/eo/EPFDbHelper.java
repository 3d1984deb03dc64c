/*
 * ORMLite-backed SQLite helper for a database named by a string resource, at schema version 7. A
 * fresh install creates the EPFRecentLibrary and EPFShelfEntry tables. Older databases are brought
 * forward by cumulative steps that clear or alter the epfshelfentry table. getDao keeps one DAO
 * per entity class in daoCache and fills that cache lazily through b(clazz).
 */
package com.calveto.library.android.eo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calveto.library.R;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.HashMap;
import java.util.Map;

import nz.co.meldavia.android.database.JSAOrmliteOpenHelper;

public class EPFDbHelper extends JSAOrmliteOpenHelper {
   private Map<Class<?>, Dao<?, ?>> daoCache = new HashMap();

   public EPFDbHelper(Context context) {
      // Schema version 7. The last upgrade step handles any fromVersion below 7, so raising this
      // number needs a matching new step.
      super(context, context.getString(R.string.database_name), null, 7);
   }

   @Override
   public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
      // A failure is only printed, so the database can be left without these tables.
      try {
         TableUtils.createTable(connectionSource, EPFRecentLibrary.class);
         TableUtils.createTable(connectionSource, EPFShelfEntry.class);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int fromVersion, int toVersion) {
      // The checks are independent ifs rather than else-ifs. From 4, the table is cleared and all
      // three columns are added; from 5, only status, start_date and notification_stamp are added;
      // from 6, only notification_stamp is added.
      if (fromVersion == 4) {
         this.clearTable(EPFShelfEntry.class);
      }

      if (fromVersion < 6) {
         // Existing rows get status 1 from the default, while the new text columns stay null.
         database.execSQL(new StringBuilder().append("ALTER TABLE '").append("epfshelfentry").append("' ADD COLUMN ").append("status").append(" INTEGER DEFAULT 1;").toString());
         database.execSQL(new StringBuilder().append("ALTER TABLE '").append("epfshelfentry").append("' ADD COLUMN ").append("start_date").append(" VARCHAR(50);").toString());
      }

      if (fromVersion < 7) {
         database.execSQL(new StringBuilder().append("ALTER TABLE '").append("epfshelfentry").append("' ADD COLUMN ").append("notification_stamp").append(" VARCHAR(60);").toString());
      }

   }

   /**
    * Returns true only when the clear succeeds; errors are logged under the "EPF" tag rather than
    * thrown.
    */
   public <T> boolean clearTable(Class<T> clazz) {
      boolean result = false;

      try {
         TableUtils.clearTable(this.getConnectionSource(), clazz);
         result = true;
      } catch (Exception e) {
         Log.e("EPF", "Unable to clear table: " + clazz, e);
      }

      return result;
   }

   public <T> Dao<T, ?> getDao(Class<T> clazz) {
      // A failed lookup returns null without storing anything, so the next call for that class
      // tries again.
      Dao dao = this.daoCache.get(clazz);
      if (dao != null) {
         return dao;
      } else {
         try {
            dao = this.b(clazz);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }

         this.daoCache.put(clazz, dao);
         return dao;
      }
   }
}
