/*
 * Robolectric tests of JSAModel's property events, saving and loading, through a TitleModel that
 * stores a title among its persistent properties and fires a change for it. Background work runs
 * only when a test calls for it: runBackgroundWork idles the model's background looper and then
 * the main looper, and pauseBackgroundWork holds the background looper first. One test saves a
 * model, then loads the file into a fresh model. The other changes the title while that load is
 * held, and expects the new value to survive the load.
 */
package nz.co.meldavia.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The model rules reader/EPFApplicationModel rests on: a property change reaches the listener
 * methods annotated for it, changed properties are saved to the model file, and a new model
 * loads them back with change events, keeping values changed while the load was pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSAModelTest {

    public static class TitleModel extends JSAModel {
        private static final long serialVersionUID = 1L;

        public TitleModel(Context context) {
            super(context);
        }

        public void setTitle(String title) {
            // The value is stored before the event fires, so a listener that reads the model
            // during the event sees the new title.
            mPersistentProperties.put("title", title);
            firePropertyChange("title", title);
        }

        public Object getTitle() {
            return mPersistentProperties.get("title");
        }

        void listen(JSAOnEventListener listener) {
            eventListener.addListener(listener);
        }

        void pauseBackgroundWork() {
            // Work posted to the paused background looper waits there until runBackgroundWork
            // idles it.
            shadowOf(backgroundThread.getLooper()).pause();
        }

        void runBackgroundWork() {
            // Runs background work due within one second, then idles the main looper so anything
            // posted back to it, such as the load callback, runs before the assertions.
            shadowOf(backgroundThread.getLooper()).idleFor(java.time.Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class TitleListener implements JSAOnEventListener<JSAPropertyChangeEvent> {
        final List<String> events = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        @Override
        public void onEvent(JSAPropertyChangeEvent event) {
            events.add(event.getPropertyName());
        }

        /**
         * The annotation value "title" ties this method to changes of that property; the event's
         * text is expected as "title Moby Dick".
         */
        @JSAModel.EventMethod("title")
        public void onEventTitle(JSAPropertyChangeEvent event) {
            titles.add(event.toString());
        }
    }

    static class LoadListener extends JSAModel.SimpleEventDispatchListener
            implements JSAModelBaseSerialize.OnLoadModelIntoListener {
        boolean loaded;

        @Override
        public void onLoaded() {
            loaded = true;
        }

        @Override
        public void onLoadError(Exception exception, boolean modelExisted) {
            // Any load error fails the test at once.
            throw new AssertionError(exception);
        }

        @Override
        public boolean isLoadAllowed() {
            return true;
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void changedPropertiesAreRoutedSavedAndLoadedIntoANewModel() {
        TitleModel model = new TitleModel(context);
        TitleListener listener = new TitleListener();
        model.listen(listener);

        model.setTitle("Moby Dick");
        assertEquals(List.of("title"), listener.events);
        assertEquals(List.of("title Moby Dick"), listener.titles);

        model.runBackgroundWork();
        // model.dat is expected in the app's private files only once background work has run.
        assertTrue(context.getFileStreamPath("model.dat").exists());

        TitleModel loaded = new TitleModel(context);
        TitleListener loadedListener = new TitleListener();
        loaded.listen(loadedListener);
        LoadListener loadListener = new LoadListener();
        // Nothing is asserted until runBackgroundWork has idled both loopers.
        JSAModel.Trojan.loadModel(loaded, loadListener);
        loaded.runBackgroundWork();

        assertTrue(loadListener.loaded);
        assertEquals("Moby Dick", loaded.getTitle());
        // Loading fires the title change again on the new model, so its listener records the same
        // event text.
        assertEquals(List.of("title Moby Dick"), loadedListener.titles);
    }

    @Test
    public void aPropertyChangedWhileLoadingKeepsItsNewValue() {
        TitleModel model = new TitleModel(context);
        model.setTitle("Old title");
        model.runBackgroundWork();

        TitleModel loaded = new TitleModel(context);
        loaded.pauseBackgroundWork();
        LoadListener loadListener = new LoadListener();
        JSAModel.Trojan.loadModel(loaded, loadListener);
        // Set after the load is queued but before it runs; the test expects the loaded value not
        // to overwrite it.
        loaded.setTitle("New title");
        loaded.runBackgroundWork();

        assertTrue(loadListener.loaded);
        assertEquals("New title", loaded.getTitle());
    }
}
