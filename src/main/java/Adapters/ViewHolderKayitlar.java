/*
 * Has the twelve TextViews of ViewHolderAkis but no Buttons; in their place it holds rLTakipKismi,
 * a RelativeLayout, next to the CardView.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderKayitlar {
    TextView txtKullaniciAdi;
    TextView txtDinlenmeIkon;
    TextView txtDinlenmeSayisi;
    TextView txtKayitAdi;
    TextView txtTarih;
    TextView txtKategori;
    TextView txtBegeniSayisi;
    TextView btnCalDurdur;
    TextView btnPaylas;
    TextView btnDuzenle;
    TextView btnSikayetEt;
    TextView btnBegen;

    CardView cardSatirGonderi;
    RelativeLayout rLTakipKismi;
}
