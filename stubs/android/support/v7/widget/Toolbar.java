// Stand-in for android.support.v7.widget.Toolbar of the Android support library, which no registry serves:
// the framework's android.widget.Toolbar, with the constructors layout inflation and code use.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's Toolbar extends ViewGroup directly, not the framework's Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
