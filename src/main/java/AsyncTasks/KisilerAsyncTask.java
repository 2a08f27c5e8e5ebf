/*
 * Fetches the current member's person list from the SOAP service in the background and shows it in
 * a ListView. onPreExecute puts up a blocking progress dialog. doInBackground sends uyeId, parses
 * the JSON array reply into ClassKisiler objects and stores them in the static kisilers list.
 * onPostExecute dismisses the dialog and either hides the list or attaches a fresh adapter. The
 * parsed list is published through the static field rather than handed to the adapter.
 */
package AsyncTasks;

import Adapters.ListViewAdapterKisiler;

import Classes.ClassKisiler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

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

public class KisilerAsyncTask extends AsyncTask<Void, Object, ArrayList> {
   
    /*--Android Components--*/
    ProgressDialog pDialog;
    private ListView lvKisiler;
    
    /*--Custom Class--*/
    private ClassKisiler kisiler;
    /**
     * Shared by every instance and read after the task ends; null means the last fetch returned
     * nothing usable.
     */
    public static ArrayList<ClassKisiler> kisilers;
    public static ListViewAdapterKisiler adapterKisiler;
    
    /*--Other--*/
    private Context mContext;

    public KisilerAsyncTask(Context mContext, ListView lvKisiler) {
        this.mContext = mContext;
        this.lvKisiler = lvKisiler; 
        // Cleared here so that an early return from doInBackground, which leaves the field
        // untouched, still ends with null rather than a list left by an earlier run.
        kisilers = null;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(mContext);
        //Tr: Kisiler getiriliyor
        pDialog.setMessage("Kişiler getiriliyor");
        pDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it before onPostExecute runs.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        String targetContract = SplashScreen.NAMESPACE + "Kisiler";
        
        String methodName = "Kisiler";
        String result = "";
        
        /*The object that will hold the values.*/      
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        request.addProperty("uyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        //Uses .NET-compatible encoding.
        envelope.dotNet = true;
        //Transfers to the SoapObject object.      
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;

        try {
            httpTransport.call(targetContract, envelope);
            
            //The SoapPrimitive object starting from the SoapEnvelope object gets the value.
            //Access to data comes from the response.
            SoapPrimitive response;
            
            try {
                // A fault from the service, or a reply that is not a SoapPrimitive so the cast
                // fails, ends the task with null; kisilers is still null from the constructor.
                response = (SoapPrimitive) envelope.getResponse();
            }  catch(Exception e) {
                //Returns null in case of failure.
                return null;
            }
            result = response.toString();
            
            // The reply text must be a JSON array of objects. An empty array "[]" yields an empty
            // but non-null list, which still makes the ListView visible with no rows.
            JSONArray jsonArray= new JSONArray(result);
            int jsonSize =jsonArray.length();
            
            kisilers = new ArrayList<ClassKisiler>();

            for (int i = 0; i < jsonSize; i++) {
                kisiler = new ClassKisiler();
                
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                // Every key is read with getInt or getString, which throw JSONException when a key
                // is missing or has the wrong type. The catch below then discards the whole list,
                // including rows already parsed.
                kisiler.setKayitUyeId(jsonObj.getInt("kayitUyeId"));
                kisiler.setKayitKullaniciAdi(jsonObj.getString("kayitKullaniciAdi"));
                kisiler.setUyeKanalAciklama(jsonObj.getString("uyeKanalAciklama"));
                
                kisiler.setAyarTakipOnayi(jsonObj.getInt("ayarTakipOnayi"));
                kisiler.setTakipDurumu(jsonObj.getInt("takipDurumu"));
                kisiler.setTakipVeyaIstekId(jsonObj.getInt("takipVeyaIstekId"));
                
                kisiler.setAyarGizlilik(jsonObj.getInt("ayarGizlilik"));
                kisiler.setEngelId(jsonObj.getInt("engelId"));
                
                kisilers.add(kisiler);
            }
            
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            kisilers = null;
        }
        return kisilers;
    }
    
    @Override
    protected void onPostExecute(ArrayList result) {
        pDialog.dismiss();
        
        // Tests the static field, not the result parameter; here both hold the same reference
        // because doInBackground returns kisilers.
        if (kisilers == null) {
            lvKisiler.setVisibility(View.INVISIBLE);
        }else {
            // The adapter receives only the context, not the parsed list.
            adapterKisiler = new ListViewAdapterKisiler(mContext);
            lvKisiler.setVisibility(View.VISIBLE);
            lvKisiler.setAdapter(adapterKisiler);
        }
    }
}
