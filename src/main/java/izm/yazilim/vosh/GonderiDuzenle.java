/*
 * Edits the name and category of a record whose kayitId, name, category id and audio address
 * arrive as Intent extras. Ayarlar reads the extras, colors the views from SplashScreen and fills
 * lvKategoriler either from the cached SplashScreen.kategorilers list or, when that is null,
 * through KategorilerAsyncTask. btnTamamla checks secilenKategoriId and the name length, clears
 * the selection flags on the cached list and hands kayitId, the new name and the category to
 * KayitDuzenleAsyncTask. cardCal toggles a MediaPlayer built from the kayitUrl extra. Back and
 * btnGeri release that player, clear the same flags and open Kanalim.
 */
package izm.yazilim.vosh;

import Adapters.ListViewAdapterKategoriler;

import AsyncTasks.AkisAsyncTask;
import AsyncTasks.KategorilerAsyncTask;
import AsyncTasks.KayitDuzenleAsyncTask;
import AsyncTasks.KesfetAsyncTask;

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

public class GonderiDuzenle extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Both ids come from Intent extras and default to 0 when the extra is absent.
     */
    private int kayitId,kayitKategoriId;
    private String kayitAdi;
    private TextView btnGeri,btnTamamla,txtKategoriOner,txtKategoriSecimi,txtCal,txtTitle,txtOneri;
    private EditText editKayitAdi;
    private CardView cardCal;
    private RelativeLayout rLSayfa;
    /**
     * Starts equal to kayitKategoriId; btnTamamla treats 0 as "nothing selected". Being static, it
     * is shared beyond this instance.
     */
    public static int secilenKategoriId;
    private ListView lvKategoriler;
    /**
     * Assigned here only on the cached-list path; otherwise lvKategoriler is handed to
     * KategorilerAsyncTask.
     */
    public static ListViewAdapterKategoriler adapterKategoriler;
    /**
     * A new player is created on each play tap; it is released on stop, on completion, on back, on
     * save and in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * True from start until a stop tap or completion; it picks which branch the cardCal tap takes.
     */
    private boolean sesCaliyorMu=false;
    /**
     * The kayitUrl extra, parsed to a Uri only when playback starts.
     */
    String dosya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonderiduzenle);
        // Same hand-over to SplashScreen as in other screens when the shared typeface is not
        // loaded yet; the views stay unbound.
        if (SplashScreen.face==null){
            Intent startIntent = new Intent(getApplicationContext(), SplashScreen.class);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }else {
            Ayarlar();
        }
    }

                                private void Ayarlar() {
                                    SplashScreen.LayoutSettings(this);
                                    toolbar = findViewById(R.id.toolbar);
                                    setSupportActionBar(toolbar);

                                    // Clears the static adapters held on AkisAsyncTask and
                                    // KesfetAsyncTask each time this screen is built.
                                    AkisAsyncTask.adapterAkis=null;
                                    KesfetAsyncTask.adapterKesfet=null;

                                    Intent intent = getIntent();
                                    // Missing int extras read as 0 and missing strings as null.
                                    // For example, with no kayitKategoriId, secilenKategoriId
                                    // becomes 0, no category is marked and btnTamamla shows
                                    // "Kategori seçiniz".
                                    kayitId=intent.getIntExtra("kayitId",0);
                                    kayitAdi=getIntent().getStringExtra("kayitAdi");
                                    kayitKategoriId=getIntent().getIntExtra("kayitKategoriId",0);
                                    dosya=getIntent().getStringExtra("kayitUrl");
                                    secilenKategoriId=kayitKategoriId;

                                    btnGeri=findViewById(R.id.btnGeri);
                                    btnTamamla=findViewById(R.id.btnTamamla);
                                    txtKategoriOner=findViewById(R.id.txtKategoriOner);
                                    txtKategoriSecimi=findViewById(R.id.txtKategoriSecimi);
                                    txtCal=findViewById(R.id.txtCal);
                                    txtTitle=findViewById(R.id.txtTitle);
                                    txtOneri=findViewById(R.id.txtOneri);

                                    cardCal=findViewById(R.id.cardCal);

                                    lvKategoriler=findViewById(R.id.lvKategoriler);

                                    editKayitAdi=findViewById(R.id.editKayitAdi);
                                    rLSayfa=findViewById(R.id.rLSayfa);

                                    btnGeri.setTypeface(SplashScreen.awesomeFontSolid);
                                    btnTamamla.setTypeface(SplashScreen.awesomeFontSolid);
                                    txtKategoriOner.setTypeface(SplashScreen.awesomeFontSolid);
                                    txtKategoriSecimi.setTypeface(SplashScreen.face);
                                    txtCal.setTypeface(SplashScreen.awesomeFontSolid);
                                    editKayitAdi.setTypeface(SplashScreen.awesomeFontSolid);
                                    txtTitle.setTypeface(SplashScreen.face);
                                    // Runs after the awesomeFontSolid call above, so editKayitAdi
                                    // ends up with face.
                                    editKayitAdi.setTypeface(SplashScreen.face);
                                    txtOneri.setTypeface(SplashScreen.face);

                                    // All colors come from SplashScreen statics: anaRenk for the
                                    // toolbar, field and accents, ikinciRenk for the play card and
                                    // arkaplanRengi for light text and the page.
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


                                    editKayitAdi.setText(kayitAdi);
                                    // Cached path: every entry whose id equals kayitKategoriId
                                    // gets seciliMi 1, not just the first. The flags stay set on
                                    // the shared list until back or a successful save resets them
                                    // to 0.
                                    if (SplashScreen.kategorilers!=null){
                                        for (int i=0;i<SplashScreen.kategorilers.size();i++){
                                            if (SplashScreen.kategorilers.get(i).getKategoriId()== kayitKategoriId){
                                                SplashScreen.kategorilers.get(i).setSeciliMi(1);
                                            }
                                        }
                                        adapterKategoriler=new ListViewAdapterKategoriler(getApplicationContext(), kayitKategoriId);
                                        lvKategoriler.setAdapter(adapterKategoriler);

                                    }else{
                                        // Without a cached list the categories are fetched only
                                        // when online; offline, the list stays empty and only
                                        // DialogInternetYok appears.
                                        SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                                        SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                                                SplashScreen.activeNetwork.isConnectedOrConnecting();
                                        if (!SplashScreen.isConnected){
                                            new DialogInternetYok(GonderiDuzenle.this).show();
                                        }else{
                                            new KategorilerAsyncTask(GonderiDuzenle.this,lvKategoriler).execute();
                                        }
                                    }

                                    btnGeri.setOnClickListener(this);
                                    btnTamamla.setOnClickListener(this);
                                    txtKategoriOner.setOnClickListener(this);
                                    cardCal.setOnClickListener(this);
                                    // Keeps the keyboard hidden when the screen opens, even though
                                    // editKayitAdi is prefilled and focusable.
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                }

    @Override
    public void onBackPressed() {
        // reset and release sit in a try so an exception from the player does not stop the cleanup
        // and navigation below.
        if (mediaPlayer!= null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears the selection flags on the shared cached list so no selection leaks out of this
        // screen.
        if (SplashScreen.kategorilers!=null){
            for (int i=0;i<SplashScreen.kategorilers.size();i++){
                SplashScreen.kategorilers.get(i).setSeciliMi(0);
            }
        }
        // Opens Kanalim with CLEAR_TOP and NEW_TASK.
        Intent startIntent = new Intent(getApplicationContext(), Kanalim.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnGeri:
                // The on-screen back button takes exactly the same path as the system back key.
                onBackPressed();
                break;
            case R.id.btnTamamla:
                // Playback is stopped before validation, so it ends even when the save is refused.
                if (mediaPlayer!= null) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Category is checked before the name: with category 5 and name "ab", only the
                // name toast shows. Spaces count toward the three characters.
                if (secilenKategoriId==0){
                    Toast.makeText(getApplicationContext(), "Kategori seçiniz", Toast.LENGTH_SHORT).show();
                }else if(editKayitAdi.getText().toString().length()<3){
                    Toast.makeText(this, "Kayıt adı en az 3 harfli olmalıdır.", Toast.LENGTH_SHORT).show();
                }else{
                    SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                            SplashScreen.activeNetwork.isConnectedOrConnecting();
                    if (!SplashScreen.isConnected){
                        new DialogInternetYok(GonderiDuzenle.this).show();
                    }else{
                        // Flags are reset only on the online path; when DialogInternetYok shows
                        // instead, the marks stay on the cached list.
                        if (SplashScreen.kategorilers!=null){
                            for (int i=0;i<SplashScreen.kategorilers.size();i++){
                                SplashScreen.kategorilers.get(i).setSeciliMi(0);
                            }
                        }
                        new KayitDuzenleAsyncTask(GonderiDuzenle.this, kayitId, editKayitAdi.getText().toString(), secilenKategoriId).execute();
                    }
                }
                break;
            case R.id.cardCal:
                // Stop branch: flag and label are reset before the player is released.
                if (sesCaliyorMu==true){
                    if (mediaPlayer!= null) {
                        try {
                            sesCaliyorMu = false;
                            txtCal.setText(getResources().getString(R.string.btnCal));
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // create() returns an already prepared player or null when it cannot. On null
                    // the case ends with sesCaliyorMu still false and the label unchanged.
                    mediaPlayer= MediaPlayer.create(getApplicationContext(), Uri.parse(dosya));
                    if (mediaPlayer == null) {
                        break;
                    }
                    // When playback ends on its own, this restores the btnCal label and the flag,
                    // so the next tap starts a fresh player.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mediaPlayer != null) {
                                try {
                                    sesCaliyorMu = false;
                                    txtCal.setText(getResources().getString(R.string.btnCal));
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    sesCaliyorMu=true;
                    // While playing, the button shows txtDurdur, and the next tap takes the stop
                    // branch.
                    txtCal.setText(getResources().getString(R.string.txtDurdur));
                }
                break;
            case R.id.txtKategoriOner:
                // Opens DialogKategoriOner with this activity.
                new DialogKategoriOner(this).show();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Releases any player still held when the activity is destroyed, before the superclass
        // teardown.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
