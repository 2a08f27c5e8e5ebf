/*
 * Lets the user pick one color from a grid and stores it as one of three theme colors chosen by
 * hangi: 0 for anaRenk, 1 for arkaplanRengi, 2 for ikinciRenk. A tap updates both the string and
 * the int static on SplashScreen, saves the string through SplashScreen.SPE, then asks the Ayarlar
 * fragment to reapply its colors and closes.
 */
package Dialogs;

import Fragments.Ayarlar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class DialogRenk extends Dialog implements View.OnClickListener {

    private int hangi;
    private Ayarlar ayarlar;
    private LinearLayout llDialog;
    private TextView txtBaslik;
    private GridLayout glRenkler;

    public DialogRenk(Context context, int hangi, Ayarlar ayarlar) {
        super(context, R.style.MyAlertDialogStyle);
        this.hangi = hangi;
        this.ayarlar = ayarlar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogrenk);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        glRenkler = (GridLayout) findViewById(R.id.glRenkler);

        txtBaslik.setTypeface(SplashScreen.face);
        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtBaslik.setTextColor(SplashScreen.anaRenk);

        // Her renk kutusunun tag'i kendi "#RRGGBB" değeridir (dialogrenk.xml).
        for (int i = 0; i < glRenkler.getChildCount(); i++) {
            // Every child of the grid gets this listener, so every child needs a String tag that
            // Color.parseColor accepts; a missing or malformed tag throws when that child is
            // tapped.
            glRenkler.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String renkStr = (String) view.getTag();
        // parseColor adds full opacity to a six-digit value, e.g. "#FF0000" becomes 0xFFFF0000.
        int renk = Color.parseColor(renkStr);
        // Any hangi other than 0, 1 or 2 changes no color but still commits, refreshes Ayarlar and
        // dismisses.
        switch (hangi) {
            case 0:
                SplashScreen.anaRenkStr = renkStr;
                SplashScreen.anaRenk = renk;
                SplashScreen.SPE.putString("anaRenkStr", renkStr);
                break;
            case 1:
                SplashScreen.arkaplanRengiStr = renkStr;
                SplashScreen.arkaplanRengi = renk;
                SplashScreen.SPE.putString("arkaplanRengiStr", renkStr);
                break;
            case 2:
                SplashScreen.ikinciRenkStr = renkStr;
                SplashScreen.ikinciRenk = renk;
                SplashScreen.SPE.putString("ikinciRenkStr", renkStr);
                break;
        }
        // commit writes the preference synchronously, so the choice is stored before the refresh
        // below runs.
        SplashScreen.SPE.commit();
        // Called after the statics are set, so anything it reads from SplashScreen already sees
        // the new color.
        ayarlar.YeniRenkAyari();
        dismiss();
    }
}
