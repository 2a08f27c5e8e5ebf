// Stand-in for android.support.v7.app.ActionBarDrawerToggle of the Android support library, which no registry
// serves. It puts a three-bar icon on the toolbar's navigation button; tapping it opens or closes the START drawer.
// The button's content description follows the drawer (the open/close strings given to the constructor).
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    public void syncState() {
        toolbar.setNavigationIcon(new MenuIkonu(toolbar.getResources().getDisplayMetrics().density));
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START)
                ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDrawerContentDescRes);
    }

    // three white bars, 24dp square
    private static class MenuIkonu extends Drawable {

        private final Paint boya = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int boyut;

        MenuIkonu(float yogunluk) {
            boya.setColor(Color.WHITE);
            boyut = Math.round(24 * yogunluk);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            float kalinlik = r.height() / 12f;
            for (int i = 1; i <= 3; i++) {
                float y = r.top + r.height() * i / 4f;
                canvas.drawRect(r.left + r.width() / 8f, y - kalinlik / 2, r.right - r.width() / 8f, y + kalinlik / 2, boya);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return boyut;
        }

        @Override
        public int getIntrinsicHeight() {
            return boyut;
        }

        @Override
        public void setAlpha(int alpha) {
            boya.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            boya.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
