/*
 * Sends the follow toggle "TakipIslemi" for a member shown on one of five screens, and the screen
 * is chosen by the exact string hangiSayfa. Each constructor supplies the data for one screen: a
 * row list, or for "Kayıtlar" the text and card views, with the member taken from DisaridanKanal's
 * static fields. doInBackground returns the server's reply string, null when the reply cannot be
 * read, or "" on a transport or XML error. onPostExecute treats null, "" and "Basarisiz" as
 * failure, "-99" as a follow request awaiting approval (state 1), and any other value as a numeric
 * follow id. That numeric reply flips the member between followed (state 2) and not followed
 * (state 0). Changes are made in place in the caller's lists and then pushed to the static
 * adapters of AkisAsyncTask, KesfetAsyncTask, BegendiklerimAsyncTask or KisilerAsyncTask.
 */
package AsyncTasks;

import Classes.ClassAkis;
import Classes.ClassBegendiklerim;
import Classes.ClassKesfet;
import Classes.ClassKisiler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.DisaridanKanal;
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

public class TakipIslemi2AsyncTask extends AsyncTask<Void, Object, String> {

    /**
     * Index of the tapped row in the list for the current screen.
     */
    int position;

    /**
     * Must name the screen whose data this instance's constructor filled, because each branch
     * reads only its own list and the others stay null.
     */
    String hangiSayfa;

    private Context mContext;
    ArrayList<ClassAkis> akis;
    ArrayList<ClassKesfet> kesfet;
    ArrayList<ClassBegendiklerim> begendiklerims;
    ArrayList<ClassKisiler> kisiler;

    int i;
    boolean kisilerden;
    TextView txtTakip;
    CardView cardTakip;


    int j;


    /**
     * Constructor for "Beğendiklerim".
     */
    public TakipIslemi2AsyncTask(Context mContext, ArrayList<ClassBegendiklerim> begendiklerims, String hangiSayfa, int position,int i ,int j) {
        this.mContext = mContext;
        this.begendiklerims=begendiklerims;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
        this.i=i;
        this.j=j;
    }
    /**
     * Constructor for "Akış".
     */
    public TakipIslemi2AsyncTask(Context mContext, ArrayList<ClassAkis> akis, String hangiSayfa, int position, int i) {
        this.mContext = mContext;
        this.akis=akis;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
        this.i=i;
    }
    /**
     * Constructor for "Keşfet".
     */
    public TakipIslemi2AsyncTask(Context mContext, ArrayList<ClassKesfet> kesfet, String hangiSayfa, int position) {
        this.mContext = mContext;
        this.kesfet=kesfet;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
    }
    /**
     * Constructor for "Kişiler".
     */
    public TakipIslemi2AsyncTask(Context mContext, ArrayList<ClassKisiler> kisiler, String hangiSayfa, int position, boolean kisilerden) {
        this.mContext = mContext;
        this.kisiler=kisiler;
        this.hangiSayfa = hangiSayfa;
        this.position = position;
        this.kisilerden = kisilerden;

    }

    /**
     * Constructor for "Kayıtlar". It takes no list; the member comes from DisaridanKanal's static
     * fields, and the result is shown on txtTakip and cardTakip.
     */
    public TakipIslemi2AsyncTask(Context mContext, String hangiSayfa, TextView txtTakip, CardView cardTakip) {
        this.mContext = mContext;
        this.hangiSayfa = hangiSayfa;
        this.txtTakip = txtTakip;
        this.cardTakip = cardTakip;
    }

