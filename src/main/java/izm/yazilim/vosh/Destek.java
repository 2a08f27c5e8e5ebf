/*
 * Support screen where the user types a message and, after a connectivity check, sends it through
 * DestekGonderAsyncTask. It builds only when SplashScreen's shared fonts are set, otherwise it
 * forwards to SplashScreen. Both the toolbar back button and the system back open Kesfet.
 */
package izm.yazilim.vosh;

import AsyncTasks.DestekGonderAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Destek extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView btnGeri, txtTitle;
    private EditText editDestek;
    private Button btnGonder;
    private RelativeLayout rLSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destek);
        // With no shared typeface loaded, the screen hands off to SplashScreen instead of styling
        // views with null fonts.
        if (SplashScreen.face == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Ayarlar();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        editDestek = findViewById(R.id.editDestek);
        btnGonder = findViewById(R.id.btnGonder);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);
        editDestek.setTypeface(SplashScreen.face);
        btnGonder.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        editDestek.setTextColor(SplashScreen.anaRenk);
        editDestek.setHintTextColor(SplashScreen.anaRenk);
        btnGonder.setBackgroundColor(SplashScreen.ikinciRenk);
        btnGonder.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

        btnGeri.setOnClickListener(this);
        btnGonder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGeri:
                onBackPressed();
                break;
            case R.id.btnGonder:
                // Connectivity is checked on each send and stored in SplashScreen's shared fields.
                // When offline, DialogInternetYok is shown and nothing is sent.
                SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
                if (!SplashScreen.isConnected) {
                    new DialogInternetYok(Destek.this).show();
                } else {
                    // The message goes to the task exactly as typed, including an empty string.
                    new DestekGonderAsyncTask(this, editDestek.getText().toString()).execute();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opens Kesfet with CLEAR_TOP and NEW_TASK instead of returning to the previous screen.
        Intent intent = new Intent(getApplicationContext(), Kesfet.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
