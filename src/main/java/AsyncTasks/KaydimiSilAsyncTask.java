/*
 * Deletes one of the member's records through the KayitSil SOAP call. On success it removes the
 * row from the given list, updates the title count and tells the shared
 * KayitlarimAsyncTask.adapterAkis to redraw.
 */
package AsyncTasks;

import Classes.ClassAkis;

import Dialogs.DialogSilme;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class KaydimiSilAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;

    int kayitId, position;
    TextView txtTitleBar;
    DialogSilme dialogSilme;
    ArrayList<ClassAkis> akis;

    /**
     * position must still be the record's index in akis when the task finishes, because removal
     * uses position alone and never matches kayitId.
     */
    public KaydimiSilAsyncTask(Context context, ArrayList<ClassAkis> akis, int position, int kayitId, TextView txtTitleBar, DialogSilme dialogSilme) {
        this.mContext = context;
        this.position = position;
        this.kayitId = kayitId;
        this.akis = akis;
        this.txtTitleBar = txtTitleBar;
        this.dialogSilme = dialogSilme;
    }

    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "KayitSil");

        request.addProperty("kayitId", kayitId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.NAMESPACE + "KayitSil", envelope);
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
        // The dialog is dismissed first, so it closes on both outcomes.
        dialogSilme.dismiss();
        if (sonuc == null || sonuc.isEmpty() || sonuc.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        } else {
            // For example, with 5 rows and position 2, the third row is removed and the title
            // becomes the txtKayitlarim text followed by " (4)". notifyDataSetChanged on the
            // shared adapter then redraws the list.
            akis.remove(position);
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtKayitlarim) + " ("
                    + String.valueOf(akis.size()) + ")");
            KayitlarimAsyncTask.adapterAkis.notifyDataSetChanged();
        }
    }
}
