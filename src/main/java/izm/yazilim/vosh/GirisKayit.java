/*
 * Shows one form that switches between two modes and sends what was typed to one of two background
 * tasks. Ayarlar binds the views, applies the fonts held on SplashScreen and routes every click to
 * onClick. onClick keeps the current mode in girisKayit and a user toggle in otomatik. In the
 * girisKayit mode the three fields are checked, then KayitAsyncTask receives the editKullaniciAdi,
 * editSifre and editEposta texts, the loading dialog and otomatik. In the other mode
 * GirisAsyncTask receives the first two texts, 0, the dialog and otomatik. Each network action
 * first refreshes the connectivity fields shared on SplashScreen and shows DialogInternetYok when
 * offline.
 */
package izm.yazilim.vosh;

import AsyncTasks.GirisAsyncTask;
import AsyncTasks.KayitAsyncTask;
import AsyncTasks.SozlesmelerAsyncTask;

import Dialogs.DialogInternetYok;
import Dialogs.DialogSifreTalebi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

/**
 * One activity serves both modes: the same fields and the single btnGirisKayit button are reused,
 * and only visibility, labels and the girisKayit flag change between them.
 */
public class GirisKayit extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * txtOtomatikGirisIkon uses the icon font instead of face, and its text and color mirror the
     * otomatik flag.
     */
    private TextView txtSagBaslik,txtKullaniciAdi,txtSifre,txtEposta,txtSozlesmeOnay
            ,txtSifremiUnuttum,txtOtomatikGiris,txtOtomatikGirisIkon;
    private Button btnGiris, btnKayit,btnGirisKayit;
    private EditText editKullaniciAdi,editSifre,editEposta;
    private LinearLayout llAlt;
    private RelativeLayout rLSayfa,rLOtomatikGiris;
    /**
     * girisKayit is false after Ayarlar and after btnGiris, and true after btnKayit; it decides
     * which task btnGirisKayit starts. otomatik starts false and is flipped by rLOtomatikGiris; it
     * is passed unchanged to whichever task runs.
     */
    private boolean girisKayit,otomatik;
    private ImageView txtBaslik;
    /**
     * Replaced by every showDialog call; the background thread reads it only after its one-second
     * wait and passes that instance to the task.
     */
    Dialog dialog;
    private View dialogView;
    ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giriskayit);
        // Without the shared typeface the screen hands over to SplashScreen with CLEAR_TOP and
        // NEW_TASK instead of building itself, so none of the views are bound and no listeners are
        // set in that case.
        if (SplashScreen.face==null){
            Intent startIntent = new Intent(getApplicationContext(), SplashScreen.class);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }else {
            Ayarlar();
        }
    }

                                    /**
                                     * Must run after setContentView, because every findViewById
                                     * here looks in the giriskayit layout; it also resets both
                                     * flags so each build starts with girisKayit and otomatik
                                     * false.
                                     */
                                    private void Ayarlar() {
                                        SplashScreen.LayoutSettings(this);
                                        toolbar = findViewById(R.id.toolbar);
                                        setSupportActionBar(toolbar);

                                        girisKayit=false;
                                        otomatik=false;
                                        txtBaslik=findViewById(R.id.txtBaslik);
                                        txtSagBaslik=findViewById(R.id.txtSagBaslik);
                                        txtKullaniciAdi=findViewById(R.id.txtKullaniciAdi);
                                        txtSifre=findViewById(R.id.txtSifre);
                                        txtEposta=findViewById(R.id.txtEposta);
                                        txtSozlesmeOnay=findViewById(R.id.txtSozlesmeOnay);
                                        txtSifremiUnuttum=findViewById(R.id.txtSifremiUnuttum);
                                        txtOtomatikGiris=findViewById(R.id.txtOtomatikGiris);
                                        txtOtomatikGirisIkon=findViewById(R.id.txtOtomatikGirisIkon);

                                        btnGiris=findViewById(R.id.btnGiris);
                                        btnKayit=findViewById(R.id.btnKayit);
                                        btnGirisKayit=findViewById(R.id.btnGirisKayit);

                                        editKullaniciAdi=findViewById(R.id.editKullaniciAdi);
                                        editSifre=findViewById(R.id.editSifre);
                                        editEposta=findViewById(R.id.editEposta);

                                        llAlt=findViewById(R.id.llAlt);
                                        rLSayfa=findViewById(R.id.rLSayfa);
                                        rLOtomatikGiris=findViewById(R.id.rLOtomatikGiris);

                                        // All typefaces come from static fields on SplashScreen;
                                        // the null check in onCreate is what lets these calls run.
                                        txtSagBaslik.setTypeface(SplashScreen.face);
                                        txtKullaniciAdi.setTypeface(SplashScreen.face);
                                        txtSifre.setTypeface(SplashScreen.face);
                                        txtEposta.setTypeface(SplashScreen.face);
                                        txtSozlesmeOnay.setTypeface(SplashScreen.face);
                                        txtSifremiUnuttum.setTypeface(SplashScreen.face);
                                        txtOtomatikGiris.setTypeface(SplashScreen.face);
                                        txtOtomatikGirisIkon.setTypeface(SplashScreen.awesomeFontRegular);

                                        btnGiris.setTypeface(SplashScreen.face);
                                        btnKayit.setTypeface(SplashScreen.face);
                                        btnGirisKayit.setTypeface(SplashScreen.face);

                                        editKullaniciAdi.setTypeface(SplashScreen.face);
                                        editSifre.setTypeface(SplashScreen.face);
                                        editEposta.setTypeface(SplashScreen.face);

                                        // Every clickable view shares this activity as its
                                        // listener, and onClick tells them apart by view id.
                                        btnGiris.setOnClickListener(this);
                                        btnKayit.setOnClickListener(this);
                                        btnGirisKayit.setOnClickListener(this);
                                        txtSozlesmeOnay.setOnClickListener(this);
                                        txtSifremiUnuttum.setOnClickListener(this);
                                        rLSayfa.setOnClickListener(this);
                                        rLOtomatikGiris.setOnClickListener(this);
                                        txtBaslik.setOnClickListener(this);

                                    }

    @Override
    public void onBackPressed() {

        // Back does not return to an earlier screen: the task is sent to the background and the
        // whole process is killed.
        moveTaskToBack(true);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

                    /**
                     * Builds a new untitled, full-screen dialog from dialogloading on every call,
                     * loads the loadingspinner drawable into imgGif with Glide and gives the
                     * window the yaritrans color as background before showing it.
                     */
                    private void showDialog(String mesaj) {
                        dialogView = View.inflate(this, R.layout.dialogloading, null);
                        dialog = new Dialog(this, R.style.MyAlertDialogStyle);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        imgGif = dialog.findViewById(R.id.imgGif);
                        Glide.with(getApplicationContext()).load(R.drawable.loadingspinner).into(imgGif);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.yaritrans)));
                        dialog.show();
                    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rLSayfa:
                // Tapping the page background hides the soft keyboard for the window holding the
                // tapped view.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.txtBaslik:
                Intent kesfetintent = new Intent(getApplicationContext(), Kesfet.class);
                kesfetintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                kesfetintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(kesfetintent);
                break;
            case R.id.rLOtomatikGiris:
                // Flips first, then repaints the icon: renk2 with btnOtomatikGirisSecili when on,
                // renk1 with btnOtomatikGirisSeciliDegil when off.
                otomatik=!otomatik;
                if (otomatik==true){
                    txtOtomatikGirisIkon.setTextColor(getResources().getColor(R.color.renk2));
                    txtOtomatikGirisIkon.setText(getResources().getString(R.string.btnOtomatikGirisSecili));
                }else{
                    txtOtomatikGirisIkon.setTextColor(getResources().getColor(R.color.renk1));
                    txtOtomatikGirisIkon.setText(getResources().getString(R.string.btnOtomatikGirisSeciliDegil));
                }
                break;
            case R.id.txtSozlesmeOnay:
                // The connectivity result is written into SplashScreen's static fields, so other
                // screens read the latest check; a null active network counts as disconnected.
                SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                        SplashScreen.activeNetwork.isConnectedOrConnecting();
                if (!SplashScreen.isConnected){
                    new DialogInternetYok(GirisKayit.this).show();
                }else{
                    new SozlesmelerAsyncTask(GirisKayit.this,0).execute();
                }
                break;
            case R.id.txtSifremiUnuttum:
                new DialogSifreTalebi(this).show();
                break;
            case R.id.btnGiris:
                // Highlights btnGiris, hides llAlt and the e-mail row with INVISIBLE so their
                // space stays reserved, shows txtSifremiUnuttum and empties all three fields so
                // nothing typed in the other mode carries over.
                btnGiris.setBackgroundResource(R.drawable.kayitbuton);
                btnKayit.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                btnGiris.setTextColor(getResources().getColor(R.color.renk1));
                btnKayit.setTextColor(getResources().getColor(R.color.renk4));
                llAlt.setVisibility(View.INVISIBLE);
                txtSifremiUnuttum.setVisibility(View.VISIBLE);
                txtEposta.setVisibility(View.INVISIBLE);
                editEposta.setVisibility(View.INVISIBLE);
                editKullaniciAdi.setText("");
                editSifre.setText("");
                editEposta.setText("");
                txtSagBaslik.setText(getResources().getString(R.string.btnGiris));
                btnGirisKayit.setText(getResources().getString(R.string.btnGiris));
                girisKayit=false;
                break;
            case R.id.btnKayit:
                // Mirror of the btnGiris case, except that only the first two fields are emptied
                // here; any e-mail text already typed is kept.
                btnKayit.setBackgroundResource(R.drawable.kayitbuton);
                btnGiris.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                btnKayit.setTextColor(getResources().getColor(R.color.renk1));
                btnGiris.setTextColor(getResources().getColor(R.color.renk4));
                txtSifremiUnuttum.setVisibility(View.INVISIBLE);
                llAlt.setVisibility(View.VISIBLE);
                txtEposta.setVisibility(View.VISIBLE);
                editEposta.setVisibility(View.VISIBLE);
                editKullaniciAdi.setText("");
                editSifre.setText("");
                txtSagBaslik.setText(getResources().getString(R.string.btnKayit));
                btnGirisKayit.setText(getResources().getString(R.string.btnKayit));
                girisKayit=true;
                break;
            case R.id.btnGirisKayit:
                // Checks run in order and the first failure wins: with text "ab", password
                // "123456" and a bad e-mail, only the first toast shows. The network check is
                // reached only when all three pass.
                if (girisKayit==true){
                    // length() counts characters of the current text, spaces included, so exactly
                    // 3 characters passes.
                    if (editKullaniciAdi.length()<3){
                        Toast.makeText(this, "Kullanıcı adın en az 3 haneli olmalıdır.", Toast.LENGTH_SHORT).show();
                    }else if(editSifre.length()<6){
                        Toast.makeText(this, "Şifren en az 6 haneli olmalıdır.", Toast.LENGTH_SHORT).show();
                    }else if (EpostaKontrol()==false){
                        Toast.makeText(this, "E-postan geçerli değil.", Toast.LENGTH_SHORT).show();
                    }else{
                        SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                        SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                                SplashScreen.activeNetwork.isConnectedOrConnecting();
                        if (!SplashScreen.isConnected){
                            new DialogInternetYok(GirisKayit.this).show();
                        }else{
                            // The loading dialog is shown before the thread starts, so it stays
                            // visible during the one-second wait.
                            showDialog("0");
                            // The thread sleeps 1000 ms, then builds and executes the task in
                            // finally, so the task starts even if the sleep is interrupted. The
                            // field texts are read at that moment, one second after the click, not
                            // at click time.
                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(1000);
                                    } catch(InterruptedException e) {
                                        e.printStackTrace();
                                    } finally{
                                        new KayitAsyncTask(GirisKayit.this,
                                                editKullaniciAdi.getText().toString(),
                                                editSifre.getText().toString(),
                                                editEposta.getText().toString(),
                                                dialog,
                                                otomatik).execute();
                                    }
                                }
                            }.start();
                        }
                    }
                }else{
                    // This mode has no field checks: empty texts go straight to GirisAsyncTask
                    // once a connection is found.
                    SplashScreen.cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                            SplashScreen.activeNetwork.isConnectedOrConnecting();
                    if (!SplashScreen.isConnected){
                        new DialogInternetYok(GirisKayit.this).show();
                    }else{
                        showDialog("0");
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(1000);
                                } catch(InterruptedException e) {
                                    e.printStackTrace();
                                } finally{
                                    new GirisAsyncTask(GirisKayit.this,
                                            editKullaniciAdi.getText().toString(),
                                            editSifre.getText().toString(),
                                            0,
                                            dialog,
                                            otomatik).execute();
                                }
                            }
                        }.start();
                    }
                }
                break;
        }

    }

    private boolean EpostaKontrol() {
        String eposta=editEposta.getText().toString();
        return android.util.Patterns.EMAIL_ADDRESS.matcher(eposta).matches();
    }
}
