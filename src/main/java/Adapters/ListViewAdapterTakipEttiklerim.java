/*
 * Feeds a ListView from a list of ClassTakipEttiklerim. getCount and getItem read that list
 * directly, and getView inflates or recycles a row, binds the username and sets up two click
 * handlers. A tap on the name opens DisaridanKanal with the item's data as extras. A tap on the
 * button starts a TakipIslemiAsyncTask that also gets the backing list, the row position and the
 * two views passed to the constructor.
 */
package Adapters;

import AsyncTasks.TakipIslemiAsyncTask;

import Classes.ClassTakipEttiklerim;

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

public class ListViewAdapterTakipEttiklerim extends BaseAdapter {

    Context context;

    /**
     * Held by reference, not copied, so getCount and getItem always see the list's current
     * contents, but the ListView only redraws after notifyDataSetChanged.
     */
    ArrayList<ClassTakipEttiklerim> takipEttiklerims;
    /**
     * Nothing here reads this field or rLBos; both are only passed on to TakipIslemiAsyncTask.
     */
    TextView txtTakipEttiklerim;
    RelativeLayout rLBos;

    /**
     * One shared field that each getView call overwrites; the listeners capture position, not the
     * holder, so later calls do not retarget them.
     */
    ViewHolderTakipEttiklerim holder;

    public ListViewAdapterTakipEttiklerim(Context context, ArrayList<ClassTakipEttiklerim> takipEttiklerims, TextView txtTakipEttiklerim, RelativeLayout rLBos) {
        this.context = context;
        this.takipEttiklerims = takipEttiklerims;
        this.txtTakipEttiklerim = txtTakipEttiklerim;
        this.rLBos = rLBos;

        // Allows every StrictMode-checked operation on the calling thread; the policy applies per
        // thread, not per adapter, and outlives this adapter.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public int getCount() {
        return takipEttiklerims.size();
    }

    @Override
    public ClassTakipEttiklerim getItem(int position) {
        return takipEttiklerims.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Typeface and colours from SplashScreen are applied only when a row is first inflated; a
        // recycled row keeps them and just returns its holder from the tag.
        if (view == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = mInflater.inflate(R.layout.satir_layout_takipettiklerim, null);

            holder = new ViewHolderTakipEttiklerim();

            holder.txtTakipUyeKullaniciAdi = (TextView) view.findViewById(R.id.txtTakipUyeKullaniciAdi);
            holder.btnTakibiBirak = (Button) view.findViewById(R.id.btnTakibiBirak);
            holder.cardSatirTakipEttiklerim = (CardView) view.findViewById(R.id.cardSatirTakipEttiklerim);

            holder.txtTakipUyeKullaniciAdi.setTypeface(SplashScreen.face);
            holder.btnTakibiBirak.setTypeface(SplashScreen.face);

            holder.txtTakipUyeKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);

            holder.btnTakibiBirak.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnTakibiBirak.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.cardSatirTakipEttiklerim.setCardBackgroundColor(SplashScreen.anaRenk);

            // ViewHolder nesnesini depolayın
            view.setTag(holder);
        } else {
            // ViewHolder alın
            holder = (ViewHolderTakipEttiklerim) view.getTag();
        }

        // Set on every call, because a recycled row still shows the previous item's name.
        holder.txtTakipUyeKullaniciAdi.setText(getItem(position).getTakipUyeKullaniciAdi());

        // Listeners are replaced on each bind so that a reused row acts on its current position;
        // getItem runs at click time, so it returns whatever item holds that index then.
        holder.txtTakipUyeKullaniciAdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, DisaridanKanal.class);
                i.putExtra("uyeId", getItem(position).getTakipEdilenUyeId());
                i.putExtra("uyeKullaniciAdi", getItem(position).getTakipUyeKullaniciAdi());
                i.putExtra("uyeKanalAciklama", getItem(position).getTakipUyeKanalAciklama());
                i.putExtra("engelId", getItem(position).getEngelId());
                // The literal sets this source apart from the Takipcilerim adapter, which sends
                // the same keys with Takipçilerim.
                i.putExtra("hangiSayfa", "TakipEttiklerim");
                context.startActivity(i);

            }
        });

        holder.btnTakibiBirak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int takipId = getItem(position).getTakipId();
                int takipEdilenUyeId = getItem(position).getTakipEdilenUyeId();

                // Uses the eight-argument constructor, with a literal 0 after the two ids; the
                // Takipcilerim adapter calls a nine-argument one.
                TakipIslemiAsyncTask takipIslemiAsyncTask = new TakipIslemiAsyncTask(context, takipId, takipEdilenUyeId, 0, takipEttiklerims, position, txtTakipEttiklerim, rLBos);
                takipIslemiAsyncTask.execute();
            }
        });

        return view;
    }
}
