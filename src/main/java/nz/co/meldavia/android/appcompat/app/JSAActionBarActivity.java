package nz.co.meldavia.android.appcompat.app;

import androidx.appcompat.app.ActionBarActivity;

/**
 * Abstract base for this library's action bar activities.
 */
public abstract class JSAActionBarActivity extends ActionBarActivity {
}
