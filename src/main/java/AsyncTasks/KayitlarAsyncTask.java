/*
 * Loads the recordings of member uyeId from the SOAP "Kayitlar" operation and shows them in a
 * ListView; the request also carries the logged-in id SplashScreen.uyeId. onPreExecute raises a
 * non-cancelable progress dialog that onPostExecute dismisses, so the two always run as a pair on
 * the UI thread. Each JSON element becomes a ClassKayitlar in the static kayitlars list. The
 * follow-state fields of every element are also copied into DisaridanKanal statics. onPostExecute
 * then chooses between the empty-state layout and a ListViewAdapterKayitlar, and appends the row
 * count to the title.
 */
package AsyncTasks;

import Adapters.ListViewAdapterKayitlar;

import Classes.ClassKayitlar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.DisaridanKanal;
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

public class KayitlarAsyncTask extends AsyncTask<Void, Object, ArrayList>{
    private Context mContext;
    int uyeId;
    private ListView lvKayitlar;
    /**
     * Static, so other classes can reach the last loaded list; each new task resets it to null.
     */
    public static ArrayList<ClassKayitlar> kayitlars;
    ClassKayitlar kayitlar;
    ProgressDialog pDialog;
    public static ListViewAdapterKayitlar adapterKayitlar;
    private TextView txtTitleBar;
    private RelativeLayout rLBos;

    public KayitlarAsyncTask(Context mContext, ListView lvKayitlar, int uyeId, TextView txtTitleBar, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvKayitlar = lvKayitlar;
        this.uyeId = uyeId;
        this.txtTitleBar=txtTitleBar;
        this.kayitlars=null;
        this.rLBos=rLBos;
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
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Kayitlar");
        request.addProperty("uyeId", uyeId);
        request.addProperty("benimUyeId", SplashScreen.uyeId);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(SplashScreen.NAMESPACE+"Kayitlar", envelope);
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String jsonAsString = response.toString();
            JSONArray jsonArray = new JSONArray(jsonAsString);

            int kayitCount = jsonArray.length();

            kayitlars = new ArrayList<ClassKayitlar>();
            for (int i = 0; i < kayitCount; i++) {
                kayitlar = new ClassKayitlar();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                kayitlar.setKayitId(jsonObject.getInt("kayitId"));
                kayitlar.setKayitUyeId(jsonObject.getInt("kayitUyeId"));
                kayitlar.setKayitKullaniciAdi(jsonObject.getString("kayitKullaniciAdi"));
                kayitlar.setUyeKanalAciklama(jsonObject.getString("uyeKanalAciklama"));
                kayitlar.setKayitUrl(jsonObject.getString("kayitUrl"));
                kayitlar.setKayitAdi(jsonObject.getString("kayitAdi"));
                kayitlar.setKayitKategoriAdiTR(jsonObject.getString("kayitKategoriAdiTR"));
                kayitlar.setKayitKategoriAdiEN(jsonObject.getString("kayitKategoriAdiEN"));
                // Drops the last three characters of the date string; a 19-character value keeps
                // its first 16.
                kayitlar.setKayitTarihi(jsonObject.getString("kayitTarihi").substring(0, jsonObject.getString("kayitTarihi").length() - 3));
                kayitlar.setDinlenmeSayisi(jsonObject.getInt("kayitDinlenmeSayisi"));
                kayitlar.setBegeniSayisi(jsonObject.getInt("kayitBegeniSayisi"));
                kayitlar.setKayitBegendimMi(jsonObject.getInt("kayitBegendimMi"));
                kayitlar.setTakipId(jsonObject.getInt("takipId"));
                kayitlar.setAyarTakipOnayi(jsonObject.getInt("ayarTakipOnayi"));
                kayitlar.setTakipIstekId(jsonObject.getInt("takipIstekId"));
                // Every row starts at 0, whatever the response says.
                kayitlar.setCaliyorMu(0);
                kayitlar.setTakipDurumu(jsonObject.getInt("takipDurumu"));
                kayitlar.setTakipVeyaIstekId(jsonObject.getInt("takipVeyaIstekId"));
                kayitlars.add(kayitlar);
                // These statics are overwritten on each pass, so after the loop they hold the last
                // element's values; an empty array leaves them unchanged.
                DisaridanKanal.ayarTakipOnayi=jsonObject.getInt("ayarTakipOnayi");
                DisaridanKanal.takipId=jsonObject.getInt("takipId");
                DisaridanKanal.takipVeyaIstekId=jsonObject.getInt("takipVeyaIstekId");

            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Any parse or transport error discards rows already added, so onPostExecute shows the
            // empty state instead of a partial list.
            kayitlars = null;
        }
        return kayitlars;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        pDialog.dismiss();
         // Null covers both a failed getResponse, which leaves the constructor's null, and a
         // failed call or parse.
         if(kayitlars==null){
             rLBos.setVisibility(View.VISIBLE);
             lvKayitlar.setVisibility(View.INVISIBLE);
         }else {
             // A first element with kayitId 0 is treated as meaning no recordings; the title still
             // gets " (0)".
             if (kayitlars.get(0).getKayitId() == 0) {
                 rLBos.setVisibility(View.VISIBLE);
                 lvKayitlar.setVisibility(View.INVISIBLE);
                 txtTitleBar.setText(txtTitleBar.getText().toString()+ " (0)");
             } else {
                 rLBos.setVisibility(View.INVISIBLE);
                 // The count is appended to the title's current text, so a title "Records" with 5
                 // rows becomes "Records (5)".
                 txtTitleBar.setText(txtTitleBar.getText().toString()+ " ("+kayitlars.size()+")");
                 // Kept in a public static field so other classes can reach the adapter for this
                 // list.
                 adapterKayitlar = new ListViewAdapterKayitlar(mContext, kayitlars, lvKayitlar);
                 lvKayitlar.setAdapter(adapterKayitlar);
             }
         }
    }
}
