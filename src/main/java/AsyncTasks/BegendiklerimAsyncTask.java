/*
 * Loads the records the Begendiklerim SOAP operation returns for SplashScreen.uyeId, parses the
 * JSON array reply into ClassBegendiklerim rows and shows them in the given list, with their count
 * in the title bar. onPreExecute opens a non-cancelable progress dialog that onPostExecute closes,
 * so the screen stays blocked for the whole call. The list and its adapter live in static fields;
 * BegeniAsyncTask removes entries from a list it is given and notifies adapterBegendiklerim,
 * rewriting the same title count.
 */
package AsyncTasks;

import Adapters.ListViewAdapterBegendiklerim;

import Classes.ClassBegendiklerim;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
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

public class BegendiklerimAsyncTask extends AsyncTask<Void, Object, ArrayList> {

    public static ListViewAdapterBegendiklerim adapterBegendiklerim;
    private Context mContext;
    private ListView lvBegendiklerim;
    /**
     * Static: the constructor nulls it, doInBackground replaces it and onPostExecute reads it, so
     * instances running at once overwrite each other's list.
     */
    public static ArrayList<ClassBegendiklerim> begendiklerims;
    ClassBegendiklerim begendiklerim;
    ProgressDialog pDialog;
    private RelativeLayout rLBos;
    private TextView txtTitleBar;


    public BegendiklerimAsyncTask(Context mContext, ListView lvBegendiklerim, TextView txtTitleBar, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvBegendiklerim = lvBegendiklerim;
        this.begendiklerims = null;
        this.txtTitleBar = txtTitleBar;
        this.rLBos = rLBos;
    }


    @Override
    protected void onPreExecute() {

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("...");
        pDialog.setIndeterminate(true);
        // Back cannot cancel the dialog, so it closes only when onPostExecute runs.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Begendiklerim");
        request.addProperty("uyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "Begendiklerim", envelope);
            SoapPrimitive result;
            String resultData;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Leaves begendiklerims null as the constructor set it, so onPostExecute shows the
                // empty panel and a count of 0.
                return null;
            }

            resultData = result.toString();


            JSONArray json;
            JSONObject jsonChildNode;

            json = new JSONArray(resultData);
            int sonuc_sayisi = json.length();
            int i;
            begendiklerims = new ArrayList<>();
            for (i = 0; i < sonuc_sayisi; i++) {

                begendiklerim = new ClassBegendiklerim();
                jsonChildNode = json.getJSONObject(i);
                // The begeni id is read from the same kayitId key as the record id on the next
                // line, so both hold the same value after parsing.
                begendiklerim.setBegeniId(jsonChildNode.getInt("kayitId"));
                begendiklerim.setKayitId(jsonChildNode.getInt("kayitId"));
                begendiklerim.setKayitUyeId(jsonChildNode.getInt("kayitUyeId"));
                begendiklerim.setKayitKullaniciAdi(jsonChildNode.getString("kayitKullaniciAdi"));
                begendiklerim.setUyeKanalAciklama(jsonChildNode.getString("uyeKanalAciklama"));
                begendiklerim.setKayitUrl(jsonChildNode.getString("kayitUrl"));
                begendiklerim.setKayitAdi(jsonChildNode.getString("kayitAdi"));
                begendiklerim.setKayitKategoriAdiTR(jsonChildNode.getString("kayitKategoriAdiTR"));
                begendiklerim.setKayitKategoriAdiEN(jsonChildNode.getString("kayitKategoriAdiEN"));
                // Cuts the final three characters of kayitTarihi, so a 19-character value keeps
                // 16; a value shorter than three characters throws an unchecked exception the
                // catch does not cover.
                begendiklerim.setKayitTarihi(jsonChildNode.getString("kayitTarihi").substring(0,jsonChildNode.getString("kayitTarihi").length() - 3));
                begendiklerim.setDinlenmeSayisi(jsonChildNode.getInt("kayitDinlenmeSayisi"));
                begendiklerim.setBegeniSayisi(jsonChildNode.getInt("kayitBegeniSayisi"));
                begendiklerim.setCaliyorMu(0);
                begendiklerim.setTakipDurumu(jsonChildNode.getInt("takipDurumu"));
                begendiklerim.setTakipVeyaIstekId(jsonChildNode.getInt("takipVeyaIstekId"));
                begendiklerim.setAyarTakipOnayi(jsonChildNode.getInt("ayarTakipOnayi"));
                begendiklerim.setAyarGizlilik(jsonChildNode.getInt("ayarGizlilik"));

                begendiklerims.add(begendiklerim);

            }


        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // A failure partway discards rows already parsed, so the screen shows either every row
            // or none.
            begendiklerims = null;
        }
        return begendiklerims;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        pDialog.dismiss();
        if (begendiklerims == null) {
            rLBos.setVisibility(View.VISIBLE);
            lvBegendiklerim.setVisibility(View.INVISIBLE);
            // On any failure the title reads the localized label followed by " (0)".
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtBegendiklerim) + " (0)");
        } else {
            rLBos.setVisibility(View.INVISIBLE);
            // With three records the title becomes the label followed by " (3)"; an empty array
            // gives " (0)" yet keeps the empty panel hidden and shows an empty list.
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtBegendiklerim) + " (" + String.valueOf(begendiklerims.size()) + ")");
            // The adapter shares the list instance and title view this method just used.
            adapterBegendiklerim = new ListViewAdapterBegendiklerim(mContext, begendiklerims, txtTitleBar);
            lvBegendiklerim.setAdapter(adapterBegendiklerim);
        }
    }
}
