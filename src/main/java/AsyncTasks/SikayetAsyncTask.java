/*
 * Sends a complaint from the current member to the SOAP service and shows a toast with the result.
 * The reason text, the tip value and edilenId are passed through unchanged, alongside
 * SplashScreen.uyeId. No progress dialog is shown.
 */
package AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SikayetAsyncTask extends AsyncTask<Void, Object, String> {
    
    /*--Primitive Variables--*/
    String neden;
    
    /*--Other--*/
    private Context mContext;
    int tip,  edilenId;

    public SikayetAsyncTask(Context mContext, String neden, int tip, int edilenId) {
        this.mContext = mContext;
        this.neden = neden;
        this.tip = tip;
        this.edilenId = edilenId;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        String targetContract = SplashScreen.NAMESPACE + "SikayetGonder";

        String methodName = "SikayetGonder";
        String result = "";

        /*The object that will hold the values.*/
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("neden", neden);
        request.addProperty("tip", tip);
        request.addProperty("edilenId", edilenId);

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
                //Returns null in case of failure. 
                response = (SoapPrimitive) envelope.getResponse();
            } catch(Exception e) {
                // Reached when the service faults or the reply is not a SoapPrimitive;
                // onPostExecute then receives null.
                return null;
            }
            result = response.toString();
            
        } catch (XmlPullParserException | IOException e) {
            // result stays "" here, which onPostExecute treats the same way as "Basarisiz".
            e.printStackTrace();
        } 
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Only null, "" and the exact text "Basarisiz" count as failure; any other reply shows the
        // confirmation.
        if (result == null || result.isEmpty() || result.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(mContext, "Şikayetiniz alınmıştır.", Toast.LENGTH_SHORT).show();
        }
    }
    
}
