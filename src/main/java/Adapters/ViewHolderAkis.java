/*
 * Holds one row's child views with package access: twelve TextViews, two Buttons and a CardView.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.TextView;

class ViewHolderAkis {

    TextView txtKullaniciAdi;
    TextView txtDinlenmeIkon;
    TextView txtDinlenmeSayisi;
    TextView txtKayitAdi;
    TextView txtTarih;
    TextView txtKategori;
    TextView txtBegeniSayisi;
    /**
     * Every btn field from here down to btnBegen is typed TextView, so lookups must cast them to
     * TextView, not Button.
     */
    TextView btnCalDurdur;
    TextView btnPaylas;
    TextView btnDuzenle;
    TextView btnSikayetEt;
    TextView btnBegen;

    Button btnTakip;
    Button btnEngel;

    CardView cardSatirGonderi;
}