    @Override
    protected String doInBackground(Void... voids) {


        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "TakipIslemi");
        // The strings are matched exactly, Turkish letters included. A value matching no branch
        // sends a request without properties.
        if (hangiSayfa.equals("Akış")){
            // The row's current follow-or-request id is sent as takipId, and 0 means the member is
            // not followed yet.
            request.addProperty("takipId", akis.get(position).getTakipVeyaIstekId());
            request.addProperty("edecekUyeId", SplashScreen.uyeId);
            request.addProperty("edilecekUyeId", akis.get(position).getKayitUyeId());
            request.addProperty("ayarTakipOnayi", akis.get(position).getAyarTakipOnayi());
        }else if(hangiSayfa.equals("Keşfet")){
            request.addProperty("takipId", kesfet.get(position).getTakipVeyaIstekId());
            request.addProperty("edecekUyeId", SplashScreen.uyeId);
            request.addProperty("edilecekUyeId", kesfet.get(position).getKayitUyeId());
            request.addProperty("ayarTakipOnayi", kesfet.get(position).getAyarTakipOnayi());
        }else if(hangiSayfa.equals("Beğendiklerim")){
            request.addProperty("takipId", begendiklerims.get(position).getTakipVeyaIstekId());
            request.addProperty("edecekUyeId", SplashScreen.uyeId);
            request.addProperty("edilecekUyeId", begendiklerims.get(position).getKayitUyeId());
            request.addProperty("ayarTakipOnayi", begendiklerims.get(position).getAyarTakipOnayi());
        }else if(hangiSayfa.equals("Kayıtlar")){
            request.addProperty("takipId", DisaridanKanal.takipId);
            request.addProperty("edecekUyeId", SplashScreen.uyeId);
            request.addProperty("edilecekUyeId", DisaridanKanal.uyeId);
            request.addProperty("ayarTakipOnayi", DisaridanKanal.ayarTakipOnayi);
        } else if(hangiSayfa.equals("Kişiler")){
            request.addProperty("takipId", kisiler.get(position).getTakipVeyaIstekId());
            request.addProperty("edecekUyeId", SplashScreen.uyeId);
            request.addProperty("edilecekUyeId", kisiler.get(position).getKayitUyeId());
            request.addProperty("ayarTakipOnayi", kisiler.get(position).getAyarTakipOnayi());
        }





        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;


        envelope.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(SplashScreen.URL);

