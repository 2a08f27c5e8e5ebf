/*
 * The main discovery screen loads a feed into a list through an async task and lets the user
 * narrow it by typed text or through a category side panel. It also offers an add panel where a
 * voice post can be recorded from the microphone or picked from storage. Fonts, theme colors,
 * login state, connectivity and the category list live as static fields on SplashScreen, so
 * onCreate sends the user back there when they are not set up. Both add paths store the file in
 * the static dosya and dosyaAdi fields and open GonderiTamamla, with hangiSayfa 1 for a recording
 * and 0 for a picked file. Microphone and storage access go through runtime permission checks, and
 * their answers resume the pending action in onRequestPermissionsResult.
 */
package izm.yazilim.vosh;

import Adapters.ListViewAdapterKategoriler;

import AsyncTasks.KategorilerAsyncTask;
import AsyncTasks.KesfetAsyncTask;

import Classes.StorageHelper;

import Dialogs.DialogGiris;
import Dialogs.DialogInternetYok;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The activity is its own click, text-change and drawer-item listener. Every wired view is
 * dispatched by id in onClick, and every change in the search box reaches onTextChanged.
 */
public class Kesfet extends AppCompatActivity implements View.OnClickListener,TextWatcher,NavigationView.OnNavigationItemSelectedListener {

