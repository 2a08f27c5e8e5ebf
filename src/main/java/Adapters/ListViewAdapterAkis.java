/*
 * Binds a list of ClassAkis recordings to ListView rows in one of two modes, chosen by
 * akisMiKayitlarimMi: 0 gives a feed with report, follow and block controls, and any other value
 * gives the user's own recordings with delete and edit controls. getView fills each row and wires
 * its buttons to background tasks, dialogs, activities and one MediaPlayer shared by all rows,
 * with sesCaliyorMu tracking whether it plays. filter and filterKategori rewrite the caller's list
 * in place from a snapshot taken at construction. Playback changes redraw through the adapter
 * stored in AkisAsyncTask or KayitlarimAsyncTask, so rows update only if that field refers to this
 * adapter.
 */
package Adapters;

import AsyncTasks.AkisAsyncTask;
import AsyncTasks.BegeniAsyncTask;
import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.KayitlarimAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Classes.ClassAkis;

import Dialogs.DialogSikayet;
import Dialogs.DialogSilme;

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
import izm.yazilim.vosh.GonderiDuzenle;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

/**
 * Adapter for recording rows; the mode flag passed to the constructor stays fixed for the
 * adapter's life, so mode-specific row setup can be done once per inflated view.
 */
@SuppressWarnings("ALL")
public class ListViewAdapterAkis extends BaseAdapter {

    private Context context;
    /**
     * Page label ("Akış" or "Kayıtlarım") set in getView when a row is inflated and later passed
     * to the profile screen and the follow task; it is only set once getView has inflated at least
     * one row.
     */
    private String hangiSayfa;
    /**
     * Same list object as list and the caller's list, so filtering changes what getCount and
     * getItem see and also the caller's data.
     */
    private ArrayList<ClassAkis> akis;
    /**
     * Holder of the row currently being bound; it is overwritten on every getView call, and click
     * listeners capture position rather than this field.
     */
    private ViewHolderAkis holder;
    /**
     * Single player for the whole list, so at most one recording plays at a time; it is replaced
     * on each new play.
     */
    private MediaPlayer  mediaPlayer;
    /**
     * True between a successful start and the stop, completion or detach that releases the player;
     * it decides whether a play-button tap stops or starts.
     */
    private boolean sesCaliyorMu=false;
    private ArrayList<ClassAkis> list;
    /**
     * Snapshot of every item at construction; both filters rebuild list from it, so items added to
     * the caller's list later are lost on the next filter.
     */
    private ArrayList<ClassAkis> copyList;
    private ListView lvAkis;
    /**
     * 0 selects feed mode; any other value selects the user's-recordings mode.
     */
    private int akisMiKayitlarimMi;
    private TextView txtTitleBar;
    /**
     * Empty-state panel shown when a filter matches nothing.
     */
    private RelativeLayout rLBos;

