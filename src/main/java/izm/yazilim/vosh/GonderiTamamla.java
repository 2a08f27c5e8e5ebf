/*
 * Final step before posting a recording: the user can play back the file whose URI comes in the
 * intent, type a name, choose a category from a shared list, and then start UploadAsyncTask. Setup
 * runs only when SplashScreen already has its typeface loaded; otherwise the app is sent back to
 * SplashScreen. One MediaPlayer field and the sesCaliyorMu flag track playback across the play
 * card, the back path, the upload button and onDestroy. The static secilenKategoriId holds the
 * chosen category, and hangiSayfa, read from the intent, picks which screen back navigation opens.
 */
package izm.yazilim.vosh;

import Adapters.ListViewAdapterKategoriler;

import AsyncTasks.AkisAsyncTask;
import AsyncTasks.KategorilerAsyncTask;
import AsyncTasks.KesfetAsyncTask;
import AsyncTasks.UploadAsyncTask;

import Dialogs.DialogInternetYok;
import Dialogs.DialogKategoriOner;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class GonderiTamamla extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CardView cardCal;
    private TextView btnGeri,btnTamamla,txtKategoriOner,txtKategoriSecimi,txtCal,txtTitle,txtOneri;
    private EditText editKayitAdi;
    private RelativeLayout rLSayfa;
    public static ListViewAdapterKategoriler adapterKategoriler;
    /**
     * Zero means no category is chosen, and the upload button refuses to proceed while it is zero;
     * Ayarlar resets it to zero each time the screen is set up.
     */
    public static int secilenKategoriId=0;
    String dosya,dosyaAdi;
    private ListView lvKategoriler;
    MediaPlayer mediaPlayer;
    /**
     * True only between a successful start() and the next stop or completion; it decides whether a
     * tap on the play card starts or stops playback.
     */
    private boolean sesCaliyorMu = false;
    /**
     * Origin screen code from the intent: 0 returns to Akis, 1 to Kesfet, and any other value to
     * Kanalim.
     */
    private int hangiSayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonderitamamla);
        // Without the shared typeface the activity skips Ayarlar and restarts SplashScreen, so no
        // views, listeners or intent extras are set up on this path.
        if (SplashScreen.face==null){
            Intent i = new Intent(getApplicationContext(),SplashScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }else {
            Ayarlar();
        }
    }

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AkisAsyncTask.adapterAkis=null;
        KesfetAsyncTask.adapterKesfet=null;
        // Clears any choice left from an earlier visit, because the field is static and outlives
        // the activity.
        secilenKategoriId = 0;
        dosya = getIntent().getStringExtra("dosya");
        dosyaAdi = getIntent().getStringExtra("dosyaAdi");
        // A missing extra gives 0, so back navigation then goes to Akis.
        hangiSayfa = getIntent().getIntExtra("hangiSayfa",0);

        btnGeri = findViewById(R.id.btnGeri);
        btnTamamla = findViewById(R.id.btnTamamla);
        txtKategoriOner = findViewById(R.id.txtKategoriOner);
        txtKategoriSecimi = findViewById(R.id.txtKategoriSecimi);
        txtCal = findViewById(R.id.txtCal);
        txtTitle = findViewById(R.id.txtTitle);
        txtOneri = findViewById(R.id.txtOneri);
        cardCal = findViewById(R.id.cardCal);
        lvKategoriler = findViewById(R.id.lvKategoriler);
        editKayitAdi = findViewById(R.id.editKayitAdi);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
        btnTamamla.setTypeface(SplashScreen.awesomeFontSolid);
        txtKategoriOner.setTypeface(SplashScreen.awesomeFontSolid);
        txtKategoriSecimi.setTypeface(SplashScreen.face);
        txtCal.setTypeface(SplashScreen.awesomeFontSolid);
        editKayitAdi.setTypeface(SplashScreen.awesomeFontSolid);
        txtTitle.setTypeface(SplashScreen.face);
        // This call replaces the icon font set a few lines above, so the name field ends up drawn
        // in face.
        editKayitAdi.setTypeface(SplashScreen.face);
        txtOneri.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        cardCal.setCardBackgroundColor(SplashScreen.ikinciRenk);
        txtOneri.setTextColor(SplashScreen.anaRenk);
        txtCal.setTextColor(SplashScreen.arkaplanRengi);
        btnGeri.setTextColor(SplashScreen.arkaplanRengi);
        btnTamamla.setTextColor(SplashScreen.arkaplanRengi);
        txtTitle.setTextColor(SplashScreen.arkaplanRengi);
        editKayitAdi.setTextColor(SplashScreen.arkaplanRengi);
        editKayitAdi.setBackgroundColor(SplashScreen.anaRenk);
        editKayitAdi.setHintTextColor(SplashScreen.arkaplanRengi);
        txtKategoriSecimi.setTextColor(SplashScreen.anaRenk);
        txtKategoriOner.setTextColor(SplashScreen.anaRenk);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);
        // Uses the category list already cached in SplashScreen when there is one; otherwise it
        // checks connectivity and either shows the no-internet dialog or lets KategorilerAsyncTask
        // fill the ListView.
        if (SplashScreen.kategorilers != null){
            adapterKategoriler = new ListViewAdapterKategoriler(getApplicationContext());
            lvKategoriler.setAdapter(adapterKategoriler);
        }else{
            SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
            SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
            if(!SplashScreen.isConnected) {
                new DialogInternetYok(GonderiTamamla.this).show();
            }else {
                new KategorilerAsyncTask(this,lvKategoriler).execute();
            }
        }

        btnGeri.setOnClickListener(this);
        btnTamamla.setOnClickListener(this);
        txtKategoriOner.setOnClickListener(this);
        cardCal.setOnClickListener(this);
        // Keeps the keyboard closed when the screen opens, even though the name field is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // Stops and frees any playback before leaving; an exception here is only printed, so
        // navigation still goes ahead.
        if (mediaPlayer != null){
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Categories may not have been loaded (e.g. no connection)
        if (SplashScreen.kategorilers != null) {
            for (int i = 0; i < SplashScreen.kategorilers.size(); i++) {
                SplashScreen.kategorilers.get(i).setSeciliMi(0);
            }
        }
        // Maps hangiSayfa to a destination, for example 1 gives Kesfet and 2 gives Kanalim; this
        // is a new start, not a finish(), so the target is reached through the flags below.
        Intent i = null;
        if (hangiSayfa==0){
            i = new Intent(getApplicationContext(),Akis.class);
        }else if(hangiSayfa ==1){
            i = new Intent(getApplicationContext(),Kesfet.class);
        }else {
            i = new Intent(getApplicationContext(),Kanalim.class);
        }
        // CLEAR_TOP clears activities above the target if it is already in the task, and NEW_TASK
        // is set because the intent is built from the application context.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cardCal:
                // Toggle: while playing, a tap resets and releases the player and sets the label
                // back to the play text; otherwise a new player is created for the file.
                if (sesCaliyorMu){
                    if (mediaPlayer != null){
                        try {
                            sesCaliyorMu = false;
                            txtCal.setText(getResources().getString(R.string.btnCal));
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // MediaPlayer.create returns null when the URI cannot be prepared, in which
                    // case nothing plays and the flag stays false.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(dosya));
                    if (mediaPlayer != null){
                        // When the clip ends, the flag and label go back to the stopped state and
                        // the player is released, so the next tap creates a fresh one.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (mediaPlayer != null){
                                    try {
                                        sesCaliyorMu = false;
                                        txtCal.setText(getResources().getString(R.string.btnCal));
                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        mediaPlayer.start();
                        sesCaliyorMu = true;
                        txtCal.setText(getResources().getString(R.string.txtDurdur));
                    }
                }
                break;
            case R.id.btnTamamla:
                // Playback is released before validation, so pressing upload stops the sound even
                // when the checks below fail.
                if (mediaPlayer != null){
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The checks run in order: first a category, then a name of at least three
                // characters; for example "ab" (length 2) is rejected with a toast.
                if (secilenKategoriId == 0){
                    Toast.makeText(getApplicationContext(),"Kategori seçiniz",Toast.LENGTH_SHORT).show();
                }else if(editKayitAdi.getText().toString().length()<3){
                    Toast.makeText(this, "Kayıt adı en az 3 harfli olmalıdır.", Toast.LENGTH_SHORT).show();
                }else {
                    SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
                    if(!SplashScreen.isConnected) {
                        new DialogInternetYok(GonderiTamamla.this).show();
                    }else {
                        // Unselects every cached category before the upload starts, so the shared
                        // list holds no selection when it is shown again.
                        if (SplashScreen.kategorilers != null) {
                            for (int i = 0; i < SplashScreen.kategorilers.size(); i++) {
                                SplashScreen.kategorilers.get(i).setSeciliMi(0);
                            }
                        }
                        // Passes hangiSayfa on to the upload task together with the file, its
                        // name, the typed title and the category.
                        new UploadAsyncTask(this,dosya,dosyaAdi,editKayitAdi.getText().toString(),secilenKategoriId,hangiSayfa).execute();
                    }
                }
                break;
            case R.id.btnGeri:
                onBackPressed();
                break;
            case R.id.txtKategoriOner:
                DialogKategoriOner d = new DialogKategoriOner(this);
                d.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player if the activity is destroyed without going through the back or upload
        // paths.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

}
