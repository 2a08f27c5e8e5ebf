/*
 * Holds three row views: two TextViews, one of them btnSecim, and a CardView.
 */
package Adapters;

import android.support.v7.widget.CardView;
import android.widget.TextView;

class ViewHolderKategoriler {

    TextView txtKategoriAdi;
    TextView btnSecim;

    CardView cardSayfa;
}
