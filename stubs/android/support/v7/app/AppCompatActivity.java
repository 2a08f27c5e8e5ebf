// Stand-in for android.support.v7.app.AppCompatActivity of the Android support library, which no registry serves:
// a FragmentActivity whose setSupportActionBar hands the toolbar to the framework's Activity.setActionBar
// (the activity theme must have no action bar of its own).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Activity.setActionBar needs API 21, while the library's method also runs below it.
        setActionBar(toolbar);
    }
}
