package izm.yazilim.vosh;

import AsyncTasks.AyarGuncellemeAsyncTask;
import AsyncTasks.BegeniAsyncTask;
import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.KesfetAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Classes.ClassKesfet;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Sunucunun kuralları, uygulamanın kendi AsyncTask'ları ve ekranlarıyla: takip onayı, gizlilik, engel, misafir. */
public class SunucuKurallariTest extends UygulamaTesti {

    private static void basarisiz() {
        AndroidSistemi.bekle(() -> "İşlem başarısız".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takipOnayiSunucudakiAyardanOkunurKendiniTakipReddedilir() throws Exception {
        String hedef = yeniAd(), izleyen = yeniAd(), kayit = "Onay " + hedef;
        uyeOl(hedef);
        kayitYayinla(kayit, 1);
        satir(kesfet, kayit, R.id.btnTakip).performClick();
        basarisiz();
        uyeOl(izleyen);
        Kesfet eski = yenile();
        girisYap(hedef);
        assertEquals("Basarili", new AyarGuncellemeAsyncTask(kesfet, 2, 0).execute().get());
        girisYap(izleyen);
        satir(eski, kayit, R.id.btnTakip).performClick();
        AndroidSistemi.bekle(() -> satir(eski, kayit, R.id.btnTakip).getText().toString()
                .equals(eski.getString(R.string.takipIstegiGonderildi)));
    }

    @Test
    public void gizliUyeninKayitlariYalnizcaTakipcisineGorunur() throws Exception {
        String gizli = yeniAd(), takipci = yeniAd(), kayit = "Gizli " + gizli;
        uyeOl(takipci);
        uyeOl(gizli);
        kayitYayinla(kayit, 1);
        girisYap(takipci);
        satir(kesfet, kayit, R.id.btnTakip).performClick();
        AndroidSistemi.bekle(() -> satir(kesfet, kayit, R.id.btnTakip).getText().toString().equals("Takibi Bırak"));
        girisYap(gizli);
        assertEquals("Basarili", new AyarGuncellemeAsyncTask(kesfet, 1, 1).execute().get());
        assertNotNull(satir(girisYap(takipci), kayit, R.id.txtKayitAdi));
        uyeOl(yeniAd());
        assertNull(satir(yenile(), kayit, R.id.txtKayitAdi));
    }

    @Test
    public void engelleyenEngellenendenGizlenirTakipEdilemez() throws Exception {
        String engelleyen = yeniAd(), engellenen = yeniAd(), kayitA = "A " + engelleyen, kayitB = "B " + engellenen;
        uyeOl(engelleyen);
        kayitYayinla(kayitA, 1);
        uyeOl(engellenen);
        kayitYayinla(kayitB, 1);
        Kesfet eski = kesfet;
        girisYap(engelleyen);
        satir(kesfet, kayitB, R.id.btnEngel).performClick();
        AndroidSistemi.sonrakiIntent();
        assertNull(satir(girisYap(engellenen), kayitA, R.id.txtKayitAdi));
        satir(eski, kayitA, R.id.btnTakip).performClick();
        basarisiz();
    }

    @Test
    public void misafirinYazmalariReddedilir() throws Exception {
        uyeOl(yeniAd());
        kayitYayinla("Misafir " + yeniAd(), 1);
        SplashScreen.uyeId = 0;
        ArrayList<ClassKesfet> satirlar = KesfetAsyncTask.kesfets;
        assertEquals("Basarisiz",
                new BegeniAsyncTask(kesfet, satirlar.get(0).getKayitId(), 1, 0, satirlar.get(0)).execute().get());
        assertEquals("Basarisiz", new TakipIslemi2AsyncTask(kesfet, satirlar, "Keşfet", 0).execute().get());
        assertEquals("Basarisiz", new EngelIslemiAsyncTask(kesfet, satirlar, "Keşfet", 0).execute().get());
    }
}
