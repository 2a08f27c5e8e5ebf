/*
 * Hosts the user's channel area: five tabs in a bottom bar, each showing its own fragment in one
 * shared frame. Tab clicks and horizontal flings on the frame both call SekmeAyarla, which stores
 * the current tab in hangiFragment and restyles the tab labels, and then moveToFragment, which
 * swaps in a new fragment instance. Setup happens only after SplashScreen has loaded its typeface.
 * Back always opens Kesfet, whatever tab is shown.
 */
package izm.yazilim.vosh;

import Fragments.Ayarlar;
import Fragments.Begendiklerim;
import Fragments.Hesabim;
import Fragments.Kayitlarim;
import Fragments.TakipEttiklerim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Kanalim extends AppCompatActivity implements View.OnClickListener, GestureDetector.OnGestureListener,
        Kayitlarim.OnFragmentInteractionListener, TakipEttiklerim.OnFragmentInteractionListener,
        Begendiklerim.OnFragmentInteractionListener, Hesabim.OnFragmentInteractionListener, Ayarlar.OnFragmentInteractionListener, View.OnTouchListener{

    public static Toolbar toolbar;
    TextView txtKayitlarim,txtTakipEttiklerim,txtBegendiklerim,txtHesap,txtAyarlar,btnGeri,txtTitle;
    private RelativeLayout kanalim;
    public static LinearLayout bottomBar;
    GestureDetector detector;

    /**
     * In pixels; a fling must move horizontally more than this to count as a tab change.
     */
    private final int SWIPE_MIN_DISTANCE = 150;
    /**
     * In pixels per second, compared with the absolute horizontal fling speed.
     */
    private final int SWIPE_THRESHOLD_VELOCITY = 100;
    private FrameLayout frame;
    TextView[] textViews;
    /**
     * Index of the shown tab, 0 to 4, in the same order as textViews.
     */
    private int hangiFragment;
    public static int kayitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanalim);
        if (SplashScreen.face==null){
            Intent i = new Intent(getApplicationContext(),SplashScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }else {
            Ayarlar();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The value is -1 when the intent has no kayitId extra; it is kept in a public static
        // field for use outside this activity.
        kayitId = getIntent().getIntExtra("kayitId",-1);

        txtKayitlarim = findViewById(R.id.txtKayitlarim);
        txtTakipEttiklerim = findViewById(R.id.txtTakipEttiklerim);
        txtBegendiklerim = findViewById(R.id.txtBegendiklerim);
        txtHesap = findViewById(R.id.txtHesap);
        txtAyarlar = findViewById(R.id.txtAyarlar);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        kanalim = findViewById(R.id.kanalim);
        frame = findViewById(R.id.fragment_frame);
        bottomBar = findViewById(R.id.llBottomBar);

        txtKayitlarim.setTypeface(SplashScreen.awesomeFontSolid);
        txtTakipEttiklerim.setTypeface(SplashScreen.awesomeFontSolid);
        txtBegendiklerim.setTypeface(SplashScreen.awesomeFontSolid);
        txtHesap.setTypeface(SplashScreen.awesomeFontSolid);
        txtAyarlar.setTypeface(SplashScreen.awesomeFontSolid);
        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);

        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        bottomBar.setBackgroundColor(SplashScreen.anaRenk);

        txtKayitlarim.setOnClickListener(this);
        txtTakipEttiklerim.setOnClickListener(this);
        txtBegendiklerim.setOnClickListener(this);
        txtHesap.setOnClickListener(this);
        txtAyarlar.setOnClickListener(this);
        btnGeri.setOnClickListener(this);

        // The array order sets the tab indices used by SekmeAyarla and onFling: 0 recordings, 1
        // followed, 2 liked, 3 account, 4 settings.
        textViews = new TextView[]{txtKayitlarim, txtTakipEttiklerim, txtBegendiklerim, txtHesap, txtAyarlar};
        SekmeAyarla(0);
        hangiFragment = 0;

        // The detector is created before the frame listener is attached, so onTouch never runs
        // with a null detector.
        detector = new GestureDetector(this);

        frame.setOnTouchListener(this);

        moveToFragment(new Kayitlarim());
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtKayitlarim:
                SekmeAyarla(0);
                moveToFragment(new Kayitlarim());
                break;
            case R.id.txtTakipEttiklerim:
                SekmeAyarla(1);
                moveToFragment(new TakipEttiklerim());
                break;
            case R.id.txtBegendiklerim:
                SekmeAyarla(2);
                moveToFragment(new Begendiklerim());
                break;
            case R.id.txtHesap:
                SekmeAyarla(3);
                moveToFragment(new Hesabim());
                break;
            case R.id.txtAyarlar:
                SekmeAyarla(4);
                moveToFragment(new Ayarlar());
                break;
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }

    /**
     * Marks tab yeriYazi with ikinciRenk at size 24 and sets every other label to arkaplanRengi at
     * size 16; it also stores the index, so clicks and flings stay in step.
     */
    private void SekmeAyarla(int yeriYazi) {
        hangiFragment = yeriYazi;
        int length =textViews.length;
        for (int i = 0; i < length; i++) {
            if (i==yeriYazi){
                textViews[i].setTextColor(SplashScreen.ikinciRenk);
                textViews[i].setTextSize(24);
            }else {
                textViews[i].setTextColor(SplashScreen.arkaplanRengi);
                textViews[i].setTextSize(16);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Kesfet and never pops the fragment back stack, since the base onBackPressed
        // is not called.
        Intent i = new Intent(getApplicationContext(),Kesfet.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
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
        // A right-to-left swipe moves to the next tab. For example, a fling from x=600 to x=400
        // covers 200 > 150 pixels and goes from tab 1 to tab 2 if the speed is over 100.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // At the last tab (4) the index stays the same, but the fling still returns true, so
            // the gesture is consumed.
            if (4 > hangiFragment){
                hangiFragment++;
                SekmeAyarla(hangiFragment);
                // Case 0 cannot be reached here, since the index was just raised from at least 0
                // to at least 1.
                switch (hangiFragment){
                    case 0:
                        moveToFragment(new Kayitlarim());
                        break;
                    case 1:
                        moveToFragment(new TakipEttiklerim());
                        break;
                    case 2:
                        moveToFragment(new Begendiklerim());
                        break;
                    case 3:
                        moveToFragment(new Hesabim());
                        break;
                    case 4:
                        moveToFragment(new Ayarlar());
                        break;
                }
            }
            return true;
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            if (hangiFragment>0){
                hangiFragment--;
                SekmeAyarla(hangiFragment);
                // Case 4 cannot be reached here, since the index was just lowered from at most 4
                // to at most 3.
                switch (hangiFragment){
                    case 0:
                        moveToFragment(new Kayitlarim());
                        break;
                    case 1:
                        moveToFragment(new TakipEttiklerim());
                        break;
                    case 2:
                        moveToFragment(new Begendiklerim());
                        break;
                    case 3:
                        moveToFragment(new Hesabim());
                        break;
                    case 4:
                        moveToFragment(new Ayarlar());
                        break;
                }
            }
            return true;
        }
        return false;
    }

    private void moveToFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each switch builds a new fragment, tags it with its class simple name, and adds the
        // replace to the back stack.
        fragmentTransaction.replace(R.id.fragment_frame, newFragment, newFragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Null-guarded because the detector exists only after Ayarlar has run, which does not
        // happen on the SplashScreen redirect path.
        return detector != null && detector.onTouchEvent(ev);
    }
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Touches on the fragment frame go to the same detector, so flings over the fragment
        // content also switch tabs.
        return detector.onTouchEvent(ev);
    }
}
