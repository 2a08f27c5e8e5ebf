/*
 * Loads the signed-in member's followers from the Takipcilerim SOAP operation and lists them. The
 * follower count goes in the title bar, and an empty-state layout appears when there are none.
 * doInBackground turns the JSON array reply into ClassTakipcilerim objects in the static
 * takipcilerims list. On the UI thread, onPostExecute picks the empty or filled layout and builds
 * the static adapter, also handing it the title bar and empty-state layout. Each new task resets
 * the statics to null in its constructor and then replaces them.
 */
package AsyncTasks;

import Adapters.ListViewAdapterTakipcilerim;

import Classes.ClassTakipcilerim;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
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

public class TakipcilerimAsyncTask extends AsyncTask<Void, Object, ArrayList> {
    private Context mContext;
    /**
     * These are static so other classes can reach the current list and adapter. The list is null
     * after construction and after a failed load.
     */
    public static ArrayList<ClassTakipcilerim> takipcilerims;
    public static ListViewAdapterTakipcilerim adapterTakipcilerim;
    private ListView lvTakipcilerim;
    private TextView txtTitleBar;
    ProgressDialog pDialog;
    private RelativeLayout rLBos;

    private ClassTakipcilerim takipcilerim;

    public TakipcilerimAsyncTask(Context context, ListView lvTakipcilerim, TextView txtTitleBar, RelativeLayout rLBos){
        this.mContext = context;
        this.lvTakipcilerim = lvTakipcilerim;
        this.txtTitleBar = txtTitleBar;
        this.rLBos = rLBos;
        takipcilerims = null;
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
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Takipcilerim");

        request.addProperty("uyeId", SplashScreen.uyeId);

        SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER12);

        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        final HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);
        ht.debug = true;

        try {
            ht.call(SplashScreen.NAMESPACE + "Takipcilerim", sse);

            SoapPrimitive resultSoap;
            try {
                resultSoap = (SoapPrimitive) sse.getResponse();
            } catch(Exception e) {
                // The task returns while takipcilerims is still null, and onPostExecute shows that
                // as the empty state.
                return null;
            }

            String jsonString = resultSoap.toString();

            JSONArray jArray;
            jArray = new JSONArray(jsonString);

            int jCount = jArray.length();

            takipcilerims = new ArrayList<>();

            for (int i=0; i < jCount; i++)
            {
                takipcilerim = new ClassTakipcilerim();
                JSONObject Json = jArray.getJSONObject(i);

                // All four keys are required, and a missing or mistyped key throws JSONException.
                takipcilerim.setTakipId(Json.getInt("takipId"));
                takipcilerim.setTakipciUyeId(Json.getInt("takipciUyeId"));
                takipcilerim.setTakipciUyeKullaniciAdi(Json.getString("takipciUyeKullaniciAdi"));
                takipcilerim.setTakipciUyeKanalAciklama(Json.getString("takipciUyeKanalAciklama"));

                takipcilerims.add(takipcilerim);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Resetting to null throws away any entries added before the failing element, so a
            // partial list is never shown.
            takipcilerims = null;
        }

        return takipcilerims;
    }

    protected void onPostExecute(ArrayList result){
        pDialog.dismiss();

        // Failure and an empty reply look the same on screen: the empty-state layout is shown, the
        // list is hidden, and the title ends in " (0)".
        if(takipcilerims == null || takipcilerims.isEmpty()){
            rLBos.setVisibility(View.VISIBLE);
            lvTakipcilerim.setVisibility(View.INVISIBLE);
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtTakipcilerim) + " (0)");
        } else {
            rLBos.setVisibility(View.INVISIBLE);
            // The count suffix comes from the list size. For example, three followers give the
            // txtTakipcilerim string followed by " (3)".
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtTakipcilerim) + " (" + String.valueOf(takipcilerims.size()) + ")");

            adapterTakipcilerim = new ListViewAdapterTakipcilerim(mContext, takipcilerims, txtTitleBar, rLBos);

            // The list is made visible again because an earlier run on the same ListView may have
            // hidden it.
            lvTakipcilerim.setVisibility(View.VISIBLE);
            lvTakipcilerim.setAdapter(adapterTakipcilerim);
        }
    }
}
