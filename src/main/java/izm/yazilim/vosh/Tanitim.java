/*
 * Hosts a three-page intro in which TanitimBir, TanitimIki and TanitimUc are swapped into
 * fragment_frame, and hangiFragment records which page is shown. Horizontal flings seen by a
 * GestureDetector step that index forward or back. TanitimBir can also set the index directly from
 * its next button. Touches reach the detector both through the tanitim layout's listener and
 * through the activity's own onTouchEvent, so either path can trigger a page change.
 */
package izm.yazilim.vosh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class Tanitim extends AppCompatActivity implements GestureDetector.OnGestureListener,
TanitimIki.OnFragmentInteractionListener,TanitimBir.OnFragmentInteractionListener,
TanitimUc.OnFragmentInteractionListener,View.OnTouchListener {

    private RelativeLayout tanitim;
    GestureDetector detector;
    /**
     * This is the index of the shown page; the bounds checks in onFling keep it between 0 and 2.
     */
    int hangiFragment = 0;
    /**
     * A fling counts only if it travels more than 150 px horizontally and faster than 100 px per
     * second.
     */
    private final int SWIPE_MIN_DISTANCE = 150;
    private final int SWIPE_THRESHOLD_VELOCITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tanitim);

        // When SplashScreen's statics are missing, the app restarts from the splash screen and the
        // detector is never created.
        if (SplashScreen.face == null)
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
            Ayarlar();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void Ayarlar()
    {
        SplashScreen.LayoutSettings(this);
        tanitim = findViewById(R.id.tanitim);
        hangiFragment = 0;

        // Events must be fed in by onTouch and onTouchEvent, since nothing else passes touches to
        // this detector.
        detector = new GestureDetector(this);
        tanitim.setOnTouchListener(this);
        // The intro always starts on the first page, matching hangiFragment = 0.
        moveToFragment(new TanitimBir());
    }

    @Override
    public void onBackPressed() {
        // Back restarts this activity with CLEAR_TOP instead of popping fragments, so the back key
        // never pops the back stack entries that moveToFragment adds.
        Intent intent = new Intent(getApplicationContext(), Tanitim.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // For example, a finger moving from x=600 to x=400 with velocityX -800 gives 200 > 150 and
        // 800 > 100, so index 0 becomes 1 and TanitimIki is shown. At index 2 the swipe is
        // consumed without a change.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // Sağa kaydırma

            if (2 > hangiFragment){
                hangiFragment++;
                switch (hangiFragment)
                {
                    case 0:
                        moveToFragment(new TanitimBir());
                        break;
                    case 1:
                        moveToFragment(new TanitimIki());
                        break;
                    case 2:
                        moveToFragment(new TanitimUc());
                        break;
                }
            }

            return true;
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // Sola kaydırma

           if (hangiFragment >0) {
                hangiFragment--;
               switch (hangiFragment)
               {
                   case 0:
                       moveToFragment(new TanitimBir());
                       break;
                   case 1:
                       moveToFragment(new TanitimIki());
                       break;
                   case 2:
                       moveToFragment(new TanitimUc());
                       break;
               }
            }

            return true;
        }
        return false;

    }



    /**
     * Each change adds a back stack entry tagged with the fragment's simple class name, and
     * replace removes the previous page.
     */
    private void moveToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result tells the view whether the touch was used.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // This receives touches that no view consumed. The null check covers the relaunch path,
        // where Ayarlar never ran and the detector was never created.
        return detector != null && detector.onTouchEvent(ev);
    }
}
