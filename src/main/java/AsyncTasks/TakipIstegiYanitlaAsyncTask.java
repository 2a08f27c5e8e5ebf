/*
 * Answers one pending follow request through the TakipIstegiYanitla SOAP operation, then updates
 * the request list held in TakipIstekleriAsyncTask's static fields. doInBackground sends the
 * request ids, islem and SplashScreen.uyeId, and returns the service's text reply. onPostExecute
 * removes the answered entry and shows a toast. It then either refreshes the shared adapter or,
 * once no requests remain, opens Kanalim. TakipIstekleriAsyncTask must have filled its list and
 * adapter first, and position must index that same list.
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

public class TakipIstegiYanitlaAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;

    /**
     * islem picks the toast: 0 gives the first message and any other value the second. position is
     * the index of the answered request in TakipIstekleriAsyncTask.takipIstekleris.
     */
    int islem, takipIstekId, takipUyeId, position;
    String takipIstegiUyeAdi;

    public TakipIstegiYanitlaAsyncTask(Context context, int islem, int takipIstekId, int takipUyeId, int position, String takipIstegiUyeAdi){
        this.mContext = context;
        this.islem = islem;
        this.takipIstekId = takipIstekId;
        this.takipUyeId = takipUyeId;
        this.position = position;
        this.takipIstegiUyeAdi = takipIstegiUyeAdi;
    }

    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "TakipIstegiYanitla");

        request.addProperty("islem", islem);
        request.addProperty("takipIstekId", takipIstekId);
        request.addProperty("takipUyeId", takipUyeId);
        request.addProperty("takipEdilenUyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER12);

        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        final HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);
        ht.debug = true;

        try {
            ht.call(SplashScreen.NAMESPACE + "TakipIstegiYanitla", sse);

            SoapPrimitive resultSoap;
            try {
                // If getResponse throws or the reply is not a SoapPrimitive, the task returns
                // null, which onPostExecute treats like an empty reply.
                resultSoap = (SoapPrimitive) sse.getResponse();
            } catch(Exception e) {
                return null;
            }

            return resultSoap.toString();
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        // Transport and XML errors end here with an empty string, which onPostExecute also takes
        // as failure.
        return "";
    }

    protected void onPostExecute(String result){
        if(result == null || result.isEmpty() || result.equals("Basarisiz")){
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        } else {
            // position is an int, so this removes by index, and it must still match the entry's
            // place in the list at this moment.
            TakipIstekleriAsyncTask.takipIstekleris.remove(position);
            if(islem == 0){
                Toast.makeText(mContext, takipIstegiUyeAdi + " adlı kullanıcıyı reddettin.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, takipIstegiUyeAdi + " seni takip etmeye başladı.", Toast.LENGTH_SHORT).show();
            }

            if(TakipIstekleriAsyncTask.takipIstekleris.size() == 0){
                Intent intent = new Intent(this.mContext, Kanalim.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK lets startActivity work from a context that is not an Activity, and
                // CLEAR_TOP drops activities above an existing Kanalim.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                TakipIstekleriAsyncTask.adapterTakipIstekleri.notifyDataSetChanged();
            }
        }
    }
}
