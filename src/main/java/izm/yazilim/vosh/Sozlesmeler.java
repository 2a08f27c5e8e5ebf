/*
 * Agreement text screen that fills txtSozlesmeMetni either from already-loaded data or through
 * SozlesmelerAsyncTask. The "giris" extra, read in Ayarlar, picks both the text source and where
 * back leads. A missing shared typeface sends the user to SplashScreen instead.
 */
package izm.yazilim.vosh;

import AsyncTasks.SozlesmelerAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Sozlesmeler extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView btnGeri, txtTitle, txtSozlesmeMetni;
    private RelativeLayout rLSayfa;

    /**
     * Value of the "giris" extra, 0 when absent. A value of 1 shows stored text and makes back
     * open GirisKayit; any other value fetches the text and makes back open Kesfet.
     */
    private int giris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sozlesmeler);
        if (SplashScreen.face == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Ayarlar();
            // Ayarlar must run first because it reads giris. When giris is 1, the text comes from
            // the first entry of the static SozlesmelerAsyncTask.sozlesmelers, which must already
            // hold at least one entry; otherwise the text is fetched.
            if (giris == 1) {
                txtSozlesmeMetni.setText(SozlesmelerAsyncTask.sozlesmelers.get(0).getSozlesmeMetni());
            } else {
                SozlesmelerCek();
            }
        }
    }

    private void SozlesmelerCek() {
        SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
        if (!SplashScreen.isConnected) {
            new DialogInternetYok(Sozlesmeler.this).show();
        } else {
            // The task gets the value 1 and the text view it fills.
            new SozlesmelerAsyncTask(this, 1, txtSozlesmeMetni).execute();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        giris = getIntent().getIntExtra("giris", 0);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        txtSozlesmeMetni = findViewById(R.id.txtSozlesmeMetni);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);
        txtSozlesmeMetni.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        txtSozlesmeMetni.setTextColor(SplashScreen.anaRenk);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

        // Lets the text view scroll its own content, so long agreement text can be read within its
        // bounds.
        txtSozlesmeMetni.setMovementMethod(new ScrollingMovementMethod());

        btnGeri.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // The back target depends on giris: 1 opens GirisKayit and any other value opens Kesfet,
        // both with CLEAR_TOP and NEW_TASK.
        if (giris == 1) {
            intent = new Intent(getApplicationContext(), GirisKayit.class);
        } else {
            intent = new Intent(getApplicationContext(), Kesfet.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
