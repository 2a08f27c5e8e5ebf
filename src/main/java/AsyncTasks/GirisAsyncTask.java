/*
 * Logs a member in through the Giris SOAP call and routes the app from the result. doInBackground
 * sends the credentials, SplashScreen.tokenId and SplashScreen.cihazId, then parses the JSON array
 * reply into ClassUye objects held in the static uyes list. onPostExecute reads that static list,
 * not its argument. On success it saves the first entry to preferences and to SplashScreen's
 * session fields, then opens a page chosen by SplashScreen.kod. On failure it either shows a toast
 * or opens Kesfet with girisYapmisMi false.
 */
package AsyncTasks;

import Classes.ClassUye;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.Kanalim;
import izm.yazilim.vosh.Kesfet;
import izm.yazilim.vosh.SplashScreen;
import izm.yazilim.vosh.TakipIstekleri;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GirisAsyncTask extends AsyncTask<Void, Object, ArrayList> {
    private Context mContext;
    /**
     * Static results of the latest login run; the constructor resets both.
     */
    public static ClassUye uye;
    public static ArrayList<ClassUye> uyes;
    String uyeKullaniciAdi, uyeSifre;
    int hangiSayfadan;
    boolean otomatik;
    Dialog dialog;

    public GirisAsyncTask(Context context, String uyeKullaniciAdi, String uyeSifre, int hangiSayfadan, Dialog dialog, boolean otomatik) {
        this.mContext = context;
        this.uyeKullaniciAdi = uyeKullaniciAdi;
        this.uyeSifre = uyeSifre;
        this.hangiSayfadan = hangiSayfadan;
        // Clearing the static list first stops a previous run's result from passing the empty
        // check in onPostExecute when this run fails before parsing.
        this.uye = null;
        this.uyes = null;
        this.dialog = dialog;
        this.otomatik = otomatik;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Giris");

        // Each single quote is escaped with a backslash before sending; for example ab'c goes out
        // as ab\'c. The stored ClassUye fields keep the unescaped input.
        request.addProperty("kullaniciAdi", uyeKullaniciAdi.replace("'", "\\'"));
        request.addProperty("sifre", uyeSifre.replace("'", "\\'"));
        request.addProperty("tokenId", SplashScreen.tokenId);
        request.addProperty("cihazId", SplashScreen.cihazId);
        // This class always sends isletimSistemi as 0.
        request.addProperty("isletimSistemi", 0);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.NAMESPACE + "Giris", envelope);
            SoapPrimitive resultstring;

            try {
                resultstring = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Returning here leaves uyes null, which onPostExecute treats as a failed login.
                return null;
            }

            String sonuc = resultstring.toString();
            JSONArray jsonArray = new JSONArray(sonuc);
            int results = jsonArray.length();

            // An empty array "[]" gives an empty list, which is also a failed login. A
            // JSONException partway through keeps the entries already added, so one parsed entry
            // is enough for success.
            uyes = new ArrayList(results);

            for (int i = 0; i < results; i++) {
                uye = new ClassUye();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                uye.setUyeId(jsonobj.getInt("uyeId"));
                // Only uyeId and uyeKanalAciklama come from the reply; the name and password are
                // the values the caller passed in.
                uye.setUyeKullaniciAdi(uyeKullaniciAdi);
                uye.setUyeSifre(uyeSifre);
                uye.setUyeKanalAciklama(jsonobj.getString("uyeKanalAciklama"));

                uyes.add(uye);
            }

        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
        }
        return uyes;
    }

    @Override
    protected void onPostExecute(ArrayList sonuc) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Success or failure is decided by the static uyes, which is null when the reply could not
        // be read or the call threw before parsing.
        if (uyes == null || uyes.isEmpty()) {
            // A hangiSayfadan of 0 gives a toast. Any other value drops to Kesfet as a logged-out
            // user; KategorilerAsyncTask passes 1.
            if (hangiSayfadan == 0) {
                Toast.makeText(mContext,
                        "Bilgilerinizi kontrol ediniz.", Toast.LENGTH_SHORT).show();
            } else {
                SplashScreen.girisYapmisMi = false;
                Intent intent;
                intent = new Intent(mContext, Kesfet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else {
            // Only the first entry is used. commit writes the preferences synchronously before the
            // static session fields below are filled.
            SplashScreen.SPE.putBoolean("otomatikGiris", otomatik);
            SplashScreen.SPE.putInt("uyeId", uyes.get(0).getUyeId());
            SplashScreen.SPE.putString("uyeKullaniciAdi", uyes.get(0).getUyeKullaniciAdi());
            SplashScreen.SPE.putString("uyeSifre", uyes.get(0).getUyeSifre());
            SplashScreen.SPE.commit();

            SplashScreen.uyeId = uyes.get(0).getUyeId();
            SplashScreen.uyeKullaniciAdi = uyes.get(0).getUyeKullaniciAdi();
            SplashScreen.uyeKanalAciklama = uyes.get(0).getUyeKanalAciklama();
            SplashScreen.uyeSifre = uyes.get(0).getUyeSifre();
            SplashScreen.girisYapmisMi = true;

            // SplashScreen.kod picks the page: 100 opens TakipIstekleri, and 101 opens
            // DisaridanKanal with the b-prefixed SplashScreen values as extras and hangiSayfa
            // "Keşfet". 102 opens Kanalim with bKayitId, and any other value opens Kesfet.
            if (SplashScreen.kod == 100) {
                Intent intent = new Intent(mContext, TakipIstekleri.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (SplashScreen.kod == 101) {
                Intent intent = new Intent(mContext, DisaridanKanal.class);
                intent.putExtra("uyeId", SplashScreen.bUyeId);
                intent.putExtra("uyeKullaniciAdi", SplashScreen.bUyeKullaniciAdi);
                intent.putExtra("uyeKanalAciklama", SplashScreen.bUyeKanalAciklama);
                intent.putExtra("ayarGizlilik", SplashScreen.bAyarGizlilik);
                intent.putExtra("takipDurumu", SplashScreen.bTakipDurumu);
                intent.putExtra("engelId", SplashScreen.bEngelId);
                intent.putExtra("hangiSayfa", "Keşfet");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (SplashScreen.kod == 102) {
                Intent intent = new Intent(mContext, Kanalim.class);
                intent.putExtra("kayitId", SplashScreen.bKayitId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, Kesfet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