        ht.debug = true;
        try {

            // The network call runs on the background thread, and the reply is interpreted only in
            // onPostExecute.
            ht.call(SplashScreen.NAMESPACE + "TakipIslemi", envelope);
            SoapPrimitive response;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            }catch (Exception ex){




                // A null return is handled in onPostExecute the same way as "" and "Basarisiz".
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

        // cardTakip is non-null only with the "Kayıtlar" constructor. It is re-enabled so the user
        // can try again.
        if (s == null || s.isEmpty() || s.equals("Basarisiz")){
            Toast.makeText(mContext,"İşlem başarısız",Toast.LENGTH_SHORT).show();
            if (cardTakip != null) {
                cardTakip.setEnabled(true);
            }
        }else if(s.equals("-99")){
            if (hangiSayfa.equals("Akış")) {

                for(int k=0; k<akis.size();k++){

                    if(akis.get(k).getKayitUyeId()==akis.get(position).getKayitUyeId()){
                        akis.get(k).setTakipDurumu(1);
                        akis.get(k).setTakipVeyaIstekId(-99);
                    }
                }
                // The adapter must already exist, so the matching list task must have run before
                // this.
                AkisAsyncTask.adapterAkis.notifyDataSetChanged();
            }else if (hangiSayfa.equals("Keşfet")) {

                for(int k=0; k<kesfet.size();k++){

                    if(kesfet.get(k).getKayitUyeId()==kesfet.get(position).getKayitUyeId()){
                    kesfet.get(k).setTakipDurumu(1);
                    kesfet.get(k).setTakipVeyaIstekId(-99);
                    }
                }
                KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();
            } else if (hangiSayfa.equals("Beğendiklerim")) {
                for(int k=0; k<begendiklerims.size();k++){

                    if(begendiklerims.get(k).getKayitUyeId()==begendiklerims.get(position).getKayitUyeId()){
                        begendiklerims.get(k).setTakipDurumu(1);
                        begendiklerims.get(k).setTakipVeyaIstekId(-99);
                    }
                }
                BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
            } else if (hangiSayfa.equals("Kayıtlar")) {

                    // The channel screen keeps its state in static fields rather than in a list.
                    DisaridanKanal.takipDurumu=1;
                    DisaridanKanal.takipVeyaIstekId=-99;

                txtTakip.setText(mContext.getResources().getString(R.string.takipIstegiGonderildi));
                    // The card stays disabled while the request is pending.
                    cardTakip.setEnabled(false);

            } else if (hangiSayfa.equals("Kişiler")) {

                    // On "Kişiler" only the tapped row changes; the other screens loop over all
                    // rows of the member.
                    kisiler.get(position).setTakipDurumu(1);
                    kisiler.get(position).setTakipVeyaIstekId(-99);

                KisilerAsyncTask.adapterKisiler.notifyDataSetChanged();
            }

        }
        else{
            // Any other reply is parsed with Integer.parseInt, so it must be a decimal integer.
            if (hangiSayfa.equals("Akış")){


                // The direction comes from the state before the call: an id of 0 meant "not
                // followed". For example, an id of 0 and the reply "57" give every row of that
                // member state 2 and id 57. Any nonzero id, including -99, clears the rows to
                // state 0 and id 0.
                if (akis.get(position).getTakipVeyaIstekId()==0){

                    for(int k=0; k<akis.size();k++){

                        if(akis.get(k).getKayitUyeId()==akis.get(position).getKayitUyeId()){
                            akis.get(k).setTakipDurumu(2);
                            akis.get(k).setTakipVeyaIstekId(Integer.parseInt(s));
                        }
                    }


                }else{
                    for(int k=0; k<akis.size();k++){

                        if(akis.get(k).getKayitUyeId()==akis.get(position).getKayitUyeId()){
                            akis.get(k).setTakipDurumu(0);
                            akis.get(k).setTakipVeyaIstekId(0);
                        }
                    }
                }
                AkisAsyncTask.adapterAkis.notifyDataSetChanged();
            }

            else if (hangiSayfa.equals("Keşfet")){

                // Same toggle as the "Akış" branch, applied to the "Keşfet" rows.
                if (kesfet.get(position).getTakipVeyaIstekId()==0){

                    for(int k=0; k<kesfet.size();k++){
                        if(kesfet.get(k).getKayitUyeId()==kesfet.get(position).getKayitUyeId()){
                            kesfet.get(k).setTakipDurumu(2);
                            kesfet.get(k).setTakipVeyaIstekId(Integer.parseInt(s));
                        }
                    }


                }else{
                    for(int k=0; k<kesfet.size();k++){

                        if(kesfet.get(k).getKayitUyeId()==kesfet.get(position).getKayitUyeId()){
                            kesfet.get(k).setTakipDurumu(0);
                            kesfet.get(k).setTakipVeyaIstekId(0);
                        }
                    }
                }

                KesfetAsyncTask.adapterKesfet.notifyDataSetChanged();
            }


            else if (hangiSayfa.equals("Beğendiklerim")){


                // Same toggle as the "Akış" branch, applied to the "Beğendiklerim" rows.
                if (begendiklerims.get(position).getTakipVeyaIstekId()==0){

                    for(int k=0; k<begendiklerims.size();k++){
                        if(begendiklerims.get(k).getKayitUyeId()==begendiklerims.get(position).getKayitUyeId()){
                            begendiklerims.get(k).setTakipDurumu(2);
                            begendiklerims.get(k).setTakipVeyaIstekId(Integer.parseInt(s));
                        }
                    }


                }else{
                    for(int k=0; k<begendiklerims.size();k++){

                        if(begendiklerims.get(k).getKayitUyeId()==begendiklerims.get(position).getKayitUyeId()){
                            begendiklerims.get(k).setTakipDurumu(0);
                            begendiklerims.get(k).setTakipVeyaIstekId(0);
                        }
                    }
                }

                BegendiklerimAsyncTask.adapterBegendiklerim.notifyDataSetChanged();
            }

            else if (hangiSayfa.equals("Kayıtlar")){
                // Both takipVeyaIstekId and takipId are updated here, so the next tap on the
                // channel screen sends the id this reply returned.
                if (DisaridanKanal.takipVeyaIstekId == 0) {
                    DisaridanKanal.takipDurumu=2;
                    DisaridanKanal.takipVeyaIstekId=Integer.parseInt(s);
                    DisaridanKanal.takipId=Integer.parseInt(s);

                    // The button text switches to the unfollow label once the member is followed.
                    txtTakip.setText(mContext.getResources().getString(R.string.btnTakibiBirak));
                    cardTakip.setEnabled(true);

                } else  {

                    DisaridanKanal.takipDurumu=0;
                    DisaridanKanal.takipVeyaIstekId=0;
                    DisaridanKanal.takipId=0;
                    txtTakip.setText(mContext.getResources().getString(R.string.btnTakipEt));
                    cardTakip.setEnabled(true);

                }

            }

            else if (hangiSayfa.equals("Kişiler")){


                // Only the tapped row is toggled, then the "Kişiler" adapter is refreshed.
                if (kisiler.get(position).getTakipVeyaIstekId()==0){

                    kisiler.get(position).setTakipDurumu(2);
                    kisiler.get(position).setTakipVeyaIstekId(Integer.parseInt(s));


                }else{

                    kisiler.get(position).setTakipDurumu(0);
                    kisiler.get(position).setTakipVeyaIstekId(0);
                }

                KisilerAsyncTask.adapterKisiler.notifyDataSetChanged();
            }





        }

    }


}
