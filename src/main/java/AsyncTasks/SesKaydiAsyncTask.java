/*
 * Registers a recorded audio entry for the current member with the SOAP service, then sends the
 * user back to one of three screens. A non-cancelable progress dialog covers the call.
 * doInBackground sends the member id, record name, file name and category. onPostExecute reports
 * the outcome in a toast and then starts the screen chosen by hangiSayfa.
 */
package AsyncTasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.vosh.Akis;
import izm.yazilim.vosh.Kanalim;
import izm.yazilim.vosh.Kesfet;
import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SesKaydiAsyncTask extends AsyncTask<Void, Object, String> {
   
    /*--Android Components--*/
    ProgressDialog pDialog;
    
    /*--Other--*/
    private Context mContext;
    /**
     * hangiSayfa picks the screen opened afterwards: 0 and 1 each select a specific activity, and
     * any other value selects the third.
     */
    int kategoriId, hangiSayfa;
    String dosyaAdi, kayitAdi;

    public SesKaydiAsyncTask(Context mContext, String dosyaAdi, String kayitAdi, int kategoriId, int hangiSayfa) {
        this.mContext = mContext;
        this.dosyaAdi = dosyaAdi;
        this.kayitAdi = kayitAdi;
        this.kategoriId = kategoriId;
        this.hangiSayfa = hangiSayfa;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(mContext);
        //Tr: Lütfen bekleyiniz...
        pDialog.setMessage("Lütfen bekleyiniz...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        String targetContract = SplashScreen.NAMESPACE + "SesKaydi";
        
        String methodName = "SesKaydi";
        String result = "";
        
        /*The object that will hold the values.*/      
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("kayitAdi", kayitAdi);
        // The file name given to the constructor is sent under the kayitUrl property.
        request.addProperty("kayitUrl", dosyaAdi);
        request.addProperty("kategoriId", kategoriId);
        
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
                response = (SoapPrimitive) envelope.getResponse();
            }  catch(Exception e) {
                //Returns null in case of failure.
                return null;
            }
            result = response.toString();
            
        } catch (XmlPullParserException | IOException e) {
            // On an IOException or XmlPullParserException result stays "", which onPostExecute
            // reports as failure.
            e.printStackTrace();
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(String result) {
        pDialog.dismiss();
        // Only null, "" or the exact text "Basarisiz" count as failure; any other reply text,
        // whatever it says, shows the success toast.
        if (result == null || result.isEmpty() || result.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız oldu.", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(mContext, "Kayıt tamamlandı.", Toast.LENGTH_SHORT).show();
        }
        // Navigation happens after both success and failure.
        Intent intent;
        if (hangiSayfa == 0) {
            intent = new Intent(mContext,Akis.class);
        }else if (hangiSayfa == 1) {
            intent = new Intent(mContext,Kesfet.class);
        }else {
            // Reached for every hangiSayfa other than 0 and 1, for example 2 or -1.
            intent = new Intent(mContext,Kanalim.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity.
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above the target if the target is
        // already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
