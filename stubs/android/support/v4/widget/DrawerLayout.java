// Stand-in for android.support.v4.widget.DrawerLayout of the Android support library, which no registry serves,
// written on android.widget.FrameLayout. A child laid out with layout_gravity start/left (or end/right) is a drawer:
// it starts closed (GONE), openDrawer shows it over the content, closeDrawer hides it again; the listeners hear both.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    private final List<DrawerListener> dinleyiciler = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        dinleyiciler.add(listener);
    }

    public boolean isDrawerOpen(int gravity) {
        View cekmece = cekmeceBul(gravity);
        return cekmece != null && cekmece.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View cekmece = cekmeceBul(gravity);
        if (cekmece != null && cekmece.getVisibility() != VISIBLE) {
            cekmece.setVisibility(VISIBLE);
            for (DrawerListener dinleyici : dinleyiciler) {
                dinleyici.onDrawerOpened(cekmece);
            }
        }
    }

    public void closeDrawer(int gravity) {
        View cekmece = cekmeceBul(gravity);
        if (cekmece != null && cekmece.getVisibility() == VISIBLE) {
            cekmece.setVisibility(GONE);
            for (DrawerListener dinleyici : dinleyiciler) {
                dinleyici.onDrawerClosed(cekmece);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (yonu(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    private View cekmeceBul(int gravity) {
        int yon = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View cocuk = getChildAt(i);
            if (yonu(cocuk) == yon) {
                return cocuk;
            }
        }
        return null;
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for the content
    private int yonu(View cocuk) {
        int gravity = ((FrameLayout.LayoutParams) cocuk.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int yon = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return yon == Gravity.LEFT || yon == Gravity.RIGHT ? yon : 0;
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
