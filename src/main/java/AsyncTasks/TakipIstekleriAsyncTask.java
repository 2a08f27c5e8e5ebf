/*
 * Loads the signed-in member's pending follow requests from the TakipIstekleri SOAP operation and
 * binds them to a ListView while a non-cancelable progress dialog blocks input. doInBackground
 * parses the JSON array reply into ClassTakipIstekleri objects in the static takipIstekleris list,
 * and onPostExecute builds the static adapter from it. TakipIstegiYanitlaAsyncTask later reads and
 * changes both statics. Each new task replaces whatever an earlier instance left in them.
 */
package AsyncTasks;

import Adapters.ListViewAdapterTakipIstekleri;

import Classes.ClassTakipIstekleri;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import izm.yazilim.vosh.SplashScreen;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TakipIstekleriAsyncTask extends AsyncTask<Void, Object, ArrayList> {
    private Context mContext;
    /**
     * This list is shared with TakipIstegiYanitlaAsyncTask. null means the newest load has failed
     * or has not yet filled it.
     */
    public static ArrayList<ClassTakipIstekleri> takipIstekleris;
    public static ListViewAdapterTakipIstekleri adapterTakipIstekleri;

    ClassTakipIstekleri takipIstekleri;
    ListView lvTakipIstekleri;
    ProgressDialog pDialog;

    public TakipIstekleriAsyncTask(Context context, ListView lvTakipIstekleri){
        this.mContext = context;
        this.lvTakipIstekleri = lvTakipIstekleri;

        // Clearing the list here means a failed load cannot leave an older list for onPostExecute
        // to show.
        takipIstekleris = null;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "TakipIstekleri");

        request.addProperty("uyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER12);

        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        final HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);
        ht.debug = true;

        try {
            ht.call(SplashScreen.NAMESPACE + "TakipIstekleri", sse);

            SoapPrimitive resultSoap;
            try {
                resultSoap = (SoapPrimitive) sse.getResponse();
            } catch(Exception e) {
                // The static list is still null from the constructor, so onPostExecute hides the
                // list view.
                return null;
            }

            String jsonString = resultSoap.toString();

            JSONArray jArray;
            jArray = new JSONArray(jsonString);

            int jCount = jArray.length();

            takipIstekleris = new ArrayList<>();

            for (int i=0; i < jCount; i++)
            {
                // A new object on each pass keeps every list entry distinct, even though the field
                // holding it is reused.
                takipIstekleri = new ClassTakipIstekleri();
                JSONObject Json = jArray.getJSONObject(i);

                takipIstekleri.setTakipIstekId(Json.getInt("takipIstekId"));
                // Every key must be present with a matching type, or getInt and getString throw
                // JSONException and the whole load is discarded. A reply holding two objects gives
                // a list of size 2.
                takipIstekleri.setTakipUyeGonderenAdi(Json.getString("takipIstekGonderenAdi"));
                takipIstekleri.setTakipUyeId(Json.getInt("takipUyeId"));

                takipIstekleris.add(takipIstekleri);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            takipIstekleris = null;
        }

        return takipIstekleris;
    }

    protected void onPostExecute(ArrayList result){
        pDialog.dismiss();

        // This checks the static field rather than result. An empty array still gives a non-null
        // list, so an empty adapter is set and the view's visibility is left unchanged.
        if(takipIstekleris == null){
            lvTakipIstekleri.setVisibility(View.INVISIBLE);
        } else {
            adapterTakipIstekleri = new ListViewAdapterTakipIstekleri(mContext, takipIstekleris);
            lvTakipIstekleri.setAdapter(adapterTakipIstekleri);
        }
    }
}
