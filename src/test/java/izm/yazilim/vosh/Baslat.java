package izm.yazilim.vosh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uygulamayı başlatır (README: "mvn -q test -Dtest=Baslat"): web servisi yerine geçen sunucuyu (ya da -Dvosh.url ile
 * verilen çalışan sunucuyu) kullanır, başlatıcı ekran SplashScreen'i Robolectric altında açar, uygulamanın açtığı
 * her ekranı ve servisi kurar ve Keşfet göründüğünde ekrandaki yazıları (sunucudaki ses kayıtlarını) yazdırır.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        AndroidSistemi.sunucu();
        System.out.println("Web servisi: " + System.getProperty("vosh.url"));
        // This is the same launcher intent the system sends when the app icon is tapped.
        Intent baslatici = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(AndroidSistemi.uygulama(), SplashScreen.class);
        Activity ekran = Robolectric.buildActivity(SplashScreen.class, baslatici).setup().get();
        // After each screen opens, the services it started are run. If no further screen opens,
        // sonrakiEkran fails after the 20-second wait.
        while (!(ekran instanceof Kesfet)) {
            ekran = AndroidSistemi.sonrakiEkran();
            AndroidSistemi.servisler();
        }
        final Kesfet kesfet = (Kesfet) ekran;
        // The wait ends when the list either has an adapter or has been hidden, so the printout
        // covers both outcomes.
        AndroidSistemi.bekle(() -> kesfet.findViewById(R.id.lvAkis).getVisibility() != View.VISIBLE
                || ((android.widget.ListView) kesfet.findViewById(R.id.lvAkis)).getAdapter() != null);
        System.out.println("---- Keşfet ----");
        for (String yazi : AndroidSistemi.yazilar(kesfet.getWindow().getDecorView())) {
            System.out.println(yazi);
        }
    }
}
