/*
 * Renames a recording and changes its category through the SOAP "KayitDuzenle" operation, then
 * returns the user to Kanalim. doInBackground passes the raw response text to onPostExecute.
 * onPostExecute chooses the toast by checking for the exact word "Basarili" and navigates in
 * either case.
 */
package AsyncTasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.vosh.Kanalim;
import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class KayitDuzenleAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;
    int kayitId, kategoriId;
    String kayitAdi;

    public KayitDuzenleAsyncTask(Context mContext, int kayitId, String kayitAdi, int kategoriId) {
        this.mContext = mContext;
        this.kayitId=kayitId;
        this.kayitAdi=kayitAdi;
        this.kategoriId=kategoriId;
    }

    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "KayitDuzenle");
        request.addProperty("kayitId", kayitId);
        // Single quotes get a leading backslash, so it's is sent as it\'s.
        request.addProperty("ad", kayitAdi.replace("'", "\\'"));
        request.addProperty("kategoriId",kategoriId);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;
        try {
            httpTransport.call(SplashScreen.NAMESPACE+"KayitDuzenle", envelope);
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // A null here and the "" returned after a transport or XML error both lead to the
                // error toast.
                return null;
            }
            String jsonAsString = response.toString();
            return jsonAsString;

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String results) {

        // Calling equals on the literal keeps a null result from throwing.
        if("Basarili".equals(results)){
            Toast.makeText(mContext, "Ses kaydın güncellendi.", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(mContext, "Bir hata meydana geldi.", Toast.LENGTH_SHORT).show();
        }

        // Navigation happens whatever the outcome; NEW_TASK is needed when mContext is not an
        // Activity, and CLEAR_TOP drops activities above an existing Kanalim.
        Intent intent = new Intent(mContext, Kanalim.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
