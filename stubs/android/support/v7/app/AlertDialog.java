// Stand-in for android.support.v7.app.AlertDialog of the Android support library, which no registry serves:
// the framework's android.app.AlertDialog, made by Builder(Context).create().
package android.support.v7.app;

import android.content.Context;

/**
 * The library's v7 AlertDialog extends AppCompatDialog, not the framework's AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
