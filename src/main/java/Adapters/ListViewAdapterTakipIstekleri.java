/*
 * Feeds a ListView from a list of ClassTakipIstekleri and shows each sender's name with two icon
 * buttons. Both buttons start a TakipIstegiYanitlaAsyncTask built from the same row data; they
 * differ only in durum, which is 1 for btnOnayla and 0 for btnReddet. Unlike the other two list
 * adapters, this one gives the task the position but not the backing list.
 */
package Adapters;

import AsyncTasks.TakipIstegiYanitlaAsyncTask;

import Classes.ClassTakipIstekleri;

import android.content.Context;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class ListViewAdapterTakipIstekleri extends BaseAdapter {

    Context context;

    /**
     * Held by reference; only getCount and getItem read it here.
     */
    ArrayList<ClassTakipIstekleri> takipIstekleris;

    ViewHolderTakipIstekleri holder;

    public ListViewAdapterTakipIstekleri(Context context, ArrayList<ClassTakipIstekleri> takipIstekleris) {
        this.context = context;
        this.takipIstekleris = takipIstekleris;

        // Allows every StrictMode-checked operation for the whole calling thread, not just for
        // this adapter, and the policy stays in place afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public int getCount() {
        return takipIstekleris.size();
    }

    @Override
    public ClassTakipIstekleri getItem(int position) {
        return takipIstekleris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Typefaces and colours are applied only on first inflation; recycled rows keep them and
        // only get their text and listeners rebound below.
        if (view == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = mInflater.inflate(R.layout.satir_layout_takipistekleri, null);

            holder = new ViewHolderTakipIstekleri();

            holder.txtTakipUyeKullaniciAdi = (TextView) view.findViewById(R.id.txtTakipUyeKullaniciAdi);
            holder.btnOnayla = (TextView) view.findViewById(R.id.btnOnayla);
            holder.btnReddet = (TextView) view.findViewById(R.id.btnReddet);
            holder.cardSatirTakipIsteklerim = (CardView) view.findViewById(R.id.cardSatirTakipIsteklerim);

            holder.txtTakipUyeKullaniciAdi.setTypeface(SplashScreen.face);
            // Both buttons are TextViews set in awesomeFontSolid, while the name uses face.
            holder.btnOnayla.setTypeface(SplashScreen.awesomeFontSolid);
            holder.btnReddet.setTypeface(SplashScreen.awesomeFontSolid);

            holder.txtTakipUyeKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);

            holder.btnOnayla.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnOnayla.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.btnReddet.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnReddet.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.cardSatirTakipIsteklerim.setCardBackgroundColor(SplashScreen.anaRenk);

            // ViewHolder nesnesini depolayın
            view.setTag(holder);
        } else {
            // ViewHolder alın
            holder = (ViewHolderTakipIstekleri) view.getTag();
        }

        // Rebound on every call so that a recycled row drops the previous sender's name.
        holder.txtTakipUyeKullaniciAdi.setText(getItem(position).getTakipUyeGonderenAdi());

        // New listeners on each bind tie a reused row to its current position; the item is read
        // again at click time.
        holder.btnOnayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The btnReddet listener below is identical apart from durum 0, so any change to
                // the task arguments has to be made in both places.
                int durum = 1;
                int takibeIsteklerId = getItem(position).getTakipIstekId();
                int uyeId = getItem(position).getTakipUyeId();
                String uyeAdi = getItem(position).getTakipUyeGonderenAdi();

                // The adapter changes nothing itself after execute; the list is not passed to the
                // task.
                new TakipIstegiYanitlaAsyncTask(context, durum, takibeIsteklerId, uyeId, position, uyeAdi).execute();
            }
        });

        holder.btnReddet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int durum = 0;
                int takibeIsteklerId = getItem(position).getTakipIstekId();
                int uyeId = getItem(position).getTakipUyeId();
                String uyeAdi = getItem(position).getTakipUyeGonderenAdi();

                new TakipIstegiYanitlaAsyncTask(context, durum, takibeIsteklerId, uyeId, position, uyeAdi).execute();
            }
        });

        return view;
    }
}
