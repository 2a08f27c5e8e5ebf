/*
 * Calls the DinlenmeSayisi SOAP operation with one record's kayitId and discards the reply. Unlike
 * the other tasks here, the request carries no uyeId. The reply is returned from doInBackground,
 * but onPostExecute does nothing with it, so neither success nor failure is shown to the user.
 */
package AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DinlenmeSayisiAsyncTask extends AsyncTask<Void, Object, String> {

    private Context mContext;
    int kayitId;

    public DinlenmeSayisiAsyncTask(Context mContext, int kayitId) {
        this.mContext = mContext;
        this.kayitId = kayitId;
    }

    @Override
    protected String doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "DinlenmeSayisi");
        request.addProperty("kayitId", kayitId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "DinlenmeSayisi", envelope);
            SoapPrimitive result;
            String resultData;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // As in the other tasks, null means a missing or non-primitive reply and "" a
                // parse or network error; neither is acted on.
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



    }
}
