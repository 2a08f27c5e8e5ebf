/*
 * Starts the app by loading fonts, stored colours and saved login values from the "VoiceShare"
 * preferences into public static fields that the other screens read. If a network is present it
 * starts KategorilerAsyncTask about one second later; otherwise it shows DialogInternetYok. Other
 * activities treat a null face as a sign that these statics were never filled, and they relaunch
 * this activity. LayoutSettings is shared by every screen to tint the status bar and the recents
 * entry with anaRenk, so it must run after anaRenk is set. Separately, a Firebase instance-id
 * callback refreshes tokenId and cihazId and saves them to preferences.
 */
package izm.yazilim.vosh;

import Adapters.ExpandableListViewAdapterSss;

import AsyncTasks.KategorilerAsyncTask;

import Classes.ClassKategoriler;

import Dialogs.DialogInternetYok;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SplashScreen extends AppCompatActivity
{
    public static String NAMESPACE = "http://ws-host.example/VoiceShareWs/";
    /**
     * The vosh.url system property overrides this endpoint when it is set; otherwise the literal
     * default is used.
     */
    public static String URL = System.getProperty("vosh.url", "http://ws-host.example/VoiceShareWs/Service1.asmx");
    /**
     * These statics last as long as the process and are shared by every screen; the b-prefixed
     * ones are filled below from the extras of the intent that started this activity.
     */
    public static String hakkimizda, lang , uyeSifre, tokenId, cihazId, uyeKullaniciAdi, uyeKanalAciklama,
                            anaRenkStr, ikinciRenkStr, arkaplanRengiStr, bUyeKullaniciAdi, bUyeKanalAciklama;
    public static int color, uyeId, kod, anaRenk, arkaplanRengi, ikinciRenk, bUyeId, bAyarGizlilik, bTakipId, bTakipDurumu,
                           bAyarTakipOnayi, bKayitId, bEngelId, bTakipIstekId;
    public static boolean girisYapmisMi, otomatikGiris, isConnected;
    public static SharedPreferences SP;
    public static SharedPreferences.Editor SPE;
    public static ConnectivityManager cm;
    public static NetworkInfo activeNetwork;

    /**
     * Each typeface is null until onCreate loads it from assets; other activities test face for
     * null to detect that.
     */
    public static Typeface face, awesomeFontSolid, awesomeFontRegular, awesomeFontBrands;
    public static ArrayList<ClassKategoriler> kategorilers;

    public static ExpandableListViewAdapterSss expListAdapterSss;
    public static HashMap<String, List<String>> expListDetailSss;
    public static List<String> expListTitleSss;
    public static ExpandableListView expSss;

    /**
     * These are the stored credentials handed to KategorilerAsyncTask; they are empty strings when
     * nothing was saved.
     */
    String kullaniciAdi, sifre;
    Dialog dialog;
    private View dialogView;
    ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        face = Typeface.createFromAsset(getApplicationContext().getAssets(),"Montserrat.otf");
        awesomeFontRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-regular-400.ttf");
        awesomeFontSolid = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-solid-900.ttf");
        awesomeFontBrands = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-brands-400.ttf");
        color = getResources().getColor(R.color.renk1);

        SP = getSharedPreferences("VoiceShare", Context.MODE_PRIVATE);
        // One editor is shared by all code; callers put values and then commit, as the token
        // callback does.
        SPE = SP.edit();

        lang = Locale.getDefault().getLanguage();
        Log.d("ActivityStatee", "Splashscreen");

        kullaniciAdi = SP.getString("uyeKullaniciAdi", "");
        sifre = SP.getString("uyeSifre", "");
        // Missing keys yield empty strings and false, so a first launch runs with otomatikGiris
        // off.
        otomatikGiris = SP.getBoolean("otomatikGiris", false);

        tokenId = SP.getString("tokenId", "");
        cihazId = SP.getString("cihazId", "");

        // The defaults apply only when a key is absent; a stored string that Color.parseColor
        // cannot read throws IllegalArgumentException and ends onCreate.
        anaRenkStr = SP.getString("anaRenkStr", "#1E1E1E");
        arkaplanRengiStr = SP.getString("arkaplanRengiStr", "#EEEEEE");
        ikinciRenkStr = SP.getString("ikinciRenkStr", "#83B781");
        anaRenk = Color.parseColor(anaRenkStr);
        arkaplanRengi = Color.parseColor(arkaplanRengiStr);
        ikinciRenk = Color.parseColor(ikinciRenkStr);

        // This call must follow the colour parsing above, because LayoutSettings reads the static
        // anaRenk.
        SplashScreen.LayoutSettings(this);

        hakkimizda = "";

        // The result arrives asynchronously and nothing orders it against the task started below,
        // so that task may run before tokenId and cihazId are refreshed. Because the listener is
        // bound to this activity, it is removed once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                         tokenId = instanceIdResult.getToken();
                         cihazId = Settings.Secure.getString(
                                 SplashScreen.this.getContentResolver(),
                                 Settings.Secure.ANDROID_ID);
                        SPE.putString("tokenId", tokenId);
                        SPE.putString("cihazId", cihazId);
                        // commit writes synchronously on the main thread, unlike apply.
                        SPE.commit();
                    }
                });

        // Absent extras give 0 for the ints and null for the two strings.
        kod = getIntent().getIntExtra("kod", 0);
        bUyeId = getIntent().getIntExtra("uyeId", 0);
        bAyarGizlilik = getIntent().getIntExtra("ayarGizlilik", 0);
        bTakipDurumu = getIntent().getIntExtra("takipDurumu", 0);
        bKayitId = getIntent().getIntExtra("kayitId", 0);
        bAyarTakipOnayi = getIntent().getIntExtra("ayarTakipOnayi", 0);
        bTakipId = getIntent().getIntExtra("takipId", 0);
        bTakipIstekId = getIntent().getIntExtra("takipIstekId", 0);
        bUyeKullaniciAdi = getIntent().getStringExtra("uyeKullaniciAdi");
        bUyeKanalAciklama = getIntent().getStringExtra("uyeKanalAciklama");

        cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if(!isConnected){
            new DialogInternetYok(SplashScreen.this).show();
        }
        else
        {
            // The one-second sleep runs on a plain thread so the splash layout stays visible
            // without blocking the UI thread. Because the task starts in finally, it starts even
            // if the sleep is interrupted.
            Thread threadTemp = new Thread() {
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        new KategorilerAsyncTask(SplashScreen.this, kullaniciAdi, sifre, 1, null, otomatikGiris).execute();
                    }
                }
            };
            threadTemp.start();
        }
    }

    /**
     * Any activity can be passed in, so every screen gets the same status bar colour and recents
     * entry. Below API 19 it only decodes the logo.
     */
    public static void LayoutSettings(Activity ac){

        Window window = ac.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Lollipop on, the window must draw its own system bar backgrounds for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SplashScreen.anaRenk);}

        Bitmap icon = BitmapFactory.decodeResource(ac.getResources(), R.mipmap.logo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Sets the recents-screen label, icon and header colour for this activity's task.
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(ac.getResources().getString(R.string.app_name), icon, SplashScreen.anaRenk);
            ac.setTaskDescription(taskDescription);}
    }
}
