/*
 * Holds one row's username TextView, two Buttons and its CardView, with package access.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.TextView;

class ViewHolderKisiler {

    TextView txtUyeKullaniciAdi;

    Button btnTakip;
    Button btnEngel;

    CardView cardSatirKisiler;
}
