/*
 * Shows a list of ClassBegendiklerim records as cards, each with its name, date, category, user
 * name, like count and listen count, plus buttons to play, share, like, follow, block and report.
 * One MediaPlayer and one sesCaliyorMu flag are shared by every row, so only one record plays at a
 * time, and any row's play button stops whatever is playing. The like, follow and block buttons
 * hand the backing list and row position to their async tasks. Row labels are redrawn through
 * BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged(). When txtTitleBar leaves the
 * window, a playing record is released.
 */
package Adapters;

import AsyncTasks.BegendiklerimAsyncTask;
import AsyncTasks.BegeniAsyncTask;
import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Classes.ClassBegendiklerim;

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
import android.widget.TextView;

import izm.yazilim.vosh.DinlenmeService;
import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.ArrayList;

public class ListViewAdapterBegendiklerim extends BaseAdapter {

    private Context context;
    private ArrayList<ClassBegendiklerim> begendiklerims;
    /**
     * The single player for the whole list. It is created on each play and released on stop, on
     * completion or when txtTitleBar is detached. The field is not cleared after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from a successful start until stop, completion or detach. The play button reads it to
     * choose between starting a new record and stopping the current one.
     */
    private boolean sesCaliyorMu = false;
    /**
     * Holder of the row bound most recently; the click listeners use the per-call copy satir
     * instead.
     */
    private ViewHolderBegendiklerim holder;
    /**
     * Serves as the lifecycle hook for releasing playback and is also passed on to
     * BegeniAsyncTask.
     */
    private TextView txtTitleBar;

