/*
 * Yes/no confirmation before deleting one of the user's recordings. The dialog holds the list
 * akis, the row position, the record id kayitId and the caller's title bar, and on yes hands all
 * of them, plus the dialog itself, to KaydimiSilAsyncTask. No just closes the dialog and sends
 * nothing.
 */
package Dialogs;

import AsyncTasks.KaydimiSilAsyncTask;

import Classes.ClassAkis;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class DialogSilme extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * position and kayitId are stored untouched and passed only to the delete task.
     */
    private int position, kayitId;
    private ArrayList<ClassAkis> akis;
    /**
     * Not drawn by this dialog; it is kept only to pass the caller's title bar on to the task.
     */
    private TextView txtTitleBar;
    private LinearLayout llDialog;
    private TextView txtSilme;
    private Button btnEvet, btnHayir;

    public DialogSilme(Context context, int position, ArrayList<ClassAkis> akis, int kayitId, TextView txtTitleBar) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
        this.position = position;
        this.akis = akis;
        this.kayitId = kayitId;
        this.txtTitleBar = txtTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogsilme);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtSilme = (TextView) findViewById(R.id.txtSilme);
        btnEvet = (Button) findViewById(R.id.btnEvet);
        btnHayir = (Button) findViewById(R.id.btnHayir);

        txtSilme.setTypeface(SplashScreen.face);
        btnEvet.setTypeface(SplashScreen.face);
        btnHayir.setTypeface(SplashScreen.face);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtSilme.setTextColor(SplashScreen.anaRenk);
        btnEvet.setBackgroundColor(SplashScreen.ikinciRenk);
        btnEvet.setTextColor(SplashScreen.arkaplanRengi);
        // The two buttons get different fills, ikinciRenk for yes and anaRenk for no, so they are
        // told apart by color.
        btnHayir.setBackgroundColor(SplashScreen.anaRenk);
        btnHayir.setTextColor(SplashScreen.arkaplanRengi);

        btnEvet.setOnClickListener(this);
        btnHayir.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEvet:
                // Dialog'u KaydimiSilAsyncTask kapatır.
                btnEvet.setEnabled(false);
                new KaydimiSilAsyncTask(context, akis, position, kayitId, txtTitleBar, this).execute();
                break;
            case R.id.btnHayir:
                dismiss();
                break;
        }
    }
}
