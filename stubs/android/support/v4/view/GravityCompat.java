// Stand-in for android.support.v4.view.GravityCompat of the Android support library, which no registry serves:
// the START constant, the framework's Gravity.START.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static final int START = Gravity.START;
}
