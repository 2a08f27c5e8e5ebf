package izm.yazilim.vosh;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import AsyncTasks.GirisAsyncTask;
import AsyncTasks.KayitAsyncTask;
import AsyncTasks.UploadAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Testlerin ortak başlangıcı: sunucuyu başlatır, uygulamayı başlatıcı ekranı SplashScreen'den Keşfet'e kadar
 * misafir olarak açar; üye olmak, giriş yapmak ve ses kaydı yüklemek için uygulamanın kendi AsyncTask'larını çalıştırır.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

    public static final String SIFRE = "sifre123";
    /**
     * Shared by all tests in the JVM, so names stay distinct even within the same millisecond.
     */
    private static int sayac;

    protected Kesfet kesfet;

    @Before
    public void uygulamayiBaslat() throws Exception {
        AndroidSistemi.sunucu();
        // SplashScreen's static state outlives a test, so each test starts again as a guest.
        SplashScreen.uyeId = 0;
        baslat(new Intent());
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        kesfetYuklendi(kesfet);
    }

    /** Uygulamayı başlatıcı ekrandan açar; bildirimden açılırken intent bildirimin ek bilgilerini taşır. */
    public static void baslat(Intent intent) {
        // Launcher action and category make SplashScreen open as it would from the home screen.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(AndroidSistemi.uygulama(), SplashScreen.class);
        Robolectric.buildActivity(SplashScreen.class, intent).setup();
    }

    /** Keşfet (ya da Akış) listesi sunucudan geldiğinde döner. */
    public static void kesfetYuklendi(final android.app.Activity ekran) {
        final ListView lvAkis = ekran.findViewById(R.id.lvAkis);
        // A hidden list also ends the wait, so a screen that never shows the list does not hang.
        AndroidSistemi.bekle(() -> lvAkis.getAdapter() != null || lvAkis.getVisibility() != View.VISIBLE);
    }

    /** Misafirin Kanalım'a dokununca DialogGiris'ten açtığı GirisKayit ekranı. */
    public GirisKayit girisKayitAc() {
        kesfet.findViewById(R.id.txtKanalim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGirisYap).performClick();
        return AndroidSistemi.ekran(GirisKayit.class);
    }

    /** GirisKayit'e bilgileri yazıp Giriş/Kayıt düğmesine basar. */
    public static void yaz(GirisKayit ekran, String ad, String sifre, String eposta) {
        ((EditText) ekran.findViewById(R.id.editKullaniciAdi)).setText(ad);
        ((EditText) ekran.findViewById(R.id.editSifre)).setText(sifre);
        ((EditText) ekran.findViewById(R.id.editEposta)).setText(eposta);
        ekran.findViewById(R.id.btnGirisKayit).performClick();
    }

    /** Keşfet'i yeniden açıp listesini sunucudan yükler. */
    public static Kesfet yenile() {
        Kesfet ekran = Robolectric.buildActivity(Kesfet.class).setup().get();
        kesfetYuklendi(ekran);
        return ekran;
    }

    /** Listede bu yazıyı taşıyan satır; yoksa null. */
    public static View satir(ListView liste, String yazi) {
        // A list with no adapter yet counts as having no matching row.
        for (int i = 0; liste.getAdapter() != null && i < liste.getAdapter().getCount(); i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            if (AndroidSistemi.yazilar(satir).contains(yazi)) {
                return satir;
            }
        }
        return null;
    }

    /** Keşfet listesinde bu kaydın satırındaki görünüm; kayıt yoksa null. */
    public static TextView satir(android.app.Activity ekran, String kayitAdi, int id) {
        View satir = satir(ekran.findViewById(R.id.lvAkis), kayitAdi);
        return satir == null ? null : satir.findViewById(id);
    }

    /** Her testte başka bir kullanıcı adı. */
    public static String yeniAd() {
        // Five digits of the clock plus the counter, for example "uye12345x7".
        return "uye" + System.currentTimeMillis() % 100000 + "x" + (++sayac);
    }

    /** Uygulamanın KayitAsyncTask'ı ile üye olur (üye olan oturum açmış olur); üye numarasını döner. */
    public int uyeOl(String ad) {
        new KayitAsyncTask(kesfet, ad, SIFRE, ad + "@ornek.com", new Dialog(kesfet), false).execute();
        // Registering ends on the Tanıtım screen, which is awaited before the session is read.
        AndroidSistemi.ekran(Tanitim.class);
        assertEquals(ad, SplashScreen.uyeKullaniciAdi);
        return SplashScreen.uyeId;
    }

    /** Uygulamanın GirisAsyncTask'ı ile giriş yapar; giriş Keşfet'i açar. */
    public Kesfet girisYap(String ad) {
        new GirisAsyncTask(kesfet, ad, SIFRE, 0, null, false).execute();
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        kesfetYuklendi(kesfet);
        return kesfet;
    }

    /** Oturumdaki üye adına bir ses dosyasını FTP ile yükleyip SesKaydi ile yayınlar (UploadAsyncTask). */
    public void kayitYayinla(String kayitAdi, int kategoriId) throws IOException {
        String dosyaAdi = yeniAd() + ".m4a";
        File dosya = new File(kesfet.getCacheDir(), dosyaAdi);
        try (FileOutputStream cikis = new FileOutputStream(dosya)) {
            cikis.write(("ses " + kayitAdi).getBytes());
        }
        new UploadAsyncTask(kesfet, dosya.getPath(), dosyaAdi, kayitAdi, kategoriId, 1).execute();
        // The upload returns to a new Keşfet, so the field is replaced.
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        assertEquals("Kayıt tamamlandı.", ShadowToast.getTextOfLatestToast());
        kesfetYuklendi(kesfet);
    }

    /** İşi, sunucuya ulaşılamazken (kapalı bir port) yapar; ardından sunucunun adresini geri alır. */
    public static void sunucuKapaliyken(Runnable is) {
        String url = SplashScreen.URL;
        // Nothing listens on port 9, so every request fails to connect.
        SplashScreen.URL = "http://127.0.0.1:9/VoiceShareWs/Service1.asmx";
        try {
            is.run();
        } finally {
            // Restored in finally so a failing assertion cannot leave later tests with the dead
            // address.
            SplashScreen.URL = url;
        }
    }
}
