/*
 * Feeds a ListView from a list of ClassTakipcilerim. It reuses the TakipEttiklerim row layout and
 * its view ids, and relabels the button with R.string.btnCikar. A tap on the name opens
 * DisaridanKanal for the row's getTakipciUyeId. A tap on the button starts a TakipIslemiAsyncTask
 * that gets only the row's takipId plus two zero ids, the backing list, the position, -1 and the
 * two constructor views.
 */
package Adapters;

import AsyncTasks.TakipIslemiAsyncTask;

import Classes.ClassTakipcilerim;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class ListViewAdapterTakipcilerim extends BaseAdapter {

    Context context;

    /**
     * Held by reference and passed to TakipIslemiAsyncTask, so the task and this adapter share the
     * same list object.
     */
    ArrayList<ClassTakipcilerim> takipcilerims;
    /**
     * Nothing here reads this field or rLBos; both are only passed on to the task.
     */
    TextView txtTakipcilerim;
    RelativeLayout rLBos;

    ViewHolderTakipcilerim holder;

    public ListViewAdapterTakipcilerim(Context context, ArrayList<ClassTakipcilerim> takipcilerims, TextView txtTakipcilerim, RelativeLayout rLBos) {
        this.context = context;
        this.takipcilerims = takipcilerims;
        this.txtTakipcilerim = txtTakipcilerim;
        this.rLBos = rLBos;

        // Allows every StrictMode-checked operation on the calling thread, and this lasts beyond
        // this adapter.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public int getCount() {
        return takipcilerims.size();
    }

    @Override
    public ClassTakipcilerim getItem(int position) {
        return takipcilerims.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // This is the TakipEttiklerim row layout, so the lookups below use its ids under this
            // holder's own field names.
            view = mInflater.inflate(R.layout.satir_layout_takipettiklerim, null);

            holder = new ViewHolderTakipcilerim();

            holder.txtTakipciUyeKullaniciAdi = (TextView) view.findViewById(R.id.txtTakipUyeKullaniciAdi);
            holder.btnTakiptenCikar = (Button) view.findViewById(R.id.btnTakibiBirak);
            holder.cardSatirTakipEttiklerim = (CardView) view.findViewById(R.id.cardSatirTakipEttiklerim);

            holder.txtTakipciUyeKullaniciAdi.setTypeface(SplashScreen.face);
            holder.btnTakiptenCikar.setTypeface(SplashScreen.face);

            holder.txtTakipciUyeKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);

            holder.btnTakiptenCikar.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnTakiptenCikar.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.cardSatirTakipEttiklerim.setCardBackgroundColor(SplashScreen.anaRenk);

            // Relabelled only at inflation; a recycled row keeps the label because getView only
            // ever gets back rows it inflated.
            holder.btnTakiptenCikar.setText(R.string.btnCikar);

            // ViewHolder nesnesini depolayın
            view.setTag(holder);
        } else {
            // ViewHolder alın
            holder = (ViewHolderTakipcilerim) view.getTag();
        }

        // Rebound on every call so that a recycled row drops the previous name.
        holder.txtTakipciUyeKullaniciAdi.setText(getItem(position).getTakipciUyeKullaniciAdi());

        holder.txtTakipciUyeKullaniciAdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, DisaridanKanal.class);
                // uyeId comes from getTakipciUyeId, and hangiSayfa carries Takipçilerim, with its
                // ç, where the other adapter sends TakipEttiklerim.
                i.putExtra("uyeId", getItem(position).getTakipciUyeId());
                i.putExtra("uyeKullaniciAdi", getItem(position).getTakipciUyeKullaniciAdi());
                i.putExtra("uyeKanalAciklama", getItem(position).getTakipciUyeKanalAciklama());
                i.putExtra("engelId", getItem(position).getEngelId());
                i.putExtra("hangiSayfa", "Takipçilerim");
                context.startActivity(i);

            }
        });

        holder.btnTakiptenCikar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int takipId = getItem(position).getTakipId();
                // Only takipId comes from the row; both ids are 0, and the nine-argument
                // constructor also takes -1 after the position.
                int takipEdilenUyeId = 0;
                int takipciUyeId = 0;

                TakipIslemiAsyncTask takipIslemiAsyncTask = new TakipIslemiAsyncTask(context, takipId, takipEdilenUyeId, takipciUyeId, takipcilerims, position, -1, txtTakipcilerim, rLBos);
                takipIslemiAsyncTask.execute();
            }
        });

        return view;
    }
}
