/*
 * Opens the screens reachable from Keşfet through their real buttons and checks what they show
 * against the test server, using the inherited kesfet field and helpers. ac clicks a Keşfet view
 * and builds the screen that click started, failing on a different class. satir narrows the row
 * lookup to the Keşfet feed. Tests create fresh members with yeniAd so server data from other
 * tests does not collide, and several repeat an action with the server down to cover the failure
 * path. Playback is faked with ShadowMediaPlayer and advanced with simulated looper time.
 */
package izm.yazilim.vosh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static izm.yazilim.vosh.AndroidSistemi.bekle;
import static izm.yazilim.vosh.AndroidSistemi.ekran;
import static izm.yazilim.vosh.AndroidSistemi.yazilar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keşfet'in açtığı ekranlar: Akış, Kişiler, SSS, Destek, Sözleşmeler, başka üyenin kanalı, dinlenme, Tanıtım. */
public class EkranlarTest extends UygulamaTesti {

    /**
     * Building through AndroidSistemi.ekran checks the started intent's class and throws an
     * AssertionError on a mismatch, so a wrong screen fails here rather than at a later cast.
     */
    private <T extends Activity> T ac(int dugme, Class<T> sinif) {
        kesfet.findViewById(dugme).performClick();
        return ekran(sinif);
    }

    /**
     * Narrows the inherited two-argument satir to the lvAkis feed of the current kesfet, which is
     * reassigned when Keşfet is reopened.
     */
    private View satir(String kayitAdi) {
        return satir(kesfet.findViewById(R.id.lvAkis), kayitAdi);
    }

    @Test
    public void akistaYalnizcaTakipEdilenlerinKayitlariVar() throws Exception {
        String takipEdilen = yeniAd(), diger = yeniAd(), ben = yeniAd();
        uyeOl(takipEdilen);
        kayitYayinla(takipEdilen + " kaydı", 1);
        uyeOl(diger);
        kayitYayinla(diger + " kaydı", 2);
        // ben is created last and logged in, so the feed is seen as ben, who follows only
        // takipEdilen.
        uyeOl(ben);
        girisYap(ben);
        satir(takipEdilen + " kaydı").findViewById(R.id.btnTakip).performClick();
        // The row label switching to "Takibi Bırak" marks the follow as stored before Akış is
        // opened; without this wait the Akış list could load before the follow exists.
        bekle(() -> yazilar(satir(takipEdilen + " kaydı")).contains("Takibi Bırak"));
        // Akış is opened from txtKesfet and must list the followed member's record but not the
        // other member's.
        Akis akis = ac(R.id.txtKesfet, Akis.class);
        kesfetYuklendi(akis);
        List<String> yazilar = yazilar(akis.findViewById(R.id.lvAkis));
        assertTrue(yazilar.contains(takipEdilen + " kaydı"));
        assertFalse(yazilar.contains(diger + " kaydı"));
    }

    @Test
    public void kisilerdeDigerUyelerListelenir() {
        String diger = yeniAd(), ben = yeniAd();
        uyeOl(diger);
        uyeOl(ben);
        ListView liste = ac(R.id.btnKisiler, Kisiler.class).findViewById(R.id.lvKisiler);
        bekle(() -> liste.getAdapter() != null);
        assertTrue(yazilar(liste).contains(diger));
        // The member who is logged in must not appear in their own people list.
        assertFalse(yazilar(liste).contains(ben));
        // A newly opened Kisiler screen with the server down must hide its list as INVISIBLE
        // instead of setting an adapter. The wait stops on either outcome, so the assert can tell
        // them apart.
        sunucuKapaliyken(() -> {
            ListView yeniden = ac(R.id.btnKisiler, Kisiler.class).findViewById(R.id.lvKisiler);
            bekle(() -> yeniden.getAdapter() != null || yeniden.getVisibility() != View.VISIBLE);
            assertEquals(View.INVISIBLE, yeniden.getVisibility());
        });
    }

    @Test
    public void sssSorulariAcilincaYanitGorunur() {
        ExpandableListView liste = ac(R.id.btnSSS, SSS.class).findViewById(R.id.expSss);
        bekle(() -> liste.getExpandableListAdapter() != null);
        assertEquals("Vosh nedir?", yazilar(liste).get(0));
        assertEquals("Nasıl ses kaydı paylaşırım?", yazilar(liste).get(1));
        // Clicking group 0 expands it. Its answer then takes index 1 and the second question moves
        // from index 1 to index 2.
        liste.performItemClick(liste.getAdapter().getView(0, null, liste), 0, 0);
        assertTrue(yazilar(liste).get(1).startsWith("Vosh, ses kayıtlarını paylaşabildiğin"));
        assertEquals("Nasıl ses kaydı paylaşırım?", yazilar(liste).get(2));
    }

