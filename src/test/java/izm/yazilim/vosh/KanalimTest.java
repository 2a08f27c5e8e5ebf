/*
 * Covers the tabs of the Kanalım screen and another member's DisaridanKanal channel against the
 * test server. Each test creates its own members with yeniAd and switches between them with uyeOl
 * and girisYap, then acts on list rows found by their visible text through satir. Kanalım is
 * always opened from the inherited kesfet screen. Text checks poll the whole window through
 * AndroidSistemi.yazilar until the expected text shows. Network loss, server outages, media errors
 * and playback completion are simulated with Robolectric shadows, so both the success and failure
 * branches of each action are checked.
 */
package izm.yazilim.vosh;

import Classes.ClassBegendiklerim;
import Classes.ClassKayitlar;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Kanalım ekranının sekmeleri (Kayıtlarım, Takip Ettiklerim, takip istekleri, Beğendiklerim) ve başka üyenin kanalı. */
public class KanalimTest extends UygulamaTesti {

    private Kanalim kanalimAc() {
        kesfet.findViewById(R.id.txtKanalim).performClick();
        return AndroidSistemi.ekran(Kanalim.class);
    }

    /**
     * Searches every visible text of the window, so the text may sit in any tab, list row or
     * title. Views that are not VISIBLE are skipped by AndroidSistemi.yazilar and never match.
     */
    private static void gorunur(Activity ekran, String yazi) {
        AndroidSistemi.bekle(() -> AndroidSistemi.yazilar(ekran.getWindow().getDecorView()).contains(yazi));
    }

    /**
     * The row is looked up again on every poll, so the wait sees its current text. beklenen is the
     * label the follow button must show next: "Takibi Bırak" for a direct follow, or "İstek
     * Gönderildi" when the owner requires approval.
     */
    private void takipEt(String sahip, String beklenen) {
        ListView lvAkis = kesfet.findViewById(R.id.lvAkis);
        satir(lvAkis, sahip).findViewById(R.id.btnTakip).performClick();
        AndroidSistemi.bekle(() -> AndroidSistemi.yazilar(satir(lvAkis, sahip)).contains(beklenen));
    }

