/*
 * Collects a user name and an e-mail address and hands both to SifreTalebiAsyncTask. Unlike the
 * dialogs that pass themselves to their task, this one gives the task only the Context and closes
 * right after starting it, so the request and any later feedback belong to the task, not this
 * dialog. All fields are styled from SplashScreen's statics when onCreate runs.
 */
package Dialogs;

import AsyncTasks.SifreTalebiAsyncTask;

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

public class DialogSifreTalebi extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llDialog;
    private TextView txtBaslik;
    private EditText editKullaniciAdi, editEposta;
    private Button btnGonder;

    public DialogSifreTalebi(Context context) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogsifretalebi);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        editKullaniciAdi = (EditText) findViewById(R.id.editKullaniciAdi);
        editEposta = (EditText) findViewById(R.id.editEposta);
        btnGonder = (Button) findViewById(R.id.btnGonder);

        txtBaslik.setTypeface(SplashScreen.face);
        editKullaniciAdi.setTypeface(SplashScreen.face);
        editEposta.setTypeface(SplashScreen.face);
        btnGonder.setTypeface(SplashScreen.face);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtBaslik.setTextColor(SplashScreen.anaRenk);
        editKullaniciAdi.setTextColor(SplashScreen.anaRenk);
        editKullaniciAdi.setHintTextColor(SplashScreen.anaRenk);
        editEposta.setTextColor(SplashScreen.anaRenk);
        editEposta.setHintTextColor(SplashScreen.anaRenk);
        // The button uses ikinciRenk as its fill and arkaplanRengi as its text, the reverse of the
        // dialog body's pairing.
        btnGonder.setBackgroundColor(SplashScreen.ikinciRenk);
        btnGonder.setTextColor(SplashScreen.arkaplanRengi);

        btnGonder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGonder:
                // Both strings are read before dismiss and go out as typed, with no trimming or
                // empty check here.
                new SifreTalebiAsyncTask(context, editKullaniciAdi.getText().toString(), editEposta.getText().toString()).execute();
                // Dismissing does not cancel the task started above; it keeps running with the
                // Context passed to it.
                dismiss();
                break;
        }
    }
}