    @Test
    public void destekMesajiGonderilir() {
        uyeOl(yeniAd());
        Destek destek = ac(R.id.btnDestek, Destek.class);
        // Sending with the text field still empty must produce the failure toast; the message is
        // then typed and sent again.
        destek.findViewById(R.id.btnGonder).performClick();
        bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) destek.findViewById(R.id.editDestek)).setText("Uygulamanız çok güzel");
        destek.findViewById(R.id.btnGonder).performClick();
        bekle(() -> "Yorum bırakarak bize destek verdiğin için teşekkürler".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sozlesmeMetniSunucudanGelir() {
        TextView metin = ac(R.id.btnSozlesmeler, Sozlesmeler.class).findViewById(R.id.txtSozlesmeMetni);
        // The agreement text arrives from the server asynchronously, so the test only waits for
        // its opening words.
        bekle(() -> metin.getText().toString().startsWith("Vosh'u kullanarak paylaştığın ses kayıtlarının"));
    }

    @Test
    public void baskasininKanalindanTakipEdilirEngellenirEngelKaldirilir() throws Exception {
        String sahip = yeniAd(), ben = yeniAd();
        uyeOl(sahip);
        kayitYayinla(sahip + " kaydı", 3);
        uyeOl(ben);
        girisYap(ben);
        // Clicking the member name in the owner's feed row opens that member's channel, whose
        // title must be the owner's name.
        satir(sahip + " kaydı").findViewById(R.id.txtKullaniciAdi).performClick();
        DisaridanKanal kanal = ekran(DisaridanKanal.class);
        TextView txtTakip = kanal.findViewById(R.id.txtTakip), txtEngel = kanal.findViewById(R.id.txtEngel);
        assertEquals(sahip, ((TextView) kanal.findViewById(R.id.txtTitle)).getText().toString());
        // Follow and block are both tried with the server down. ShadowToast.reset between them
        // clears the first failure toast, so the second wait cannot pass on it.
        sunucuKapaliyken(() -> {
            kanal.findViewById(R.id.cardTakip).performClick();
            bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            kanal.findViewById(R.id.cardEngel).performClick();
            bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After both failures the labels keep their start values and both cards are enabled again.
        assertEquals("Takip Et", txtTakip.getText().toString());
        assertEquals("Engelle", txtEngel.getText().toString());
        assertTrue(kanal.findViewById(R.id.cardTakip).isEnabled() && kanal.findViewById(R.id.cardEngel).isEnabled());
        // Follow, block and unblock then run in order against the live server, each waiting for
        // its label to change before the next click.
        kanal.findViewById(R.id.cardTakip).performClick();
        bekle(() -> "Takibi Bırak".equals(txtTakip.getText().toString()));
        kanal.findViewById(R.id.cardEngel).performClick();
        bekle(() -> "Engeli Kaldır".equals(txtEngel.getText().toString()));
        assertTrue(kanal.findViewById(R.id.cardEngel).isEnabled());
        kanal.findViewById(R.id.cardEngel).performClick();
        bekle(() -> "Engelle".equals(txtEngel.getText().toString()));
        // After unblocking, the owner's record must still be in the reloaded Keşfet feed.
        kanal.findViewById(R.id.btnGeri).performClick();
        kesfet = ekran(Kesfet.class);
        kesfetYuklendi(kesfet);
        assertNotNull(satir(sahip + " kaydı"));
    }

    @Test
    public void sonunaKadarDinlenenKaydinDinlenmeSayisiArtar() throws Exception {
        String ad = yeniAd();
        uyeOl(ad);
        kayitYayinla(ad + " kaydı", 4);
        // Every data source reports a 1000 ms duration, so playback ends well inside the 2 seconds
        // of simulated looper time below.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        satir(ad + " kaydı").findViewById(R.id.btnCalDurdur).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Playing to the end must start exactly one service, which AndroidSistemi.servisler builds
        // and runs.
        assertEquals(1, AndroidSistemi.servisler());
        girisYap(ad);
        // After logging in again, the row must show a play count of 1.
        assertEquals("1", ((TextView) satir(ad + " kaydı").findViewById(R.id.txtDinlenmeSayisi)).getText().toString());
    }

    @Test
    public void cekmecedekiBaglantiSayfayiAcar() {
        // The drawer link must start an ACTION_VIEW intent to the youtube host. sonrakiIntent
        // returns it without building any activity.
        kesfet.findViewById(R.id.txtYoutube).performClick();
        Intent intent = AndroidSistemi.sonrakiIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("www.youtube.com", intent.getData().getHost());
    }
}
