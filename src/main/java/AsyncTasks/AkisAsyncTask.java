/*
 * Fetches the records the Akis SOAP operation returns for SplashScreen.uyeId on a background
 * thread, parses the JSON array reply into ClassAkis rows and binds them to the given ListView.
 * The parsed list and its adapter live in static fields, so other tasks reach them without a
 * reference to this instance; BegeniAsyncTask calls notifyDataSetChanged on adapterAkis after
 * changing one row. The caller's dialog should already be showing, since this class never shows it
 * and onPostExecute only dismisses it.
 */
package AsyncTasks;

import Adapters.ListViewAdapterAkis;

import Classes.ClassAkis;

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

public class AkisAsyncTask extends AsyncTask<Void, Object, ArrayList> {

    /**
     * Assigned only in onPostExecute on success, so after a failed run it still holds the adapter
     * from an earlier run, or null if none succeeded.
     */
    public static ListViewAdapterAkis adapterAkis;
    private Context mContext;
    /**
     * Static and shared by every instance: each constructor resets it to null, doInBackground
     * replaces it, and onPostExecute reads whatever the latest writer left.
     */
    public static ArrayList<ClassAkis> akiss;
    ClassAkis akis;
    ListView lvAkis;
    Dialog dialog;
    RelativeLayout rLBos;



    public AkisAsyncTask(Context mContext, Dialog dialog, ListView lvAkis, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvAkis = lvAkis;
        this.akiss = null;
        this.akis = null;
        this.dialog = dialog;
        this.rLBos = rLBos;
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ArrayList doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Akis");
        request.addProperty("uyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // Formats the envelope for a .NET-style SOAP service, which the server side here expects
        // for every task in this package.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "Akis", envelope);
            SoapPrimitive result;
            String resultData;
            try {
                // A missing reply or one that is not a SoapPrimitive, such as a fault or complex
                // object, ends here with null and leaves akiss untouched, so onPostExecute shows
                // the empty panel while it is still null.
                result = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }

            resultData = result.toString();


            JSONArray json;
            JSONObject jsonChildNode;

            // A missing key or a wrongly typed value in any object throws JSONException and
            // discards the whole list, including rows already parsed.
            json = new JSONArray(resultData);
            int sonuc_sayisi = json.length();
            int i;
            akiss = new ArrayList<>();
            for (i = 0; i < sonuc_sayisi; i++) {

                akis = new ClassAkis();
                jsonChildNode = json.getJSONObject(i);
                akis.setKayitId(jsonChildNode.getInt("kayitId"));
                akis.setKayitUyeId(jsonChildNode.getInt("kayitUyeId"));
                akis.setKayitKullaniciAdi(jsonChildNode.getString("kayitKullaniciAdi"));
                akis.setUyeKanalAciklama(jsonChildNode.getString("uyeKanalAciklama"));
                akis.setKayitUrl(jsonChildNode.getString("kayitUrl"));
                akis.setKayitAdi(jsonChildNode.getString("kayitAdi"));
                akis.setKayitKategoriAdiTR(jsonChildNode.getString("kayitKategoriAdiTR"));
                akis.setKayitKategoriAdiEN(jsonChildNode.getString("kayitKategoriAdiEN"));
                // Drops the last three characters of kayitTarihi, so a 19-character value keeps
                // its first 16; a value shorter than three characters throws an unchecked
                // exception that the catch below does not cover.
                akis.setKayitTarihi(jsonChildNode.getString("kayitTarihi").substring(0,jsonChildNode.getString("kayitTarihi").length() - 3));
                akis.setDinlenmeSayisi(jsonChildNode.getInt("kayitDinlenmeSayisi"));
                akis.setBegeniSayisi(jsonChildNode.getInt("kayitBegeniSayisi"));
                akis.setKayitBegendimMi(jsonChildNode.getInt("kayitBegendimMi"));
                // Every row starts with caliyorMu 0, whatever the server sent.
                akis.setCaliyorMu(0);
                akis.setTakipDurumu(jsonChildNode.getInt("takipDurumu"));
                akis.setTakipVeyaIstekId(jsonChildNode.getInt("takipVeyaIstekId"));
                akis.setAyarTakipOnayi(jsonChildNode.getInt("ayarTakipOnayi"));
                akis.setKayitKategoriId(jsonChildNode.getInt("kayitKategoriId"));
                akiss.add(akis);

            }


        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Null here, not an empty list, is what makes onPostExecute show the empty panel; an
            // empty JSON array instead yields an empty list and a blank list view.
            akiss = null;
        }
        return akiss;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        dialog.dismiss();
        // Reads the static akiss rather than the result argument; on every path where
        // doInBackground assigns akiss, both refer to the same object.
        if (akiss == null) {
            rLBos.setVisibility(View.VISIBLE);
            lvAkis.setVisibility(View.INVISIBLE);
        } else {
            rLBos.setVisibility(View.INVISIBLE);
            // The adapter receives the same list instance kept in akiss, so changes made to those
            // ClassAkis objects appear once notifyDataSetChanged is called.
            adapterAkis = new ListViewAdapterAkis(mContext, akiss, lvAkis, 0, null, rLBos);
            lvAkis.setAdapter(adapterAkis);
        }
    }
}
