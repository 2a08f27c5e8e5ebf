package izm.yazilim.vosh;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test ve başlatma yardımcısı: Robolectric altında Android sisteminin yaptığını yapar. Web servisi yerine geçen
 * sunucuyu (stubs/VoiceShareWs) başlatır, uygulamanın ayarlarını (vosh.url, vosh.ftp) bu makineye çevirir, uygulamanın
 * başlattığı ekran ve servisleri uygulamanın kendi intent'i ile kurar, ana döngüyü boşaltıp AsyncTask'ları bekler.
 */
public class AndroidSistemi {

    /**
     * A vosh.url passed with -D is kept and the stub server is not started. vosh.ftp is always set
     * to the loopback address, even when vosh.url points to a server that is already running.
     */
    public static void sunucu() {
        if (System.getProperty("vosh.url") == null) {
            System.setProperty("vosh.url", VoiceShareWs.Service1.baslat(0));
        }
        System.setProperty("vosh.ftp", "127.0.0.1");
    }

    /**
     * This is the Robolectric application of the current test. Intents started by screens are
     * queued on its shadow.
     */
    public static Application uygulama() {
        return RuntimeEnvironment.getApplication();
    }

    /** Ana döngüyü boşaltarak koşul sağlanana dek bekler (AsyncTask'lar gerçek iş parçacıklarında çalışır). */
    public static void bekle(BooleanSupplier kosul) {
        // The deadline is 20 s from the first call. Each pass drains the main looper before
        // checking the condition, so work already posted to the main thread counts. The condition
        // is checked before the deadline, so a state reached on the last pass still succeeds.
        long son = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("Beklenen durum 20 saniyede oluşmadı");
            }
            try {
                // This short pause lets the real AsyncTask threads make progress between passes
                // without busy-spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Uygulamanın başlattığı bir sonraki intent (ekran ya da paylaşım seçicisi); yoksa bekler. */
    public static Intent sonrakiIntent() {
        // A one-element array carries the result out of the lambda. getNextStartedActivity removes
        // the intent from the queue, so the intent must be kept the moment it is seen.
        final Intent[] intent = new Intent[1];
        bekle(() -> (intent[0] = shadowOf(uygulama()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Uygulamanın başlattığı bir sonraki ekranı onun intent'i ile kurar; ekran beklenen sınıftan olmalı. */
    public static <T extends Activity> T ekran(Class<T> sinif) {
        Intent intent = sonrakiIntent();
        // Implicit intents, such as a share chooser, have no component. They fail here with a
        // readable message instead of a NullPointerException. The comparison uses the full class
        // name.
        if (intent.getComponent() == null || !intent.getComponent().getClassName().equals(sinif.getName())) {
            throw new AssertionError("Beklenen ekran " + sinif.getSimpleName() + ", açılan: " + intent);
        }
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    /** Uygulamanın başlattığı ekranı, sınıfını intent'ten alarak kurar. */
    @SuppressWarnings("unchecked")
    public static Activity sonrakiEkran() throws ClassNotFoundException {
        Intent intent = sonrakiIntent();
        // This expects an explicit intent. An intent without a component fails here.
        Class<? extends Activity> sinif = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    /** Uygulamanın başlattığı servisleri kurar ve çalıştırır; çalıştırılan servis sayısını döner. */
    @SuppressWarnings("unchecked")
    public static int servisler() throws ClassNotFoundException {
        // This drains every queued service intent and starts each one with flags 0 and start id 1.
        // It does not wait, so it returns 0 when nothing has been started yet.
        int sayi = 0;
        Intent intent;
        while ((intent = shadowOf(uygulama()).getNextStartedService()) != null) {
            Class<? extends Service> sinif = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(sinif, intent).create().startCommand(0, 1);
            sayi++;
        }
        return sayi;
    }

    /** Ekranda görünen yazılar; listelerde her satırın yazıları. */
    public static List<String> yazilar(View view) {
        List<String> yazilar = new ArrayList<>();
        topla(view, yazilar);
        return yazilar;
    }

    /**
     * An INVISIBLE or GONE view hides its whole subtree. AdapterView rows are built fresh from the
     * adapter with a null convertView, so rows off screen are included too. Texts that are empty
     * after trimming are dropped, and the order is depth-first.
     */
    private static void topla(View view, List<String> yazilar) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                topla(adapter.getView(i, null, (ViewGroup) view), yazilar);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                topla(((ViewGroup) view).getChildAt(i), yazilar);
            }
        } else if (view instanceof TextView) {
            String yazi = ((TextView) view).getText().toString().trim();
            if (!yazi.isEmpty()) {
                yazilar.add(yazi);
            }
        }
    }
}
