/*
 * Submits a password request for a user name and e-mail address to the SOAP service and reports
 * the outcome in a toast. No member id is sent, so this does not rely on SplashScreen.uyeId being
 * set. No progress dialog is shown.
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

public class SifreTalebiAsyncTask extends AsyncTask<Void, Object, String> {

    /*--Primitive Variables--*/
    String kullaniciAdi, ePosta;
    /*--Other--*/
    private Context mContext;

    public SifreTalebiAsyncTask(Context mContext, String kullaniciAdi, String ePosta) {
        this.mContext = mContext;
        this.kullaniciAdi = kullaniciAdi;
        this.ePosta = ePosta;
    }

    @Override
    protected String doInBackground(Void... params) {
        String targetContract = SplashScreen.NAMESPACE + "SifreTalebi";
        
        String methodName = "SifreTalebi";
        String result = "";
        
        /*The object that will hold the values.*/      
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        request.addProperty("kullaniciAdi", kullaniciAdi);
        request.addProperty("ePosta", ePosta);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        //Uses .NET-compatible encoding.
        envelope.dotNet = true;
        //Transfers to the SoapObject Object.      
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(targetContract, envelope);
            //The SoapPrimitive Object starting from the SoapEnvelope Object gets the value.
            //Access to data comes from the response.
            SoapPrimitive response;
            
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch(Exception e) {
                //Returns null in case of failure.
                return null;
            }
            result = response.toString();
            
        } catch (XmlPullParserException | IOException e) {
            // The error is only printed; result stays "" and onPostExecute counts it as failure.
            e.printStackTrace();
        } 
        return result;
    }
    
    @Override
    protected void onPostExecute(String result) {
        // Failure means null from a fault or failed cast, "" from a transport error, or the exact
        // reply "Basarisiz". Every other reply shows the confirmation toast.
        if (result == null || result.isEmpty() || result.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(mContext, "Şifre değiştirme talebiniz alınmıştır.", Toast.LENGTH_SHORT).show();
        }
    }
}
