/*
 * Shows another member's channel: the member's data arrives as intent extras, the toolbar shows
 * their user name, and a two-icon bottom bar switches the fragment frame between Kayitlar and
 * Hesap. If SplashScreen's shared typeface is not loaded yet, it restarts from SplashScreen
 * instead of building the screen. Back does not simply pop this activity; it starts the screen
 * named by the hangiSayfa extra.
 */
package izm.yazilim.vosh;

import Fragments.Hesap;
import Fragments.Kayitlar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DisaridanKanal extends AppCompatActivity implements View.OnClickListener,
        Kayitlar.OnFragmentInteractionListener, Hesap.OnFragmentInteractionListener {

    /**
     * Public and static, so code outside this activity can read the values of the member shown
     * most recently; each launch overwrites them, and they are not tied to one instance.
     */
    public static int uyeId, takipDurumu, engelId, ayarGizlilik, ayarTakipOnayi, takipId, takipVeyaIstekId;
    private Toolbar toolbar;
    private TextView txtKayitlar, txtHesap, btnGeri, txtTitle;
    private LinearLayout bottomBar;
    TextView[] textViews;
    private String uyeKullaniciAdi, uyeKanalAciklama, hangiSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disaridankanal);
        // A null face means SplashScreen's statics are not set up; Ayarlar is skipped because
        // every view below is styled from them.
        if (SplashScreen.face == null) {
            Intent i = new Intent(getApplicationContext(), SplashScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            Ayarlar();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Missing int extras read as 0 and missing strings as null, so a bare intent leaves every
        // id at 0 and the title empty.
        uyeId = getIntent().getIntExtra("uyeId", 0);
        takipDurumu = getIntent().getIntExtra("takipDurumu", 0);
        engelId = getIntent().getIntExtra("engelId", 0);
        ayarGizlilik = getIntent().getIntExtra("ayarGizlilik", 0);
        ayarTakipOnayi = getIntent().getIntExtra("ayarTakipOnayi", 0);
        takipId = getIntent().getIntExtra("takipId", 0);
        takipVeyaIstekId = getIntent().getIntExtra("takipVeyaIstekId", 0);
        uyeKullaniciAdi = getIntent().getStringExtra("uyeKullaniciAdi");
        uyeKanalAciklama = getIntent().getStringExtra("uyeKanalAciklama");
        hangiSayfa = getIntent().getStringExtra("hangiSayfa");

        txtKayitlar = findViewById(R.id.txtKayitlar);
        txtHesap = findViewById(R.id.txtHesap);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        bottomBar = findViewById(R.id.llBottomBar);

        txtKayitlar.setTypeface(SplashScreen.awesomeFontSolid);
        txtHesap.setTypeface(SplashScreen.awesomeFontSolid);
        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);

        txtTitle.setText(uyeKullaniciAdi);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        bottomBar.setBackgroundColor(SplashScreen.anaRenk);

        txtKayitlar.setOnClickListener(this);
        txtHesap.setOnClickListener(this);
        btnGeri.setOnClickListener(this);

        // The array order defines the tab indexes used by SekmeAyarla, 0 for txtKayitlar and 1 for
        // txtHesap, and it must exist before the first SekmeAyarla call.
        textViews = new TextView[]{txtKayitlar, txtHesap};
        SekmeAyarla(0);

        moveToFragment(new Kayitlar());
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtKayitlar:
                SekmeAyarla(0);
                moveToFragment(new Kayitlar());
                break;
            case R.id.txtHesap:
                SekmeAyarla(1);
                // Hesap gets six of the member values read in Ayarlar through newInstance; each
                // tap builds a fresh fragment.
                moveToFragment(Hesap.newInstance(uyeId, takipId, ayarTakipOnayi, takipVeyaIstekId, uyeKullaniciAdi, uyeKanalAciklama));
                break;
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }

    /**
     * The tab at index yeriYazi gets ikinciRenk at 24sp and the rest get arkaplanRengi at 16sp;
     * e.g. SekmeAyarla(1) enlarges txtHesap and shrinks txtKayitlar.
     */
    private void SekmeAyarla(int yeriYazi) {
        int length = textViews.length;
        for (int i = 0; i < length; i++) {
            if (i == yeriYazi) {
                textViews[i].setTextColor(SplashScreen.ikinciRenk);
                textViews[i].setTextSize(24);
            } else {
                textViews[i].setTextColor(SplashScreen.arkaplanRengi);
                textViews[i].setTextSize(16);
            }
        }
    }

    /**
     * Replaces the default back behavior and never calls super; an unknown or missing hangiSayfa
     * falls through to Kesfet. For example, "Beğendiklerim" leads to Kanalim.
     */
    @Override
    public void onBackPressed() {
        Intent i;
        if ("Akış".equals(hangiSayfa)) {
            i = new Intent(getApplicationContext(), Akis.class);
        } else if ("Kişiler".equals(hangiSayfa)) {
            i = new Intent(getApplicationContext(), Kisiler.class);
        } else if ("Kayıtlarım".equals(hangiSayfa) || "Beğendiklerim".equals(hangiSayfa)
                || "TakipEttiklerim".equals(hangiSayfa) || "Takipçilerim".equals(hangiSayfa)) {
            i = new Intent(getApplicationContext(), Kanalim.class);
        } else {
            i = new Intent(getApplicationContext(), Kesfet.class);
        }
        // CLEAR_TOP closes the activities above the target if it is already in the task; NEW_TASK
        // is added because the intent is built on the application context.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void moveToFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the fragment's simple class name, e.g. "Kayitlar"; replace removes whatever
        // fragment was in fragment_frame, and commit applies the change later on the main thread
        // rather than at once.
        fragmentTransaction.replace(R.id.fragment_frame, newFragment, newFragment.getClass().getSimpleName()).commit();
    }
}
