/*
 * Tells the user there is no network connection. When built on an Activity it shows an untitled
 * full-width dialog whose close control, btnKapat, is a TextView styled with
 * SplashScreen.awesomeFontSolid; with any other Context the overridden show falls back to a long
 * Toast carrying the internetYok string. Callers such as the fragments' connectivity checks simply
 * call show and do not need to know which path is taken.
 */
package Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class DialogInternetYok extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llDialog;
    private TextView txtInternetYok, btnKapat;

    public DialogInternetYok(Context context) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialoginternetyok);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtInternetYok = (TextView) findViewById(R.id.txtInternetYok);
        btnKapat = (TextView) findViewById(R.id.btnKapat);

        txtInternetYok.setTypeface(SplashScreen.face);
        // btnKapat takes the solid icon typeface instead of the text face, so its label is drawn
        // from that font.
        btnKapat.setTypeface(SplashScreen.awesomeFontSolid);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtInternetYok.setTextColor(SplashScreen.anaRenk);
        btnKapat.setTextColor(SplashScreen.anaRenk);

        btnKapat.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Uygulama context'i ile pencere açılamaz (BadTokenException), o zaman aynı metin Toast ile söylenir.
        if (context instanceof Activity) {
            super.show();
        } else {
            // onCreate never runs on this path, so the views and the click listener above are
            // never set up.
            Toast.makeText(context, context.getResources().getString(R.string.internetYok), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnKapat:
                dismiss();
                break;
        }
    }
}
