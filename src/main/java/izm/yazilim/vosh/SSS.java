/*
 * FAQ screen. It points SplashScreen.expSss at this layout's expandable list and gives
 * SplashScreen.expListDetailSss a new empty map. Only when online does it then start SssAsyncTask,
 * which receives just the activity. A missing shared typeface sends the user to SplashScreen, and
 * back opens Kesfet.
 */
package izm.yazilim.vosh;

import AsyncTasks.SssAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class SSS extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView btnGeri, txtTitle;
    private RelativeLayout rLSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sss);
        if (SplashScreen.face == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Ayarlar();
            SssCek();
        }
    }

    private void SssCek() {
        // Refreshes the shared connectivity fields; offline shows DialogInternetYok and starts no
        // task.
        SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
        if (!SplashScreen.isConnected) {
            new DialogInternetYok(SSS.this).show();
        } else {
            new SssAsyncTask(SSS.this).execute();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        rLSayfa = findViewById(R.id.rLSayfa);
        // These static fields are set before SssCek runs, so the task started there finds this
        // screen's list and an empty map. A LinkedHashMap keeps entries in insertion order.
        SplashScreen.expSss = findViewById(R.id.expSss);
        SplashScreen.expListDetailSss = new LinkedHashMap<>();

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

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
        // Back opens Kesfet with CLEAR_TOP and NEW_TASK; the toolbar button calls this too.
        Intent intent = new Intent(getApplicationContext(), Kesfet.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