    /**
     * This is the alphabet for CreateRandomAudioFileName. Its 16 letters give 16^5 = 1,048,576
     * possible five-letter prefixes.
     */
    String randomAudioFileName = "abcdefghijklmnop";
    /**
     * This value is both the permission request code for read storage and the activity result code
     * for the audio chooser. onRequestPermissionsResult and onActivityResult each branch on it.
     */
    private static final int SELECT_FILE = 2;
    /**
     * This is the key read from the MIC_PREF preferences by getFromPref. When it holds true, the
     * settings prompt is shown before permissions are asked for again.
     */
    public static final String ALLOW_KEY = "ALLOWED";
    public static final String MIC_PREF = "mic_pref";
    private ListView lvAkis,lvKategoriler;
    private LinearLayout bottomBar,llDialog;
    private RelativeLayout rLIkiCard,rLSayfa,rLBos;
    private Toolbar toolbar;
    private TextView txtBos, txtMikrofon, txtKesfetIkon, txtGaleri, txtKayitEkle, txtKesfet, txtKanalimIkon, txtKanalim, txtSplash, txtFacebook, txtInstagram, txtTwitter, txtYoutube,btnTemizle,btnFiltreleme,btnSagaKapat,txtYazi;
    private Button btnKisiler, btnHakkimizda, btnSozlesmeler, btnDestek, btnSSS, btnKullanimKlavuzu;
    private CardView cardMikrofon, cardGaleri, cardKayitEkle, cardBos;
    private LinearLayout llMenu;
    private View dialogView;
    /**
     * dialog holds whichever of the loading overlay or the category panel was built last, because
     * showDialog and showDialogg both assign it.
     */
    Dialog dialog,dialogg;
    private EditText editArama;
    /**
     * Counts chronometer ticks for the current recording and is reset in recordAudio. Passing 180
     * ends the recording.
     */
    private int sayac;
    private Chronometer simpleChronometer;
    Random random;
    ImageView imgGif;
    /**
     * Static path and name of the audio to send. recordAudio or the gallery copy sets them, and
     * they are passed on to GonderiTamamla as extras.
     */
    public static String dosya, dosyaAdi;
    MediaRecorder mediaRecorder;
    /**
     * kayit is true while a microphone recording is requested or running. inOut is true while the
     * add panel with the microphone and gallery cards is shown.
     */
    boolean kayit = false, inOut = false;
    Animation animFadeIn, animFadeOut, animRotate, animRotate2;
    /**
     * Request code for asking for write storage and record audio together, checked in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_MIC = 100;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kesfet);
        // SplashScreen.face serves as the sign that the shared statics were loaded. If it is null,
        // the user goes to SplashScreen on a cleared task instead, because Ayarlar would read
        // unset fonts and colors.
        if(SplashScreen.face==null){
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            // Views must be bound before KesfetCek runs, since the feed task receives lvAkis and
            // rLBos.
            Ayarlar();
            KesfetCek();
        }
    }

    /**
     * Refreshes the shared connectivity fields, then either shows the no-internet dialog or loads
     * the feed. To load, it shows the loading overlay and, after a one second pause on a worker
     * thread, starts KesfetAsyncTask with the overlay, the feed list and the empty-state layout.
     */
    private void KesfetCek() {
        SplashScreen.cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        // activeNetwork is null when there is no network at all, so the null test comes first and
        // isConnectedOrConnecting is never called on null.
        SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
        if (!SplashScreen.isConnected) {
            new DialogInternetYok(Kesfet.this).show();
        } else {
            // showDialog must run before the thread starts, so that the dialog field the task
            // receives is this loading overlay.
            showDialog("0");
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // The task is started from finally, so even an interrupted sleep still
                        // leads to the feed load.
                        new KesfetAsyncTask(Kesfet.this,dialog,lvAkis,rLBos).execute();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Builds and shows a full-screen, title-less overlay with a spinner loaded by Glide over a
     * semi-transparent background, and keeps it in the dialog field.
     */
    private void showDialog(String kod) {
        dialogView = View.inflate(this, R.layout.dialogloading, null);
        dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        // requestWindowFeature has to come before setContentView, otherwise the platform throws
        // when the feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imgGif = (ImageView) dialog.findViewById(R.id.imgGif);
        Glide.with(getApplicationContext()).load(R.drawable.loadingspinner).into(imgGif);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.yaritrans)));
        dialog.show();
    }

    /**
     * Binds every view, applies the SplashScreen fonts and colors, and registers this activity as
     * listener. It runs once from onCreate, and every click handler relies on the fields it fills.
     */
    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        random = new Random();
        btnTemizle = (TextView) findViewById(R.id.btnTemizle);
        btnFiltreleme = (TextView) findViewById(R.id.btnFiltreleme);
        txtKesfet = (TextView) findViewById(R.id.txtKesfet);
        txtKesfetIkon = (TextView) findViewById(R.id.txtKesfetIkon);
        txtKanalim = (TextView) findViewById(R.id.txtKanalim);
        txtKanalimIkon = (TextView) findViewById(R.id.txtKanalimIkon);
        txtKayitEkle = (TextView) findViewById(R.id.txtKayitEkle);
        txtMikrofon = (TextView) findViewById(R.id.txtMikrofon);
        txtGaleri = (TextView) findViewById(R.id.txtGaleri);
        lvAkis = (ListView) findViewById(R.id.lvAkis);
        editArama = (EditText) findViewById(R.id.editArama);
        cardMikrofon = (CardView) findViewById(R.id.cardMikrofon);
        cardGaleri = (CardView) findViewById(R.id.cardGaleri);
        cardKayitEkle = (CardView) findViewById(R.id.cardKayitEkle);
        rLIkiCard = (RelativeLayout) findViewById(R.id.rLIkiCard);
        rLBos = (RelativeLayout) findViewById(R.id.rLBos);
        txtBos = (TextView) findViewById(R.id.txtBos);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        rLSayfa = (RelativeLayout) findViewById(R.id.rLSayfa);
        cardBos = (CardView) findViewById(R.id.cardBos);
        // The drawer buttons and social icons sit in the NavigationView header at index 0, not in
        // the activity layout, so they are looked up through getHeaderView.
        btnKisiler = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnKisiler);
        btnHakkimizda = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnHakkimizda);
        btnSozlesmeler = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnSozlesmeler);
        btnDestek = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnDestek);
        btnSSS = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnSSS);
        btnKullanimKlavuzu = (Button) navigationView.getHeaderView(0).findViewById(R.id.btnKullanimKlavuzu);
        txtFacebook = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txtFacebook);
        txtInstagram = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txtInstagram);
        txtTwitter = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txtTwitter);
        txtYoutube = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txtYoutube);
        txtSplash = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txtSplash);
        llMenu = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.llMenu);

        txtKesfet.setText(getResources().getString(R.string.txtAkis));
        // Icon-style views get the awesomeFontSolid or awesomeFontBrands typefaces, and plain text
        // views get face.
        btnTemizle.setTypeface(SplashScreen.awesomeFontSolid);
        btnFiltreleme.setTypeface(SplashScreen.awesomeFontSolid);
        txtKesfet.setTypeface(SplashScreen.face);
        txtKesfetIkon.setTypeface(SplashScreen.awesomeFontSolid);
        txtKanalim.setTypeface(SplashScreen.face);
        txtKanalimIkon.setTypeface(SplashScreen.awesomeFontSolid);
        txtKayitEkle.setTypeface(SplashScreen.awesomeFontSolid);
        editArama.setTypeface(SplashScreen.face);
        txtMikrofon.setTypeface(SplashScreen.awesomeFontSolid);
        txtGaleri.setTypeface(SplashScreen.awesomeFontSolid);
        txtBos.setTypeface(SplashScreen.face);
        txtFacebook.setTypeface(SplashScreen.awesomeFontBrands);
        txtInstagram.setTypeface(SplashScreen.awesomeFontBrands);
        txtTwitter.setTypeface(SplashScreen.awesomeFontBrands);
        txtYoutube.setTypeface(SplashScreen.awesomeFontBrands);
        btnKisiler.setTypeface(SplashScreen.face);
        btnHakkimizda.setTypeface(SplashScreen.face);
        btnSozlesmeler.setTypeface(SplashScreen.face);
        btnDestek.setTypeface(SplashScreen.face);
        btnSSS.setTypeface(SplashScreen.face);
        btnKullanimKlavuzu.setTypeface(SplashScreen.face);
        txtSplash.setTypeface(SplashScreen.face);

        // anaRenk, ikinciRenk and arkaplanRengi are the three shared theme colors.
        // showCardWithAnimation, openGallerySes and recordStop later put these same values back on
        // the microphone card.
        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        bottomBar.setBackgroundColor(SplashScreen.anaRenk);
        btnTemizle.setTextColor(SplashScreen.arkaplanRengi);
        btnFiltreleme.setTextColor(SplashScreen.arkaplanRengi);
        editArama.setTextColor(SplashScreen.anaRenk);
        editArama.setHintTextColor(SplashScreen.anaRenk);
        txtBos.setTextColor(SplashScreen.anaRenk);
        cardGaleri.setCardBackgroundColor(SplashScreen.ikinciRenk);
        cardKayitEkle.setCardBackgroundColor(SplashScreen.ikinciRenk);
        cardMikrofon.setCardBackgroundColor(SplashScreen.ikinciRenk);
        txtKayitEkle.setTextColor(SplashScreen.arkaplanRengi);
        txtMikrofon.setTextColor(SplashScreen.arkaplanRengi);
        txtGaleri.setTextColor(SplashScreen.arkaplanRengi);
        txtKanalim.setTextColor(SplashScreen.arkaplanRengi);
        txtKanalimIkon.setTextColor(SplashScreen.arkaplanRengi);
        txtKesfet.setTextColor(SplashScreen.arkaplanRengi);
        txtKesfetIkon.setTextColor(SplashScreen.arkaplanRengi);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);
        cardBos.setCardBackgroundColor(SplashScreen.arkaplanRengi);

        btnKisiler.setTextColor(SplashScreen.arkaplanRengi);
        btnHakkimizda.setTextColor(SplashScreen.arkaplanRengi);
        btnSozlesmeler.setTextColor(SplashScreen.arkaplanRengi);
        btnDestek.setTextColor(SplashScreen.arkaplanRengi);
        btnSSS.setTextColor(SplashScreen.arkaplanRengi);
        btnKullanimKlavuzu.setTextColor(SplashScreen.arkaplanRengi);
        txtFacebook.setTextColor(SplashScreen.arkaplanRengi);
        txtInstagram.setTextColor(SplashScreen.arkaplanRengi);
        txtTwitter.setTextColor(SplashScreen.arkaplanRengi);
        txtYoutube.setTextColor(SplashScreen.arkaplanRengi);
        txtSplash.setTextColor(SplashScreen.arkaplanRengi);
        llMenu.setBackgroundColor(SplashScreen.anaRenk);
        navigationView.setBackgroundColor(SplashScreen.anaRenk);

        btnTemizle.setOnClickListener(this);
        btnFiltreleme.setOnClickListener(this);
        txtKanalim.setOnClickListener(this);
        txtKesfet.setOnClickListener(this);
        cardKayitEkle.setOnClickListener(this);
        cardGaleri.setOnClickListener(this);
        cardMikrofon.setOnClickListener(this);
        txtFacebook.setOnClickListener(this);
        txtInstagram.setOnClickListener(this);
        txtTwitter.setOnClickListener(this);
        txtYoutube.setOnClickListener(this);
        btnKisiler.setOnClickListener(this);
        btnHakkimizda.setOnClickListener(this);
        btnSozlesmeler.setOnClickListener(this);
        btnDestek.setOnClickListener(this);
        btnSSS.setOnClickListener(this);
        btnKullanimKlavuzu.setOnClickListener(this);

        editArama.setHint(getResources().getString(R.string.kesfetteAra));
        editArama.addTextChangedListener(this);
        // Keeps the soft keyboard hidden when the screen opens, even though editArama can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the task moves to the background
        // and the process is ended, so nothing held in SplashScreen statics survives to the next
        // launch.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtKesfet:
                startActivity(new Intent(getApplicationContext(), Akis.class));
                break;
            case R.id.txtKanalim:
                // The channel screen, like the add panel, needs a logged-in user. Without one the
                // login dialog is shown instead.
                if(SplashScreen.girisYapmisMi){
                    startActivity(new Intent(getApplicationContext(), Kanalim.class));
                }else{
                    new DialogGiris(Kesfet.this).show();
                }
                break;
            case R.id.btnTemizle:
                editArama.setText("");
                break;
            case R.id.cardKayitEkle:

                if(SplashScreen.girisYapmisMi){
                    // Opening or closing the add panel abandons any recording underway. The
                    // recorder is released without stop, kayit is cleared and the chronometer is
                    // hidden, so nothing is sent.
                    if(mediaRecorder!=null){
                        kayit = false;
                        mediaRecorder.release();
                        mediaRecorder = null;
                        if(simpleChronometer!=null){
                            simpleChronometer.setVisibility(View.INVISIBLE);
                            simpleChronometer.stop();
                        }
                    }
                    // inOut flips on each tap, so taps alternately show and hide the panel.
                    inOut = !inOut;
                    showCardWithAnimation(inOut);
                }else{
                    new DialogGiris(Kesfet.this).show();
                }
                break;
            case R.id.cardMikrofon:
                // Each tap toggles kayit. When it becomes true, the permission check runs and
                // leads to recordAudio; when it becomes false, recordStop finishes the recording
                // and sends it.
                kayit = !kayit;
                if (kayit) {
                    IzinKontrolMikrofon();
                } else {
                    recordStop();
                }
                break;
            case R.id.cardGaleri:
                // Picking a file abandons a running recording, with the same cleanup as closing
                // the panel.
                if(mediaRecorder!=null){
                    kayit = false;
                    mediaRecorder.release();
                    mediaRecorder = null;
                    if(simpleChronometer!=null){
                        simpleChronometer.setVisibility(View.INVISIBLE);
                        simpleChronometer.stop();
                    }
                }
                IzinKontrolGaleri();
                break;
            case R.id.txtFacebook:
                String Facebook = "http://www.facebook.com/ExamplePage-100000000000000";
                // When the matching app package is installed, the link uses that app's own URI;
                // otherwise the web address is kept. Either way ACTION_VIEW lets the system choose
                // the handler.
                if (appInstalledOrNot(getApplicationContext(),"com.facebook.katana"))
                    Facebook = "fb://page/100000000000000";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Facebook)));
                break;
            case R.id.txtInstagram:
                String Instagram = "http://www.instagram.com/example_account";
                if (appInstalledOrNot(getApplicationContext(),"com.instagram.android"))
                    Instagram = "http://instagram.com/_u/example_account";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Instagram)));
                break;
            case R.id.txtTwitter:
                String Twitter = "http://www.twitter.com/ExampleAccount";
                if (appInstalledOrNot(getApplicationContext(),"com.twitter.android"))
                    Twitter = "twitter://user?user_id=1000000000000000000";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Twitter)));
                break;
            case R.id.txtYoutube:
                String Youtube = "http://www.youtube.com/examplechannel";
                if (appInstalledOrNot(getApplicationContext(),"com.youtube.android"))
                    Youtube = "http://youtube.com/examplechannel";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Youtube)));
                break;
            case R.id.btnDestek:
                Intent destek = new Intent(getApplicationContext(), Destek.class);
                // CLEAR_TOP removes any activities above an existing instance of the target in its
                // task. NEW_TASK matches the flags used on the other drawer screens.
                destek.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                destek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(destek);
                break;
            case R.id.btnSozlesmeler:
                Intent sozlesmeler = new Intent(getApplicationContext(), Sozlesmeler.class);
                sozlesmeler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sozlesmeler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the Sozlesmeler intent carries an extra: giris set to 0.
                sozlesmeler.putExtra("giris",0);
                startActivity(sozlesmeler);
                break;
            case R.id.btnHakkimizda:
                Intent hakkimizda = new Intent(getApplicationContext(), Hakkimizda.class);
                hakkimizda.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                hakkimizda.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(hakkimizda);
                break;
            case R.id.btnSSS:
                Intent sss = new Intent(getApplicationContext(), SSS.class);
                sss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sss);
                break;
            case R.id.btnKullanimKlavuzu:
                Intent kullanimKlavuzu = new Intent(getApplicationContext(), Tanitim.class);
                kullanimKlavuzu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                kullanimKlavuzu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(kullanimKlavuzu);
                break;
            case R.id.btnKisiler:
                Intent kisiler = new Intent(getApplicationContext(), Kisiler.class);
                kisiler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                kisiler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(kisiler);
                break;
            case R.id.btnSagaKapat:
                // Closing the category panel sets seciliMi to 0 on every category before
                // dismissing it, so the panel reopens with nothing selected. Here dialog is the
                // panel, because showDialogg assigned it.
                int size = SplashScreen.kategorilers.size();
                for(int i=0;i<size;i++){
                    SplashScreen.kategorilers.get(i).setSeciliMi(0);
                }
                dialog.dismiss();
                break;
            case R.id.btnFiltreleme:
                // Categories are fetched only while SplashScreen.kategorilers is null, after a
                // fresh connectivity check. Once the list exists, the panel is built from it
                // directly.
                if(SplashScreen.kategorilers==null){
                    SplashScreen.cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
                    if (!SplashScreen.isConnected) {
                        new DialogInternetYok(Kesfet.this).show();
                    }else{
                        new KategorilerAsyncTask(Kesfet.this).execute();
                    }
                }else{
                    showDialogg();
                }
                break;
            case R.id.btnSolaKapat:
                dialogg.dismiss();
                break;
        }
    }

    /**
     * Builds a full-screen panel anchored to the end edge that lists the categories. It reuses the
     * dialog field, so a later btnSagaKapat tap dismisses this panel.
     */
    private void showDialogg() {
        dialogView = View.inflate(Kesfet.this, R.layout.dialogkategoriler, null);
        dialog = new Dialog(Kesfet.this, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // END gravity plus a MATCH_PARENT layout makes the panel fill the window from the end
        // side. The SagdanSolaSiralama animation style set below plays when it shows.
        dialog.getWindow().setGravity(Gravity.END);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lvKategoriler = (ListView) dialog.findViewById(R.id.lvKategoriler);
        btnSagaKapat = (TextView)dialog.findViewById(R.id.btnSagaKapat);
        txtYazi = (TextView)dialog.findViewById(R.id.txtYazi);
        llDialog = (LinearLayout) dialog.findViewById(R.id.dialog);
        btnSagaKapat.setTypeface(SplashScreen.awesomeFontSolid);
        txtYazi.setTypeface(SplashScreen.face);
        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        btnSagaKapat.setTextColor(SplashScreen.anaRenk);
        txtYazi.setTextColor(SplashScreen.anaRenk);
        btnSagaKapat.setOnClickListener(this);
        lvKategoriler.setAdapter(new ListViewAdapterKategoriler(getApplicationContext(), dialog));
        // A transparent window background lets llDialog's own color show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.SagdanSolaSiralama;
        dialog.show();
    }

    /**
     * The four animations are reloaded on every call. Showing the panel disables search, filter
     * and both tabs so the feed can't be used underneath. Hiding it enables them again and resets
     * the microphone card to its idle colors and label.
     */
    private void showCardWithAnimation(boolean inOut) {
        // Load animations
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animRotate2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate2);
        if (inOut) {
            editArama.setEnabled(false);
            btnTemizle.setEnabled(false);
            btnFiltreleme.setEnabled(false);
            txtKanalim.setEnabled(false);
            txtKesfet.setEnabled(false);
            rLIkiCard.startAnimation(animFadeIn);
            lvAkis.startAnimation(animFadeOut);
            // rotate plays on the add icon when the panel opens and rotate2 when it closes, along
            // with the label switch between btnReddet and btnEkle.
            txtKayitEkle.startAnimation(animRotate);
            txtKayitEkle.setText(getResources().getString(R.string.btnReddet));
        } else {
            cardMikrofon.setCardBackgroundColor(SplashScreen.ikinciRenk);
            txtMikrofon.setText(getResources().getString(R.string.btnMikrofon));
            txtMikrofon.setTextColor(SplashScreen.arkaplanRengi);
            editArama.setEnabled(true);
            btnTemizle.setEnabled(true);
            btnFiltreleme.setEnabled(true);
            txtKanalim.setEnabled(true);
            txtKesfet.setEnabled(true);
            rLIkiCard.startAnimation(animFadeOut);
            lvAkis.startAnimation(animFadeIn);
            txtKayitEkle.startAnimation(animRotate2);
            txtKayitEkle.setText(getResources().getString(R.string.btnEkle));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change through the static adapter that KesfetAsyncTask exposes. Until
        // that task has set it the field is null and typing has no effect. Clearing with
        // btnTemizle also arrives here, as an empty string.
        String text = s.toString();
        if (KesfetAsyncTask.adapterKesfet != null) {
            KesfetAsyncTask.adapterKesfet.filter(text, true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Recording needs both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. If either is missing, the
     * settings prompt may show first when the stored flag is true. Then it either explains the
     * need with showAlertMic or requests both at once, and onRequestPermissionsResult handles the
     * answer.
     */
    public void IzinKontrolMikrofon() {
        if (ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (getFromPref(this, ALLOW_KEY)) {
                showSettingsAlert();
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                showAlertMic();
            }else{
                ActivityCompat.requestPermissions(Kesfet.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO},MY_PERMISSIONS_REQUEST_MIC);
            }
            // No recording started, so kayit goes back to false and the next microphone tap is
            // again a start. onRequestPermissionsResult sets it to true if both permissions are
            // granted.
            kayit = false;
        } else {
            recordAudio();
        }
    }

    /**
     * Same flow for picking a file, with READ_EXTERNAL_STORAGE only and SELECT_FILE as the request
     * code. When access is already held, the chooser opens at once.
     */
    public void IzinKontrolGaleri() {
        if (ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (getFromPref(this, ALLOW_KEY)) {
                showSettingsAlert();
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showAlertGaleri();
            }else{
                ActivityCompat.requestPermissions(Kesfet.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},SELECT_FILE);
            }
        } else {
            openGallerySes();
        }
    }

    /**
     * Reads a boolean from the private mic_pref preferences, returning false when the key has
     * never been written.
     */
    public static Boolean getFromPref(Context context, String key) {
        SharedPreferences myPrefs = context.getSharedPreferences(MIC_PREF,
                Context.MODE_PRIVATE);
        return (myPrefs.getBoolean(key, false));
    }

    /**
     * Offers to open this app's system details page, where permissions can be granted by hand. The
     * negative button only closes the alert.
     */
    private void showSettingsAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(Kesfet.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(getResources().getString(R.string.alertMic));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alertNegative),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alertPositive),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startInstalledAppDetailsActivity(getApplicationContext(), getPackageName());
                    }
                });
        alertDialog.show();
    }

    /**
     * Explains why recording needs access. The positive button repeats the request for both
     * recording permissions under MY_PERMISSIONS_REQUEST_MIC.
     */
    private void showAlertMic() {
        AlertDialog alertDialog = new AlertDialog.Builder(Kesfet.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(getResources().getString(R.string.alertMic));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alertNegative),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alertPositive2),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(Kesfet.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_MIC);
                    }
                });
        alertDialog.show();
    }

    /**
     * Explains why storage access is needed. The positive button repeats the read storage request
     * under SELECT_FILE.
     */
    private void showAlertGaleri() {
        AlertDialog alertDialog = new AlertDialog.Builder(Kesfet.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(getResources().getString(R.string.alertStorage));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alertNegative),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alertPositive2),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(Kesfet.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_FILE);
                    }
                });
        alertDialog.show();
    }

    /**
     * Resets the microphone card to idle, then opens a chooser for audio/m4a content. The chosen
     * item returns in onActivityResult under SELECT_FILE.
     */
    public void openGallerySes() {
        cardMikrofon.setCardBackgroundColor(SplashScreen.ikinciRenk);
        txtMikrofon.setText(getResources().getString(R.string.btnMikrofon));
        txtMikrofon.setTextColor(SplashScreen.arkaplanRengi);
        Intent intent = new Intent();
        intent.setType("audio/m4a");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.sesSecBaslik)), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every SELECT_FILE result is forwarded, including a cancel. onSelectFromGalleryResult
        // does nothing when data is null.
        if (requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
        }
    }

    /**
     * Checks the chosen audio's length, copies it into the cache directory under a random prefix,
     * and opens GonderiTamamla with the copy.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            Uri audioUri = data.getData();
            int sure = getMediaDuration(audioUri);
            // A negative value means MediaPlayer could not open the content.
            if (sure < 0) {
                Toast.makeText(Kesfet.this, "İşlem başarısız", Toast.LENGTH_SHORT).show();
            } else if (sure > 180000) {
                Toast.makeText(Kesfet.this, "En fazla 3 dakikalık kayıt gönderebilirsiniz.", Toast.LENGTH_SHORT).show();
            } else {
                // The last path segment becomes the base name. For example, a path of
                // /x/y/song.m4a with the prefix kbadp gives dosyaAdi kbadpsong.m4a.
                String[] parcalar = audioUri.getPath().split("/");
                dosyaAdi = CreateRandomAudioFileName(5) + parcalar[parcalar.length - 1];
                // The content is copied into the cache because the next screen receives a file
                // path, not the content URI.
                dosya = new File(getCacheDir(), dosyaAdi).getPath();
                try (InputStream giris = getContentResolver().openInputStream(audioUri);
                     FileOutputStream cikis = new FileOutputStream(dosya)) {
                    byte[] tampon = new byte[8192];
                    // read returns -1 at the end of the stream. Each chunk of up to 8192 bytes is
                    // written using its actual count.
                    for (int okunan; (okunan = giris.read(tampon)) > 0; ) {
                        cikis.write(tampon, 0, okunan);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Kesfet.this, "İşlem başarısız", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), GonderiTamamla.class);
                intent.putExtra("dosya", dosya);
                intent.putExtra("dosyaAdi", dosyaAdi);
                // hangiSayfa 0 marks a picked file; recordStop sends 1 for a recording.
                intent.putExtra("hangiSayfa", 0);
                startActivity(intent);
            }
        }
    }

    /**
     * MediaPlayer.create returns null when it can't open or prepare the source, which becomes -1.
     * Otherwise the duration is read in milliseconds and the player is released right away.
     */
    private int getMediaDuration(Uri uriOfFile) {
        MediaPlayer mp = MediaPlayer.create(this, uriOfFile);
        if (mp == null) {
            return -1;
        }
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }

    public void recordAudio() {
        // The card switches to its stop look: background color, stop label and red text.
        cardMikrofon.setCardBackgroundColor(SplashScreen.arkaplanRengi);
        txtMikrofon.setText(getResources().getString(R.string.txtDurdur));
        txtMikrofon.setTextColor(getResources().getColor(R.color.kirmizi));
        String rndm = CreateRandomAudioFileName(5);
        File file;
        // Uses a VoSh folder on shared storage when it is writable, otherwise one under the app's
        // private data directory.
        if (StorageHelper.isExternalStorageWritable()) {
            file = new File(Environment.getExternalStorageDirectory() + "/VoSh");
        } else {
            // getFilesDir typically ends in /files, so removing "files" leaves the app's data
            // directory. Note that replace removes every occurrence of that text in the path, not
            // only the last segment.
            String internalPath = getApplicationContext().getFilesDir().getPath().replace("files", "");
            file = new File(internalPath + "/VoSh");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // dosya must be set before MediaRecorderReady, which reads it as the output file. For
        // example, prefix kbadp gives .../VoSh/kbadp.m4a and dosyaAdi /kbadp.m4a; recordStop later
        // strips the slash.
        dosya = file.getPath() + File.separator + rndm + ".m4a";
        dosyaAdi = "/" + rndm + ".m4a";
        MediaRecorderReady();
        try {
            sayac = 0;
            simpleChronometer = (Chronometer) findViewById(R.id.simpleChronometer);
            simpleChronometer.setTypeface(SplashScreen.face);
            simpleChronometer.setVisibility(View.VISIBLE);
            // Setting the base to now makes the display start at zero, and the "%s" format shows
            // only the elapsed time.
            simpleChronometer.setBase(SystemClock.elapsedRealtime());
            simpleChronometer.start();
            simpleChronometer.setFormat("%s");
            // Ticks come about once a second. On the 181st tick the recording stops and is sent,
            // which caps it at roughly three minutes.
            simpleChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    sayac++;
                    if (sayac > 180) {
                        simpleChronometer.stop();
                        recordStop();
                    }
                }
            });
            // prepare must follow every setter in MediaRecorderReady and come before start. If
            // either call throws, recordStop releases the recorder and shows the failure toast.
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            recordStop();
        } catch (IOException e) {
            e.printStackTrace();
            recordStop();
        }
    }

    /**
     * Stops the timer and the recorder. Only when the recorder stopped cleanly does it send the
     * file on to GonderiTamamla.
     */
    public void recordStop() {
        simpleChronometer.stop();
        kayit = false;
        boolean kaydedildi = true;
        // MediaRecorder.stop throws when no valid audio was captured, for example when start never
        // ran or stop came almost straight after it. That case counts as a failed recording.
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            kaydedildi = false;
        }
        // release runs in both cases and the field is set to null. The add panel and gallery
        // handlers test that field to see whether a recording is active.
        mediaRecorder.release();
        mediaRecorder = null;
        if (!kaydedildi) {
            cardMikrofon.setCardBackgroundColor(SplashScreen.ikinciRenk);
            txtMikrofon.setText(getResources().getString(R.string.btnMikrofon));
            txtMikrofon.setTextColor(SplashScreen.arkaplanRengi);
            Toast.makeText(Kesfet.this, "İşlem başarısız", Toast.LENGTH_SHORT).show();
            return;
        }
        // This removes the leading slash that recordAudio put on dosyaAdi.
        dosyaAdi = dosyaAdi.replace("/", "");
        Intent intent = new Intent(getApplicationContext(), GonderiTamamla.class);
        intent.putExtra("dosya", dosya);
        intent.putExtra("dosyaAdi", dosyaAdi);
        intent.putExtra("hangiSayfa", 1);
        startActivity(intent);
    }

    /**
     * Creates a recorder that takes audio from the microphone and writes AAC in an MPEG-4
     * container to dosya. MediaRecorder needs the source set before the format, and the format
     * before the encoder and output file.
     */
    public void MediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(dosya);
    }

    /**
     * Builds a string of the given length, each character drawn uniformly from randomAudioFileName
     * with the shared Random, e.g. 5 gives something like cgaph. A negative length throws from the
     * StringBuilder constructor.
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {
            stringBuilder.append(randomAudioFileName.charAt(random.nextInt(randomAudioFileName.length())));
            i++;
        }
        return stringBuilder.toString();
    }

    public static void startInstalledAppDetailsActivity(final Context context, String pckg_name) {
        final Intent i = new Intent();
        // From GINGERBREAD on, the standard app-details settings action is used with a package:
        // URI naming the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", pckg_name, null));
        } else {
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            // On older releases the settings activity is named directly, and the package goes
            // under an extra whose key differs on FROYO.
            final String appPckgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            i.putExtra(appPckgName, pckg_name);
        }
        // NEW_TASK is needed because callers pass the application context, and starting an
        // activity from a non-activity context requires that flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Instead of reading grantResults, it rechecks the permissions. The chooser opens once
        // read access is held. Recording starts only when both write and record are granted, and
        // kayit is set to true so the next microphone tap stops it.
        if (requestCode == SELECT_FILE) {
            if (ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGallerySes();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_MIC && ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Kesfet.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            kayit = true;
            recordAudio();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A drawer menu selection only closes the drawer. Returning true shows the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The uri argument is a package name passed to getPackageInfo. That call throws
     * NameNotFoundException when the package isn't installed, and the method returns false in that
     * case.
     */
    private static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
