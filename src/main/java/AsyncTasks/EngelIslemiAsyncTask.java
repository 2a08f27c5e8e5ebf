/*
 * Sends the EngelIslemi SOAP call for the logged-in member (SplashScreen.uyeId) against one other
 * member, and then updates the screen named by hangiSayfa. Each constructor fills the fields that
 * one page needs. The same hangiSayfa string then selects the branch in doInBackground, which
 * builds the request, and in onPostExecute, which handles the reply. A null reply, an empty reply
 * or the literal "Basarisiz" counts as failure and shows a toast. Otherwise the three list pages
 * reopen their activity, while "Kayıtlar" and "Kişiler" store the numeric reply in shared static
 * state.
 */
package AsyncTasks;

import Classes.ClassAkis;
import Classes.ClassBegendiklerim;
import Classes.ClassKesfet;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.Akis;
import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.Kanalim;
import izm.yazilim.vosh.Kesfet;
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

public class EngelIslemiAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;

    /**
     * Which of these fields get set depends on the constructor; the rest keep Java defaults (0 or
     * null), so hangiSayfa must name the page that matches the constructor used.
     */
    int engelId, kayitUyeId, position, i, j;
    String hangiSayfa;
    ArrayList<ClassKesfet> kesfet;
    ArrayList<ClassAkis> akis;
    ArrayList<ClassBegendiklerim> begendiklerims;
    TextView txtEngel;
    CardView cardEngel;

    /**
     * Used for "Kayıtlar": this is the only constructor that sets txtEngel and cardEngel, which
     * onPostExecute updates, so the other pages leave them null.
     */
    public EngelIslemiAsyncTask(Context context, String hangiSayfa, TextView txtEngel, CardView cardEngel, int engelId, int kayitUyeId) {
        this.mContext = context;
        this.hangiSayfa = hangiSayfa;
        this.txtEngel = txtEngel;
        this.cardEngel = cardEngel;
        this.engelId = engelId;
        this.kayitUyeId = kayitUyeId;
    }

    /**
     * Used for "Keşfet": doInBackground reads the other member's id from kesfet.get(position), so
     * position must still be a valid index when the task runs.
     */
    public EngelIslemiAsyncTask(Context context, ArrayList<ClassKesfet> kesfet, String hangiSayfa, int position) {
        this.mContext = context;
        this.kesfet = kesfet;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
    }

    /**
     * Used for "Akış"; position indexes akis.
     */
    public EngelIslemiAsyncTask(Context context, ArrayList<ClassAkis> akis, String hangiSayfa, int position, int i) {
        this.mContext = context;
        this.akis = akis;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
        this.i = i;
    }

    /**
     * Used for "Beğendiklerim"; position indexes begendiklerims.
     */
    public EngelIslemiAsyncTask(Context context, ArrayList<ClassBegendiklerim> begendiklerims, String hangiSayfa, int position, int i, int j) {
        this.mContext = context;
        this.begendiklerims = begendiklerims;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
        this.i = i;
        this.j = j;
    }

    /**
     * Used for "Kişiler": position indexes KisilerAsyncTask.kisilers, the row that receives the
     * reply. cardEngel stays null.
     */
    public EngelIslemiAsyncTask(Context context, String hangiSayfa, int engelId, int kayitUyeId, int position) {
        this.mContext = context;
        this.hangiSayfa = hangiSayfa;
        this.engelId = engelId;
        this.kayitUyeId = kayitUyeId;
        this.position = position;
    }

    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "EngelIslemi");

        // The three list pages take the other member from the list row and send engelId 0.
        // "Kayıtlar" and "Kişiler" send the ids passed to the constructor. If hangiSayfa matches
        // none of the five, the request goes out with no properties.
        if (hangiSayfa.equals("Akış")) {
            request.addProperty("uyeId1", SplashScreen.uyeId);
            request.addProperty("uyeId2", akis.get(position).getKayitUyeId());
            request.addProperty("engelId", 0);
        } else if (hangiSayfa.equals("Keşfet")) {
            request.addProperty("uyeId1", SplashScreen.uyeId);
            request.addProperty("uyeId2", kesfet.get(position).getKayitUyeId());
            request.addProperty("engelId", 0);
        } else if (hangiSayfa.equals("Beğendiklerim")) {
            request.addProperty("uyeId1", SplashScreen.uyeId);
            request.addProperty("uyeId2", begendiklerims.get(position).getKayitUyeId());
            request.addProperty("engelId", 0);
        } else if (hangiSayfa.equals("Kayıtlar")) {
            request.addProperty("uyeId1", SplashScreen.uyeId);
            request.addProperty("uyeId2", kayitUyeId);
            request.addProperty("engelId", engelId);
        } else if (hangiSayfa.equals("Kişiler")) {
            request.addProperty("uyeId1", SplashScreen.uyeId);
            request.addProperty("uyeId2", kayitUyeId);
            request.addProperty("engelId", engelId);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;

        try {
            // Results: the reply text on success, null when the response cannot be read as a
            // SoapPrimitive, and "" when the call throws XmlPullParserException or IOException.
            androidHttpTransport.call(SplashScreen.NAMESPACE + "EngelIslemi", envelope);
            SoapPrimitive resultstring;

            try {
                resultstring = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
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
        // cardEngel is null for every constructor but the "Kayıtlar" one, hence the null check;
        // re-enabling it lets the user press again.
        if (sonuc == null || sonuc.isEmpty() || sonuc.equals("Basarisiz")) {
            Toast.makeText(mContext, "İşlem başarısız", Toast.LENGTH_SHORT).show();
            if (cardEngel != null) {
                cardEngel.setEnabled(true);
            }
        } else {
            if (hangiSayfa.equals("Akış")) {
                Intent intent = new Intent(mContext, Akis.class);
                // NEW_TASK lets startActivity run from a non-Activity Context. CLEAR_TOP brings
                // back an existing instance of the page and closes the activities stacked above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (hangiSayfa.equals("Keşfet")) {
                Intent intent = new Intent(mContext, Kesfet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (hangiSayfa.equals("Beğendiklerim")) {
                Intent intent = new Intent(mContext, Kanalim.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (hangiSayfa.equals("Kayıtlar")) {
                // The toggle depends on the engelId this task was built with. For example, with
                // engelId 0 and reply "57", the text becomes btnEngelKaldir and
                // DisaridanKanal.engelId becomes 57. The next task must be built with 57, which
                // sets the text to btnEngelle and resets the id to 0.
                if (engelId == 0) {
                    txtEngel.setText(mContext.getResources().getString(R.string.btnEngelKaldir));
                    // The reply must be an integer string here, or Integer.parseInt throws on the
                    // UI thread.
                    DisaridanKanal.engelId = Integer.parseInt(sonuc);
                } else {
                    txtEngel.setText(mContext.getResources().getString(R.string.btnEngelle));
                    DisaridanKanal.engelId = 0;
                }
                cardEngel.setEnabled(true);
            } else if (hangiSayfa.equals("Kişiler")) {
                // The parsed reply becomes the engelId of the row at position in the shared list,
                // and notifyDataSetChanged on the shared adapter redraws it; the reply must be an
                // integer string.
                KisilerAsyncTask.kisilers.get(position).setEngelId(Integer.parseInt(sonuc));
                KisilerAsyncTask.adapterKisiler.notifyDataSetChanged();
            }
        }
    }
}
