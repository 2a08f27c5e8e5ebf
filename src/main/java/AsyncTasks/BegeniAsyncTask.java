/*
 * Sends a BegenBegenme request for one record and applies the reply to a local model: 0 lowers
 * begeniSayisi by one and clears kayitBegendimMi, any other number raises it and stores that
 * number. Each of the four constructors stores one target, a ClassAkis, ClassKesfet, ClassKayitlar
 * or a ClassBegendiklerim list with a position and title view, and onPostExecute checks them in
 * that order, acting on the first non-null one. It then calls notifyDataSetChanged on the static
 * adapter of the matching list task, which that task's onPostExecute must already have created.
 */
package AsyncTasks;

import Classes.ClassAkis;
import Classes.ClassBegendiklerim;
import Classes.ClassKayitlar;
import Classes.ClassKesfet;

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

public class BegeniAsyncTask extends AsyncTask<Void, Object, String>{

    private Context mContext;
    int kayitId;
    int begeniDurumu;
    int begeniId;
    ClassAkis classAkis;
    ClassKesfet classKesfet;
    ClassKayitlar classKayitlar;
    ClassBegendiklerim classBegendiklerim;
    int position;
    ArrayList<ClassBegendiklerim> begendiklerims;
    TextView txtTitleBar;

    /**
     * begeniDurumu and begeniId are sent to the service unchanged alongside kayitId; the reply,
     * not these inputs, decides the local update.
     */
    public BegeniAsyncTask(Context mContext, int kayitId, int begeniDurumu, int begeniId, ClassAkis classAkis) {
        this.mContext = mContext;
        this.kayitId = kayitId;
        this.begeniDurumu = begeniDurumu;
        this.begeniId = begeniId;
        this.classAkis = classAkis;
        this.classKesfet = null;
        this.classKayitlar = null;
        this.classBegendiklerim = null;
    }

    public BegeniAsyncTask(Context mContext, int kayitId, int begeniDurumu, int begeniId, ClassKesfet classKesfet) {
        this.mContext = mContext;
        this.kayitId = kayitId;
        this.begeniDurumu = begeniDurumu;
        this.begeniId = begeniId;
        this.classKesfet = classKesfet;
        this.classAkis = null;
        this.classKayitlar = null;
        this.classBegendiklerim = null;
    }

    public BegeniAsyncTask(Context mContext, int kayitId, int begeniDurumu, int begeniId, ClassKayitlar classKayitlar) {
        this.mContext = mContext;
        this.kayitId = kayitId;
        this.begeniDurumu = begeniDurumu;
        this.begeniId = begeniId;
        this.classKayitlar = classKayitlar;
        this.classAkis = null;
        this.classKesfet = null;
        this.classBegendiklerim = null;
    }

    /**
     * position indexes the entry to drop from begendiklerims, and txtTitleBar is rewritten with
     * the remaining count.
     */
    public BegeniAsyncTask(Context mContext, int kayitId, int begeniDurumu, int begeniId, ArrayList<ClassBegendiklerim> begendiklerims, int position, TextView txtTitleBar) {
        this.mContext = mContext;
        this.kayitId = kayitId;
        this.begeniDurumu = begeniDurumu;
        this.begeniId = begeniId;
        this.begendiklerims = begendiklerims;
        this.classAkis = null;
        this.classKesfet = null;
        this.classKayitlar = null;
        this.position = position;
        this.txtTitleBar = txtTitleBar;
    }

    @Override
    protected String doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "BegenBegenme");
        request.addProperty("uyeId", SplashScreen.uyeId);
        request.addProperty("kayitId", kayitId);
        request.addProperty("begeniDurumu", begeniDurumu);
        request.addProperty("begeniId", begeniId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;
        try {

            androidHttpTransport.call(SplashScreen.NAMESPACE + "BegenBegenme", envelope);
            SoapPrimitive result;
            String resultData;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // This null and the "" returned after a parse or network error both lead to the
                // failure toast in onPostExecute.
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

        // Empty, missing and "Basarisiz" replies show a failure toast and change nothing;
        // "BegeniVar" is ignored without any message.
        if (result == null || result.isEmpty() || result.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
        } else if (!result.equals("BegeniVar")){
            // 0 means the like was removed; any other value is the new like id
            if (Integer.parseInt(result) == 0) {
                // Any other non-numeric reply makes parseInt above throw NumberFormatException on
                // the UI thread; on 0 a count of 5 becomes 4 and the flag becomes 0.
                if (classAkis != null) {
                    classAkis.setBegeniSayisi(classAkis.getBegeniSayisi() - 1);
                    classAkis.setKayitBegendimMi(0);
                }
                else if (classKesfet != null) {
                    classKesfet.setBegeniSayisi(classKesfet.getBegeniSayisi() - 1);
                    classKesfet.setKayitBegendimMi(0);
                }
                else if (classKayitlar != null) {
                    classKayitlar.setBegeniSayisi(classKayitlar.getBegeniSayisi() - 1);
                    classKayitlar.setKayitBegendimMi(0);
                }
                else if (begendiklerims != null) {
                    // The liked entry at position is removed rather than updated, and the title
                    // count is recomputed from the list size, so four entries leave " (3)".
                    begendiklerims.remove(position);
                    txtTitleBar.setText(mContext.getResources().getString(R.string.txtBegendiklerim) + " (" + String.valueOf(begendiklerims.size()) + ")");
                }
            } else {
                // A reply of "42" on a record with 5 likes sets begeniSayisi to 6 and
                // kayitBegendimMi to 42.
                if (classAkis != null) {
                    classAkis.setBegeniSayisi(classAkis.getBegeniSayisi() + 1);
                    classAkis.setKayitBegendimMi(Integer.parseInt(result));
                }
                else if (classKesfet != null) {
                    classKesfet.setBegeniSayisi(classKesfet.getBegeniSayisi() + 1);
                    classKesfet.setKayitBegendimMi(Integer.parseInt(result));
                }
                else if (classKayitlar != null) {
                    classKayitlar.setBegeniSayisi(classKayitlar.getBegeniSayisi() + 1);
                    classKayitlar.setKayitBegendimMi(Integer.parseInt(result));
                }
                else if (begendiklerims != null) {
                    // The list target drops its entry in this branch as well, so on that screen
                    // either numeric reply removes the row.
                    begendiklerims.remove(position);
                    txtTitleBar.setText(mContext.getResources().getString(R.string.txtBegendiklerim) + " (" + String.valueOf(begendiklerims.size()) + ")");
                }
            }
            // The adapter is chosen in the same target order as above; if the matching task has
            // not yet set its static adapter, this call throws NullPointerException.
            if (classAkis != null) {
                AkisAsyncTask.adapterAkis.notifyDataSetChanged();
            }
            else if (classKesfet != null) {
                KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();
            }
            else if (classKayitlar != null) {
                KayitlarAsyncTask.adapterKayitlar.notifyDataSetChanged();
            }
            else if (begendiklerims != null) {
                BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
            }
        }
    }
}
