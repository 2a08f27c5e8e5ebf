/*
 * Downloads the category list from the Kategoriler SOAP operation into the shared static
 * SplashScreen.kategorilers, with every entry marked unselected. The constructor used decides what
 * onPostExecute does next. The login-chain constructor goes on to login or to Kesfet. The ListView
 * constructor attaches a ListViewAdapterKategoriler, built one way for GonderiDuzenle and another
 * way otherwise. The Context-only constructor just refreshes the static list.
 */
package AsyncTasks;

import Adapters.ListViewAdapterKategoriler;

import Classes.ClassKategoriler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import izm.yazilim.vosh.GonderiDuzenle;
import izm.yazilim.vosh.GonderiTamamla;
import izm.yazilim.vosh.Kesfet;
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

public class KategorilerAsyncTask extends AsyncTask<Void, Object, ArrayList> {
    private Context mContext;
    ClassKategoriler kategoriler;
    ListView lvKategoriler;

    String kullaniciAdi, sifre;
    int hangiSayfa;
    Dialog dialog;
    boolean otomatikGiris;

    /**
     * With neither kullaniciAdi nor lvKategoriler set, onPostExecute matches no branch, so this
     * only refreshes SplashScreen.kategorilers.
     */
    public KategorilerAsyncTask(Context context) {
        this.mContext = context;
    }

    /**
     * lvKategoriler gets its adapter in onPostExecute only if the static category list is non-null
     * by then.
     */
    public KategorilerAsyncTask(Context context, ListView lvKategoriler) {
        this.mContext = context;
        this.lvKategoriler = lvKategoriler;
    }

    /**
     * A non-null kullaniciAdi makes onPostExecute continue to login once the categories have been
     * fetched.
     */
    public KategorilerAsyncTask(Context context, String kullaniciAdi, String sifre, int hangiSayfa, Dialog dialog, boolean otomatikGiris) {
        this.mContext = context;
        this.kullaniciAdi = kullaniciAdi;
        this.sifre = sifre;
        this.hangiSayfa = hangiSayfa;
        this.dialog = dialog;
        this.otomatikGiris = otomatikGiris;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.NAMESPACE, "Kategoriler");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.URL);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.NAMESPACE + "Kategoriler", envelope);
            SoapPrimitive resultstring;

            try {
                resultstring = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Returning here leaves SplashScreen.kategorilers as it was before this call.
                return null;
            }

            String sonuc = resultstring.toString();
            JSONArray jsonArray = new JSONArray(sonuc);
            int results = jsonArray.length();

            // The shared list is replaced before parsing. A JSONException keeps the items parsed
            // so far, while an XmlPullParserException or IOException thrown earlier keeps the old
            // list.
            SplashScreen.kategorilers = new ArrayList();

            for (int i = 0; i < results; i++) {
                kategoriler = new ClassKategoriler();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                kategoriler.setKategoriId(jsonobj.getInt("kategoriId"));
                kategoriler.setKategoriAdiTR(jsonobj.getString("kategoriAdiTR"));
                kategoriler.setKategoriAdiEN(jsonobj.getString("kategoriAdiEN"));
                // Each category starts unselected with seciliMi 0.
                kategoriler.setSeciliMi(0);

                SplashScreen.kategorilers.add(kategoriler);
            }

        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
        }
        return SplashScreen.kategorilers;
    }

    @Override
    protected void onPostExecute(ArrayList sonuc) {
        // The sonuc argument is not read. The branches test the constructor fields and the static
        // list, and the login branch runs whether or not the categories loaded.
        if (kullaniciAdi != null) {
            if (otomatikGiris) {
                // Passing hangiSayfadan 1 makes a failed login open Kesfet instead of showing a
                // toast.
                GirisAsyncTask yeniGirisAsyncTask = new GirisAsyncTask(mContext, kullaniciAdi, sifre, 1, dialog, otomatikGiris);
                yeniGirisAsyncTask.execute();
            } else {
                SplashScreen.girisYapmisMi = false;
                Intent intent;
                intent = new Intent(mContext, Kesfet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else if (lvKategoriler != null && SplashScreen.kategorilers != null && mContext instanceof GonderiDuzenle) {
            GonderiDuzenle.adapterKategoriler = new ListViewAdapterKategoriler(mContext, GonderiDuzenle.secilenKategoriId);
            lvKategoriler.setAdapter(GonderiDuzenle.adapterKategoriler);
        } else if (lvKategoriler != null && SplashScreen.kategorilers != null) {
            GonderiTamamla.adapterKategoriler = new ListViewAdapterKategoriler(mContext);
            lvKategoriler.setAdapter(GonderiTamamla.adapterKategoriler);
        }
    }
}