    @Test
    public void kayitlarimListelenirVeDuzenlenir() throws Exception {
        String ad = yeniAd();
        uyeOl(ad);
        kayitYayinla(ad + " ilk", 1);
        Kanalim kanalim = kanalimAc();
        // The tab title carries the record count, one after a single publish.
        gorunur(kanalim, "Kayıtlarım (1)");
        satir(kanalim.findViewById(R.id.lvKayitlarim), ad + " ilk").findViewById(R.id.btnDuzenle).performClick();

        GonderiDuzenle duzenle = AndroidSistemi.ekran(GonderiDuzenle.class);
        ((EditText) duzenle.findViewById(R.id.editKayitAdi)).setText(ad + " yeni");
        ListView lvKategoriler = duzenle.findViewById(R.id.lvKategoriler);
        // Choosing Story must colour its selection button with ikinciRenk, while an unchosen
        // category such as Music keeps arkaplanRengi.
        satir(lvKategoriler, "Story").findViewById(R.id.btnSecim).performClick();
        assertEquals(SplashScreen.ikinciRenk,
                ((TextView) satir(lvKategoriler, "Story").findViewById(R.id.btnSecim)).getCurrentTextColor());
        assertEquals(SplashScreen.arkaplanRengi,
                ((TextView) satir(lvKategoriler, "Music").findViewById(R.id.btnSecim)).getCurrentTextColor());
        satir(duzenle.findViewById(R.id.lvKategoriler), "Story").findViewById(R.id.txtKategoriAdi).performClick();
        duzenle.findViewById(R.id.btnTamamla).performClick();
        kanalim = AndroidSistemi.ekran(Kanalim.class);
        assertEquals("Ses kaydın güncellendi.", ShadowToast.getTextOfLatestToast());
        gorunur(kanalim, "Kayıtlarım (1)");
        // The edited row is found by its new category text and must carry the new name.
        assertEquals(ad + " yeni", ((TextView) satir(kanalim.findViewById(R.id.lvKayitlarim), "Story")
                .findViewById(R.id.txtKayitAdi)).getText().toString());

        // Başlangıçta bağlantı yoktu, kategoriler hiç gelmedi; kaydın adresi de açılamıyor.
        SplashScreen.kategorilers = null;
        // The live network is kept in ag so it can be restored right after each offline screen
        // start.
        ConnectivityManager cm = (ConnectivityManager) kanalim.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ag = cm.getActiveNetworkInfo();
        // Only the startup of GonderiDuzenle sees no connection; the network is back before any
        // button is pressed.
        shadowOf(cm).setActiveNetworkInfo(null);
        satir(kanalim.findViewById(R.id.lvKayitlarim), ad + " yeni").findViewById(R.id.btnDuzenle).performClick();
        duzenle = AndroidSistemi.ekran(GonderiDuzenle.class);
        shadowOf(cm).setActiveNetworkInfo(ag);
        // The record URL taken from the screen's intent is made to throw an IOException in
        // ShadowMediaPlayer. Pressing play must then leave the label at btnCal.
        ShadowMediaPlayer.addException(DataSource.toDataSource(duzenle.getIntent().getStringExtra("kayitUrl")),
                new IOException("açılamadı"));
        duzenle.findViewById(R.id.cardCal).performClick();
        assertEquals(duzenle.getString(R.string.btnCal), ((TextView) duzenle.findViewById(R.id.txtCal)).getText().toString());
        duzenle.findViewById(R.id.btnGeri).performClick();
        kanalim = AndroidSistemi.ekran(Kanalim.class);
        gorunur(kanalim, "Kayıtlarım (1)");
        // The screen is opened offline again; this time only the name is changed, and the update
        // must still succeed.
        shadowOf(cm).setActiveNetworkInfo(null);
        satir(kanalim.findViewById(R.id.lvKayitlarim), ad + " yeni").findViewById(R.id.btnDuzenle).performClick();
        duzenle = AndroidSistemi.ekran(GonderiDuzenle.class);
        shadowOf(cm).setActiveNetworkInfo(ag);
        ((EditText) duzenle.findViewById(R.id.editKayitAdi)).setText(ad + " son");
        duzenle.findViewById(R.id.btnTamamla).performClick();
        kanalim = AndroidSistemi.ekran(Kanalim.class);
        assertEquals("Ses kaydın güncellendi.", ShadowToast.getTextOfLatestToast());
        gorunur(kanalim, ad + " son");

        // Kategoriler düzenleme ekranında yükleniyor: seçilen kategori kaydedilir.
        SplashScreen.kategorilers = null;
        satir(kanalim.findViewById(R.id.lvKayitlarim), ad + " son").findViewById(R.id.btnDuzenle).performClick();
        duzenle = AndroidSistemi.ekran(GonderiDuzenle.class);
        ListView geldi = duzenle.findViewById(R.id.lvKategoriler);
        // The test waits for the category adapter before choosing Music, and the saved record must
        // then show Music in Kanalım.
        AndroidSistemi.bekle(() -> geldi.getAdapter() != null);
        satir(geldi, "Music").findViewById(R.id.txtKategoriAdi).performClick();
        duzenle.findViewById(R.id.btnTamamla).performClick();
        gorunur(AndroidSistemi.ekran(Kanalim.class), "Music");
    }

