/*
 * Sends the given text as metin, with SplashScreen.uyeId, to the DestekGonder SOAP operation and
 * reports the outcome in a toast. doInBackground returns null when the reply is missing or not a
 * primitive, "" on a parse or network error, and otherwise the reply text.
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

public class DestekGonderAsyncTask extends AsyncTask<Void, Object, String> {

    private Context mContext;
    String destek;
    int edilenId, tip;

    public DestekGonderAsyncTask(Context mContext, String destek) {
        this.mContext = mContext;
        this.destek = destek;
    }

    @Override
    protected String doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "DestekGonder");
        // SplashScreen.uyeId is read when the task runs, not when it is constructed.
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("metin", destek);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "DestekGonder", envelope);
            SoapPrimitive result;
            String resultData;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }

            resultData = result.toString();

            return resultData;
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {

        // Only null, "" or "Basarisiz" count as failure; any other reply text, whatever it says,
        // shows the thank-you message.
        if (result == null || result.isEmpty() || result.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Yorum bırakarak bize destek verdiğin için teşekkürler", Toast.LENGTH_SHORT).show();
        }
    }
}
