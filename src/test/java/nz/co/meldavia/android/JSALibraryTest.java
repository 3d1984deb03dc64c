/*
 * Robolectric tests that build each library helper from its constructor or from a small subclass,
 * drive it with plain input, and check one visible result: a recorded callback, a cursor value, a
 * toast text, a held wake lock, a model value, a submitted passcode, playback state, a scale
 * factor, a mapped point or a typeface. The nested subclasses expose protected hooks and fields of
 * the classes under test so the tests can call or set them directly. Several tests swap the
 * application class through @Config, so ApplicationProvider hands the library a particular
 * Application subclass.
 */
package nz.co.meldavia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.TextPaint;
import android.view.ScaleGestureDetector;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import nz.co.meldavia.android.app.JSAActivity;
import nz.co.meldavia.android.app.JSAApplication;
import nz.co.meldavia.android.broadcast.JSAOneShotBroadcastHandler;
import nz.co.meldavia.android.database.JSASQLiteDatabaseCursorLoader;
import nz.co.meldavia.android.database.JSASQLiteOpenHelper;
import nz.co.meldavia.android.deprecated.JSAPinEntryWidget;
import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.media.JSAMediaPlayerMixin;
import nz.co.meldavia.android.model.JSAModel;
import nz.co.meldavia.android.model.JSAModelTest.TitleModel;
import nz.co.meldavia.android.runnable.JSAShowToastRunnable;
import nz.co.meldavia.android.service.JSAAwakeIntentService;
import nz.co.meldavia.android.text.style.JSATypefaceTextAppearanceSpan;
import nz.co.meldavia.android.widget.JSAFontCache;
import nz.co.meldavia.android.widget.JSAZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowScaleGestureDetector;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The library's broadcast, database, toast and service helpers, its application, PIN widget, media
 * player mixin, zoom image view and typeface span, built from their constructors and run on plain
 * input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSALibraryTest {

    /**
     * Passes "done" to the superclass, the same action the first test's intent carries, and
     * records each action that reaches shouldUnregister.
     */
    static class DoneHandler extends JSAOneShotBroadcastHandler {
        final List<String> actions = new ArrayList<>();

        DoneHandler(Context context) {
            super(context, "done");
        }

        @Override
        protected boolean shouldUnregister(String action, Intent intent) {
            // Recording the action lets the test check that the hook ran once per delivered
            // intent, with that intent's action.
            actions.add(action);
            return true;
        }

        /** Delivers the intent to the handler's platform receiver, as a broadcast would. */
        void receive(Intent intent) {
            // A fresh receiver from createReceiver gets the intent directly, so nothing has to be
            // registered with the platform for the hook to run.
            createReceiver().onReceive(ApplicationProvider.getApplicationContext(), intent);
        }
    }

    /**
     * The empty onHandleIntent leaves only the superclass's behaviour, so the wake lock the test
     * sees comes from the library class.
     */
    public static class AwakeService extends JSAAwakeIntentService {
        @Override
        protected void onHandleIntent(Intent intent) {
        }
    }

    public static class ModelApplication extends JSAApplication {
        TitleModel model;

        @Override
        protected JSAModel createModel() {
            // The assignment keeps the instance returned from createModel in a field, so the test
            // changes the same model the application was given.
            return model = new TitleModel(this);
        }
    }

    public static class MainActivity extends JSAActivity {
    }

    /**
     * Records each family asked for and always answers Typeface.SERIF, so the span test can check
     * both the lookup and the paint's resulting typeface.
     */
    public static class FontApplication extends Application implements JSAFontCache {
        final List<String> families = new ArrayList<>();

        @Override
        public Typeface loadTypeface(Context context, String family) {
            families.add(family);
            return Typeface.SERIF;
        }
    }

    static class SeekingPlayer extends JSAMediaPlayerMixin {
        SeekingPlayer(MediaPlayer player, SeekBar bar) {
            // The mixin's protected fields are set here directly; pauseOnSeek set to true is the
            // case the playback test checks.
            mediaPlayer = player;
            seekBar = bar;
            eventListener = new JSACompositeEventListener();
            pauseOnSeek = true;
        }

        void seek() {
            // Start then stop, in that order, as a drag of the seek bar would report them.
            onStartSeek();
            onStopSeek();
        }
    }

    /** A zoom view of a 100x100 image laid out at 200x200, pinched through its own scale listener. */
    static class ZoomView extends JSAZoomImageView {
        ZoomView(Context context) {
            super(context);
            translation = new PointF();
            // pinch() later takes this anonymous ScaleListener back out of the detector's shadow
            // and calls it.
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener() {});
            setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
            layout(0, 0, 200, 200);
        }

        /** Reports a pinch by the given factor about the top left corner, as the detector would. */
        void pinch(float factor) {
            // Robolectric's shadow sets the factor and focus, then onScale is called directly, so
            // no touch events are needed.
            ShadowScaleGestureDetector detector = Shadows.shadowOf(scaleDetector);
            detector.setScaleFactor(factor);
            detector.setFocusXY(0, 0);
            detector.getListener().onScale(scaleDetector);
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aOneShotHandlerAsksWhetherToUnregisterOnEachIntent() {
        DoneHandler handler = new DoneHandler(context);
        handler.receive(new Intent("done"));
        // One intent with action "done" must give exactly one recorded call.
        assertEquals(List.of("done"), handler.actions);
    }

    @Test
    public void theCloneableLoaderRunsItsQuery() {
        // SQLiteDatabase.create(null) opens an in-memory database, so the query below needs no
        // tables.
        SQLiteDatabase database = SQLiteDatabase.create(null);
        // "SELECT ?" bound to "7" returns one row holding the bound value, so reading "7" shows
        // the loader used both the SQL and its arguments.
        Cursor cursor = new JSASQLiteDatabaseCursorLoader.CloneableCursorLoader(context, database, "SELECT ?", new String[] {"7"}).loadInBackground();
        assertTrue(cursor.moveToFirst());
        assertEquals("7", cursor.getString(0));
    }

    @Test
    public void anOpenHelperCreatesItsDatabase() {
        // The anonymous helper calls super.onCreate before making its table; the test only checks
        // that opening for writing leaves the database at version 1, the version passed here.
        JSASQLiteOpenHelper helper = new JSASQLiteOpenHelper(context, "books.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                super.onCreate(db);
                db.execSQL("CREATE TABLE book (title TEXT)");
            }
        };
        assertEquals(1, helper.getWritableDatabase().getVersion());
    }

    @Test
    public void aToastRunnableShowsItsText() {
        new JSAShowToastRunnable(context, "Saved").run();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAwakeServiceHoldsAWakeLockOnceStarted() {
        // Flags 0 and start id 1; afterwards the most recent wake lock created must still be held.
        Robolectric.buildService(AwakeService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    @Config(application = ModelApplication.class)
    public void aMainIntentKeepsTheModelPropertiesChangedSinceStart() {
        ModelApplication application = ApplicationProvider.getApplicationContext();
        // The title is changed before the activity starts, and creating the activity with
        // ACTION_MAIN must not undo that change.
        application.model.setTitle("Dune");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create();
        assertEquals("Dune", application.model.getTitle());
    }

    @Test
    public void aPinWidgetSubmitsItsDigitsInOrder() {
        TreeMap<Integer, EditText> fields = new TreeMap<>();
        // Four fields keyed 1 to 4, each tagged with its key and holding its own digit, so the
        // digits read in key order give "1234".
        for (int i = 1; i <= 4; i++) {
            fields.put(i, new EditText(context));
            fields.get(i).setTag(i);
            fields.get(i).setText(String.valueOf(i));
        }
        List<String> pins = new ArrayList<>();
        JSAPinEntryWidget widget = new JSAPinEntryWidget(context, fields) {};
        // In CREATION mode the test expects the passcode at onPinCreated, the only callback below
        // that records anything.
        widget.setPinEntryMode(JSAPinEntryWidget.PinEntryMode.CREATION);
        widget.setPinListener(new JSAPinEntryWidget.PinListener() {
            public boolean verifyPin(String passcode) { return false; }
            public void onPinEntered(String passcode) {}
            public void onPinCreated(String passcode) { pins.add(passcode); }
            public void onPinConfirmed(String passcode) {}
            public void onPinIncorrect() {}
            public void onInvalidPasscode(String passcode) {}
        });
        widget.submit();
        assertEquals(List.of("1234"), pins);
        // The field after the one keyed 2 is expected to be the one keyed 3, following the map's
        // key order.
        assertEquals(fields.get(3), widget.getNextView(fields.get(2)));
    }

    @Test
    public void playbackPausedForASeekResumesAfterIt() throws Exception {
        DataSource source = DataSource.toDataSource("chapter.mp3");
        // The shadow is given a 200000 ms duration and no preparation delay, so prepare and start
        // complete at once.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(200000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("chapter.mp3");
        player.prepare();
        player.start();
        SeekBar bar = new SeekBar(context);
        bar.setMax(1000);
        // Progress 250 of a maximum of 1000 puts the thumb a quarter of the way along the bar.
        bar.setProgress(250);

        new SeekingPlayer(player, bar).seek();

        // With pauseOnSeek set, the stop of the seek must leave the player playing again.
        assertTrue(player.isPlaying());
    }

    @Test
    public void aPinchZoomsTheImage() {
        ZoomView view = new ZoomView(context);
        // Read with the next test, the first argument acts as the starting scale: from 1, a pinch
        // by 2 is expected to give 2, inside the limits 1 and 4.
        view.setScaleRange(1, 1, 4);
        view.pinch(2);
        assertEquals(2, view.getScaleFactor(), 0);
    }

    @Test
    public void aZoomedImageIsDrawnAtItsScale() {
        ZoomView view = new ZoomView(context);
        view.setScaleRange(3, 1, 4);
        // The bitmap's far corner (100, 100), mapped through the image matrix at scale 3, is
        // expected at (300, 300): a pure scale about the origin with no shift.
        float[] corner = {100, 100};
        view.getImageMatrix().mapPoints(corner);
        assertArrayEquals(new float[] {300, 300}, corner, 0);
    }

    @Test
    @Config(application = FontApplication.class)
    public void aTypefaceSpanMeasuresWithTheFontOfItsFamily() {
        FontApplication application = ApplicationProvider.getApplicationContext();
        TextPaint paint = new TextPaint();
        // The span is built on the FontApplication, so its family lookup reaches loadTypeface,
        // which answers SERIF.
        new JSATypefaceTextAppearanceSpan(application, "fonts/garamond.ttf") {}.updateMeasureState(paint);
        assertEquals(List.of("fonts/garamond.ttf"), application.families);
        assertEquals(Typeface.SERIF, paint.getTypeface());
    }
}
