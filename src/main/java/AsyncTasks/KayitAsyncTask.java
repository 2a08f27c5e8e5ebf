/*
 * Registers a member through the SOAP "Kayit" operation and, on success, logs that member in
 * locally. doInBackground sends the entered credentials with SplashScreen's token and device ids.
 * It parses the JSON array that comes back as a primitive string into ClassUye entries held in the
 * static uyes list. onPostExecute runs on the UI thread and reads that static list rather than its
 * parameter. It writes the first entry to SplashScreen's editor and static fields, then opens
 * Tanitim; the caller shows the Dialog, and this task only dismisses it.
 */
package AsyncTasks;

import Classes.ClassUye;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.vosh.SplashScreen;
import izm.yazilim.vosh.Tanitim;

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

public class KayitAsyncTask extends AsyncTask<Void, Object, ArrayList>{
    private Context mContext;
    String uyeKullaniciAdi, uyeSifre, uyeEposta;
    /**
     * Static, so one list is shared by every instance; the constructor resets it and onPostExecute
     * decides success from it.
     */
    public static ArrayList<ClassUye> uyes;
    public static ClassUye uye;
    Dialog dialog;
    boolean otomatik;

    public KayitAsyncTask(Context mContext, String uyeKullaniciAdi, String uyeSifre, String uyeEposta, Dialog dialog, boolean otomatik) {
        this.mContext = mContext;
        this.uyeKullaniciAdi = uyeKullaniciAdi;
        this.uyeSifre = uyeSifre;
        this.uyeEposta = uyeEposta;
        // Clears the shared result so a list left by an earlier task is not read as this run's
        // answer when the call fails before a new list is built.
        this.uyes = null;
        this.uye= null;
        this.dialog = dialog;
        this.otomatik = otomatik;
    }
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Kayit");
        // Each single quote gets a leading backslash before sending, so o'k is sent as o\'k; the
        // password and e-mail are escaped the same way.
        request.addProperty("kullaniciAdi", uyeKullaniciAdi.replace("'","\\'"));
        request.addProperty("sifre", uyeSifre.replace("'", "\\'"));
        request.addProperty("ePosta", uyeEposta.replace("'","\\'"));
        request.addProperty("tokenId",SplashScreen.tokenId);
        request.addProperty("cihazId",SplashScreen.cihazId);
        request.addProperty("isletimSistemi",0);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        // Makes ksoap2 serialize properties in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(SplashScreen.NAMESPACE+"Kayit", envelope);
            SoapPrimitive response = null;
            try {
                // A fault or non-primitive body makes this throw; null is returned and uyes is not
                // touched.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String jsonAsString = response.toString();
            JSONArray jsonArray = new JSONArray(jsonAsString);

            int uyeCount = jsonArray.length();

            // Each array element becomes one ClassUye; id and channel description come from the
            // server, while name and password are the values the user typed.
            uyes = new ArrayList<ClassUye>(uyeCount);
            for (int i = 0; i < uyeCount; i++) {
                uye = new ClassUye();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                uye.setUyeId(jsonObject.getInt("uyeId"));
                uye.setUyeKullaniciAdi(uyeKullaniciAdi);
                uye.setUyeSifre(uyeSifre);
                uye.setUyeKanalAciklama(jsonObject.getString("uyeKanalAciklama"));
                uyes.add(uye);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
        }
        return uyes;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        dialog.dismiss();
        // An empty array counts as a failed registration, just like a transport error.
        if(uyes ==  null || uyes.isEmpty()){
                Toast.makeText(mContext, "Bilgilerinizi kontrol ediniz.", Toast.LENGTH_SHORT).show();
        }else {
            // Only the first entry is used; the stored values are committed before the in-memory
            // SplashScreen fields are set.
            SplashScreen.SPE.putBoolean("otomatikGiris", otomatik);
            SplashScreen.SPE.putInt("uyeId", uyes.get(0).getUyeId());
            SplashScreen.SPE.putString("uyeKullaniciAdi", uyes.get(0).getUyeKullaniciAdi());
            SplashScreen.SPE.putString("uyeSifre", uyes.get(0).getUyeSifre());
            SplashScreen.SPE.commit();
            SplashScreen.uyeId = uyes.get(0).getUyeId();
            SplashScreen.uyeKullaniciAdi = uyes.get(0).getUyeKullaniciAdi();
            SplashScreen.uyeKanalAciklama = uyes.get(0).getUyeKanalAciklama();
            SplashScreen.uyeSifre = uyes.get(0).getUyeSifre();
            SplashScreen.girisYapmisMi=true;

        Intent intent = new Intent(mContext, Tanitim.class);
        // NEW_TASK lets startActivity run from a non-Activity context; CLEAR_TOP finishes
        // activities above an existing Tanitim.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        }
    }
}
