/*
 * ListViewAdapterTakipIstekleri fills it once per inflated row; both btn fields are TextViews, not
 * Buttons.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.TextView;

class ViewHolderTakipIstekleri {

    TextView txtTakipUyeKullaniciAdi;

    TextView btnOnayla;
    TextView btnReddet;

    CardView cardSatirTakipIsteklerim;
}
