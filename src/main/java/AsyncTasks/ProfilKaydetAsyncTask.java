/*
 * Sends the edited user name, password and channel description for the current member to the SOAP
 * service. On success it updates both the in-memory copies on SplashScreen and the stored
 * preferences. No progress dialog is shown; the user only sees a toast once onPostExecute runs.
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

public class ProfilKaydetAsyncTask extends AsyncTask<Void, Object, String> {

    /*--Primitive Variables--*/
    String kullaniciAdi, sifre, kanalAciklama;

    /*--Other--*/
    private Context mContext;
    

    /**
     * All three strings must be non-null, since doInBackground calls replace on each of them.
     */
    public ProfilKaydetAsyncTask(Context mContext, String kullaniciAdi, String sifre, String kanalAciklama) {
        this.mContext = mContext;
        this.kullaniciAdi = kullaniciAdi;
        this.sifre = sifre;
        this.kanalAciklama = kanalAciklama;
    }

    @Override
    protected String doInBackground(Void... params) {
        String targetContract = SplashScreen.NAMESPACE + "ProfilGuncelleme";
        
        String methodName = "ProfilGuncelleme";
        String result = "";
        
        /*The object that will hold the values.*/      
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        request.addProperty("uyeId", SplashScreen.uyeId);
        // Each single quote is sent with a backslash before it, so O'Neil goes out as O\'Neil; the
        // copies saved in onPostExecute keep the unescaped text.
        request.addProperty("kullaniciAdi", kullaniciAdi.replace("'", "\\'"));
        request.addProperty("sifre", sifre.replace("'", "\\'"));
        request.addProperty("kanalAciklama", kanalAciklama.replace("'", "\\'"));
        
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
            } catch(Exception e) {
                //Returns null in case of failure.
                return null;
            }
            result = response.toString();

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    
    @Override
    protected void onPostExecute(String result) {
        // Only the exact reply "Basarili" counts as success; null, "" or any other text shows the
        // failure toast and leaves the saved values unchanged. Unlike the other tasks here,
        // success is matched directly rather than by ruling out "Basarisiz".
        if ("Basarili".equals(result)) {
            SplashScreen.uyeKullaniciAdi = kullaniciAdi;
            SplashScreen.uyeSifre = sifre;
            SplashScreen.uyeKanalAciklama = kanalAciklama;
            
            // Stores the same three values under matching keys, and the commit below applies the
            // queued puts.
            SplashScreen.SPE.putString("uyeKullaniciAdi", kullaniciAdi);
            SplashScreen.SPE.putString("uyeSifre", sifre);
            SplashScreen.SPE.putString("uyeKanalAciklama", kanalAciklama);
            SplashScreen.SPE.commit();
            
            Toast.makeText(mContext, "Kaydedildi.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        }
    }

}
