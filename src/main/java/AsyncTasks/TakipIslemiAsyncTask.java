/*
 * Sends "TakipIslemi" for one row of the followers list or the following list and, on success,
 * removes that row from the list. doInBackground sends the ids given to the constructor and
 * returns the reply, null, or "" exactly as the other follow tasks do. The field i picks the list
 * in onPostExecute: -1 means followers, and any other value means the following list. The second
 * constructor never sets i, so it stays 0. After removing the row, onPostExecute updates the count
 * in the title, shows the empty layout when nothing is left, and refreshes the static adapter of
 * TakipcilerimAsyncTask or TakipEttiklerimAsyncTask.
 */
package AsyncTasks;

import Classes.ClassTakipEttiklerim;
import Classes.ClassTakipcilerim;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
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

public class TakipIslemiAsyncTask extends AsyncTask<Void, Object, String> {

    /**
     * -1 selects the followers list in onPostExecute.
     */
    int i;

            int takipId;
    int uyeId;
    int ayarTakipOnayi;
    int position;
    ArrayList<ClassTakipcilerim> takipcilerims;
    ArrayList<ClassTakipEttiklerim> takipEttiklerims;
    TextView txtTakipcilerim;
    TextView txtTakipEttiklerim;
    private Context mContext;
    private RelativeLayout rLBos;


    /**
     * Followers-list constructor. Callers must pass i as -1, because otherwise onPostExecute works
     * on takipEttiklerims, which this constructor leaves null.
     */
    public TakipIslemiAsyncTask(Context mContext, int takipId, int uyeId, int ayarTakipOnayi, ArrayList<ClassTakipcilerim> takipcilerims,
                                int position, int i, TextView txtTakipcilerim,RelativeLayout rLBos) {
        this.mContext = mContext;

        //aşadaki intler gelen takipId, edilecekuyeid ve ayartakiponayı
        this.takipId = takipId;
        this.uyeId = uyeId;
        this.ayarTakipOnayi = ayarTakipOnayi;

        this.takipcilerims = takipcilerims;
        this.position = position;
        this.i = i;
        this.txtTakipcilerim = txtTakipcilerim;

        this.rLBos=rLBos;


    }

    /**
     * Following-list constructor. Leaving i at 0 routes onPostExecute to takipEttiklerims.
     */
    public TakipIslemiAsyncTask(Context mContext, int takipId, int uyeId, int ayarTakipOnayi, ArrayList<ClassTakipEttiklerim> takipEttiklerims,
                                int position, TextView txtTakipEttiklerim,RelativeLayout rLBos) {
        this.mContext = mContext;

        //aşadaki intler gelen takipId, edilecekuyeid ve ayartakiponayı
        this.takipId = takipId;
        this.uyeId = uyeId;
        this.ayarTakipOnayi = ayarTakipOnayi;

        this.takipEttiklerims= takipEttiklerims;
        this.position = position;
        this.txtTakipEttiklerim = txtTakipEttiklerim;

        this.rLBos=rLBos;


    }


    @Override
    protected String doInBackground(Void... voids) {


        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "TakipIslemi");

        request.addProperty("takipId", takipId);
        // The acting member is always the signed-in member; uyeId is the other member.
        request.addProperty("edecekUyeId",SplashScreen.uyeId);
        request.addProperty("edilecekUyeId", uyeId);
        request.addProperty("ayarTakipOnayi", ayarTakipOnayi);





        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;


        envelope.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);

        ht.debug = true;
        try {

            ht.call(SplashScreen.NAMESPACE + "TakipIslemi", envelope);
            SoapPrimitive response;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            }catch (Exception ex){




                // The failure check in onPostExecute treats null and "" the same way.
                return null;
            }





            return response.toString();

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();

        }

        return "";
    }

    @Override
    protected void onPostExecute(String s) {

        //İŞLEM BAŞARISIZ

        if(s == null || s.isEmpty() || s.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
                    //BİZİM TAKİPÇİLERİMİZDEN İSE
        }else if (i==-1){
            // position must still point at the tapped row. The change reaches the screen only if
            // this list is the one the static adapter displays.
            takipcilerims.remove(position);

            // Only the empty layout is shown here; the list view's visibility is not changed.
            if(takipcilerims.size()==0){
                rLBos.setVisibility(View.VISIBLE);
            }
            // The count is read after removal, so three rows become "(2)".
            txtTakipcilerim.setText(mContext.getResources().getString(R.string.txtTakipcilerim) + " (" + String.valueOf(takipcilerims. size()) + ")");
            TakipcilerimAsyncTask.adapterTakipcilerim.notifyDataSetChanged();

        }//BİZİM TAKİP ETTİKLERİMİZDENSE
        else {

                    // Same steps as the followers branch, applied to the following list and its
                    // title.
                    takipEttiklerims.remove(position);

            if(takipEttiklerims.size()==0){
                rLBos.setVisibility(View.VISIBLE);
            }
                    txtTakipEttiklerim.setText(mContext.getResources().getString(R.string.txtTakipEttiklerim) + " (" + String.valueOf(takipEttiklerims. size()) + ")");
                    TakipEttiklerimAsyncTask.adapterTakipEttiklerim.notifyDataSetChanged();


                }


    }


}