    @Test
    public void takipEttiklerimVeTakipcilerimGosterilirTakipBirakilirTakipciCikarilir() throws Exception {
        String a = yeniAd(), b = yeniAd(), c = yeniAd();
        uyeOl(b);
        kayitYayinla(b + " kaydi", 1);
        uyeOl(a);
        kayitYayinla(a + " kaydi", 1);
        // The current member a follows b. Then c logs in and follows a, so after girisYap(a), a
        // follows one member and has one follower.
        takipEt(b, "Takibi Bırak");
        uyeOl(c);
        girisYap(c);
        takipEt(a, "Takibi Bırak");
        girisYap(a);

        Kanalim kanalim = kanalimAc();
        // The Takip Ettiklerim tab shows both counters, each 1 in this setup.
        kanalim.findViewById(R.id.txtTakipEttiklerim).performClick();
        gorunur(kanalim, "Takip Ettiklerim (1)");
        gorunur(kanalim, "Takipçilerim (1)");
        ListView liste = kanalim.findViewById(R.id.lvTakipEttiklerim);
        satir(liste, b);
        // The same ListView then switches to followers, so b must disappear and c appear.
        kanalim.findViewById(R.id.txtTakipcilerim).performClick();
        gorunur(kanalim, c);
        assertFalse(AndroidSistemi.yazilar(liste).contains(b));
        // Removing the follower c with the server down must fail and keep the single row.
        sunucuKapaliyken(() -> {
            satir(liste, c).findViewById(R.id.btnTakibiBirak).performClick();
            AndroidSistemi.bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(1, liste.getAdapter().getCount());
        satir(liste, c).findViewById(R.id.btnTakibiBirak).performClick();
        AndroidSistemi.bekle(() -> liste.getAdapter().getCount() == 0);
        assertEquals("Takipçilerim (0)", ((TextView) kanalim.findViewById(R.id.txtTakipcilerim)).getText().toString());

        // The title bar switches the list back to the accounts a follows. Unfollowing b must empty
        // it and set the title count to 0.
        kanalim.findViewById(R.id.txtTitleBar).performClick();
        gorunur(kanalim, b);
        satir(liste, b).findViewById(R.id.btnTakibiBirak).performClick();
        AndroidSistemi.bekle(() -> liste.getAdapter().getCount() == 0);
        assertEquals("Takip Ettiklerim (0)", ((TextView) kanalim.findViewById(R.id.txtTitleBar)).getText().toString());
        // Reopening the tab must show both counts at 0, as the server now reports them.
        kanalim.findViewById(R.id.txtTakipEttiklerim).performClick();
        gorunur(kanalim, "Takip Ettiklerim (0)");
        gorunur(kanalim, "Takipçilerim (0)");
        assertFalse(AndroidSistemi.yazilar(kanalim.findViewById(R.id.lvTakipEttiklerim)).contains(b));
    }

    @Test
    public void takipIstegiOnaylanirVeReddedilir() throws Exception {
        String b = yeniAd(), c = yeniAd(), d = yeniAd();
        uyeOl(b);
        kayitYayinla(b + " kaydi", 2);
        Kanalim kanalim = kanalimAc();
        kanalim.findViewById(R.id.txtAyarlar).performClick();
        // Draining the looper lets the Ayarlar tab finish setting up before its approval toggle is
        // clicked. The toggle must set takipOnayi to false, after which follows of b become
        // requests, as the "İstek Gönderildi" label below expects.
        shadowOf(Looper.getMainLooper()).idle();
        kanalim.findViewById(R.id.txtOtomatikOnayAyariIkon).performClick();
        AndroidSistemi.bekle(() -> !SplashScreen.SP.getBoolean("takipOnayi", true));
        for (String ad : new String[]{c, d}) {
            uyeOl(ad);
            girisYap(ad);
            takipEt(b, "İstek Gönderildi");
        }

        girisYap(b);
        kanalim = kanalimAc();
        kanalim.findViewById(R.id.txtTakipEttiklerim).performClick();
        // b must see both pending requests from c and d.
        gorunur(kanalim, "2 yeni takip isteğin var.");
        kanalim.findViewById(R.id.rLTakipIstegi).performClick();
        TakipIstekleri istekler = AndroidSistemi.ekran(TakipIstekleri.class);
        ListView liste = istekler.findViewById(R.id.lvTakipIstekleri);
        AndroidSistemi.bekle(() -> liste.getAdapter() != null);
        // Approving with the server down must fail and keep both request rows.
        sunucuKapaliyken(() -> {
            satir(liste, c).findViewById(R.id.btnOnayla).performClick();
            AndroidSistemi.bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(2, liste.getAdapter().getCount());
        satir(liste, c).findViewById(R.id.btnOnayla).performClick();
        AndroidSistemi.bekle(() -> (c + " seni takip etmeye başladı.").equals(ShadowToast.getTextOfLatestToast()));
        // Rejecting d returns to Kanalım with a toast naming d.
        satir(liste, d).findViewById(R.id.btnReddet).performClick();
        kanalim = AndroidSistemi.ekran(Kanalim.class);
        assertEquals(d + " adlı kullanıcıyı reddettin.", ShadowToast.getTextOfLatestToast());

        kanalim.findViewById(R.id.txtTakipEttiklerim).performClick();
        gorunur(kanalim, "Takipçilerim (1)");
        // With no requests left, the request banner must be GONE and only c must be counted as a
        // follower.
        assertEquals(View.GONE, kanalim.findViewById(R.id.rLTakipIstegi).getVisibility());
        kanalim.findViewById(R.id.txtTakipcilerim).performClick();
        gorunur(kanalim, c);
        assertFalse(AndroidSistemi.yazilar(kanalim.findViewById(R.id.lvTakipEttiklerim)).contains(d));
    }

    @Test
    public void baskasininKanalindaKayitCalinirBegenilirVeBegendiklerimdeListelenir() throws Exception {
        String b = yeniAd(), a = yeniAd(), kayitAdi = b + " sarki";
        uyeOl(b);
        kayitYayinla(kayitAdi, 1);
        uyeOl(a);
        girisYap(a);
        satir(kesfet.findViewById(R.id.lvAkis), kayitAdi).findViewById(R.id.txtKullaniciAdi).performClick();

        DisaridanKanal kanal = AndroidSistemi.ekran(DisaridanKanal.class);
        ListView liste = kanal.findViewById(R.id.lvKayitlar);
        AndroidSistemi.bekle(() -> liste.getAdapter() != null);
        // Only this record's URL gets a 1000 ms length; the URL is read from the adapter's first
        // item.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((ClassKayitlar) liste.getAdapter().getItem(0))
                .getKayitUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // While playing, the button reads txtDurdur. After 2 simulated seconds playback has ended,
        // one service has run and the label is back to btnCal.
        satir(liste, kayitAdi).findViewById(R.id.btnCalDurdur).performClick();
        assertEquals(kanal.getString(R.string.txtDurdur),
                ((TextView) satir(liste, kayitAdi).findViewById(R.id.btnCalDurdur)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, AndroidSistemi.servisler());
        assertEquals(kanal.getString(R.string.btnCal),
                ((TextView) satir(liste, kayitAdi).findViewById(R.id.btnCalDurdur)).getText().toString());

        // The like must show a count of 1 and colour the button with ikinciRenk.
        satir(liste, kayitAdi).findViewById(R.id.btnBegen).performClick();
        AndroidSistemi.bekle(() -> "1".equals(((TextView) satir(liste, kayitAdi).findViewById(R.id.txtBegeniSayisi))
                .getText().toString()));
        assertEquals(SplashScreen.ikinciRenk,
                ((TextView) satir(liste, kayitAdi).findViewById(R.id.btnBegen)).getCurrentTextColor());
        // Playback restarts and the Hesap tab is opened before the 2 seconds pass; this time no
        // service may be started.
        satir(liste, kayitAdi).findViewById(R.id.btnCalDurdur).performClick();
        kanal.findViewById(R.id.txtHesap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, AndroidSistemi.servisler());

        kanal.findViewById(R.id.btnGeri).performClick();
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        Kanalim kanalim = kanalimAc();
        kanalim.findViewById(R.id.txtBegendiklerim).performClick();
        gorunur(kanalim, "Beğendiklerim (1)");
        ListView lvBegendiklerim = kanalim.findViewById(R.id.lvBegendiklerim);
        View begenilen = satir(lvBegendiklerim, kayitAdi);
        // Beğendiklerim must show the record with 1 play and 1 like.
        assertEquals("1", ((TextView) begenilen.findViewById(R.id.txtDinlenmeSayisi)).getText().toString());
        assertEquals("1", ((TextView) begenilen.findViewById(R.id.txtBegeniSayisi)).getText().toString());

        // A second view of row 0 is built before follow is clicked on begenilen. Only the clicked
        // view must be disabled, not every view of the item.
        View sonCizilen = lvBegendiklerim.getAdapter().getView(0, null, lvBegendiklerim);
        begenilen.findViewById(R.id.btnTakip).performClick();
        assertFalse(begenilen.findViewById(R.id.btnTakip).isEnabled());
        assertTrue(sonCizilen.findViewById(R.id.btnTakip).isEnabled());
        // Once the item's takipDurumu reaches 2, rebinding begenilen as the convert view must
        // enable its follow button again.
        AndroidSistemi.bekle(() -> ((ClassBegendiklerim) lvBegendiklerim.getAdapter().getItem(0)).getTakipDurumu() == 2);
        lvBegendiklerim.getAdapter().getView(0, begenilen, lvBegendiklerim);
        assertTrue(begenilen.findViewById(R.id.btnTakip).isEnabled());
    }

    @Test
    public void gizliHesabinKanaliTakipEtmeyeneKapalidir() {
        String gizli = yeniAd(), ben = yeniAd();
        uyeOl(gizli);
        Kanalim kanalim = kanalimAc();
        kanalim.findViewById(R.id.txtAyarlar).performClick();
        // Draining the looper lets the Ayarlar tab finish setting up before the privacy toggle,
        // whose success sets profilGizliligi to true.
        shadowOf(Looper.getMainLooper()).idle();
        kanalim.findViewById(R.id.txtGizlilikAyariIkon).performClick();
        AndroidSistemi.bekle(() -> SplashScreen.SP.getBoolean("profilGizliligi", false));
        uyeOl(ben);

        kesfet.findViewById(R.id.btnKisiler).performClick();
        ListView kisiler = AndroidSistemi.ekran(Kisiler.class).findViewById(R.id.lvKisiler);
        AndroidSistemi.bekle(() -> kisiler.getAdapter() != null);
        // The private member is opened from Kisiler. The channel must show the kayitlarGizli text
        // and keep the records list INVISIBLE.
        satir(kisiler, gizli).findViewById(R.id.txtUyeKullaniciAdi).performClick();
        DisaridanKanal kanal = AndroidSistemi.ekran(DisaridanKanal.class);
        gorunur(kanal, kanal.getString(R.string.kayitlarGizli));
        assertEquals(View.INVISIBLE, kanal.findViewById(R.id.lvKayitlar).getVisibility());
    }

    @Test
    public void otomatikOynatBitenKaydinArdindanSonrakiniCalar() throws Exception {
        String b = yeniAd(), a = yeniAd();
        uyeOl(b);
        kayitYayinla(b + " bir", 1);
        kayitYayinla(b + " iki", 1);
        uyeOl(a);
        girisYap(a);
        satir(kesfet.findViewById(R.id.lvAkis), b + " bir").findViewById(R.id.txtKullaniciAdi).performClick();

        DisaridanKanal kanal = AndroidSistemi.ekran(DisaridanKanal.class);
        ListView liste = kanal.findViewById(R.id.lvKayitlar);
        AndroidSistemi.bekle(() -> liste.getAdapter() != null);
        // Every source lasts 1000 ms and autoplay is switched on before row 0 is started. After
        // 1500 ms the first record has ended, one service has run, and row 1 shows txtDurdur.
        // After another 1500 ms row 1 has ended too, one more service has run, and its label is
        // back to btnCal.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        kanal.findViewById(R.id.swOtomatikOynat).performClick();
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.btnCalDurdur).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, AndroidSistemi.servisler());
        assertEquals(kanal.getString(R.string.txtDurdur), ((TextView) liste.getAdapter().getView(1, null, liste)
                .findViewById(R.id.btnCalDurdur)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, AndroidSistemi.servisler());
        assertEquals(kanal.getString(R.string.btnCal), ((TextView) liste.getAdapter().getView(1, null, liste)
                .findViewById(R.id.btnCalDurdur)).getText().toString());
    }

    @Test
    public void sekmeyeDokunupKaydirincaYanindakiSekmeAcilir() {
        uyeOl(yeniAd());
        Kanalim kanalim = kanalimAc();
        kanalim.findViewById(R.id.txtBegendiklerim).performClick();
        View frame = kanalim.findViewById(R.id.fragment_frame);
        // A drag from x 600 to x 200 on the fragment frame, sent as down, move and up events 50 ms
        // apart, must leave Beğendiklerim for the Hesap tab, whose editKanalAciklama field must
        // then exist.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(kanalim.findViewById(R.id.editKanalAciklama));
    }
}
