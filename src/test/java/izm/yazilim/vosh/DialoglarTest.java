/*
 * Drives the app's dialogs through their real buttons under Robolectric. Each outcome is checked
 * through toasts, shared preferences, static SplashScreen fields or list contents. Three of the
 * tests first repeat an action inside sunucuKapaliyken and expect the failure toast, then repeat
 * it against the running server and expect the success toast, so both branches of a request are
 * exercised. The private helpers all act on ShadowDialog.getLatestDialog() or the latest toast, so
 * each must be called right after the click that produces that dialog or toast. Every wait goes
 * through AndroidSistemi.bekle, which drains the main looper and polls for up to 20 seconds.
 */
package izm.yazilim.vosh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Diyaloglar: şikayet, kategori önerisi, renk seçimi, kayıt silme, şifre talebi ve bağlantı yok uyarısı. */
public class DialoglarTest extends UygulamaTesti {

    /**
     * Writes into an EditText of the newest dialog and returns that dialog, so a caller can chain
     * a click on its send button. It must follow the click that opened the dialog, or it writes
     * into an older one. A wrong id fails with a ClassCastException or NullPointerException rather
     * than an assertion.
     */
    private static Dialog yaz(int id, String yazi) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id)).setText(yazi);
        return dialog;
    }

    /**
     * Calls equals on yazi, so a null latest-toast text before any toast appears keeps the loop
     * polling instead of throwing. A leftover toast with the same text would satisfy the wait at
     * once; the tests avoid this by alternating the expected texts.
     */
    private static void toastBekle(String yazi) {
        AndroidSistemi.bekle(() -> yazi.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the forgot-password dialog and fills both fields of that same latest dialog. The
     * second yaz call returns the dialog whose send button is clicked.
     */
    private static void sifreTalebi(GirisKayit ekran, String ad, String eposta) {
        ekran.findViewById(R.id.txtSifremiUnuttum).performClick();
        yaz(R.id.editKullaniciAdi, ad);
        yaz(R.id.editEposta, eposta).findViewById(R.id.btnGonder).performClick();
    }

    @Test
    public void kayitSikayetEdilir() throws Exception {
        // A fresh member publishes one record, so row 0 of the Keşfet feed exists. Each getView(0,
        // null, ...) builds a new row view whose complaint button opens the reason dialog.
        uyeOl(yeniAd());
        kayitYayinla(yeniAd(), 1);
        ListView lvAkis = kesfet.findViewById(R.id.lvAkis);
        // With the server down the complaint must end in the failure toast. The same steps then
        // run against the live server and must produce the confirmation toast.
        sunucuKapaliyken(() -> {
            lvAkis.getAdapter().getView(0, null, lvAkis).findViewById(R.id.btnSikayetEt).performClick();
            yaz(R.id.editNeden, "uygunsuz").findViewById(R.id.btnGonder).performClick();
            toastBekle("İşlem başarısız");
        });
        lvAkis.getAdapter().getView(0, null, lvAkis).findViewById(R.id.btnSikayetEt).performClick();
        yaz(R.id.editNeden, "uygunsuz").findViewById(R.id.btnGonder).performClick();
        toastBekle("Şikayetiniz alınmıştır.");
    }

    @Test
    public void kategoriOnerilir() {
        uyeOl(yeniAd());
        // The screen is built directly from an intent carrying a file path, a file name and
        // hangiSayfa as extras, instead of being reached through recording.
        GonderiTamamla ekran = Robolectric.buildActivity(GonderiTamamla.class, new Intent(kesfet, GonderiTamamla.class)
                .putExtra("dosya", "/ses.m4a").putExtra("dosyaAdi", "ses.m4a").putExtra("hangiSayfa", 1)).setup().get();
        ekran.findViewById(R.id.txtKategoriOner).performClick();
        Dialog dialog = yaz(R.id.editKategoriAdi, "Spor");
        dialog.findViewById(R.id.btnGonder).performClick();
        toastBekle("Öneriniz alınmıştır.");
        // A successful suggestion must also close the dialog, not just show the toast.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anaRenkDegistirilir() {
        uyeOl(yeniAd());
        kesfet.findViewById(R.id.txtKanalim).performClick();
        Kanalim kanalim = AndroidSistemi.ekran(Kanalim.class);
        kanalim.findViewById(R.id.txtAyarlar).performClick();
        kanalim.findViewById(R.id.imgAnaRenk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The swatch is found by its tag inside glRenkler. One click must update the static
        // anaRenkStr, the VoiceShare preferences and the static Kanalim.toolbar background, and
        // must close the dialog.
        dialog.findViewById(R.id.glRenkler).findViewWithTag("#E53935").performClick();
        assertEquals("#E53935", SplashScreen.anaRenkStr);
        assertEquals("#E53935", kanalim.getSharedPreferences("VoiceShare", Context.MODE_PRIVATE).getString("anaRenkStr", ""));
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) Kanalim.toolbar.getBackground()).getColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void kaydimSilinir() throws Exception {
        String kayitAdi = yeniAd();
        uyeOl(yeniAd());
        kayitYayinla(kayitAdi, 2);
        kesfet.findViewById(R.id.txtKanalim).performClick();
        Kanalim kanalim = AndroidSistemi.ekran(Kanalim.class);
        ListView lvKayitlarim = kanalim.findViewById(R.id.lvKayitlarim);
        // The Kayıtlarım list is filled asynchronously, so row 0 is only touched once its adapter
        // is set.
        AndroidSistemi.bekle(() -> lvKayitlarim.getAdapter() != null);
        // The row's btnSikayetEt opens a confirmation dialog whose btnEvet sends the deletion.
        // With the server down, the failure toast must appear and the list must keep its single
        // row.
        sunucuKapaliyken(() -> {
            lvKayitlarim.getAdapter().getView(0, null, lvKayitlarim).findViewById(R.id.btnSikayetEt).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnEvet).performClick();
            toastBekle("İşlem başarısız");
        });
        assertEquals(1, lvKayitlarim.getAdapter().getCount());
        lvKayitlarim.getAdapter().getView(0, null, lvKayitlarim).findViewById(R.id.btnSikayetEt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEvet).performClick();
        // Only a successful deletion empties the list, and the title must then show the count 0.
        AndroidSistemi.bekle(() -> lvKayitlarim.getAdapter().getCount() == 0);
        assertEquals("Kayıtlarım (0)", ((TextView) kanalim.findViewById(R.id.txtTitleBar)).getText().toString());

        // Going back rebuilds Keşfet; the reloaded feed must no longer contain the deleted
        // record's name.
        kanalim.findViewById(R.id.btnGeri).performClick();
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        kesfetYuklendi(kesfet);
        assertFalse(AndroidSistemi.yazilar(kesfet.findViewById(R.id.lvAkis)).contains(kayitAdi));
    }

    @Test
    public void yeniSifreIstenir() {
        // GirisKayit is opened before the account exists, and this one instance serves all three
        // password requests.
        GirisKayit ekran = girisKayitAc();
        String ad = yeniAd();
        uyeOl(ad);
        sunucuKapaliyken(() -> {
            sifreTalebi(ekran, ad, ad + "@ornek.com");
            toastBekle("İşlem başarısız");
        });
        sifreTalebi(ekran, ad, ad + "@ornek.com");
        toastBekle("Şifre değiştirme talebiniz alınmıştır.");
        // A known user name paired with a different e-mail must be rejected with the failure
        // toast.
        sifreTalebi(ekran, ad, "baska@ornek.com");
        toastBekle("İşlem başarısız");
    }

    /**
     * Dismissing the warning after the check matters because getLatestDialog keeps returning it. A
     * later call then fails its isShowing check unless a new warning has appeared.
     */
    private static void uyariGosterildi() {
        Dialog uyari = ShadowDialog.getLatestDialog();
        assertTrue(uyari instanceof Dialogs.DialogInternetYok && uyari.isShowing());
        uyari.dismiss();
    }

    @Test
    public void baglantiYokkenUyariGosterilir() throws Exception {
        GirisKayit girisKayit = girisKayitAc();
        // The shadow connectivity manager reports no active network from here to the end of the
        // test, so every screen opened below starts offline.
        shadowOf((ConnectivityManager) kesfet.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        girisKayit.findViewById(R.id.btnGirisKayit).performClick();
        uyariGosterildi();
        Activity ekran = null;
        // Each of these Keşfet buttons opens a screen that must show the warning yet not finish.
        // ekran keeps the last one, the screen opened by txtKesfet.
        for (int dugme : new int[]{R.id.btnSSS, R.id.btnKisiler, R.id.btnSozlesmeler, R.id.txtKesfet}) {
            kesfet.findViewById(dugme).performClick();
            ekran = AndroidSistemi.sonrakiEkran();
            uyariGosterildi();
            assertFalse(ekran.isFinishing());
        }
        // With the cached categories cleared, the filter button on that last screen must raise the
        // warning as well.
        SplashScreen.kategorilers = null;
        ekran.findViewById(R.id.btnFiltreleme).performClick();
        uyariGosterildi();
        // The support screen's send button is the final offline case.
        kesfet.findViewById(R.id.btnDestek).performClick();
        AndroidSistemi.ekran(Destek.class).findViewById(R.id.btnGonder).performClick();
        uyariGosterildi();
    }
}
