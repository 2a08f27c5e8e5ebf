/*
 * Fetches the list of members the signed-in member follows and shows it in a list view. A blocking
 * progress dialog is opened in onPreExecute and closed in onPostExecute. doInBackground calls the
 * SOAP operation "TakipEttiklerim", parses the returned JSON array into ClassTakipEttiklerim rows
 * and leaves null in the shared field on any failure. onPostExecute reads that shared field and
 * chooses the empty layout or the filled list, and it sets the follower count, the following count
 * and the follow-request banner. The list and its adapter are static so that TakipIslemiAsyncTask
 * can remove a row later and refresh the same adapter.
 */
package AsyncTasks;

import Adapters.ListViewAdapterTakipEttiklerim;

import Classes.ClassTakipEttiklerim;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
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

public class TakipEttiklerimAsyncTask extends AsyncTask<Void, Object, ArrayList> {

    private Context mContext;


    ProgressDialog pDialog;

    /**
     * Shared across instances, and each new task resets it to null. onPostExecute reads this
     * field, not its argument, so a second task started before the first finishes can change what
     * the first one shows.
     */
    public static ArrayList<ClassTakipEttiklerim> takipEttiklerims;

    private ListView lvTakipEttiklerim;

    ClassTakipEttiklerim takipEttiklerim;

    private RelativeLayout rLBos;

    /**
     * Set only when the list has real rows. TakipIslemiAsyncTask calls notifyDataSetChanged on it
     * after removing a row from the following list.
     */
    public static ListViewAdapterTakipEttiklerim adapterTakipEttiklerim;

    private TextView txtTitleBar;

    private TextView txtTakipcilerim;

    TextView txtTakip;

    private RelativeLayout rLTakipIstegi;


    public TakipEttiklerimAsyncTask(Context mContext, ListView lvTakipEttiklerim, RelativeLayout rLTakipIstegi,TextView txtTakip,TextView txtTitleBar, TextView txtTakipcilerim, RelativeLayout rLBos) {
        this.mContext = mContext;
        this.lvTakipEttiklerim = lvTakipEttiklerim;
        this.rLTakipIstegi=rLTakipIstegi;
        this.txtTakip=txtTakip;
        this.txtTitleBar = txtTitleBar;
        this.txtTakipcilerim = txtTakipcilerim;
        this.txtTakipcilerim = txtTakipcilerim;
        this.rLBos = rLBos;
        // Starting from null means any early return in doInBackground leaves the screen in the
        // empty state.
        this.takipEttiklerims = null;
    }

    @Override
    protected void onPreExecute() {

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("...");
        pDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {


        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "TakipEttiklerim");
        request.addProperty("uyeId", SplashScreen.uyeId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // dotNet makes ksoap2 encode the request in the form .NET web services expect.
        envelope.dotNet = true;


        envelope.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);

        ht.debug = true;
        try {

            ht.call(SplashScreen.NAMESPACE + "TakipEttiklerim", envelope);
            SoapPrimitive response;
            try {
                // A SOAP fault or a reply that is not a primitive lands here, and the list stays
                // null from the constructor.
                response = (SoapPrimitive) envelope.getResponse();
            }catch (Exception ex){
                Log.d("ExcErr",String.valueOf(ex.getLocalizedMessage()));
                Log.d("ExcErr",String.valueOf(ex.getMessage()));
                Log.d("ExcErr",ex.toString());


                return null;
            }



            String jsondata = response.toString();
            // Each element must have all six keys. A missing key throws JSONException, and the
            // catch below drops every row already parsed.
            JSONArray arr = new JSONArray(jsondata);

            int arrsize = arr.length();

            takipEttiklerims = new ArrayList<>();

            for(int i = 0 ; i<arrsize; i++){

                // A new object is made for each row, so each list entry is separate even though
                // the field is reused.
                takipEttiklerim = new ClassTakipEttiklerim();

                JSONObject jsonObject = arr.getJSONObject(i);

                takipEttiklerim.setTakipId(jsonObject.getInt("takipId"));

                takipEttiklerim.setTakipUyeKullaniciAdi(jsonObject.getString("takipEdilenUyeAdi"));

                takipEttiklerim.setTakipEdilenUyeId(jsonObject.getInt("takipEdilenUyeId"));

                takipEttiklerim.setTakipIstekSayisi(jsonObject.getInt("takipIstekSayisi"));

                takipEttiklerim.setTakipciSayisi(jsonObject.getInt("takipciSayisi"));

                takipEttiklerim.setTakipUyeKanalAciklama(jsonObject.getString("takipUyeKanalAciklama"));



                takipEttiklerims.add(takipEttiklerim);


            }

        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            // Null here is what makes onPostExecute show the empty layout instead of a partial
            // list.
            takipEttiklerims = null;

        }

        return takipEttiklerims;
    }

    @Override
    protected void onPostExecute(ArrayList arrayList) {

        pDialog.dismiss();

        if (takipEttiklerims == null){
            rLBos.setVisibility(View.VISIBLE);
            lvTakipEttiklerim.setVisibility(View.INVISIBLE);
            txtTitleBar.setText(mContext.getResources().getString(R.string.txtTakipEttiklerim) + " (0)");
            txtTakipcilerim.setText(mContext.getResources().getString(R.string.txtTakipcilerim) + " (0)");


        }else{

            // the counts are carried in the first row; a followed-member id of 0 means the list is empty
            txtTakipcilerim.setText(mContext.getResources().getString(R.string.txtTakipcilerim) + " (" + String.valueOf(takipEttiklerims.get(0).getTakipciSayisi()) + ")");

            // With a first-row id of 0 and a request count of 3, the title reads "(0)" and the
            // banner shows "3 yeni takip isteğin var.".
            if (takipEttiklerims.get(0).getTakipEdilenUyeId() == 0){
                rLBos.setVisibility(View.VISIBLE);
                lvTakipEttiklerim.setVisibility(View.INVISIBLE);
                txtTitleBar.setText(mContext.getResources().getString(R.string.txtTakipEttiklerim) + " (0)");

                if (takipEttiklerims.get(0).getTakipIstekSayisi() > 0){
                    rLTakipIstegi.setVisibility(View.VISIBLE);
                    txtTakip.setText(String.valueOf(takipEttiklerims.get(0).getTakipIstekSayisi()) + " yeni takip isteğin var.");


                }else{
                    rLTakipIstegi.setVisibility(View.GONE);
                }




            }else{
                // The request banner is shown the same way whether or not the list is empty.
                if (takipEttiklerims.get(0).getTakipIstekSayisi() > 0){
                    rLTakipIstegi.setVisibility(View.VISIBLE);
                    txtTakip.setText(String.valueOf(takipEttiklerims.get(0).getTakipIstekSayisi()) + " yeni takip isteğin var.");


                }else{
                    rLTakipIstegi.setVisibility(View.GONE);
                }


                rLBos.setVisibility(View.INVISIBLE);
                lvTakipEttiklerim.setVisibility(View.VISIBLE);

                // The count is the number of rows, so four parsed rows give "(4)".
                txtTitleBar.setText(mContext.getResources().getString(R.string.txtTakipEttiklerim) + " (" + String.valueOf(takipEttiklerims.size()) + ")");

                // The adapter also receives the title and empty-layout views.
                adapterTakipEttiklerim = new ListViewAdapterTakipEttiklerim(mContext,takipEttiklerims,txtTitleBar,rLBos);
                lvTakipEttiklerim.setAdapter(adapterTakipEttiklerim);
            }

        }

    }
}
