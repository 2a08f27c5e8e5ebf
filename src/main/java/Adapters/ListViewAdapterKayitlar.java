/*
 * Binds a list of ClassKayitlar recordings to ListView rows and wires each row's play/stop, like,
 * share and report buttons. Each row shows the title, date, user, category in the current
 * language, like count and listen count. The adapter shares one MediaPlayer field and the
 * sesCaliyorMu flag across all rows, while each item's caliyorMu value drives its play/stop label.
 * After each change the adapter held in KayitlarAsyncTask.adapterKayitlar is told to redraw.
 * KaydiCal starts playback; its completion callback counts the listen, resets state and, when
 * Kayitlar.otomatikOynat is set, plays the next row. Like and report need
 * SplashScreen.girisYapmisMi, otherwise a login dialog opens.
 */
package Adapters;

import AsyncTasks.BegeniAsyncTask;
import AsyncTasks.KayitlarAsyncTask;

import Classes.ClassKayitlar;

import Dialogs.DialogGiris;
import Dialogs.DialogSikayet;

import Fragments.Kayitlar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import izm.yazilim.vosh.DinlenmeService;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class ListViewAdapterKayitlar extends BaseAdapter
{

    private Context context;
    private ArrayList<ClassKayitlar> kayitlars;
    /**
     * True while a player started by KaydiCal is running; the play button, the completion callback
     * and the detach listener all read and clear it.
     */
    private boolean sesCaliyorMu = false;
    /**
     * Holds the player from the latest KaydiCal call; it is released when playback is stopped,
     * reaches its end, or the list leaves the window.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept for the detach listener and for scrolling to the next row during auto-play.
     */
    private ListView lvKayitlar;
    /**
     * Holder of the row most recently bound in getView; the click listeners read item data through
     * the captured position, not through this field.
     */
    private ViewHolderKayitlar holder;

    /**
     * Stores the list and the ListView and registers a detach listener on the list, so lvKayitlar
     * must not be null.
     */
    public ListViewAdapterKayitlar(Context context, ArrayList<ClassKayitlar> kayitlars, ListView lvKayitlar)
    {

        this.context = context;
        this.kayitlars = kayitlars;
        this.lvKayitlar = lvKayitlar;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // liste ekrandan kalkınca (ekran ya da sekme kapanınca) çalan kayıt bırakılır
        lvKayitlar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {

            @Override
            public void onViewAttachedToWindow(View v)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // Releases only when the flag is set, because a finished or stopped player has
                // already been released and the flag cleared at that time.
                if(sesCaliyorMu)
                {
                    sesCaliyorMu = false;
                    mediaPlayer.release();
                }
            }

        });

    }

    public int getCount()
    {
        return kayitlars.size();
    }

    public ClassKayitlar getItem(int position)
    {
        return kayitlars.get(position);
    }

    public long getItemId(int position)
    {
        // Row ids are plain positions, so an id changes if the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup parent)
    {

        // A row is inflated and styled only when no recycled view is passed in; a recycled row
        // reuses the ViewHolderKayitlar kept in its tag, so fonts and base colors are applied once
        // per view.
        if(view == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.satir_layout_kayitlar, null);
            holder = new ViewHolderKayitlar();

            holder.btnCalDurdur = view.findViewById(R.id.btnCalDurdur);
            holder.txtKayitAdi = view.findViewById(R.id.txtKayitAdi);
            holder.btnPaylas = view.findViewById(R.id.btnPaylas);
            holder.txtTarih = view.findViewById(R.id.txtTarih);
            holder.txtKullaniciAdi = view.findViewById(R.id.txtKullaniciAdi);
            holder.txtKategori = view.findViewById(R.id.txtKategori);
            holder.btnSikayetEt = view.findViewById(R.id.btnSikayetEt);
            holder.btnBegen = view.findViewById(R.id.btnBegen);
            holder.txtBegeniSayisi = view.findViewById(R.id.txtBegeniSayisi);
            holder.txtDinlenmeSayisi = view.findViewById(R.id.txtDinlenmeSayisi);
            holder.txtDinlenmeIkon = view.findViewById(R.id.txtDinlenmeIkon);
            holder.btnDuzenle = view.findViewById(R.id.btnDuzenle);
            holder.cardSatirGonderi = view.findViewById(R.id.cardSatirGonderi);
            holder.rLTakipKismi = view.findViewById(R.id.rLTakipKismi);
            // The edit button and the follow area in this row layout are hidden for every row of
            // this list.
            holder.btnDuzenle.setVisibility(View.GONE);
            holder.rLTakipKismi.setVisibility(View.GONE);

            holder.btnCalDurdur.setTypeface(SplashScreen.awesomeFontSolid);
            holder.txtKayitAdi.setTypeface(SplashScreen.face);
            holder.btnPaylas.setTypeface(SplashScreen.awesomeFontSolid);
            holder.txtTarih.setTypeface(SplashScreen.face);
            holder.txtKullaniciAdi.setTypeface(SplashScreen.face);
            holder.txtKategori.setTypeface(SplashScreen.face);
            holder.btnSikayetEt.setTypeface(SplashScreen.awesomeFontSolid);
            holder.btnBegen.setTypeface(SplashScreen.awesomeFontSolid);
            holder.txtBegeniSayisi.setTypeface(SplashScreen.face);
            holder.txtDinlenmeSayisi.setTypeface(SplashScreen.face);
            holder.txtDinlenmeIkon.setTypeface(SplashScreen.awesomeFontSolid);

            holder.btnCalDurdur.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKayitAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnPaylas.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtTarih.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKategori.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnSikayetEt.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnBegen.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtBegeniSayisi.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtDinlenmeIkon.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtDinlenmeSayisi.setTextColor(SplashScreen.arkaplanRengi);

            holder.cardSatirGonderi.setCardBackgroundColor(SplashScreen.anaRenk);
            view.setTag(holder);

        }

        else holder = (ViewHolderKayitlar) view.getTag();

        // A liked state of 0 shows the base color and any other value shows
        // SplashScreen.ikinciRenk. It is set on every bind because a recycled view keeps the
        // previous row's color.
        if(getItem(position).getKayitBegendimMi() == 0)
        {
            holder.btnBegen.setTextColor(SplashScreen.arkaplanRengi);
        }

        else
        {
            holder.btnBegen.setTextColor(SplashScreen.ikinciRenk);
        }

        // A caliyorMu value of 1 shows the stop text and any other value shows the play text.
        // KaydiCal and the stop path change the flag and then redraw, so only the playing row
        // shows stop.
        if(getItem(position).getCaliyorMu() == 1)
        {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.txtDurdur));
        }

        else
        {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.btnCal));
        }

        // The like click disables this button, and the next bind of the row enables it again.
        holder.btnBegen.setEnabled(true);
        holder.txtKayitAdi.setText(getItem(position).getKayitAdi());
        holder.txtTarih.setText(getItem(position).getKayitTarihi());

        // The TR category name is used only when SplashScreen.lang equals "tr"; every other
        // language gets the EN name.
        if(SplashScreen.lang.equals("tr"))
        {
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiTR());
        }

        else
        {
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiEN());
        }

        holder.txtKullaniciAdi.setText(getItem(position).getKayitKullaniciAdi());
        holder.txtBegeniSayisi.setText(String.valueOf(getItem(position).getBegeniSayisi()));
        holder.txtDinlenmeSayisi.setText(String.valueOf(getItem(position).getDinlenmeSayisi()));

        /*************************KAYITLAR ÇALDURDUR BUTONU*************************/

        holder.btnCalDurdur.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // While anything is playing, a tap on any row's button stops that playback instead
                // of starting this row; when nothing is playing, the tap plays this row.
                if(sesCaliyorMu)
                {
                    if(mediaPlayer != null)
                    {

                        try
                        {
                            sesCaliyorMu = false;

                            // Clears the flag on every item because the playing row need not be
                            // the tapped one.
                            for(int i = 0; i < getCount(); i++)
                            {
                                getItem(i).setCaliyorMu(0);
                            }

                            // Redraws through the static adapter reference so the stop label goes
                            // back to play.
                            KayitlarAsyncTask.adapterKayitlar.notifyDataSetChanged();

                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }

                        catch (Exception err)
                        {
                            err.printStackTrace();
                        }

                    }

                }

                else
                {
                    KaydiCal(position);
                }

            }

        });

        /*************************KAYITLAR BEĞEN BUTONU*************************/

        holder.btnBegen.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Liking needs a logged-in user; a guest gets DialogGiris instead.
                if(SplashScreen.girisYapmisMi)
                {
                    v.setEnabled(false);

                    // Not liked (0) sends 1, and liked sends 0. The task also gets the current
                    // liked state and the item itself.
                    if(getItem(position).getKayitBegendimMi() == 0)
                    {
                        BegeniAsyncTask begeniAsyncTask = new BegeniAsyncTask(context, getItem(position).getKayitId(), 1, getItem(position).getKayitBegendimMi(), getItem(position));
                        begeniAsyncTask.execute();
                    }

                    else
                    {
                        BegeniAsyncTask begeniAsyncTask = new BegeniAsyncTask(context, getItem(position).getKayitId(), 0, getItem(position).getKayitBegendimMi(), getItem(position));
                        begeniAsyncTask.execute();
                    }

                }

                else
                {
                    DialogGiris dialogGiris = new DialogGiris(context);
                    dialogGiris.show();
                }

            }

        });

        /*************************KAYITLAR PAYLAŞ BUTONU*************************/

        holder.btnPaylas.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {

                // Shares plain text holding the app name and the recording title through a chooser
                // titled paylasBaslik; the subject extra carries the package name.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                String shareBody = context.getResources().getString(R.string.app_name) + "\n\n" + getItem(position).getKayitAdi() + "\n\nDaha fazlasını dinlemek için indir;\n\nhttps://play.google.com/store/apps/details?id=izm.yazilim.vosh\n\nhttps://itunes.apple.com/us/app/vosh/id1429723624?l=tr&ls=1&mt=8";
                String sharePaylasBaslik = context.getResources().getString(R.string.paylasBaslik);
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getPackageName());
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                i.setType("text/plain");
                context.startActivity(Intent.createChooser(i, sharePaylasBaslik));

            }

        });

        /*************************KAYITLAR ŞİKAYET ET BUTONU*************************/

        holder.btnSikayetEt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Reporting needs a logged-in user. DialogSikayet is opened with type 0 and the
                // recording id.
                if(SplashScreen.girisYapmisMi)
                {
                    DialogSikayet dialogSikayet = new DialogSikayet(context, 0, getItem(position).getKayitId());
                    dialogSikayet.show();
                }

                else
                {
                    DialogGiris dialogGiris = new DialogGiris(context);
                    dialogGiris.show();
                }

            }

        });

        return view;

    }

    /*************************KAYDI ÇAL (OTOMATİK OYNATMADA SIRADAKİ KAYIT DA BURADAN ÇALAR)*************************/

    private void KaydiCal(final int position)
    {
        // MediaPlayer.create returns null when the source can't be prepared; in that case nothing
        // starts and no flag changes.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(getItem(position).getKayitUrl()));

        if(mediaPlayer != null)
        {

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    if(mediaPlayer != null)
                    {
                        try
                        {
                            // DinlenmeService is told the recording id only when playback runs to
                            // its end. The local listen count is then raised so the row shows the
                            // new number without a reload.
                            Intent intentService = new Intent(context, DinlenmeService.class);
                            intentService.putExtra("kayitId", getItem(position).getKayitId());
                            context.startService(intentService);

                            getItem(position).setDinlenmeSayisi(getItem(position).getDinlenmeSayisi() + 1);

                            sesCaliyorMu = false;
                            getItem(position).setCaliyorMu(0);
                            KayitlarAsyncTask.adapterKayitlar.notifyDataSetChanged();

                            mediaPlayer.reset();
                            mediaPlayer.release();

                            // Auto-play chains through this method: if position 2 of 5 items ends,
                            // it scrolls to and plays 3, then 4; when position + 1 equals
                            // getCount(), the chain stops.
                            if(Kayitlar.otomatikOynat && position + 1 < getCount())
                            {
                                lvKayitlar.smoothScrollToPosition(position + 1);
                                KaydiCal(position + 1);
                            }
                        }

                        catch (Exception err)
                        {
                            err.printStackTrace();
                        }

                    }

                }

            });

            // Once playback starts, sesCaliyorMu becomes true, so the next tap on any play button
            // takes the stop path.
            mediaPlayer.start();
            getItem(position).setCaliyorMu(1);
            KayitlarAsyncTask.adapterKayitlar.notifyDataSetChanged();
            sesCaliyorMu = true;
        }
    }

}
