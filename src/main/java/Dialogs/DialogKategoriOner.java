/*
 * Collects a category name and sends it with KategoriOnerisiAsyncTask. The dialog passes itself to
 * that task, so it stays open while the request runs, and the send button stays disabled in
 * between. Styling comes from SplashScreen's static typeface and colors at onCreate time.
 */
package Dialogs;

import AsyncTasks.KategoriOnerisiAsyncTask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class DialogKategoriOner extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llDialog;
    private TextView txtBaslik;
    private EditText editKategoriAdi;
    private Button btnGonder;

    public DialogKategoriOner(Context context) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogkategorioner);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        editKategoriAdi = (EditText) findViewById(R.id.editKategoriAdi);
        btnGonder = (Button) findViewById(R.id.btnGonder);

        txtBaslik.setTypeface(SplashScreen.face);
        editKategoriAdi.setTypeface(SplashScreen.face);
        btnGonder.setTypeface(SplashScreen.face);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtBaslik.setTextColor(SplashScreen.anaRenk);
        editKategoriAdi.setTextColor(SplashScreen.anaRenk);
        // Text and hint both use anaRenk, so the field matches the dialog's main color.
        editKategoriAdi.setHintTextColor(SplashScreen.anaRenk);
        btnGonder.setBackgroundColor(SplashScreen.ikinciRenk);
        btnGonder.setTextColor(SplashScreen.arkaplanRengi);

        btnGonder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGonder:
                // Dialog'u KategoriOnerisiAsyncTask kapatır.
                btnGonder.setEnabled(false);
                // The text is passed as typed, including an empty string; this dialog does no
                // checking of its own.
                new KategoriOnerisiAsyncTask(context, editKategoriAdi.getText().toString(), this).execute();
                break;
        }
    }
}
