/*
 * Fills lvTakipIstekleri through TakipIstekleriAsyncTask after confirming that SplashScreen's
 * shared fonts and colours exist, and styles the toolbar and page with the stored colours.
 * Connectivity is re-checked on each creation. Back, whether from the key or from btnGeri, opens
 * Kanalim instead of returning to the previous screen.
 */
package izm.yazilim.vosh;

import AsyncTasks.TakipIstekleriAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TakipIstekleri extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView btnGeri,txtTitle;
    private ListView lvTakipIstekleri;
    private RelativeLayout rLSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takipistekleri);

        // A null face means SplashScreen's statics are empty, for example after the process was
        // recreated. The app restarts from SplashScreen, and no view is bound or request sent
        // here.
        if (SplashScreen.face == null)
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            // Ayarlar must run first, because it binds lvTakipIstekleri, which TakipIstekleriCek
            // passes to the task.
            Ayarlar();
            TakipIstekleriCek();
        }
    }

    private void TakipIstekleriCek()
    {
        // Connectivity is re-checked into the shared SplashScreen fields rather than reusing the
        // value found at launch.
        SplashScreen.cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                SplashScreen.activeNetwork.isConnectedOrConnecting();

        // This test equals !isConnected: with no network the dialog is shown and no request is
        // made.
        if(!SplashScreen.isConnected == true){
            new DialogInternetYok(TakipIstekleri.this).show();
        }
        else{
            new TakipIstekleriAsyncTask(TakipIstekleri.this, lvTakipIstekleri).execute();
        }
    }

    private void Ayarlar()
    {
        // Applies the stored status bar colour, which relies on SplashScreen having set anaRenk.
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnGeri = findViewById(R.id.btnGeri);
        txtTitle = findViewById(R.id.txtTitle);
        lvTakipIstekleri = findViewById(R.id.lvTakipIstekleri);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

        btnGeri.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Kanalim.class);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
