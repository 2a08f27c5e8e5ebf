/*
 * Sends a category suggestion typed by the logged-in member to the KategoriOnerisiGonder SOAP
 * operation. It reports the outcome with a toast and then dismisses the dialog that started it.
 */
package AsyncTasks;

import Dialogs.DialogKategoriOner;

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

public class KategoriOnerisiAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;

    DialogKategoriOner dialogKategoriOner;
    String kategoriOnerisi;

    public KategoriOnerisiAsyncTask(Context context, String kategoriOnerisi, DialogKategoriOner dialogKategoriOner) {
        this.mContext = context;
        this.kategoriOnerisi = kategoriOnerisi;
        this.dialogKategoriOner = dialogKategoriOner;
    }

    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "KategoriOnerisiGonder");

        // The member id comes from the static SplashScreen.uyeId, so a member must be logged in;
        // the suggestion text is sent exactly as given.
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("ad", kategoriOnerisi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.NAMESPACE + "KategoriOnerisiGonder", envelope);
            SoapPrimitive resultstring;

            try {
                resultstring = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // A null result means the response could not be read as a SoapPrimitive; "" below
                // means the call threw.
                return null;
            }

            return resultstring.toString();

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String sonuc) {
        // A null reply, an empty reply or "Basarisiz" gives the failure toast; any other reply
        // text counts as accepted.
        if (sonuc == null || sonuc.isEmpty() || sonuc.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Öneriniz alınmıştır.", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after either toast, so it closes whatever the outcome.
        dialogKategoriOner.dismiss();
    }
}
