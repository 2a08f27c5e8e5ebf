/*
 * Untitled full-width dialog with a message and one button that sends the user to the GirisKayit
 * screen. Its colors and typeface are read from SplashScreen's static fields when onCreate runs,
 * so they reflect the theme at the moment the dialog is first shown. The button starts the
 * activity first and only then closes the dialog.
 */
package Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import izm.yazilim.vosh.GirisKayit;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class DialogGiris extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llDialog;
    private TextView txtGirisYap;
    private Button btnGirisYap;

    public DialogGiris(Context context) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialoggiris);
        // Makes the dialog span the screen width while its height follows its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        llDialog = (LinearLayout) findViewById(R.id.dialog);
        txtGirisYap = (TextView) findViewById(R.id.txtGirisYap);
        btnGirisYap = (Button) findViewById(R.id.btnGirisYap);

        txtGirisYap.setTypeface(SplashScreen.face);
        btnGirisYap.setTypeface(SplashScreen.face);

        llDialog.setBackgroundColor(SplashScreen.arkaplanRengi);
        txtGirisYap.setTextColor(SplashScreen.anaRenk);
        btnGirisYap.setBackgroundColor(SplashScreen.ikinciRenk);
        btnGirisYap.setTextColor(SplashScreen.arkaplanRengi);

        btnGirisYap.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGirisYap:
                Intent intent = new Intent(context, GirisKayit.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity;
                // CLEAR_TOP closes any activities above an existing GirisKayit in the task instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
