/*
 * Manages the SQLite file for listened events through SQLiteOpenHelper. The helper calls onCreate
 * on a fresh database and onUpgrade when the stored version is lower than the one passed to the
 * constructor. Schema version 2 has a single listenedEventsv4 table, created from CREATE_V4_TABLE,
 * and the column-name constants give callers the names to use in queries.
 */
package io.audioengine.listening.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    public static final String DATABASE_NAME = "audio-engine-listening.db";
    public static final String ID_COLUMN = "id";
    public static final String PLAYLIST_TOKEN_COLUMN = "playlistToken";
    public static final String ACCOUNT_ID_COLUMN = "accountId";
    public static final String CHAPTER_NUMBER_COLUMN = "chapterNumber";
    public static final String PART_NUMBER_COLUMN = "partNumber";
    public static final String CHECKOUT_ID_COLUMN = "checkoutId";
    public static final String CONTENT_ID_COLUMN = "contentId";
    public static final String START_POSITION_COLUMN = "startPosition";
    public static final String END_POSITION_COLUMN = "endPosition";
    public static final String TIMESTAMP_COLUMN = "timestamp";
    public static final String SPEED_CONTROL_COLUMN = "speedControl";
    public static final String PATH_TO_EAR = "pathToEar";
    public static final String SCREEN_STATE = "screenState";

    public static final String ASCENDING = "ASC";
    public static final String DESCENDING = "DESC";

    private Context mContext;
    /**
     * This is the shared instance handed out by getInstance. It is created on the first call and
     * then kept, so Context arguments on later calls are ignored.
     */
    private static DatabaseHelper instance;

    private static final String CREATE_V4_TABLE = "CREATE TABLE listenedEventsv4 (" +
            "id INTEGER NOT NULL PRIMARY KEY, " +
            "playlistToken VARCHAR(50), " +
            "partNumber INT, " +
            "chapterNumber INT, " +
            "startPosition BIGINT, " +
            "endPosition BIGINT, " +
            "timestamp VARCHAR(50), " +
            "pathToEar VARCHAR(50), " +
            "screenState VARCHAR(50), " +
            "speedControl REAL)";


    public static DatabaseHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    public DatabaseHelper(Context context) {
        // Version 2 with a null cursor factory; raising this number is what makes SQLiteOpenHelper
        // call onUpgrade on existing databases.
        super(context, DATABASE_NAME, null, 2);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_V4_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a 1 to 2 upgrade adds the v4 table, and tables from version 1 are left in place;
        // any other version pair does nothing here.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(CREATE_V4_TABLE);
        }
    }
}
