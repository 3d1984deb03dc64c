/*
 * Declares an abstract AppCompatActivity subclass that adds no members.
 */
package nz.co.meldavia.android.appcompat.app;

import androidx.appcompat.app.AppCompatActivity;

public abstract class JSAActionBarActivity extends AppCompatActivity {
}
