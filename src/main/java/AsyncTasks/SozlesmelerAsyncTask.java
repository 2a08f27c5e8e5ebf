/*
 * Downloads the agreement texts from the SOAP service into the static sozlesmelers list. It then
 * either opens the agreements screen or fills a TextView with the first text. The request carries
 * no properties. Which path onPostExecute takes depends on the hangiSayfa value passed to the
 * constructor. The opened screen's intent carries only the giris extra, so the list stays
 * reachable solely through the static field.
 */
package AsyncTasks;

import Classes.ClassSozlesmeler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import izm.yazilim.vosh.Sozlesmeler;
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

public class SozlesmelerAsyncTask extends AsyncTask<Void, Object, ArrayList> {
   
    /*--Primitive Variables--*/
    int hangiSayfa;
    /**
     * Set only by the three-argument constructor.
     */
    TextView txtSozlesmeMetni;
    /*--Android Components--*/
    ProgressDialog pDialog;
    /*--Custom Class--*/
    ClassSozlesmeler sozlesmeler;
    public static ArrayList<ClassSozlesmeler> sozlesmelers;
    /*--Other--*/
    private Context mContext;

    /**
     * Leaves txtSozlesmeMetni null, so it must be used with hangiSayfa 0, the only path where the
     * view is never touched.
     */
    public SozlesmelerAsyncTask(Context mContext, int hangiSayfa) {
        this.mContext = mContext;
        this.hangiSayfa = hangiSayfa;
        // Reset so that a null from an early return is not mistaken for a list from an earlier
        // successful run.
        sozlesmelers = null;
    }
    
    public SozlesmelerAsyncTask(Context mContext, int hangiSayfa, TextView txtSozlesmeMetni) {
        this.mContext = mContext;
        this.hangiSayfa = hangiSayfa;
        this.txtSozlesmeMetni = txtSozlesmeMetni;
        sozlesmelers = null;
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
        String targetContract = SplashScreen.NAMESPACE + "Sozlesmeler";
        
        String methodName = "Sozlesmeler";
        String result = "";
        
        /*The object that will hold the values.*/      
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        //Uses .NET-compatible encoding.
        envelope.dotNet = true;
        //Transfers to the SoapObject object.      
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;

        try {
            httpTransport.call(targetContract, envelope);
            
            //The SoapPrimitive Object starting from the SoapEnvelope Object gets the value.
            //Access to data comes from the response.
            SoapPrimitive response;
            
            try {
                // A service fault or a reply that is not a SoapPrimitive returns null, and
                // sozlesmelers stays null from the constructor.
                response = (SoapPrimitive) envelope.getResponse();
            }  catch(Exception e) {
                //Returns null in case of failure.
                return null;
            }
            result = response.toString();
            
            JSONArray jsonArray= new JSONArray(result);
            int jsonSize =jsonArray.length();
            
            sozlesmelers = new ArrayList<ClassSozlesmeler>();
            
            for (int i = 0; i < jsonSize; i++) {
                sozlesmeler = new ClassSozlesmeler();
                
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                
                // Each element needs sozlesmeId, sozlesmeAdi and sozlesmeMetni. A missing or
                // mistyped key throws JSONException, and the whole list is then set to null.
                sozlesmeler.setSozlesmeId(jsonObj.getInt("sozlesmeId"));
                sozlesmeler.setSozlesmeAdi(jsonObj.getString("sozlesmeAdi"));
                sozlesmeler.setSozlesmeMetni(jsonObj.getString("sozlesmeMetni"));
                
                sozlesmelers.add(sozlesmeler);
            }
            
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            sozlesmelers = null;
        }
        return sozlesmelers;
    }
    
    @Override
    protected void onPostExecute(ArrayList result) {
        pDialog.dismiss();
        
        // When the fetch failed, the dialog is simply dismissed and nothing else happens.
        if (sozlesmelers != null) {
            if (hangiSayfa == 0) {
                Intent intent = new Intent(mContext, Sozlesmeler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The opened screen receives only giris set to 1; the fetched agreements stay in
                // the static list.
                intent.putExtra("giris", 1);
                mContext.startActivity(intent);
            }else {
                // Shows only the first agreement, so this path needs the service to return at
                // least one element; with "[]" the list is empty and get(0) throws.
                txtSozlesmeMetni.setText(sozlesmelers.get(0).getSozlesmeMetni());
            }
        }
    }
}
