/*
 * Loads the logged-in member's own recordings from the SOAP "Kayitlarim" operation and lists them
 * with ListViewAdapterAkis. A progress dialog shown in onPreExecute stays up until onPostExecute,
 * which also appends the row count to the title. Results pass through the static akiss list, which
 * the constructor resets to null. When Kanalim.kayitId is not -1, the list scrolls to the
 * recording with that id.
 */
package AsyncTasks;

import Adapters.ListViewAdapterAkis;

import Classes.ClassAkis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.Kanalim;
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

public class KayitlarimAsyncTask extends AsyncTask<Void, Object, ArrayList>{
    private Context mContext;
    ListView lvKayitlarim;
    TextView txtTitleBar;
    /**
     * Shared by all instances through the static field; onPostExecute reads it instead of its
     * parameter.
     */
    public static ArrayList<ClassAkis> akiss;
    ClassAkis akis;
    ProgressDialog pDialog;
    public static ListViewAdapterAkis adapterAkis;
    RelativeLayout rLBos;

    public KayitlarimAsyncTask(Context mContext, ListView lvKayitlarim, TextView txtTitleBar, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvKayitlarim = lvKayitlarim;
        this.txtTitleBar=txtTitleBar;
        this.rLBos=rLBos;
        this.akiss=null;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }


    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Kayitlarim");
        request.addProperty("uyeId", SplashScreen.uyeId);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(SplashScreen.NAMESPACE+"Kayitlarim", envelope);
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Returns before akiss is rebuilt, leaving it as the constructor set it.
                return null;
            }
            String jsonAsString = response.toString();
            JSONArray jsonArray = new JSONArray(jsonAsString);

            int kayitCount = jsonArray.length();

            akiss = new ArrayList<ClassAkis>();
            for (int i = 0; i < kayitCount; i++) {
                akis = new ClassAkis();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                akis.setKayitId(jsonObject.getInt("kayitId"));
                // Owner id and name are taken from SplashScreen rather than the response, since
                // the request asked for SplashScreen.uyeId's recordings.
                akis.setKayitUyeId(SplashScreen.uyeId);
                akis.setKayitKullaniciAdi(SplashScreen.uyeKullaniciAdi);
                akis.setKayitUrl(jsonObject.getString("kayitUrl"));
                akis.setKayitAdi(jsonObject.getString("kayitAdi"));
                akis.setKayitKategoriAdiTR(jsonObject.getString("kayitKategoriAdiTR"));
                akis.setKayitKategoriAdiEN(jsonObject.getString("kayitKategoriAdiEN"));
                // Cuts the final three characters, so a 19-character date becomes 16 characters.
                akis.setKayitTarihi(jsonObject.getString("kayitTarihi").substring(0, jsonObject.getString("kayitTarihi").length() - 3));
                akis.setDinlenmeSayisi(jsonObject.getInt("kayitDinlenmeSayisi"));
                akis.setBegeniSayisi(jsonObject.getInt("kayitBegeniSayisi"));
                akis.setCaliyorMu(0);
                akis.setKayitKategoriId(jsonObject.getInt("kayitKategoriId"));
                akiss.add(akis);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Errors discard rows already added, so the screen shows the empty state instead of a
            // partial list.
            akiss = null;
        }
        return akiss;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        pDialog.dismiss();

        // Only null triggers the empty layout; an empty array still builds an adapter, hides rLBos
        // and shows " (0)".
        if(akiss==null){
            rLBos.setVisibility(View.VISIBLE);
            lvKayitlarim.setVisibility(View.INVISIBLE);
            txtTitleBar.setText(txtTitleBar.getText().toString() + " (0)");
        }else{
            rLBos.setVisibility(View.INVISIBLE);
            txtTitleBar.setText(txtTitleBar.getText().toString() + " (" + String.valueOf(akiss.size()) + ")");
            adapterAkis = new ListViewAdapterAkis(mContext, akiss, lvKayitlarim, 1, txtTitleBar, rLBos);
            lvKayitlarim.setAdapter(adapterAkis);

            // -1 means there is no recording to focus on. Otherwise each match calls setSelection,
            // and since the loop does not stop, the last match wins; with kayitId 42 at index 3,
            // the list jumps to row 3.
            if(Kanalim.kayitId!=-1){
                for(int i=0; i<akiss.size(); i++){
                    if(akiss.get(i).getKayitId()==Kanalim.kayitId){
                        lvKayitlarim.setSelection(i);
                    }
                }
            }
        }
    }
}
