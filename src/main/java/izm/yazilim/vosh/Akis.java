/*
 * Feed screen activity that needs SplashScreen's shared fonts and colors before it builds. With
 * them in place it styles the toolbar, search box and bottom bar. It then checks connectivity and
 * loads the feed through AkisAsyncTask behind a full-screen loading dialog. Each change in the
 * search box filters AkisAsyncTask.adapterAkis. The filter button fetches categories when
 * SplashScreen.kategorilers is null, otherwise it opens them in a side dialog whose close button
 * clears every selection.
 */
package izm.yazilim.vosh;

import Adapters.ListViewAdapterKategoriler;

import AsyncTasks.AkisAsyncTask;
import AsyncTasks.KategorilerAsyncTask;

import Dialogs.DialogGiris;
import Dialogs.DialogInternetYok;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class Akis extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private Toolbar toolbar;
    private ListView lvAkis, lvKategoriler;
    private LinearLayout bottomBar, llDialog;
    private RelativeLayout rLSayfa, rLBos;
    private TextView txtBos, txtKesfet, txtKanalim, btnTemizle, btnFiltreleme, btnSagaKapat, txtYazi;
    private EditText editArama;
    private View dialogView;
    /**
     * The loading dialog handed to AkisAsyncTask, and the category dialog that btnSagaKapat
     * dismisses.
     */
    Dialog dialog, dialogKategoriler;
    ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.akis);
        // A null SplashScreen.face means the shared fonts and colors are not set, so the user is
        // sent to SplashScreen with CLEAR_TOP and NEW_TASK instead of building views from them.
        if (SplashScreen.face == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Ayarlar must run first because AkisCek passes lvAkis and rLBos, which are found
            // there.
            Ayarlar();
            AkisCek();
        }
    }

    private void AkisCek() {
        // Refreshes SplashScreen's shared connectivity fields on each call; a null active network
        // counts as offline.
        SplashScreen.cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
        if (!SplashScreen.isConnected) {
            new DialogInternetYok(Akis.this).show();
        } else {
            showDialog();
            // The feed task starts about one second after the loading dialog appears, and the
            // finally block starts it even if the sleep is interrupted.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // The task receives the loading dialog, the feed list and the empty-state
                        // layout.
                        new AkisAsyncTask(Akis.this, dialog, lvAkis, rLBos).execute();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Builds a title-less, full-screen dialog whose image plays the loadingspinner drawable
     * through Glide over a yaritrans background. It is stored in the dialog field so it can be
     * handed to the feed task.
     */
    private void showDialog() {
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

    private void Ayarlar() {
        SplashScreen.LayoutSettings(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnTemizle = findViewById(R.id.btnTemizle);
        btnFiltreleme = findViewById(R.id.btnFiltreleme);
        editArama = findViewById(R.id.editArama);
        txtKesfet = findViewById(R.id.txtKesfet);
        txtKanalim = findViewById(R.id.txtKanalim);
        lvAkis = findViewById(R.id.lvAkis);
        rLBos = findViewById(R.id.rLBos);
        txtBos = findViewById(R.id.txtBos);
        bottomBar = findViewById(R.id.bottomBar);
        rLSayfa = findViewById(R.id.rLSayfa);

        btnTemizle.setTypeface(SplashScreen.awesomeFontSolid);
        btnFiltreleme.setTypeface(SplashScreen.awesomeFontSolid);
        editArama.setTypeface(SplashScreen.face);
        txtKesfet.setTypeface(SplashScreen.face);
        txtKanalim.setTypeface(SplashScreen.face);
        txtBos.setTypeface(SplashScreen.face);

        toolbar.setBackgroundColor(SplashScreen.anaRenk);
        bottomBar.setBackgroundColor(SplashScreen.anaRenk);
        btnTemizle.setTextColor(SplashScreen.arkaplanRengi);
        btnFiltreleme.setTextColor(SplashScreen.arkaplanRengi);
        editArama.setBackgroundColor(SplashScreen.arkaplanRengi);
        editArama.setTextColor(SplashScreen.anaRenk);
        editArama.setHintTextColor(SplashScreen.anaRenk);
        txtKesfet.setTextColor(SplashScreen.arkaplanRengi);
        txtKanalim.setTextColor(SplashScreen.arkaplanRengi);
        txtBos.setTextColor(SplashScreen.anaRenk);
        rLSayfa.setBackgroundColor(SplashScreen.arkaplanRengi);

        btnTemizle.setOnClickListener(this);
        btnFiltreleme.setOnClickListener(this);
        txtKesfet.setOnClickListener(this);
        txtKanalim.setOnClickListener(this);

        editArama.setHint(getResources().getString(R.string.ekranAkistaAra));
        editArama.addTextChangedListener(this);
        // Keeps the keyboard hidden when the screen opens, even with the search box on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // Back opens Kesfet through a new intent with CLEAR_TOP and NEW_TASK instead of simply
        // finishing this activity; the explore tab uses the same path.
        Intent intent = new Intent(getApplicationContext(), Kesfet.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtKesfet:
                onBackPressed();
                break;
            case R.id.txtKanalim:
                // The channel screen opens only for a logged-in user; a guest gets DialogGiris.
                if (SplashScreen.girisYapmisMi) {
                    startActivity(new Intent(getApplicationContext(), Kanalim.class));
                } else {
                    new DialogGiris(Akis.this).show();
                }
                break;
            case R.id.btnTemizle:
                // Emptying the box fires onTextChanged with an empty string, which is passed to
                // the filter.
                editArama.setText("");
                break;
            // Only the category dialog registers btnSagaKapat here. Closing it sets seciliMi to 0
            // on every category, so no selection stays after the dialog is closed.
            case R.id.btnSagaKapat:
                int size = SplashScreen.kategorilers.size();
                for (int i = 0; i < size; i++) {
                    SplashScreen.kategorilers.get(i).setSeciliMi(0);
                }
                dialogKategoriler.dismiss();
                break;
            case R.id.btnFiltreleme:
                // While the static category list is null, a tap only checks connectivity and
                // starts KategorilerAsyncTask; this method opens the dialog only when the list
                // already exists.
                if (SplashScreen.kategorilers == null) {
                    SplashScreen.cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.activeNetwork != null && SplashScreen.activeNetwork.isConnectedOrConnecting();
                    if (!SplashScreen.isConnected) {
                        new DialogInternetYok(Akis.this).show();
                    } else {
                        new KategorilerAsyncTask(Akis.this).execute();
                    }
                } else {
                    showDialogKategoriler();
                }
                break;
        }
    }

    /**
     * Opens a full-size side panel anchored to the end edge, with a transparent background and the
     * SagdanSolaSiralama animation. Its list uses ListViewAdapterKategoriler, which is given the
     * application context and this dialog.
     */
    private void showDialogKategoriler() {
        dialogView = View.inflate(Akis.this, R.layout.dialogkategoriler, null);
        dialogKategoriler = new Dialog(Akis.this, R.style.MyAlertDialogStyle);
        dialogKategoriler.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogKategoriler.setContentView(dialogView);
        dialogKategoriler.getWindow().setGravity(Gravity.END);
        dialogKategoriler.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lvKategoriler = dialogKategoriler.findViewById(R.id.lvKategoriler);
        btnSagaKapat = dialogKategoriler.findViewById(R.id.btnSagaKapat);
        txtYazi = dialogKategoriler.findViewById(R.id.txtYazi);
        llDialog = dialogKategoriler.findViewById(R.id.dialog);
        btnSagaKapat.setTypeface(SplashScreen.awesomeFontSolid);
        txtYazi.setTypeface(SplashScreen.face);
        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        btnSagaKapat.setTextColor(SplashScreen.anaRenk);
        txtYazi.setTextColor(SplashScreen.anaRenk);
        btnSagaKapat.setOnClickListener(this);
        lvKategoriler.setAdapter(new ListViewAdapterKategoriler(getApplicationContext(), dialogKategoriler));
        dialogKategoriler.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogKategoriler.getWindow().getAttributes().windowAnimations = R.style.SagdanSolaSiralama;
        dialogKategoriler.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke; text typed before the feed task has set adapterAkis is
        // ignored.
        String text = s.toString();
        if (AkisAsyncTask.adapterAkis != null) {
            AkisAsyncTask.adapterAkis.filter(text, true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
