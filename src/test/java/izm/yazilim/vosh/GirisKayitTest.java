/*
 * Signs up and logs in through the real GirisKayit screen, checking the static SplashScreen login
 * state after each step. One test registers, then tries a wrong and the right password and
 * compares member ids. The other registers with automatic login, then relaunches the app with
 * notification codes to see which screen opens.
 */
package izm.yazilim.vosh;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Üye olma ve giriş, uygulamanın GirisKayit ekranından (misafire DialogGiris ile açılır). */
public class GirisKayitTest extends UygulamaTesti {

    @Test
    public void uyeOlupGirisYapilir() {
        String ad = yeniAd();
        GirisKayit ekran = girisKayitAc();
        ekran.findViewById(R.id.rLSayfa).performClick();
        ekran.findViewById(R.id.btnKayit).performClick();
        yaz(ekran, ad, SIFRE, ad + "@ornek.com");
        AndroidSistemi.ekran(Tanitim.class);
        assertTrue(SplashScreen.girisYapmisMi);
        int uyeId = SplashScreen.uyeId;

        // The flag is cleared by hand so the following asserts show whether each login attempt
        // sets it again.
        SplashScreen.girisYapmisMi = false;
        ekran.findViewById(R.id.btnGiris).performClick();
        yaz(ekran, ad, "yanlis1", "");
        AndroidSistemi.bekle(() -> "Bilgilerinizi kontrol ediniz.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SplashScreen.girisYapmisMi);

        yaz(ekran, ad, SIFRE, "");
        AndroidSistemi.ekran(Kesfet.class);
        assertTrue(SplashScreen.girisYapmisMi);
        // Logging in must give back the same member id that sign-up produced.
        assertEquals(uyeId, SplashScreen.uyeId);
    }

    @Test
    public void bildirimdenAcilincaOtomatikGiristenSonraIlgiliEkranAcilir() {
        String diger = yeniAd(), ad = yeniAd();
        int digerId = uyeOl(diger);
        baslat(new Intent());
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        GirisKayit ekran = girisKayitAc();
        ekran.findViewById(R.id.btnKayit).performClick();
        // Automatic login is switched on before the form is filled; the relaunches below must then
        // log in on their own while girisYapmisMi is false.
        ekran.findViewById(R.id.rLOtomatikGiris).performClick();
        yaz(ekran, ad, SIFRE, ad + "@ornek.com");
        AndroidSistemi.ekran(Tanitim.class);

        SplashScreen.girisYapmisMi = false;
        // Codes 100, 101 and 102 must open TakipIstekleri, the given member's DisaridanKanal and
        // Kanalim, respectively.
        baslat(new Intent().putExtra("kod", 100));
        AndroidSistemi.ekran(TakipIstekleri.class);
        assertTrue(SplashScreen.girisYapmisMi);
        baslat(new Intent().putExtra("kod", 101).putExtra("uyeId", digerId).putExtra("uyeKullaniciAdi", diger));
        DisaridanKanal kanal = AndroidSistemi.ekran(DisaridanKanal.class);
        assertEquals(diger, ((TextView) kanal.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(digerId, DisaridanKanal.uyeId);
        baslat(new Intent().putExtra("kod", 102));
        AndroidSistemi.ekran(Kanalim.class);
    }
}
