/*
 * Shows a people list in which each row has a user name with follow and block buttons. The adapter
 * keeps no list of its own: getCount and getItem read the static KisilerAsyncTask.kisilers, so
 * rows reflect whatever that list holds whenever the ListView rebinds. Follow and block clicks
 * pass work to async tasks, and a name click opens that user's channel along with their follow and
 * block state.
 */
package Adapters;

import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.KisilerAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Classes.ClassKisiler;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class ListViewAdapterKisiler extends BaseAdapter
{

    Context context;
    ViewHolderKisiler holder;

    public ListViewAdapterKisiler(Context context)
    {
        this.context = context;
        // Sets a permit-all thread policy, so StrictMode reports nothing on the thread that
        // creates the adapter.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public int getCount()
    {
        // Count and items come from the static list that KisilerAsyncTask fills, so that list must
        // be non-null before the ListView first asks for them.
        return KisilerAsyncTask.kisilers.size();
    }

    public ClassKisiler getItem(int position)
    {
        return KisilerAsyncTask.kisilers.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {

        // Only fresh rows are inflated and styled; recycled rows reuse the holder stored in their
        // tag.
        if(view == null)
        {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.satir_layout_kisiler, null);
            holder = new ViewHolderKisiler();

            holder.txtUyeKullaniciAdi = view.findViewById(R.id.txtUyeKullaniciAdi);
            holder.btnTakip = view.findViewById(R.id.btnTakip);
            holder.btnEngel = view.findViewById(R.id.btnEngel);
            holder.cardSatirKisiler = view.findViewById(R.id.cardSatirKisiler);

            holder.txtUyeKullaniciAdi.setTypeface(SplashScreen.face);
            holder.btnTakip.setTypeface(SplashScreen.face);
            holder.btnEngel.setTypeface(SplashScreen.face);

            holder.txtUyeKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnTakip.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnEngel.setTextColor(SplashScreen.arkaplanRengi);

            holder.btnTakip.setBackgroundColor(SplashScreen.ikinciRenk);
            holder.btnEngel.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.cardSatirKisiler.setCardBackgroundColor(SplashScreen.anaRenk);

            view.setTag(holder);

        }

        else holder = (ViewHolderKisiler) view.getTag();

        /*************************TAKİP DURUMU*************************/

        if(getItem(position).getTakipDurumu() == 0)
        {
            // State 0 offers follow, 1 shows a disabled request-sent label, and any other value
            // offers unfollow.
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakipEt));
            holder.btnTakip.setEnabled(true);
        }

        else if(getItem(position).getTakipDurumu() == 1)
        {
            holder.btnTakip.setText(context.getResources().getString(R.string.takipIstegiGonderildi));
            holder.btnTakip.setEnabled(false);
        }

        else
        {
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakibiBirak));
            holder.btnTakip.setEnabled(true);
        }

        // A non-zero engelId marks the user as blocked, so the button offers unblock instead of
        // block.
        if(getItem(position).getEngelId() != 0)
        {
            holder.btnEngel.setText(context.getResources().getString(R.string.btnEngelKaldir));
        }

        else
        {
            holder.btnEngel.setText(context.getResources().getString(R.string.btnEngelle));
        }

        holder.txtUyeKullaniciAdi.setText(getItem(position).getKayitKullaniciAdi());

        /*************************KISILER KULLANICI ADI*************************/

        holder.txtUyeKullaniciAdi.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intentKullaniciAdi = new Intent(context, DisaridanKanal.class);
                intentKullaniciAdi.putExtra("uyeId", getItem(position).getKayitUyeId());
                intentKullaniciAdi.putExtra("uyeKullaniciAdi", getItem(position).getKayitKullaniciAdi());
                intentKullaniciAdi.putExtra("uyeKanalAciklama", getItem(position).getUyeKanalAciklama());
                intentKullaniciAdi.putExtra("ayarGizlilik", getItem(position).getAyarGizlilik());
                intentKullaniciAdi.putExtra("takipDurumu", getItem(position).getTakipDurumu());
                intentKullaniciAdi.putExtra("takipVeyaIstekId", getItem(position).getTakipVeyaIstekId());
                intentKullaniciAdi.putExtra("ayarTakipOnayi", getItem(position).getAyarTakipOnayi());
                // Unlike the discover feed, the row's real engelId is passed and no activity flags
                // are added.
                intentKullaniciAdi.putExtra("engelId", getItem(position).getEngelId());
                intentKullaniciAdi.putExtra("hangiSayfa", "Kişiler");
                context.startActivity(intentKullaniciAdi);

            }

        });

        /*************************KISILER TAKİP ET BUTONU*************************/

        holder.btnTakip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Clicks on a pending request (state 1) are ignored; other states pass the shared
                // static list, the "Kişiler" tag, the position and an extra true argument.
                if(getItem(position).getTakipDurumu() == 1)
                {

                }

                else
                {
                    // The button stays disabled until the row is rebound after the task.
                    v.setEnabled(false);
                    TakipIslemi2AsyncTask takipIslemiAsyncTask = new TakipIslemi2AsyncTask(context, KisilerAsyncTask.kisilers, "Kişiler", position, true);
                    takipIslemiAsyncTask.execute();
                }

            }

        });

        /*************************KISILER ENGELLE BUTONU*************************/

        holder.btnEngel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Sends the row's engelId, user id and position with the "Kişiler" tag, which is a
                // different argument set from the discover adapter, which passes the whole list.
                EngelIslemiAsyncTask engelIslemiAsyncTask = new EngelIslemiAsyncTask(context, "Kişiler", getItem(position).getEngelId(), getItem(position).getKayitUyeId(), position);
                engelIslemiAsyncTask.execute();

            }

        });

        return view;
    }

}
