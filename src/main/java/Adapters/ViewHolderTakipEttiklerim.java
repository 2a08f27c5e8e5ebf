/*
 * ListViewAdapterTakipEttiklerim fills it once per inflated row and reads it back from the row's
 * tag on reuse.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.TextView;

class ViewHolderTakipEttiklerim {

    TextView txtTakipUyeKullaniciAdi;

    Button btnTakibiBirak;

    CardView cardSatirTakipEttiklerim;
}
