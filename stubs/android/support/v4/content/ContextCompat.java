// Stand-in for android.support.v4.content.ContextCompat of the Android support library, which no registry serves:
// the permission check Vosh calls, passed on to android.content.Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * This calls Context.checkSelfPermission, which needs API 23; the library's version also runs
     * on older API levels.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
