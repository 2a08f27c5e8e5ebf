/*
 * Binds discover-feed recordings to card rows and handles each row's actions: playing one
 * recording at a time through a single shared MediaPlayer, liking, following, blocking, reporting,
 * sharing and opening the uploader's channel. getView fills each row from the item at its
 * position. It then wires click listeners that either start activities and dialogs directly or
 * pass the item, or the whole list and a position, to async tasks. The adapter reads from one list
 * that filter and filterKategori rebuild in place from a snapshot taken at construction, and those
 * methods also toggle the list and empty-state views. Playback state is kept twice: in the
 * adapter-wide sesCaliyorMu flag and in each item's caliyorMu field, which getView turns into the
 * play or stop label.
 */
package Adapters;

import AsyncTasks.BegeniAsyncTask;
import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.KesfetAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Classes.ClassKesfet;

import Dialogs.DialogGiris;
import Dialogs.DialogSikayet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.DinlenmeService;
import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class ListViewAdapterKesfet extends BaseAdapter
{

    private Context context;
    /**
     * Backing list read by getCount and getItem; it is the same object as list, so filtering
     * clears and refills exactly what the ListView shows.
     */
    private ArrayList<ClassKesfet> kesfets;
    private ArrayList<ClassKesfet> list;
    /**
     * Snapshot of the items present at construction; every filter pass rebuilds list from this
     * copy, so filters only ever see items that existed when the adapter was built.
     */
    private ArrayList<ClassKesfet> copyList;
    /**
     * One flag for the whole adapter, so only one recording plays at a time and a play-button
     * click on any row acts as stop while something plays.
     */
    private boolean sesCaliyorMu = false;
    /**
     * Replaced on each play and released on stop, on completion, or when the ListView leaves the
     * window.
     */
    private MediaPlayer mediaPlayer;
    private RelativeLayout rLBos;
    private ListView lvKesfet;
    /**
     * Holder of the row most recently bound in getView; it is reassigned on every call, and the
     * click listeners use their own view argument and position rather than this field.
     */
    private ViewHolderKesfet holder;

    public ListViewAdapterKesfet(Context context, ArrayList<ClassKesfet> kesfets, ListView lvKesfet, RelativeLayout rLBos)
    {

        this.context = context;
        this.kesfets = kesfets;
        this.list = kesfets;
        this.copyList = new ArrayList<>();
        this.copyList.addAll(list);
        this.lvKesfet = lvKesfet;
        this.rLBos = rLBos;
        // Sets a thread policy that permits every operation, so StrictMode reports nothing on the
        // thread that builds the adapter.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // liste ekrandan kalkınca (ekran kapanınca) çalan kayıt bırakılır
        lvKesfet.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {

            @Override
            public void onViewAttachedToWindow(View v)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // The flag guards the release because mediaPlayer is null before the first play,
                // and the flag is already false after a stop or completion has released it.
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
        return kesfets.size();
    }

    public ClassKesfet getItem(int position)
    {
        return kesfets.get(position);
    }

    public long getItemId(int position)
    {
        // The row id is simply the position, so ids shift whenever filtering changes the list.
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup parent)
    {

        // Inflates and styles a row only when the ListView offers no recycled view; recycled rows
        // keep their fonts and colours and receive only the per-item data below.
        if(view == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.satir_layout_akis2, null);
            holder = new ViewHolderKesfet();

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
            holder.btnTakip = view.findViewById(R.id.btnTakip);
            holder.btnDuzenle = view.findViewById(R.id.btnDuzenle);
            holder.btnEngel = view.findViewById(R.id.btnEngel);
            holder.cardSatirGonderi = view.findViewById(R.id.cardSatirGonderi);
            // The edit button is hidden for every row in this feed.
            holder.btnDuzenle.setVisibility(View.GONE);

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
            holder.btnTakip.setTypeface(SplashScreen.face);
            holder.btnEngel.setTypeface(SplashScreen.face);

            holder.btnCalDurdur.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKayitAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnPaylas.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnDuzenle.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtTarih.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKullaniciAdi.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtKategori.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnSikayetEt.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnBegen.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtBegeniSayisi.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtDinlenmeIkon.setTextColor(SplashScreen.arkaplanRengi);
            holder.txtDinlenmeSayisi.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnTakip.setTextColor(SplashScreen.arkaplanRengi);
            holder.btnEngel.setTextColor(SplashScreen.arkaplanRengi);

            holder.btnTakip.setBackgroundColor(SplashScreen.ikinciRenk);
            holder.btnEngel.setBackgroundColor(SplashScreen.ikinciRenk);

            holder.cardSatirGonderi.setCardBackgroundColor(SplashScreen.anaRenk);
            // Stores the holder so that a recycled view can skip all the findViewById lookups.
            view.setTag(holder);

        }

        else holder = (ViewHolderKesfet) view.getTag();

        /*************************TAKİP DURUMU*************************/

        if(getItem(position).getTakipDurumu() == 0)
        {
            // Follow state 0 offers follow, 1 shows a disabled request-sent label, and any other
            // value offers unfollow; the enabled state is set on every bind because the click
            // handler disables the button.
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

        // A non-zero liked flag colours the like button with ikinciRenk instead of the background
        // colour.
        if(getItem(position).getKayitBegendimMi() == 0)
        {
            holder.btnBegen.setTextColor(SplashScreen.arkaplanRengi);
        }

        else
        {
            holder.btnBegen.setTextColor(SplashScreen.ikinciRenk);
        }

        // A caliyorMu of 1 marks the row currently playing, which gets the stop label; every other
        // row shows play.
        if(getItem(position).getCaliyorMu() == 1)
        {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.txtDurdur));
        }

        else
        {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.btnCal));
        }

        // Like and block are re-enabled on each bind because their handlers disable them while a
        // request runs, and a recycled view can carry that disabled state.
        holder.btnBegen.setEnabled(true);
        holder.btnEngel.setEnabled(true);
        holder.txtKayitAdi.setText(getItem(position).getKayitAdi());
        holder.txtTarih.setText(getItem(position).getKayitTarihi());

        // The category label follows the app language: the Turkish name when lang is "tr", and the
        // English name for any other value.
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

        /*************************KEŞFET KULLANICI ADI*************************/

        holder.txtKullaniciAdi.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intentKullaniciAdi = new Intent(context, DisaridanKanal.class);
                // Passes the uploader's profile, privacy and follow fields to DisaridanKanal;
                // engelId is fixed at 0 here, and hangiSayfa names the discover screen as the
                // caller.
                intentKullaniciAdi.putExtra("uyeId", getItem(position).getKayitUyeId());
                intentKullaniciAdi.putExtra("uyeKullaniciAdi", getItem(position).getKayitKullaniciAdi());
                intentKullaniciAdi.putExtra("uyeKanalAciklama", getItem(position).getUyeKanalAciklama());
                intentKullaniciAdi.putExtra("ayarGizlilik", getItem(position).getAyarGizlilik());
                intentKullaniciAdi.putExtra("takipDurumu", getItem(position).getTakipDurumu());
                intentKullaniciAdi.putExtra("takipVeyaIstekId", getItem(position).getTakipVeyaIstekId());
                intentKullaniciAdi.putExtra("ayarTakipOnayi", getItem(position).getAyarTakipOnayi());
                intentKullaniciAdi.putExtra("engelId", 0);
                intentKullaniciAdi.putExtra("hangiSayfa", "Keşfet");
                // NEW_TASK allows starting the activity from a non-activity context, and CLEAR_TOP
                // brings back an existing DisaridanKanal instance already in the task.
                intentKullaniciAdi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentKullaniciAdi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentKullaniciAdi);

            }

        });

        /*************************KEŞFET ÇALDURDUR BUTONU*************************/

        holder.btnCalDurdur.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // While anything plays, a click acts as stop even on a row other than the one that
                // is playing.
                if(sesCaliyorMu)
                {
                    if(mediaPlayer != null)
                    {

                        try
                        {
                            sesCaliyorMu = false;

                            // Clears the playing mark on every item, because the flag does not
                            // record which row started playback.
                            for(int i = 0; i < getCount(); i++)
                            {
                                getItem(i).setCaliyorMu(0);
                            }

                            KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();

                            // Reset then release frees the player; the field keeps the released
                            // object, but the flag, now false, stops it from being released again.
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
                    // Captured so that the completion listener updates this same item object even
                    // if the list changes before playback ends.
                    final ClassKesfet kayit = getItem(position);
                    // MediaPlayer.create prepares synchronously and returns null on failure; in
                    // that case the click does nothing and the flag stays false.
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
                                        // A listen is counted only when playback reaches the end.
                                        // The service is told the recording id, and the local
                                        // count is raised at once so the row shows it; for
                                        // example, 41 becomes 42.
                                        Intent intentService = new Intent(context, DinlenmeService.class);
                                        intentService.putExtra("kayitId", kayit.getKayitId());
                                        context.startService(intentService);

                                        kayit.setDinlenmeSayisi(kayit.getDinlenmeSayisi() + 1);

                                        sesCaliyorMu = false;
                                        kayit.setCaliyorMu(0);
                                        KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();

                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                    }

                                    catch (Exception err)
                                    {
                                        err.printStackTrace();
                                    }

                                }

                            }

                        });

                        // The item is marked as playing after start so the rebind shows the stop
                        // label; the adapter flag is set last.
                        mediaPlayer.start();
                        getItem(position).setCaliyorMu(1);
                        KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();
                        sesCaliyorMu = true;
                    }

                }

            }

        });

        /*************************KEŞFET BEĞEN BUTONU*************************/

        holder.btnBegen.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if(SplashScreen.girisYapmisMi)
                {
                    // The button stays disabled until the row is rebound, which blocks repeat
                    // requests while the task runs.
                    v.setEnabled(false);

                    // Sends 1 to like an unliked item and 0 to unlike a liked one, along with the
                    // current flag and the item itself.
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
                    // Guests get the login dialog and no request is sent.
                    DialogGiris dialogGiris = new DialogGiris(context);
                    dialogGiris.show();
                }

            }

        });

        /*************************KEŞFET PAYLAŞ BUTONU*************************/

        holder.btnPaylas.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                // The shared text is the app name, the recording title and a fixed download
                // message with store links, separated by blank lines.
                String shareBody = context.getResources().getString(R.string.app_name) + "\n\n" + getItem(position).getKayitAdi() + "\n\nDaha fazlasını dinlemek için indir;\n\nhttps://play.google.com/store/apps/details?id=APP_PACKAGE_ID\n\nhttps://itunes.apple.com/us/app/app-name/idAPP_STORE_ID?l=tr&ls=1&mt=8";
                String sharePaylasBaslik = context.getResources().getString(R.string.paylasBaslik);
                // The subject is the package name, not the recording title.
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getPackageName());
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                i.setType("text/plain");
                context.startActivity(Intent.createChooser(i, sharePaylasBaslik));

            }

        });

        /*************************KEŞFET TAKİP ET BUTONU*************************/

        holder.btnTakip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if(SplashScreen.girisYapmisMi)
                {

                    // A pending request (state 1) ignores the click; any other state passes the
                    // whole list and the position to TakipIslemi2AsyncTask with the "Keşfet" tag.
                    if(getItem(position).getTakipDurumu() == 1)
                    {

                    } else
                    {
                        v.setEnabled(false);
                        TakipIslemi2AsyncTask takipIslemiAsyncTask = new TakipIslemi2AsyncTask(context, kesfets, "Keşfet", position);
                        takipIslemiAsyncTask.execute();
                    }

                }

                else
                {
                    DialogGiris dialogGiris = new DialogGiris(context);
                    dialogGiris.show();
                }

            }

        });

        /*************************KEŞFET ENGELLE BUTONU*************************/

        holder.btnEngel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if(SplashScreen.girisYapmisMi)
                {
                    v.setEnabled(false);
                    // Passes the whole list and the position so the task can act on that entry;
                    // the button stays disabled until a rebind.
                    EngelIslemiAsyncTask engelIslemiAsyncTask = new EngelIslemiAsyncTask(context, kesfets, "Keşfet", position);
                    engelIslemiAsyncTask.execute();
                }

                else
                {
                    DialogGiris dialogGiris = new DialogGiris(context);
                    dialogGiris.show();
                }

            }

        });

        /*************************KEŞFET ŞİKAYET ET BUTONU*************************/

        holder.btnSikayetEt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if(SplashScreen.girisYapmisMi)
                {
                    // Opens the complaint dialog with 0 and the recording id; only logged-in users
                    // reach it.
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

    /**
     * Rebuilds list from copyList by a case-insensitive substring match on the title, the uploader
     * name and the category name in the current language. For example, the text "ROCK" keeps an
     * item titled "Soft rock". An empty text with dilDegistir false restores every item; with
     * dilDegistir true, the match loop runs even for empty text.
     */
    public void filter(String text, boolean dilDegistir)
    {

        // Clearing list also empties kesfets, because both fields reference the same object.
        list.clear();

        if(text.isEmpty() && !dilDegistir)
        {
            list.addAll(copyList);
            // Restored items are left with the ListView invisible, and rLBos is not changed in
            // this branch.
            lvKesfet.setVisibility(View.INVISIBLE);
        }

        else
        {

            int bulunan = 0;

            for(ClassKesfet kesfet : copyList)
            {

                if(SplashScreen.lang.equals("tr"))
                {
                    if(kesfet.getKayitAdi().toLowerCase().contains(text.toLowerCase()) || kesfet.getKayitKullaniciAdi().toLowerCase().contains(text.toLowerCase()) || kesfet.getKayitKategoriAdiTR().toLowerCase().contains(text.toLowerCase()))
                    {
                        bulunan++;
                        list.add(kesfet);
                    }
                }

                else
                {
                    if(kesfet.getKayitAdi().toLowerCase().contains(text.toLowerCase()) || kesfet.getKayitKullaniciAdi().toLowerCase().contains(text.toLowerCase()) || kesfet.getKayitKategoriAdiEN().toLowerCase().contains(text.toLowerCase()))
                    {
                        bulunan++;
                        list.add(kesfet);
                    }
                }

            }

            // When nothing matches, rLBos is shown in place of the list; when anything matches,
            // the list is shown and rLBos is hidden.
            if(bulunan == 0)
            {
                lvKesfet.setVisibility(View.INVISIBLE);
                rLBos.setVisibility(View.VISIBLE);
            }

            else
            {
                lvKesfet.setVisibility(View.VISIBLE);
                rLBos.setVisibility(View.INVISIBLE);
            }

        }

        // Refreshes this adapter so the ListView reads the rebuilt list.
        notifyDataSetChanged();

    }

    /**
     * Keeps only items whose category id equals kategoriId, and 0 means all items. Like filter, it
     * starts from copyList, so a category filter replaces a text filter rather than combining with
     * it.
     */
    public void filterKategori(int kategoriId)
    {

        list.clear();

        if(kategoriId == 0)
        {
            list.addAll(copyList);
            // As in filter, restoring all items leaves the ListView invisible and does not touch
            // rLBos.
            lvKesfet.setVisibility(View.INVISIBLE);
        }

        else
        {

            int kategoriBulunan = 0;

            for(ClassKesfet kesfet : copyList)
            {

                if(kesfet.getKayitKategoriId() == kategoriId)
                {
                    kategoriBulunan++;
                    list.add(kesfet);
                }

            }

            if(kategoriBulunan == 0)
            {
                lvKesfet.setVisibility(View.INVISIBLE);
                rLBos.setVisibility(View.VISIBLE);
            }

            else
            {
                lvKesfet.setVisibility(View.VISIBLE);
                rLBos.setVisibility(View.INVISIBLE);
            }

        }

        notifyDataSetChanged();

    }

}
