/*
 * Shows the about text in a scrollable TextView styled with SplashScreen's shared fonts and
 * colours. The text is cached in SplashScreen.hakkimizda: when it is empty the activity checks
 * connectivity and gives the TextView to HakkimizdaAsyncTask to fill, otherwise it renders the
 * cached HTML at once. Back navigation goes to Akis or Kesfet depending on the hangiSayfa extra.
 */
package izm.yazilim.vosh;

import AsyncTasks.HakkimizdaAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Hakkimizda extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView btnGeri,txtTitle,txtHakkimizda;
    private RelativeLayout rLSayfa;

    private int hangiSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hakkimizda);
        // Setup and loading happen only once SplashScreen has its typeface; otherwise the app
        // restarts at SplashScreen and txtHakkimizda stays unset.
        if (SplashScreen.face==null){
            Log.d("ActivityStatee","Splashnull");
            Intent i = new Intent(getApplicationContext(),SplashScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }else {
            Log.d("ActivityStatee","onCreate");
            Ayarlar();
            // Ayarlar must run first, because both branches use txtHakkimizda, which it looks up.
            if (SplashScreen.hakkimizda.equals("")){
                HakkimizdaCek();
            }else {
                // The cached text is treated as HTML, so its markup is rendered, not shown as
                // literal tags.
                txtHakkimizda.setText(Html.fromHtml(SplashScreen.hakkimizda));
            }
        }
    }

    private void HakkimizdaCek() {
        SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
        // Without a network the no-internet dialog is shown and the text view stays empty.
        if(!SplashScreen.isConnected) {
            new DialogInternetYok(Hakkimizda.this).show();
        }else {
            new HakkimizdaAsyncTask(this,txtHakkimizda).execute();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Defaults to 1, so without the extra back navigation leads to Kesfet.
        hangiSayfa = getIntent().getIntExtra("hangiSayfa",1);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        txtHakkimizda = findViewById(R.id.txtHakkimizda);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);
        txtHakkimizda.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        txtHakkimizda.setTextColor(SplashScreen.anaRenk);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

        // Lets the TextView scroll on its own when the text is longer than its height.
        txtHakkimizda.setMovementMethod(new ScrollingMovementMethod());

        btnGeri.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent i = null;
        // Only 0 leads to Akis; every other value opens Kesfet.
        if (hangiSayfa == 0){
            i = new Intent(getApplicationContext(),Akis.class);
        }else {
            i = new Intent(getApplicationContext(),Kesfet.class);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }
}
