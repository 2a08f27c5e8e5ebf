/*
 * Lists the categories held in the shared static SplashScreen.kategorilers, showing the name in
 * the current language and a mark colored by each item's seciliMi flag. Tapping the name or the
 * mark runs one listener, which sends the category id to the first screen that is present: the
 * Akis adapter's filter, then the Kesfet adapter's filter, then single selection for
 * GonderiTamamla or GonderiDuzenle. Because the selection flags live on the shared items, a
 * selection made here persists in every adapter over that list. When the adapter was built with a
 * dialog, each pick closes it.
 */
package Adapters;

import AsyncTasks.AkisAsyncTask;
import AsyncTasks.KesfetAsyncTask;

import Classes.ClassKategoriler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import izm.yazilim.vosh.GonderiDuzenle;
import izm.yazilim.vosh.GonderiTamamla;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class ListViewAdapterKategoriler extends BaseAdapter {

    private Context context;
    private Dialog dialog;
    private int seciliKategoriId;
    private ViewHolderKategoriler holder;

    /**
     * The selected id chooses GonderiDuzenle when it is non-zero. The other two constructors leave
     * it at 0, which leads to the GonderiTamamla branch.
     */
    public ListViewAdapterKategoriler(Context context, int seciliKategoriId) {
        this.context = context;
        this.seciliKategoriId = seciliKategoriId;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    //gönderi filitrelemede kategori seçim dialog butonu tıklanınca
    public ListViewAdapterKategoriler(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public ListViewAdapterKategoriler(Context context) {
        this.context = context;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public int getCount() {
        // Count and items come from the static list, so every instance of this adapter shows and
        // changes the same objects.
        return SplashScreen.kategorilers.size();
    }

    @Override
    public ClassKategoriler getItem(int i) {
        return SplashScreen.kategorilers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_kategoriler, null);

            holder = new ViewHolderKategoriler();

            holder.txtKategoriAdi = (TextView) convertView.findViewById(R.id.txtKategoriAdi);
            holder.btnSecim = (TextView) convertView.findViewById(R.id.btnSecim);
            holder.cardSayfa = (CardView) convertView.findViewById(R.id.cardSatirKategoriler);

            holder.txtKategoriAdi.setTypeface(SplashScreen.face);
            holder.btnSecim.setTypeface(SplashScreen.awesomeFontSolid);

            holder.txtKategoriAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnSecim.setTextColor(SplashScreen.arkaplanRengi);

            holder.cardSayfa.setCardBackgroundColor(SplashScreen.anaRenk);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderKategoriler) convertView.getTag();
        }

        // Selected items (seciliMi not 0) get ikinciRenk on the mark, and unselected ones get the
        // background color. The color is reset on every bind because views are recycled.
        if (getItem(position).getSeciliMi() == 0) {
            holder.btnSecim.setTextColor(SplashScreen.arkaplanRengi);
        } else {
            holder.btnSecim.setTextColor(SplashScreen.ikinciRenk);
        }

        if (SplashScreen.lang.equals("tr")) {
            holder.txtKategoriAdi.setText(getItem(position).getKategoriAdiTR());
        } else {
            holder.txtKategoriAdi.setText(getItem(position).getKategoriAdiEN());
        }

        final View.OnClickListener kategoriSec = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The static filter adapters are checked in order, and only the first non-null one
                // receives the id.
                if (AkisAsyncTask.adapterAkis != null) {
                    AkisAsyncTask.adapterAkis.filterKategori(getItem(position).getKategoriId());
                } else if (KesfetAsyncTask.adapterKesfet != null) {
                    KesfetAsyncTask.adapterKesfet.filterKategori(getItem(position).getKategoriId());
                } else if (seciliKategoriId == 0) {
                    // Every flag is cleared first, so the clicked row is then always 0 and becomes
                    // 1. For example, with row 2 selected, a click on row 4 leaves only row 4
                    // marked and stores row 4's id.
                    for (int j = 0; j < getCount(); j++) {
                        getItem(j).setSeciliMi(0);
                    }
                    GonderiTamamla.adapterKategoriler.notifyDataSetChanged();
                    if (getItem(position).getSeciliMi() == 0) {
                        getItem(position).setSeciliMi(1);
                    } else {
                        getItem(position).setSeciliMi(0);
                    }
                    GonderiTamamla.adapterKategoriler.notifyDataSetChanged();
                    GonderiTamamla.secilenKategoriId = getItem(position).getKategoriId();
                } else {
                    for (int j = 0; j < getCount(); j++) {
                        getItem(j).setSeciliMi(0);
                    }
                    GonderiDuzenle.adapterKategoriler.notifyDataSetChanged();
                    if (getItem(position).getSeciliMi() == 0) {
                        getItem(position).setSeciliMi(1);
                    } else {
                        getItem(position).setSeciliMi(0);
                    }
                    GonderiDuzenle.adapterKategoriler.notifyDataSetChanged();
                    GonderiDuzenle.secilenKategoriId = getItem(position).getKategoriId();
                }
                // The dialog is dismissed after any branch, but only when the dialog constructor
                // was used.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        holder.txtKategoriAdi.setOnClickListener(kategoriSec);

        holder.btnSecim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) view).setTextColor(SplashScreen.ikinciRenk);
                kategoriSec.onClick(view);
            }
        });

        return convertView;
    }
}
