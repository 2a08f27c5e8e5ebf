/*
 * Collects a free-text reason for a complaint and sends it with SikayetAsyncTask, together with
 * tip and edilenId, which say what kind of item is reported and which one. The title is picked
 * from tip before styling is applied, and the dialog closes right after the task is started rather
 * than waiting for it.
 */
package Dialogs;

import AsyncTasks.SikayetAsyncTask;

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

public class DialogSikayet extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * tip selects the complaint kind and the title; edilenId is the id of the reported item,
     * forwarded unchanged to the task.
     */
    private int tip, edilenId;
    private LinearLayout llDialog;
    private TextView txtBaslik;
    private EditText editNeden;
    private Button btnGonder;

    public DialogSikayet(Context context, int tip, int edilenId) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
        this.tip = tip;
        this.edilenId = edilenId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogsikayet);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        editNeden = (EditText) findViewById(R.id.editNeden);
        btnGonder = (Button) findViewById(R.id.btnGonder);

        // tip 0: kayıt, tip 1: üye şikayeti
        txtBaslik.setText(context.getResources().getString(tip == 0 ? R.string.sikayetKayit : R.string.sikayetUye));

        txtBaslik.setTypeface(SplashScreen.face);
        editNeden.setTypeface(SplashScreen.face);
        btnGonder.setTypeface(SplashScreen.face);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtBaslik.setTextColor(SplashScreen.anaRenk);
        editNeden.setTextColor(SplashScreen.anaRenk);
        editNeden.setHintTextColor(SplashScreen.anaRenk);
        btnGonder.setBackgroundColor(SplashScreen.ikinciRenk);
        btnGonder.setTextColor(SplashScreen.arkaplanRengi);

        btnGonder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGonder:
                // The reason is sent as typed, even when empty; the dismiss below does not stop
                // the started task.
                new SikayetAsyncTask(context, editNeden.getText().toString(), tip, edilenId).execute();
                dismiss();
                break;
        }
    }
}
