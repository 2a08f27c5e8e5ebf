package izm.yazilim.vosh;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Üye olma ve giriş, uygulamanın GirisKayit ekranından (misafire DialogGiris ile açılır). */
public class GirisKayitTest extends UygulamaTesti {

    private GirisKayit girisKayitAc() {
        kesfet.findViewById(R.id.txtKanalim).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnGirisYap).performClick();
        return AndroidSistemi.ekran(GirisKayit.class);
    }

    private void yaz(GirisKayit ekran, String ad, String sifre, String eposta) {
        ((EditText) ekran.findViewById(R.id.editKullaniciAdi)).setText(ad);
        ((EditText) ekran.findViewById(R.id.editSifre)).setText(sifre);
        ((EditText) ekran.findViewById(R.id.editEposta)).setText(eposta);
        ekran.findViewById(R.id.btnGirisKayit).performClick();
    }

    @Test
    public void uyeOlupGirisYapilir() {
        String ad = yeniAd();
        GirisKayit ekran = girisKayitAc();
        ekran.findViewById(R.id.btnKayit).performClick();
        yaz(ekran, ad, SIFRE, ad + "@ornek.com");
        AndroidSistemi.ekran(Tanitim.class);
        assertTrue(SplashScreen.girisYapmisMi);
        int uyeId = SplashScreen.uyeId;

        SplashScreen.girisYapmisMi = false;
        ekran.findViewById(R.id.btnGiris).performClick();
        yaz(ekran, ad, "yanlis1", "");
        AndroidSistemi.bekle(() -> "Bilgilerinizi kontrol ediniz.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SplashScreen.girisYapmisMi);

        yaz(ekran, ad, SIFRE, "");
        AndroidSistemi.ekran(Kesfet.class);
        assertTrue(SplashScreen.girisYapmisMi);
        assertEquals(uyeId, SplashScreen.uyeId);
    }
}
