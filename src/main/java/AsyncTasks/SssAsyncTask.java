/*
 * Loads the FAQ entries from the SOAP service and binds them to the expandable list held on
 * SplashScreen. doInBackground parses each JSON element into a ClassSss and keeps it in the static
 * ssses list. It also puts the answer, as a one-item child list, into
 * SplashScreen.expListDetailSss, keyed by the question text. onPostExecute then builds the group
 * titles from that map's keys and attaches a new adapter to SplashScreen.expSss.
 */
package AsyncTasks;

import Adapters.ExpandableListViewAdapterSss;

import Classes.ClassSss;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class SssAsyncTask extends AsyncTask<Void, Object, ArrayList> {
   
    /*--Android Components--*/
    ProgressDialog pDialog;
    /*--Custom Class--*/
    public static ClassSss sss;
    /**
     * Unlike the other list tasks, this field is not reset in the constructor.
     */
    public static ArrayList<ClassSss> ssses;
    /*--Other--*/
    private Context mContext;

    public SssAsyncTask(Context mContext) {
        this.mContext = mContext;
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
        String targetContract = SplashScreen.NAMESPACE + "SSS";
        
        String methodName = "SSS";
        String result = "";
        
        //The object that will hold the values.     
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, methodName);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        //Uses .NET-compatible encoding.
        envelope.dotNet = true;
        //Transfers to the SoapObject object.      
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SplashScreen.URL);
        httpTransport.debug = true;

        try {
            // getResponse sits directly inside this try, so only the three exception types caught
            // below turn a failure into a null list.
            httpTransport.call(targetContract, envelope);
            //The SoapPrimitive Object starting from the SoapEnvelope Object gets the value.
            //Access to data comes from the response.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            result = response.toString();
            
            JSONArray jsonArray= new JSONArray(result);
            int jsonSize =jsonArray.length();
            // Sized to the element count, since exactly one entry is added per element.
            ssses = new ArrayList<ClassSss>(jsonSize);
          
            for (int i = 0; i < jsonSize; i++) {
                sss = new ClassSss();
                ArrayList<String> listItem = new ArrayList<String>();
                
                JSONObject jsonObj=jsonArray.getJSONObject(i);
            
                sss.setSssId(jsonObj.getInt("sssId"));
                sss.setSssSoru(jsonObj.getString("sssSoru"));
                sss.setSssYanit(jsonObj.getString("sssYanit"));
                ssses.add(sss);
                // ssses.get(i) is the sss just added, so the child list holds that entry's answer
                // alone.
                listItem.add(ssses.get(i).getSssYanit());
                // Keyed by question text, so two entries with the same question leave only the
                // later answer in the map. The map is not cleared here, so keys from earlier runs
                // remain.
                SplashScreen.expListDetailSss.put(ssses.get(i).getSssSoru(), listItem);
            }     
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Entries put into the map before the failing element stay there, even though the list
            // becomes null and no adapter is set.
            ssses = null;
        }
        return ssses;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        pDialog.dismiss();
        if (ssses != null) {
            // Group order follows the map's key iteration order, which matches the JSON order only
            // if the map keeps insertion order.
            SplashScreen.expListTitleSss = new ArrayList<>(SplashScreen.expListDetailSss.keySet());
            SplashScreen.expListAdapterSss = new ExpandableListViewAdapterSss(mContext, SplashScreen.expListTitleSss, SplashScreen.expListDetailSss );
            SplashScreen.expSss.setAdapter(SplashScreen.expListAdapterSss);
        }
    }
}
