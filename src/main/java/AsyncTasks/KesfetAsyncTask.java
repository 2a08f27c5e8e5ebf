/*
 * Loads the discover feed for the logged-in member from the SOAP "Kesfet" operation and binds it
 * to a ListView through ListViewAdapterKesfet. There is no onPreExecute; the caller supplies a
 * Dialog, and onPostExecute dismisses it. Parsed rows go into the static kesfets list, and a null
 * there switches the screen to the empty-state layout.
 */
package AsyncTasks;

import Adapters.ListViewAdapterKesfet;

import Classes.ClassKesfet;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import izm.yazilim.vosh.SplashScreen;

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

public class KesfetAsyncTask extends AsyncTask<Void, Object, ArrayList>{
    private Context mContext;
    ListView lvAkis;
    /**
     * Static and shared across instances; the constructor resets it, and onPostExecute reads it
     * instead of the returned value.
     */
    public static ArrayList<ClassKesfet> kesfets;
    ClassKesfet kesfet;
    Dialog dialog;
    public static ListViewAdapterKesfet adapterKesfet;
    private RelativeLayout rLBos;

    public KesfetAsyncTask(Context mContext, Dialog dialog, ListView lvAkis, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvAkis = lvAkis;
        this.kesfets= null;
        this.kesfet=null;
        // Also clears the static adapter held by AkisAsyncTask, at the moment the task is created
        // rather than when it runs.
        AkisAsyncTask.adapterAkis=null;
        this.dialog=dialog;
        this.rLBos = rLBos;
    }


    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Kesfet");
        request.addProperty("uyeId", SplashScreen.uyeId);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(SplashScreen.NAMESPACE+"Kesfet", envelope);
            SoapPrimitive response = null;
            try {
                // A fault or non-primitive response ends the task with null; kesfets keeps the
                // null the constructor set.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String jsonAsString = response.toString();
            JSONArray jsonArray = new JSONArray(jsonAsString);

            int kesfetCount = jsonArray.length();

            kesfets = new ArrayList<ClassKesfet>();
            for (int i = 0; i < kesfetCount; i++) {
                kesfet = new ClassKesfet();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                kesfet.setKayitId(jsonObject.getInt("kayitId"));
                kesfet.setKayitUyeId(jsonObject.getInt("kayitUyeId"));
                kesfet.setKayitKullaniciAdi(jsonObject.getString("kayitKullaniciAdi"));
                kesfet.setUyeKanalAciklama(jsonObject.getString("uyeKanalAciklama"));
                kesfet.setKayitUrl(jsonObject.getString("kayitUrl"));
                kesfet.setKayitAdi(jsonObject.getString("kayitAdi"));
                kesfet.setKayitKategoriAdiTR(jsonObject.getString("kayitKategoriAdiTR"));
                kesfet.setKayitKategoriAdiEN(jsonObject.getString("kayitKategoriAdiEN"));
                // Keeps all but the last three characters of the date; for a 19-character value
                // that is the first 16.
                kesfet.setKayitTarihi(jsonObject.getString("kayitTarihi").substring(0, jsonObject.getString("kayitTarihi").length() - 3));
                kesfet.setDinlenmeSayisi(jsonObject.getInt("kayitDinlenmeSayisi"));
                kesfet.setBegeniSayisi(jsonObject.getInt("kayitBegeniSayisi"));
                kesfet.setKayitBegendimMi(jsonObject.getInt("kayitBegendimMi"));
                // Every row starts with 0 here, whatever the response says.
                kesfet.setCaliyorMu(0);
                kesfet.setTakipDurumu(jsonObject.getInt("takipDurumu"));
                kesfet.setTakipVeyaIstekId(jsonObject.getInt("takipVeyaIstekId"));
                kesfet.setAyarTakipOnayi(jsonObject.getInt("ayarTakipOnayi"));
                kesfet.setAyarGizlilik(jsonObject.getInt("ayarGizlilik"));
                kesfet.setKayitKategoriId(jsonObject.getInt("kayitKategoriId"));
                kesfets.add(kesfet);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Rows already added are dropped on any error, so the list never shows part of a feed.
            kesfets = null;
        }
        return kesfets;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        dialog.dismiss();

        if(kesfets==null){
            rLBos.setVisibility(View.VISIBLE);
            lvAkis.setVisibility(View.INVISIBLE);
        }else {
            // An empty but successful array still hides rLBos and installs an adapter with no
            // rows.
            rLBos.setVisibility(View.INVISIBLE);
            // The adapter also receives rLBos, and the new instance is kept in the public static
            // field for other classes.
            adapterKesfet = new ListViewAdapterKesfet(mContext, kesfets, lvAkis, rLBos);
            lvAkis.setAdapter(adapterKesfet);
        }
    }
}