    /**
     * Stores the views this adapter toggles and copies the incoming list into copyList before any
     * filtering can shrink it.
     */
    public ListViewAdapterAkis(Context c, ArrayList<ClassAkis> liste, ListView lvAkis, int akisMiKayitlarimMi,
                               TextView txtTitleBar, RelativeLayout rLBos) {
        context = c;
        akis = liste;
        list = liste;
        copyList = new ArrayList<>();
        copyList.addAll(list);
        this.lvAkis=lvAkis;
        this.akisMiKayitlarimMi = akisMiKayitlarimMi;
        this.txtTitleBar = txtTitleBar;
        this.rLBos = rLBos;

        // Lifts all StrictMode thread checks for the calling thread, so work the policy would
        // otherwise flag, such as disk or network access on that thread, is not reported or
        // blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // liste ekrandan kalkınca (ekran ya da sekme kapanınca) çalan kayıt bırakılır
        lvAkis.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing the flag makes the next play tap take the start branch and create a new
                // player instead of touching the released one.
                if (sesCaliyorMu) {
                    sesCaliyorMu = false;
                    mediaPlayer.release();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, contents of the shared list.
        return akis.size();
    }

    @Override
    public ClassAkis getItem(int pos) {
        return akis.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Uses the position as the id, so ids are not stable across filtering.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and styles a row only when no recycled view is offered; fonts, colours and
        // mode-specific visibility do not depend on the item, so recycled rows keep them.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_akis2, null);

            holder = new ViewHolderAkis();

            holder.btnCalDurdur = (TextView) convertView.findViewById(R.id.btnCalDurdur);
            holder.txtKayitAdi = (TextView) convertView.findViewById(R.id.txtKayitAdi);
            holder.btnPaylas = (TextView) convertView.findViewById(R.id.btnPaylas);
            holder.txtTarih = (TextView) convertView.findViewById(R.id.txtTarih);
            holder.txtKullaniciAdi = (TextView) convertView.findViewById(R.id.txtKullaniciAdi);
            holder.txtKategori = (TextView) convertView.findViewById(R.id.txtKategori);
            holder.btnSikayetEt = (TextView) convertView.findViewById(R.id.btnSikayetEt);
            holder.btnBegen = (TextView) convertView.findViewById(R.id.btnBegen);
            holder.txtBegeniSayisi = (TextView) convertView.findViewById(R.id.txtBegeniSayisi);
            holder.txtDinlenmeSayisi = (TextView) convertView.findViewById(R.id.txtDinlenmeSayisi);
            holder.txtDinlenmeIkon = (TextView) convertView.findViewById(R.id.txtDinlenmeIkon);
            holder.btnTakip = (Button) convertView.findViewById(R.id.btnTakip);
            holder.btnDuzenle = (TextView) convertView.findViewById(R.id.btnDuzenle);
            holder.btnEngel = (Button) convertView.findViewById(R.id.btnEngel);
            holder.cardSatirGonderi = (CardView)convertView.findViewById(R.id.cardSatirGonderi);

            holder.btnCalDurdur.setTypeface(SplashScreen.awesomeFontSolid);
            holder.txtKayitAdi.setTypeface(SplashScreen.face);
            holder.btnPaylas.setTypeface(SplashScreen.awesomeFontSolid);
            holder.btnDuzenle.setTypeface(SplashScreen.awesomeFontSolid);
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

            // Feed mode hides editing and labels the left action as report; the other mode labels
            // it as delete and hides follow and block, since those act on other users.
            if (akisMiKayitlarimMi == 0){
                holder.btnDuzenle.setVisibility(View.GONE);
                holder.btnSikayetEt.setText(context.getResources().getString(R.string.btnSikayet));

                hangiSayfa = "Akış";
            }
            else{
                holder.btnSikayetEt.setText(context.getResources().getString(R.string.btnSil));
                hangiSayfa = "Kayıtlarım";

                holder.btnTakip.setVisibility(View.GONE);
                holder.btnEngel.setVisibility(View.GONE);
            }

            // Stores the holder in the view's tag so a recycled view can skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderAkis)convertView.getTag();
        }

        // Item-dependent state is reapplied on every call because a recycled row still shows the
        // previous item's state; follow state 0 offers follow, 1 means a request is pending and
        // disables the button, and any other value offers unfollow.
        if (getItem(position).getTakipDurumu() == 0){
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakipEt));
            holder.btnTakip.setEnabled(true);
        }
        else if (getItem(position).getTakipDurumu() == 1){
            holder.btnTakip.setText(context.getResources().getString(R.string.takipIstegiGonderildi));
            holder.btnTakip.setEnabled(false);
        }
        else {
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakibiBirak));
            holder.btnTakip.setEnabled(true);
        }

        // A nonzero like flag colours the like icon with the accent colour; 0 uses the normal text
        // colour.
        if (getItem(position).getKayitBegendimMi() == 0){
            holder.btnBegen.setTextColor(SplashScreen.arkaplanRengi);
        }
        else {
            holder.btnBegen.setTextColor(SplashScreen.ikinciRenk);
        }

        // The caliyorMu flag on the item, not the player, decides whether the row shows stop or
        // play.
        if (getItem(position).getCaliyorMu() == 1){
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.txtDurdur));
        }
        else {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.btnCal));
        }

        // Re-enables buttons that a click handler disabled while its task ran; the refresh that
        // follows a finished task rebinds the row and so unlocks it.
        holder.btnBegen.setEnabled(true);
        holder.btnEngel.setEnabled(true);
        // Capture position and set to the TextViews
        holder.txtKayitAdi.setText(getItem(position).getKayitAdi());
        holder.txtTarih.setText(getItem(position).getKayitTarihi());

        // Category name follows the app language: the Turkish name when SplashScreen.lang is "tr",
        // the English name otherwise.
        if (SplashScreen.lang.equals("tr"))
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiTR());
        else
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiEN());

        holder.txtKullaniciAdi.setText(getItem(position).getKayitKullaniciAdi());
        holder.txtBegeniSayisi.setText(String.valueOf(getItem(position).getBegeniSayisi()));
        holder.txtDinlenmeSayisi.setText(String.valueOf(getItem(position).getDinlenmeSayisi()));

        holder.txtKullaniciAdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author opens their channel screen only for other users' recordings;
                // tapping your own name does nothing.
                if (getItem(position).getKayitUyeId() != SplashScreen.uyeId) {
                    Intent intent = new Intent(context, DisaridanKanal.class);
                    intent.putExtra("uyeId", getItem(position).getKayitUyeId());
                    intent.putExtra("uyeKullaniciAdi", getItem(position).getKayitKullaniciAdi());
                    intent.putExtra("uyeKanalAciklama", getItem(position).getUyeKanalAciklama());
                    intent.putExtra("takipDurumu", getItem(position).getTakipDurumu());
                    intent.putExtra("engelId", 0);
                    intent.putExtra("ayarGizlilik", 0);
                    intent.putExtra("hangiSayfa", hangiSayfa);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        holder.btnCalDurdur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If anything is playing, tapping any row's button stops it, even when a different
                // row started playback.
                if (sesCaliyorMu){
                    if (mediaPlayer != null ){
                        try{
                            sesCaliyorMu = false;
                            // Clears the playing flag on every item because the tapped row may not
                            // be the one that was playing.
                            for (int i=0;i<getCount();i++){
                                getItem(i).setCaliyorMu(0);
                            }

                            if (akisMiKayitlarimMi == 0)
                                AkisAsyncTask.adapterAkis.notifyDataSetChanged();
                            else
                                KayitlarimAsyncTask.adapterAkis.notifyDataSetChanged();

                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    final ClassAkis kayit = getItem(position);
                    // MediaPlayer.create returns null when the source cannot be prepared; in that
                    // case nothing starts and sesCaliyorMu stays false.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(getItem(position).getKayitUrl()));

                    if (mediaPlayer != null) {
                        // Runs when playback reaches the end: it reports the listen through
                        // DinlenmeService and bumps the local count by one, e.g. 12 becomes 13,
                        // without waiting for the server.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Reads the shared field, which may by now point to a player
                                // started later rather than to the one that finished.
                                if (mediaPlayer != null) {
                                    try {
                                        Intent intentService = new Intent(context, DinlenmeService.class);
                                        intentService.putExtra("kayitId", kayit.getKayitId());
                                        context.startService(intentService);

                                        kayit.setDinlenmeSayisi(kayit.getDinlenmeSayisi()+1);
                                        sesCaliyorMu = false;
                                        kayit.setCaliyorMu(0);

                                        if (akisMiKayitlarimMi == 0)
                                            AkisAsyncTask.adapterAkis.notifyDataSetChanged();
                                        else
                                            KayitlarimAsyncTask.adapterAkis.notifyDataSetChanged();
                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        mediaPlayer.start();
                        // Marks the item as playing before the refresh so its row switches to the
                        // stop label.
                        getItem(position).setCaliyorMu(1);

                        if (akisMiKayitlarimMi == 0)
                            AkisAsyncTask.adapterAkis.notifyDataSetChanged();
                        else
                            KayitlarimAsyncTask.adapterAkis.notifyDataSetChanged();
                        sesCaliyorMu = true;
                    }
                }
            }
        });

        holder.btnBegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes are handled only in feed mode; in the other mode the button does nothing.
                if (akisMiKayitlarimMi == 0){
                    // Disabled to stop repeated taps while BegeniAsyncTask runs; the next getView
                    // re-enables it.
                    v.setEnabled(false);

                    // Already liked items send 0 and the others send 1; the current like flag and
                    // the item are passed too, so the task has the item it acts on.
                    if (getItem(position).getKayitBegendimMi() != 0){
                        BegeniAsyncTask basyncTask = new BegeniAsyncTask(context, getItem(position).getKayitId(), 0, getItem(position).getKayitBegendimMi(), getItem(position));
                        basyncTask.execute();
                    }
                    else {
                        BegeniAsyncTask basyncTask = new BegeniAsyncTask(context, getItem(position).getKayitId(), 1, getItem(position).getKayitBegendimMi(), getItem(position));
                        basyncTask.execute();
                    }
                }
            }
        });

        holder.btnTakip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending request (state 1) ignores taps; otherwise the task gets the shared
                // list and the position of the item to follow or unfollow.
                if (getItem(position).getTakipDurumu() != 1) {
                    v.setEnabled(false);
                    TakipIslemi2AsyncTask takipIslemiAsyncTask = new TakipIslemi2AsyncTask(context, akis, hangiSayfa, position, -1);
                    takipIslemiAsyncTask.execute();
                }
            }
        });

        holder.btnEngel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking always passes "Akış" as the page, unlike the follow task which passes
                // hangiSayfa; the button stays disabled until the row is rebound.
                v.setEnabled(false);
                EngelIslemiAsyncTask engelIslemiAsyncTask = new EngelIslemiAsyncTask(context, akis,"Akış", position, -1);
                engelIslemiAsyncTask.execute();
            }
        });

        holder.btnPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text built from the app name, the recording title and fixed store
                // text through the system chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);

                String paylasMetni = context.getResources().getString(R.string.app_name) + "\n\n" + getItem(position).getKayitAdi()
                +"\n\nDaha fazlasını dinlemek için indir;\n\nhttps://play.google.com/store/apps/details?id=izm.yazilim.vosh" +
                        "\n\nhttps://itunes.apple.com/us/app/vosh/id1429723624?l=tr&ls=1&mt=8";

                String baslik = context.getResources().getString(R.string.paylasBaslik);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, paylasMetni);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, baslik));
            }
        });

        holder.btnSikayetEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button reports the recording in feed mode and opens the delete dialog
                // in the other mode; DialogSilme gets the shared list, the position and the title
                // bar so it can act on them.
                if (akisMiKayitlarimMi == 0) {
                    DialogSikayet dialogSikayet = new DialogSikayet(context, 0, getItem(position).getKayitId());
                    dialogSikayet.show();
                }
                else {
                    DialogSilme dialogSilme = new DialogSilme(context, position, akis, getItem(position).getKayitId(), txtTitleBar);
                    dialogSilme.show();
                }
            }
        });

        holder.btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the recording's id, title, category id and URL as
                // extras.
                Intent intent = new Intent(context, GonderiDuzenle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("kayitId", getItem(position).getKayitId());
                intent.putExtra("kayitAdi", getItem(position).getKayitAdi());
                intent.putExtra("kayitKategoriId", getItem(position).getKayitKategoriId());
                intent.putExtra("kayitUrl", getItem(position).getKayitUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Rebuilds the shared list from copyList by case-insensitive substring search over title,
     * username and category name in the current language, then redraws. An empty query with
     * aramaModu false restores every item but hides the list view and leaves rLBos unchanged. An
     * empty query with aramaModu true matches every item, since contains("") is always true, and
     * shows the list.
     */
    public void filter(String charText, boolean aramaModu) {
        // Clears the caller's list too, because list is the same object that was passed in.
        list.clear();
        if (charText.isEmpty() && aramaModu == false) {
            list.addAll(copyList);
            lvAkis.setVisibility(View.INVISIBLE);
        }
        else {

            // Counts matches to choose between the list view and the empty-state panel; e.g. query
            // "ab" against titles "Abc" and "xyz" leaves one item and shows the list.
            int arananKelimeBulunduMu = 0;
            for (ClassAkis kayit : copyList) {
                if (SplashScreen.lang.equals("tr")){
                    if (kayit.getKayitAdi().toLowerCase().contains(charText.toLowerCase())
                            || kayit.getKayitKullaniciAdi().toLowerCase().contains(charText.toLowerCase())
                            || kayit.getKayitKategoriAdiTR().toLowerCase().contains(charText.toLowerCase())) {
                        arananKelimeBulunduMu++;
                        list.add(kayit);
                    }
                }
                else{
                    if (kayit.getKayitAdi().toLowerCase().contains(charText.toLowerCase())
                            || kayit.getKayitKullaniciAdi().toLowerCase().contains(charText.toLowerCase())
                            || kayit.getKayitKategoriAdiEN().toLowerCase().contains(charText.toLowerCase())) {
                        arananKelimeBulunduMu++;
                        list.add(kayit);
                    }
                }
            }

            // No match hides the list and shows rLBos; any match does the reverse.
            if (arananKelimeBulunduMu == 0){
                lvAkis.setVisibility(View.INVISIBLE);
                rLBos.setVisibility(View.VISIBLE);
            }
            else{
                lvAkis.setVisibility(View.VISIBLE);
                rLBos.setVisibility(View.INVISIBLE);
            }
        }
        // Redraw after the list contents change so getCount and getView see the new items.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the shared list with items whose category id equals kategoriId; id 0 restores every
     * item and hides the list view, the same as an empty query in filter.
     */
    public void filterKategori(int kategoriId) {
        list.clear();
        if (kategoriId == 0) {
            list.addAll(copyList);
            lvAkis.setVisibility(View.INVISIBLE);
        }

        else {
            int arananKelimeBulunduMu = 0;
            for (ClassAkis kayit : copyList) {
                // Exact id match, so with kategoriId 3 only items in category 3 are kept, and an
                // id that no item has shows the empty-state panel.
                if (kayit.getKayitKategoriId() == kategoriId){
                    arananKelimeBulunduMu++;
                    list.add(kayit);
                }
            }

            if (arananKelimeBulunduMu == 0){
                lvAkis.setVisibility(View.INVISIBLE);
                rLBos.setVisibility(View.VISIBLE);
            }
            else{
                lvAkis.setVisibility(View.VISIBLE);
                rLBos.setVisibility(View.INVISIBLE);
            }
        }
        // Redraw once after the rebuild so the list shows the filtered items.
        notifyDataSetChanged();
    }
}
