/*
 * ListViewAdapterTakipcilerim fills it once per inflated row from the TakipEttiklerim row layout,
 * whose card id matches cardSatirTakipEttiklerim.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.TextView;

class ViewHolderTakipcilerim {

    TextView txtTakipciUyeKullaniciAdi;

    Button btnTakiptenCikar;

    CardView cardSatirTakipEttiklerim;
}
