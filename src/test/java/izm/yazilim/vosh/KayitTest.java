/*
 * Robolectric tests that drive the app's real screens and AsyncTasks against the server started in
 * UygulamaTesti. They cover sign-up rule toasts, auto-login at the next launch, recording from the
 * microphone or picking a device file, and publishing through GonderiTamamla. Each publishing path
 * ends in two helpers. yayinla picks the second category, names the recording and presses Tamamla.
 * yayinlandi goes back to Kesfet and compares the newest list item's name, and the bytes fetched
 * from its URL, with what was written. Several steps replace the inherited kesfet field, so later
 * clicks act on the newest Kesfet instance.
 */
package izm.yazilim.vosh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import AsyncTasks.KesfetAsyncTask;
import AsyncTasks.UploadAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Üye olmanın kuralları, başlangıçta otomatik giriş ve Keşfet'ten ses kaydı (mikrofon ya da cihazdan) yayınlama. */
public class KayitTest extends UygulamaTesti {

    @Test
    public void kuralDisiUyelikReddedilir() {
        GirisKayit ekran = girisKayitAc();
        ekran.findViewById(R.id.btnKayit).performClick();
        // Each row is username, password, e-mail and the expected toast, and each row breaks one
        // rule. For example, "ab" has 2 characters against the stated minimum of 3, and "12345"
        // has 5 against a minimum of 6.
        String[][] girdiler = {{"ab", SIFRE, "ab@ornek.com", "Kullanıcı adın en az 3 haneli olmalıdır."},
                {"abc", "12345", "abc@ornek.com", "Şifren en az 6 haneli olmalıdır."},
                {"abc", SIFRE, "abc@ornek", "E-postan geçerli değil."}};
        for (String[] g : girdiler) {
            yaz(ekran, g[0], g[1], g[2]);
            // Only the latest toast is read, so each row's submission must itself raise its own
            // message for its assertion to pass.
            assertEquals(g[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void otomatikGirisSecilenUyeBaslangictaGirer() throws Exception {
        String ad = yeniAd();
        int uyeId = uyeOl(ad);
        // Cleared before the manual login, so nothing left over from the sign-up counts as a
        // login.
        SplashScreen.girisYapmisMi = false;
        GirisKayit ekran = girisKayitAc();
        // Ticking rLOtomatikGiris before submitting is what the later launch depends on to log in
        // without the form.
        ekran.findViewById(R.id.rLOtomatikGiris).performClick();
        yaz(ekran, ad, SIFRE, "");
        // Takes the Kesfet that the login opens, so the login has finished before the flag is
        // reset and the app relaunched.
        AndroidSistemi.ekran(Kesfet.class);
        SplashScreen.girisYapmisMi = false;
        // uygulamayiBaslat also sets SplashScreen.uyeId to 0 before launching from SplashScreen,
        // so a matching uyeId afterwards can only come from the automatic login.
        uygulamayiBaslat();
        assertTrue(SplashScreen.girisYapmisMi);
        assertEquals(uyeId, SplashScreen.uyeId);
    }

    @Test
    public void mikrofonlaKaydedilipYayinlanir() throws Exception {
        uyeOl(yeniAd());
        // Granting both permissions up front means the microphone card starts recording at once,
        // with no permission request.
        shadowOf(AndroidSistemi.uygulama()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        kesfet.findViewById(R.id.cardMikrofon).performClick();
        // The recorder is captured before stopping, because the assertion inspects this instance
        // rather than whatever kesfet.mediaRecorder holds later.
        MediaRecorder kaydedici = kesfet.mediaRecorder;
        // Tapping the add card while recording has to release the recorder.
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(kaydedici).getState());
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        kesfet.findViewById(R.id.cardMikrofon).performClick();
        kaydedici = kesfet.mediaRecorder;
        // The second run is stopped by tapping the microphone card itself.
        kesfet.findViewById(R.id.cardMikrofon).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(kaydedici).getState());
        // Content unique to this run, so the bytes downloaded later can only match this upload.
        byte[] ses = ("mikrofon " + yeniAd()).getBytes();
        // The shadow recorder produces no audio, so known bytes are written to Kesfet.dosya for
        // the upload to send.
        Files.write(Paths.get(Kesfet.dosya), ses);
        GonderiTamamla ekran = AndroidSistemi.ekran(GonderiTamamla.class);
        ekran.findViewById(R.id.btnTamamla).performClick();
        // Pressing Tamamla with no category chosen only shows this toast.
        assertEquals("Kategori seçiniz", ShadowToast.getTextOfLatestToast());
        ListView lvKategoriler = ekran.findViewById(R.id.lvKategoriler);
        lvKategoriler.getAdapter().getView(0, null, lvKategoriler).findViewById(R.id.btnSecim).performClick();
        lvKategoriler.getAdapter().getView(1, null, lvKategoriler).findViewById(R.id.btnSecim).performClick();
        // After row 0 and then row 1 are picked, a freshly built row 0 shows btnSecim in
        // arkaplanRengi, which the test expects for a row that is not selected.
        assertEquals(SplashScreen.arkaplanRengi, ((TextView) lvKategoriler.getAdapter().getView(0, null, lvKategoriler)
                .findViewById(R.id.btnSecim)).getCurrentTextColor());
        // "ab" has 2 letters against the minimum of 3, so nothing is published yet.
        yayinla(ekran, "ab");
        assertEquals("Kayıt adı en az 3 harfli olmalıdır.", ShadowToast.getTextOfLatestToast());
        String kayitAdi = yeniAd();
        yayinla(ekran, kayitAdi);
        yayinlandi(kayitAdi, ses);
    }

    @Test
    public void izinVerilinceKayitVeSeciciAcilirReddedilinceUyariDonmez() {
        uyeOl(yeniAd());
        ShadowActivity ekran = shadowOf(kesfet);
        // Two results, one for each of the two permissions the microphone card requests.
        int[] red = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        int[] izin = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        kesfet.findViewById(R.id.cardMikrofon).performClick();
        kesfet.onRequestPermissionsResult(Kesfet.MY_PERMISSIONS_REQUEST_MIC, ekran.getLastRequestedPermission().requestedPermissions, red);
        // Idling the main looper runs any posted work. With the rationale flag not set, a denial
        // must leave no alert dialog behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the rationale flag set, the next tap shows an explanation dialog, and its positive
        // button sends the permission request again.
        shadowOf(kesfet.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        kesfet.findViewById(R.id.cardMikrofon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No recorder exists until the request's result arrives.
        assertNull(kesfet.mediaRecorder);
        String[] izinler = ekran.getLastRequestedPermission().requestedPermissions;
        // The permissions are granted in the shadow application as well as reported as granted in
        // the result array.
        shadowOf(AndroidSistemi.uygulama()).grantPermissions(izinler);
        kesfet.onRequestPermissionsResult(ekran.getLastRequestedPermission().requestCode, izinler, izin);
        // Delivering the grant under the last request's own code starts recording directly.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(kesfet.mediaRecorder).getState());

        kesfet.findViewById(R.id.cardGaleri).performClick();
        shadowOf(AndroidSistemi.uygulama()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        kesfet.onRequestPermissionsResult(ekran.getLastRequestedPermission().requestCode,
                ekran.getLastRequestedPermission().requestedPermissions, izin);
        Intent secici = AndroidSistemi.sonrakiIntent();
        // The picker is a chooser whose wrapped EXTRA_INTENT carries ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, secici.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    @Test
    public void cihazdanSecilipYayinlanir() throws Exception {
        uyeOl(yeniAd());
        shadowOf(AndroidSistemi.uygulama()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        kesfet.findViewById(R.id.cardGaleri).performClick();
        Intent secici = AndroidSistemi.sonrakiIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, secici.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        byte[] ses = ("cihaz " + yeniAd()).getBytes();
        File dosya = new File(kesfet.getCacheDir(), yeniAd() + ".m4a");
        Files.write(dosya.toPath(), ses);
        // A leading "0" in the last path segment gives this URI its own data source, separate from
        // the duration URIs below.
        Uri acilmayan = Uri.parse("content://com.android.providers.downloads.documents/document/0" + dosya.getName());
        // The shadow media player throws for this source, so reading the picked file fails and
        // Kesfet shows the generic failure toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(kesfet, acilmayan), new IOException("açılamadı"));
        shadowOf(kesfet).receiveResult(secici, Activity.RESULT_OK, new Intent().setData(acilmayan));
        assertEquals("İşlem başarısız", ShadowToast.getTextOfLatestToast());
        // Each duration is in milliseconds and is also embedded in the URI, so each has its own
        // data source. For example, 181000 is 3 minutes 1 second, over the 3-minute limit, while
        // 60000 passes and opens GonderiTamamla.
        for (int sure : new int[]{181000, 60000}) {
            Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + sure + dosya.getName());
            // A new FileInputStream for each URI, since a registered stream can be read only once.
            shadowOf(kesfet.getContentResolver()).registerInputStream(uri, new FileInputStream(dosya));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kesfet, uri), new ShadowMediaPlayer.MediaInfo(sure, 0));
            shadowOf(kesfet).receiveResult(secici, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // showedToast searches every toast, because later toasts replace the latest one.
        assertTrue(ShadowToast.showedToast("En fazla 3 dakikalık kayıt gönderebilirsiniz."));
        String kayitAdi = yeniAd();
        yayinla(AndroidSistemi.ekran(GonderiTamamla.class), kayitAdi);
        // Publishing leads to Akis; its Keşfet tab returns to the Kesfet that yayinlandi checks.
        AndroidSistemi.ekran(Akis.class).findViewById(R.id.txtKesfet).performClick();
        yayinlandi(kayitAdi, ses);

        // Keeps the first recording's URL to check after a second upload built from the same file
        // name.
        String ilkUrl = KesfetAsyncTask.adapterKesfet.getItem(0).getKayitUrl();
        byte[] ikinciSes = ("ayni adla " + yeniAd()).getBytes();
        Files.write(dosya.toPath(), ikinciSes);
        // Same URI as the earlier 60000 one, so the duration check passes again; only the
        // registered stream is new.
        Uri ayniAdli = Uri.parse("content://com.android.providers.downloads.documents/document/60000" + dosya.getName());
        shadowOf(kesfet.getContentResolver()).registerInputStream(ayniAdli, new FileInputStream(dosya));
        kesfet.findViewById(R.id.cardKayitEkle).performClick();
        kesfet.findViewById(R.id.cardGaleri).performClick();
        shadowOf(kesfet).receiveResult(AndroidSistemi.sonrakiIntent(), Activity.RESULT_OK, new Intent().setData(ayniAdli));
        String ikinciAd = yeniAd();
        yayinla(AndroidSistemi.ekran(GonderiTamamla.class), ikinciAd);
        AndroidSistemi.ekran(Akis.class).findViewById(R.id.txtKesfet).performClick();
        yayinlandi(ikinciAd, ikinciSes);
        try (InputStream giris = new URL(ilkUrl).openStream()) {
            // The first URL still serves the first bytes, so the second upload under the same file
            // name did not overwrite it.
            assertArrayEquals(ses, giris.readAllBytes());
        }
    }

    @Test
    public void aktarilamayanYaDaKaydedilemeyenKayitHataVerir() throws Exception {
        uyeOl(yeniAd());
        String dosyaAdi = yeniAd() + ".m4a";
        File dosya = new File(kesfet.getCacheDir(), dosyaAdi);
        Files.write(dosya.toPath(), ("ses " + dosyaAdi).getBytes());
        // Inside this block the service URL points at a closed port, so the upload cannot reach
        // the server.
        sunucuKapaliyken(() -> {
            new UploadAsyncTask(kesfet, dosya.getPath(), dosyaAdi, yeniAd(), 1, 1).execute();
            // The failed upload still starts an activity; its intent is consumed here before the
            // toast is read.
            AndroidSistemi.sonrakiIntent();
            assertEquals("İşlem başarısız oldu.", ShadowToast.getTextOfLatestToast());
        });
        new UploadAsyncTask(kesfet, dosya.getPath(), dosyaAdi, yeniAd(), 1, 1).execute();
        Intent intent = AndroidSistemi.sonrakiIntent();
        assertEquals("Kayıt tamamlandı.", ShadowToast.getTextOfLatestToast());
        // On success the next screen is opened with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        new UploadAsyncTask(kesfet, dosya.getPath(), dosyaAdi, yeniAd(), 1, 1).execute();
        // Sending the same dosyaAdi a second time ends in the transfer-error toast, which appears
        // later and is therefore polled for.
        AndroidSistemi.bekle(() -> "Dosya aktarılırken bir hata meydana geldi.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void yayinla(GonderiTamamla ekran, String kayitAdi) {
        ListView lvKategoriler = ekran.findViewById(R.id.lvKategoriler);
        // Picks category row 1 through its name view, then types the name and submits.
        lvKategoriler.getAdapter().getView(1, null, lvKategoriler).findViewById(R.id.txtKategoriAdi).performClick();
        ((EditText) ekran.findViewById(R.id.editKayitAdi)).setText(kayitAdi);
        ekran.findViewById(R.id.btnTamamla).performClick();
    }

    private void yayinlandi(String kayitAdi, byte[] ses) throws Exception {
        // kesfet is replaced, because publishing opens a new Kesfet instance.
        kesfet = AndroidSistemi.ekran(Kesfet.class);
        assertEquals("Kayıt tamamlandı.", ShadowToast.getTextOfLatestToast());
        kesfetYuklendi(kesfet);
        // The just-published recording is expected first in the list.
        assertEquals(kayitAdi, KesfetAsyncTask.adapterKesfet.getItem(0).getKayitAdi());
        String url = KesfetAsyncTask.adapterKesfet.getItem(0).getKayitUrl();
        // The URL must sit under Sesler/ beside the service. For example, a vosh.url ending in
        // VoiceShareWs/Service1.asmx gives the prefix VoiceShareWs/Sesler/. The URL itself is the
        // failure message.
        assertTrue(url, url.startsWith(System.getProperty("vosh.url").replace("Service1.asmx", "Sesler/")));
        try (InputStream giris = new URL(url).openStream()) {
            assertArrayEquals(ses, giris.readAllBytes());
        }
    }
}
