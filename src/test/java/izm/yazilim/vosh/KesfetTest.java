/*
 * Robolectric tests of the Keşfet list against the running server. Most tests publish with one
 * member through kayitYayinla, sign up a second member with uyeOl, and reopen Kesfet with yenile
 * to read what the server returns. After a tap, AndroidSistemi.bekle waits until the current rows
 * show the new state. The same state is then asserted on a fresh Kesfet, which shows it came back
 * from the server and not only from the tapped views. Rows are found by recording name through
 * satir.
 */
package izm.yazilim.vosh;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import AsyncTasks.AyarGuncellemeAsyncTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Keşfet ekranı: sunucudaki kayıtlar, arama, kategori süzgeci, beğeni, takip, engel ve paylaşım. */
public class KesfetTest extends UygulamaTesti {

    /**
     * Throws NullPointerException if no row carries kayitAdi, so callers use it only where the
     * recording should be listed.
     */
    private String yazi(String kayitAdi, int id) {
        return satir(kesfet, kayitAdi, id).getText().toString();
    }

    /**
     * Joins the like count with whether btnBegen is drawn in ikinciRenk. For example, "1true"
     * means one like by this member, and "0false" means the like was withdrawn.
     */
    private String begeni(String kayitAdi) {
        return yazi(kayitAdi, R.id.txtBegeniSayisi)
                + (satir(kesfet, kayitAdi, R.id.btnBegen).getCurrentTextColor() == SplashScreen.ikinciRenk);
    }

    @Test
    public void sunucudakiKayitlarAranirVeKategoriyeGoreSuzulur() throws Exception {
        String yayinci = yeniAd(), siir = "Şiir " + yayinci, sarki = "Şarkı " + yayinci;
        uyeOl(yayinci);
        kayitYayinla(siir, 2);
        // Category ids 2 and 1; id 2 is expected to be shown as "Poetry".
        kayitYayinla(sarki, 1);
        uyeOl(yeniAd());
        kesfet = yenile();
        assertEquals(yayinci, yazi(siir, R.id.txtKullaniciAdi));
        assertEquals("Poetry", yazi(siir, R.id.txtKategori));
        ListView lv = kesfet.findViewById(R.id.lvAkis);
        ((EditText) kesfet.findViewById(R.id.editArama)).setText(siir);
        assertEquals(1, lv.getAdapter().getCount());

        // The search is cleared first so that only the category filter affects the list.
        kesfet.findViewById(R.id.btnTemizle).performClick();
        kesfet.findViewById(R.id.btnFiltreleme).performClick();
        ListView lvKategoriler = ShadowDialog.getLatestDialog().findViewById(R.id.lvKategoriler);
        // Choosing row 1 in the filter dialog must keep the Poetry recording and leave no "Music"
        // text anywhere in the list.
        lvKategoriler.getAdapter().getView(1, null, lvKategoriler).findViewById(R.id.txtKategoriAdi).performClick();
        assertNotNull(satir(kesfet, siir, R.id.txtKayitAdi));
        assertFalse(AndroidSistemi.yazilar(lv).contains("Music"));
    }

    @Test
    public void begenilirBegenmektenVazgecilir() throws Exception {
        String kayit = "Beğeni " + yeniAd();
        uyeOl(yeniAd());
        kayitYayinla(kayit, 1);
        uyeOl(yeniAd());
        kesfet = yenile();
        satir(kesfet, kayit, R.id.btnBegen).performClick();
        AndroidSistemi.bekle(() -> begeni(kayit).equals("1true"));
        kesfet = yenile();
        assertEquals("1true", begeni(kayit));

        satir(kesfet, kayit, R.id.btnBegen).performClick();
        AndroidSistemi.bekle(() -> begeni(kayit).equals("0false"));
        kesfet = yenile();
        assertEquals("0false", begeni(kayit));
    }

    @Test
    public void takipEdilirBirakilirOnaysizUyeyeIstekGider() throws Exception {
        String acik = "Açık " + yeniAd(), kapali = "Kapalı " + yeniAd();
        uyeOl(yeniAd());
        kayitYayinla(acik, 1);
        uyeOl(yeniAd());
        kayitYayinla(kapali, 1);
        // Run while the member who published kapali is logged in, it changes their setting; the
        // later checks expect following them to only send a request.
        assertEquals("Basarili", new AyarGuncellemeAsyncTask(kesfet, 2, 0).execute().get());
        uyeOl(yeniAd());
        kesfet = yenile();
        String istek = kesfet.getString(R.string.takipIstegiGonderildi);
        satir(kesfet, acik, R.id.btnTakip).performClick();
        satir(kesfet, kapali, R.id.btnTakip).performClick();
        AndroidSistemi.bekle(() -> yazi(acik, R.id.btnTakip).equals("Takibi Bırak")
                && yazi(kapali, R.id.btnTakip).equals(istek));
        kesfet = yenile();
        assertEquals("Takibi Bırak", yazi(acik, R.id.btnTakip));
        assertEquals(istek, yazi(kapali, R.id.btnTakip));
        // After a request is sent, the follow button stays disabled.
        assertFalse(satir(kesfet, kapali, R.id.btnTakip).isEnabled());

        satir(kesfet, acik, R.id.btnTakip).performClick();
        AndroidSistemi.bekle(() -> yazi(acik, R.id.btnTakip).equals("Takip Et"));
        kesfet = yenile();
        assertEquals("Takip Et", yazi(acik, R.id.btnTakip));
    }

    @Test
    public void engellenenUyeninKayitlariKesfettenKalkar() throws Exception {
        String kayit = "Engel " + yeniAd();
        uyeOl(yeniAd());
        kayitYayinla(kayit, 1);
        uyeOl(yeniAd());
        kesfet = yenile();
        satir(kesfet, kayit, R.id.btnEngel).performClick();
        // Blocking leads to a Kesfet instance, which is taken and awaited before checking that the
        // recording's row is gone.
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        kesfetYuklendi(kesfet);
        assertNull(satir(kesfet, kayit, R.id.txtKayitAdi));
    }

    @Test
    public void kayitPaylasilir() throws Exception {
        String kayit = "Paylaş " + yeniAd();
        uyeOl(yeniAd());
        kayitYayinla(kayit, 1);
        // The publisher shares straight from the current list, without reopening Kesfet.
        satir(kesfet, kayit, R.id.btnPaylas).performClick();
        Intent secici = AndroidSistemi.sonrakiIntent();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        // The shared text inside the chooser must contain the recording's name.
        assertTrue(secici.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT).contains(kayit));
    }
}