    public ListViewAdapterBegendiklerim(Context context, ArrayList<ClassBegendiklerim> begendiklerims, TextView txtTitleBar) {
        this.context = context;
        this.begendiklerims = begendiklerims;
        this.txtTitleBar = txtTitleBar;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Beğendiklerim sayfası ekrandan kalkınca (ekran ya da sekme kapanınca) çalan kayıt bırakılır
        txtTitleBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The player is released only while something is playing; otherwise it is either
                // already released or was never created.
                if (sesCaliyorMu) {
                    sesCaliyorMu = false;
                    mediaPlayer.release();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // The count follows the shared list, so the async tasks that change this list must trigger
        // a refresh for rows to appear or disappear.
        return begendiklerims.size();
    }

    @Override
    public ClassBegendiklerim getItem(int i) {
        return begendiklerims.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated and styled only when there is no recycled view; typefaces and
        // colors come from the static SplashScreen values and are set once per inflated view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_begendiklerim, null);

            holder = new ViewHolderBegendiklerim();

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
            holder.btnEngel = (Button) convertView.findViewById(R.id.btnEngel);
            holder.cardSatirGonderi = (CardView) convertView.findViewById(R.id.cardSatirGonderi);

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

            // The holder is stored in the tag so that recycled views skip the lookups and styling
            // and only rebind data below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBegendiklerim) convertView.getTag();
        }
        // Final copy of this row's holder for the listeners, because the holder field is
        // overwritten by every later getView call.
        final ViewHolderBegendiklerim satir = holder;

        //takip durumu ayarlama

        if (getItem(position).getTakipDurumu() == 0) {
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakipEt));
        } else if (getItem(position).getTakipDurumu() == 1) {
            holder.btnTakip.setText(context.getResources().getString(R.string.takipIstegiGonderildi));
        } else {
            holder.btnTakip.setText(context.getResources().getString(R.string.btnTakibiBirak));
        }
        // Both buttons are re-enabled on every bind, because an earlier click on this recycled
        // view may have disabled them.
        holder.btnTakip.setEnabled(true);
        holder.btnEngel.setEnabled(true);

        // caliyorMu is 1 only for the record that is currently playing, so the label reads "stop"
        // on that row and "play" on every other row.
        if (getItem(position).getCaliyorMu() == 1) {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.txtDurdur));
        } else {
            holder.btnCalDurdur.setText(context.getResources().getString(R.string.btnCal));
        }

        holder.txtKayitAdi.setText(getItem(position).getKayitAdi());
        holder.txtTarih.setText(getItem(position).getKayitTarihi());

        // A language code of "tr" picks the Turkish category name; any other code uses the English
        // one.
        if (SplashScreen.lang.equals("tr")) {
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiTR());
        } else {
            holder.txtKategori.setText(getItem(position).getKayitKategoriAdiEN());
        }

        holder.txtKullaniciAdi.setText(getItem(position).getKayitKullaniciAdi());
        holder.txtBegeniSayisi.setText(String.valueOf(getItem(position).getBegeniSayisi()));
        holder.txtDinlenmeSayisi.setText(String.valueOf(getItem(position).getDinlenmeSayisi()));

        //Kullanıcı adına tıklandığında misafirin kanalına yönlendirme
        holder.txtKullaniciAdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DisaridanKanal for the record's owner. It passes that owner's id, name,
                // description, privacy setting and follow state, "Beğendiklerim" as the source
                // page, and 0 for engelId.
                Intent intent = new Intent(context, DisaridanKanal.class);
                intent.putExtra("uyeId", getItem(position).getKayitUyeId());
                intent.putExtra("uyeKullaniciAdi", getItem(position).getKayitKullaniciAdi());
                intent.putExtra("uyeKanalAciklama", getItem(position).getUyeKanalAciklama());
                intent.putExtra("hangiSayfa", "Beğendiklerim");
                intent.putExtra("ayarGizlilik", getItem(position).getAyarGizlilik());
                intent.putExtra("takipDurumu", getItem(position).getTakipDurumu());
                intent.putExtra("engelId", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required when context is not an Activity, because Android rejects
                // startActivity from other contexts without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.btnCalDurdur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While anything is playing, a press on any row stops playback, even if that row
                // is not the one playing.
                if (sesCaliyorMu) {
                    if (mediaPlayer != null) {
                        try {
                            sesCaliyorMu = false;
                            // Every record's flag is cleared, because the player does not record
                            // which row started it.
                            for (int i = 0; i < getCount(); i++) {
                                getItem(i).setCaliyorMu(0);
                            }
                            BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
                            // The player is reset, then released; an exception is only printed,
                            // and in that case sesCaliyorMu has already been set to false.
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The record is captured here so that completion updates the record that was
                    // started, even if this row is later rebound to another position.
                    final ClassBegendiklerim kayit = getItem(position);
                    // MediaPlayer.create returns null when the URL cannot be prepared. In that
                    // case nothing starts and no flag changes.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(getItem(position).getKayitUrl()));
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // This runs only on natural completion, not on a manual stop. It
                                // asks DinlenmeService to count the listen and raises the local
                                // count by one (for example 5 becomes 6 on the next refresh)
                                // before clearing the flags and freeing the player.
                                if (mediaPlayer != null) {
                                    try {
                                        Intent intent = new Intent(context, DinlenmeService.class);
                                        intent.putExtra("kayitId", kayit.getKayitId());
                                        context.startService(intent);
                                        kayit.setDinlenmeSayisi(kayit.getDinlenmeSayisi() + 1);
                                        sesCaliyorMu = false;
                                        kayit.setCaliyorMu(0);
                                        BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Playback starts before the flags are set. The refresh then relabels this
                        // row as "stop" and leaves the other rows unchanged.
                        mediaPlayer.start();
                        getItem(position).setCaliyorMu(1);
                        BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
                        sesCaliyorMu = true;
                    }
                }
            }
        });

        holder.btnBegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the record id, the list, the position and txtTitleBar to BegeniAsyncTask;
                // the two numeric arguments 0 and 1 are passed as they stand.
                new BegeniAsyncTask(context, getItem(position).getKayitId(), 0, 1, begendiklerims, position, txtTitleBar).execute();
            }
        });

        holder.btnPaylas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Builds a plain-text share containing the app name, the record name and store
                // links, shown through a chooser. The subject field carries the package name.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareBody = context.getResources().getString(R.string.app_name) + "\n\n" + getItem(position).getKayitAdi() + "\n\nDaha fazlasını dinlemek için indir;" + "\n\n" + "https://play.google.com/store/apps/details?id=izm.yazilim.vosh" + "\n\n" + "https://itunes.apple.com/us/app/vosh/id1429723624?l=tr&ls=1&mt=8";
                String baslik = context.getResources().getString(R.string.paylasBaslik);
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, baslik));
            }
        });


        holder.btnTakip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pending request (state 1) ignores clicks. Otherwise the button stays disabled
                // until the row is bound again, which re-enables it.
                if (getItem(position).getTakipDurumu() != 1)//durum bekliyor değilken
                {
                    //btn takip disable
                    satir.btnTakip.setEnabled(false);
                    new TakipIslemi2AsyncTask(context, begendiklerims, "Beğendiklerim", position, -1, -1).execute();
                }
            }
        });

        holder.btnEngel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //btn engel disable
                satir.btnEngel.setEnabled(false);
                // The button is disabled before the block task runs, so repeated taps cannot queue
                // duplicate tasks until the row is rebound.
                new EngelIslemiAsyncTask(context, begendiklerims, "Beğendiklerim", position, -1, -1).execute();
            }
        });

        holder.btnSikayetEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report dialog for this record's id, with 0 as its first argument.
                new DialogSikayet(context, 0, getItem(position).getKayitId()).show();
            }
        });

        return convertView;
    }
}
