/*
 * Exercises the Hakkımızda screen, the Hesap and Ayarlar tabs of Kanalım and the Tanıtım guide
 * against the test server. Results are read from toasts, shared preferences and static
 * SplashScreen fields. sekme opens Kanalım from the inherited kesfet screen and clicks the
 * requested tab, so every tab test starts from Keşfet.
 */
package izm.yazilim.vosh;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import AsyncTasks.GirisAsyncTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Hakkımızda, Kanalım'ın Hesap ve Ayarlar sekmeleri ve Tanıtım rehberi, sunucuya karşı. */
public class HesapAyarlarTest extends UygulamaTesti {

    private Kanalim sekme(int sekmeId) {
        kesfet.findViewById(R.id.txtKanalim).performClick();
        Kanalim kanalim = AndroidSistemi.ekran(Kanalim.class);
        kanalim.findViewById(sekmeId).performClick();
        return kanalim;
    }

    @Test
    public void hakkimizdaSunucudanGelir() {
        kesfet.findViewById(R.id.btnHakkimizda).performClick();
        final TextView txtHakkimizda = AndroidSistemi.ekran(Hakkimizda.class).findViewById(R.id.txtHakkimizda);
        AndroidSistemi.bekle(() -> txtHakkimizda.getText().toString().startsWith("Vosh, sesini paylaşmak"));
    }

    @Test
    public void hesabimKaydedilirVeCikisYapilir() {
        int uyeId = uyeOl(yeniAd());
        Kanalim kanalim = sekme(R.id.txtHesap);
        String ad = yeniAd();
        ((EditText) kanalim.findViewById(R.id.editKullaniciAdi)).setText(ad);
        ((EditText) kanalim.findViewById(R.id.editSifre)).setText("yeni456");
        ((EditText) kanalim.findViewById(R.id.editKanalAciklama)).setText("Şiir kanalı");
        // Saving sends the new user name, password and channel description; the "Kaydedildi."
        // toast marks the reply.
        kanalim.findViewById(R.id.btnKaydet).performClick();
        AndroidSistemi.bekle(() -> "Kaydedildi.".equals(ShadowToast.getTextOfLatestToast()));
        // Logging out must return to Keşfet with the login flag cleared and uyeId reset to 0.
        kanalim.findViewById(R.id.txtCikis).performClick();
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        assertFalse(SplashScreen.girisYapmisMi);
        assertEquals(0, SplashScreen.uyeId);
        // GirisAsyncTask is run directly with the new name and password to prove the server stored
        // them. Its success reopens Kesfet, which ekran waits for, and must restore the same
        // member id and description.
        new GirisAsyncTask(kesfet, ad, "yeni456", 0, null, false).execute();
        AndroidSistemi.ekran(Kesfet.class);
        assertEquals(uyeId, SplashScreen.uyeId);
        assertEquals("Şiir kanalı", SplashScreen.uyeKanalAciklama);
    }

    @Test
    public void ayarlarSunucuyaGiderRenklerSifirlanir() {
        uyeOl(yeniAd());
        Kanalim kanalim = sekme(R.id.txtAyarlar);
        kanalim.findViewById(R.id.txtBildirimAyariIkon).performClick();
        kanalim.findViewById(R.id.txtGizlilikAyariIkon).performClick();
        kanalim.findViewById(R.id.txtOtomatikOnayAyariIkon).performClick();
        // Each setting icon is clicked once. The wait checks all three stored values together,
        // because each one is saved only after its request completes.
        AndroidSistemi.bekle(() -> !SplashScreen.SP.getBoolean("bildirimAyari", true)
                && SplashScreen.SP.getBoolean("profilGizliligi", false) && !SplashScreen.SP.getBoolean("takipOnayi", true));
        kanalim.findViewById(R.id.imgAnaRenk).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.glRenkler)).getChildAt(1).performClick();
        assertNotEquals("#1E1E1E", SplashScreen.anaRenkStr);
        // Reset must write #1E1E1E back to the preferences and repaint the static toolbar with
        // SplashScreen.anaRenk.
        kanalim.findViewById(R.id.btnSifirla).performClick();
        assertEquals("#1E1E1E", SplashScreen.SP.getString("anaRenkStr", ""));
        assertEquals(SplashScreen.anaRenk, ((ColorDrawable) Kanalim.toolbar.getBackground()).getColor());
    }

    @Test
    public void tanitimUcSayfadir() {
        kesfet.findViewById(R.id.btnKullanimKlavuzu).performClick();
        Tanitim tanitim = AndroidSistemi.ekran(Tanitim.class);
        assertNotNull(tanitim.findViewById(R.id.txtAciklama1));
        // Each txtSonraki click moves one page; the ids txtAciklama1, 3 and 9 identify pages one
        // to three.
        tanitim.findViewById(R.id.txtSonraki).performClick();
        assertNotNull(tanitim.findViewById(R.id.txtAciklama3));
        tanitim.findViewById(R.id.txtSonraki).performClick();
        assertNotNull(tanitim.findViewById(R.id.txtAciklama9));
        tanitim.findViewById(R.id.txtBitti).performClick();
        AndroidSistemi.ekran(Kesfet.class);

        // With SplashScreen.face cleared, a directly built Tanitim must start SplashScreen, and
        // its onTouchEvent must not consume a down event.
        SplashScreen.face = null;
        tanitim = Robolectric.buildActivity(Tanitim.class).setup().get();
        AndroidSistemi.ekran(SplashScreen.class);
        assertFalse(tanitim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
