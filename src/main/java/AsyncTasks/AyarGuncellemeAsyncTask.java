/*
 * Sends one setting change to the AyarGuncelleme SOAP operation and, only when the service replies
 * Basarili, mirrors it into local storage through SplashScreen.SPE. ayarHangi selects the setting
 * and ayar carries its new value, both sent as plain ints. On any other reply a failure toast is
 * shown and nothing is stored locally.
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

public class AyarGuncellemeAsyncTask extends AsyncTask<Void, Object, String> {

    private Context mContext;
    int ayar;
    int ayarHangi;

    /**
     * ayarHangi 0 maps to bildirimAyari, 1 to profilGizliligi and any other value to takipOnayi;
     * ayar 0 means false and any other value true.
     */
    public AyarGuncellemeAsyncTask(Context mContext, int ayarHangi, int ayar) {
        this.mContext = mContext;
        this.ayar = ayar;
        this.ayarHangi = ayarHangi;
    }


    /**
     * Returns null when the reply is absent or not a primitive, "" on a parse or network error,
     * and otherwise the reply text; every value except Basarili leads to the toast.
     */
    @Override
    protected String doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "AyarGuncelleme");
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("ayarHangi", ayarHangi);
        request.addProperty("ayar", ayar);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "AyarGuncelleme", envelope);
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

        if ("Basarili".equals(result)) {
            boolean ayarBoole;
            // For example ayarHangi 1 with ayar 2 stores true under profilGizliligi.
            if (ayar == 0)
                ayarBoole = false;
            else
                ayarBoole = true;
            if (ayarHangi == 0) {
                SplashScreen.SPE.putBoolean("bildirimAyari", ayarBoole);
            }
            else if (ayarHangi == 1) {
                SplashScreen.SPE.putBoolean("profilGizliligi", ayarBoole);
            }
            else {
                SplashScreen.SPE.putBoolean("takipOnayi", ayarBoole);
            }
            // Without commit the value stays pending and is not written to storage.
            SplashScreen.SPE.commit();
        } else {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        }
    }
}
