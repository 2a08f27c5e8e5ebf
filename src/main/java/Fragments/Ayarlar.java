/*
 * Shows and changes the user's settings screen: three on/off switches and three theme colours, all
 * drawn with the typeface and colour values statically imported from SplashScreen. onCreateView
 * binds and paints the views, then AyarAyarla reads the switch states from SP and colours each
 * icon by state. A switch tap flips the in-memory flag, recolours its icon and hands an
 * index/value pair to AyarGuncelle, which starts an AyarGuncellemeAsyncTask or, when offline,
 * restores the stored state. Colour taps open DialogRenk with this fragment. The reset button
 * writes default colours to SPE and repaints through YeniRenkAyari.
 */
package Fragments;

import AsyncTasks.AyarGuncellemeAsyncTask;

import Dialogs.DialogRenk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.Kanalim;
import izm.yazilim.vosh.R;

import static izm.yazilim.vosh.SplashScreen.*;

public class Ayarlar extends Fragment implements View.OnClickListener {

    private TextView txtBildirimAyari, txtGizlilikAyari, txtOtomatikOnayAyari, txtTitleBar, txtSanaOzel, txtAnaRenk, txtArkaplanRengi, txtIkinciRenk, txtBildirimAyariIkon, txtGizlilikAyariIkon, txtOtomatikOnayAyariIkon;
    /**
     * In-memory copies of the three switches: notification, profile privacy and follow approval.
     * The icon colour mirrors each one, ikinciRenk when true and anaRenk when false.
     */
    private boolean bildirimAyari, profilGizliligi, takipOnayi;
    private TextView imgAnaRenk, imgArkaplanRengi, imgIkinciRenk, txtSifirla;
    private CardView btnSifirla;

    private OnFragmentInteractionListener mListener;

    public Ayarlar() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ayarlar, container,
                false);
        txtBildirimAyari = (TextView) view.findViewById(R.id.txtBildirimAyari);
        txtBildirimAyariIkon = (TextView) view.findViewById(R.id.txtBildirimAyariIkon);
        txtGizlilikAyari = (TextView) view.findViewById(R.id.txtGizlilikAyari);
        txtGizlilikAyariIkon = (TextView) view.findViewById(R.id.txtGizlilikAyariIkon);
        txtOtomatikOnayAyari = (TextView) view.findViewById(R.id.txtOtomatikOnayAyari);
        txtOtomatikOnayAyariIkon = (TextView) view.findViewById(R.id.txtOtomatikOnayAyariIkon);
        txtTitleBar = (TextView) view.findViewById(R.id.txtTitleBar);
        txtSanaOzel = (TextView) view.findViewById(R.id.txtOzellestir);
        txtAnaRenk = (TextView) view.findViewById(R.id.txtAnaRenk);
        txtArkaplanRengi = (TextView) view.findViewById(R.id.txtArkaplanRengi);
        txtIkinciRenk = (TextView) view.findViewById(R.id.txtIkinciRenk);
        imgAnaRenk = (TextView) view.findViewById(R.id.imgAnaRenk);
        imgArkaplanRengi = (TextView) view.findViewById(R.id.imgArkaplanRengi);
        imgIkinciRenk = (TextView) view.findViewById(R.id.imgIkinciRenk);
        btnSifirla = (CardView) view.findViewById(R.id.btnSifirla);
        txtSifirla = (TextView) view.findViewById(R.id.txtSifirla);

        txtBildirimAyari.setTypeface(face);
        txtBildirimAyariIkon.setTypeface(awesomeFontSolid);
        txtGizlilikAyari.setTypeface(face);
        txtGizlilikAyariIkon.setTypeface(awesomeFontSolid);
        txtOtomatikOnayAyari.setTypeface(face);
        txtOtomatikOnayAyariIkon.setTypeface(awesomeFontSolid);
        txtTitleBar.setTypeface(face);
        txtSanaOzel.setTypeface(face);
        txtAnaRenk.setTypeface(face);
        txtArkaplanRengi.setTypeface(face);
        txtIkinciRenk.setTypeface(face);
        txtSifirla.setTypeface(face);

        // The colour ints are read from the shared statics only here and in YeniRenkAyari, so a
        // later colour change shows only after one of them runs again.
        txtTitleBar.setBackgroundColor(ikinciRenk);
        txtTitleBar.setTextColor(arkaplanRengi);
        // Every icon is painted anaRenk here first, and AyarAyarla at the end of onCreateView
        // recolours the enabled ones. Calling it earlier would let these lines overwrite the state
        // colours.
        txtBildirimAyariIkon.setTextColor(anaRenk);
        txtBildirimAyari.setTextColor(anaRenk);
        txtGizlilikAyariIkon.setTextColor(anaRenk);
        txtGizlilikAyari.setTextColor(anaRenk);
        txtOtomatikOnayAyariIkon.setTextColor(anaRenk);
        txtOtomatikOnayAyari.setTextColor(anaRenk);
        txtSanaOzel.setTextColor(anaRenk);
        txtAnaRenk.setTextColor(anaRenk);
        txtArkaplanRengi.setTextColor(anaRenk);
        txtIkinciRenk.setTextColor(anaRenk);
        imgAnaRenk.setBackgroundColor(anaRenk);
        imgArkaplanRengi.setBackgroundColor(arkaplanRengi);
        imgIkinciRenk.setBackgroundColor(ikinciRenk);
        btnSifirla.setCardBackgroundColor(ikinciRenk);
        txtSifirla.setTextColor(arkaplanRengi);

        // All seven clickable views share this fragment as listener and are told apart by id in
        // onClick.
        txtBildirimAyariIkon.setOnClickListener(this);
        txtGizlilikAyariIkon.setOnClickListener(this);
        txtOtomatikOnayAyariIkon.setOnClickListener(this);
        imgAnaRenk.setOnClickListener(this);
        imgArkaplanRengi.setOnClickListener(this);
        imgIkinciRenk.setOnClickListener(this);
        btnSifirla.setOnClickListener(this);


        AyarAyarla();
        return view;
    }

    /**
     * When a key is missing, the defaults apply: notifications on, privacy off, follow approval
     * on. This method only reads SP, so calling it again reverts the flags and icon colours to
     * whatever is stored.
     */
    private void AyarAyarla(){
        bildirimAyari = SP.getBoolean("bildirimAyari", true);
        profilGizliligi = SP.getBoolean("profilGizliligi",false);
        takipOnayi = SP.getBoolean("takipOnayi",true);
        if(bildirimAyari)
            txtBildirimAyariIkon.setTextColor(ikinciRenk);
        else
            txtBildirimAyariIkon.setTextColor(anaRenk);
        if(profilGizliligi)
            txtGizlilikAyariIkon.setTextColor(ikinciRenk);
        else
            txtGizlilikAyariIkon.setTextColor(anaRenk);
        if(takipOnayi)
            txtOtomatikOnayAyariIkon.setTextColor(ikinciRenk);
        else
            txtOtomatikOnayAyariIkon.setTextColor(anaRenk);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // ayar stays false unless the flipped flag is now true, so the value sent is 1 for on and
        // 0 for off. For example, a stored bildirimAyari of true becomes false after a tap, the
        // icon turns anaRenk, and AyarGuncelle(0, 0) is called.
        boolean ayar = false;
        switch (v.getId()){
            // Each switch has a fixed index passed to AyarGuncelle: 0 for notifications, 1 for
            // privacy, 2 for follow approval.
            case R.id.txtBildirimAyariIkon:
                bildirimAyari = !bildirimAyari;
                if(bildirimAyari) {
                    txtBildirimAyariIkon.setTextColor(ikinciRenk);
                    ayar = true;
                }
                else
                    txtBildirimAyariIkon.setTextColor(anaRenk);
                AyarGuncelle(0, ayar ? 1 : 0);
                break;
            case R.id.txtGizlilikAyariIkon:
                profilGizliligi = !profilGizliligi;
                if(profilGizliligi) {
                    txtGizlilikAyariIkon.setTextColor(ikinciRenk);
                    ayar = true;
                }
                else
                    txtGizlilikAyariIkon.setTextColor(anaRenk);
                AyarGuncelle(1,ayar ? 1 : 0);
                break;
            case R.id.txtOtomatikOnayAyariIkon:
                takipOnayi = !takipOnayi;
                if(takipOnayi) {
                    txtOtomatikOnayAyariIkon.setTextColor(ikinciRenk);
                    ayar = true;
                }
                else
                    txtOtomatikOnayAyariIkon.setTextColor(anaRenk);
                AyarGuncelle(2,ayar ? 1 : 0);
                break;
            // Each colour swatch opens DialogRenk with slot 0, 1 or 2 in the same order as the
            // three colours and hands it this fragment.
            case R.id.imgAnaRenk:
                new DialogRenk(getContext(),0, this).show();
                break;
            case R.id.imgArkaplanRengi:
                new DialogRenk(getContext(),1, this).show();
                break;
            case R.id.imgIkinciRenk:
                new DialogRenk(getContext(),2, this).show();
                break;
            // Reset updates the shared string, the parsed int and the stored string for all three
            // colours. commit() writes them synchronously before YeniRenkAyari repaints with the
            // new ints.
            case R.id.btnSifirla:
                anaRenkStr = "#1E1E1E";
                anaRenk = Color.parseColor(anaRenkStr);
                SPE.putString("anaRenkStr", anaRenkStr);
                arkaplanRengiStr = "#EEEEEE";
                arkaplanRengi = Color.parseColor(arkaplanRengiStr);
                SPE.putString("arkaplanRengiStr", arkaplanRengiStr);
                ikinciRenkStr = "#83B781";
                ikinciRenk = Color.parseColor(ikinciRenkStr);
                SPE.putString("ikinciRenkStr", ikinciRenkStr);
                SPE.commit();
                YeniRenkAyari();
                break;
        }
    }

    /**
     * onClick has already flipped the flag and icon before this runs. Offline, a toast is shown
     * and AyarAyarla re-reads SP, which undoes that local flip. Online, the setting index and 0/1
     * value go to AyarGuncellemeAsyncTask. The shared cm, activeNetwork and isConnected statics
     * are overwritten on each call.
     */
    private void AyarGuncelle(int ayar, int deger){
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(!isConnected) {
            Toast.makeText(getActivity(), "İnternet bağlantınız bulunmamaktadır.", Toast.LENGTH_SHORT).show();
            AyarAyarla();
        } else {
            AyarGuncellemeAsyncTask task = new AyarGuncellemeAsyncTask(getActivity(), ayar, deger);
            task.execute();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * This method repaints every view in the fragment with the current shared colour ints. It also
     * repaints the toolbar and bottom bar held as static fields on Kanalim. It is public, and the
     * reset button calls it after storing the defaults.
     */
    public void YeniRenkAyari(){
        txtTitleBar.setBackgroundColor(ikinciRenk);
        txtTitleBar.setTextColor(arkaplanRengi);
        txtBildirimAyariIkon.setTextColor(anaRenk);
        txtBildirimAyari.setTextColor(anaRenk);
        txtGizlilikAyariIkon.setTextColor(anaRenk);
        txtGizlilikAyari.setTextColor(anaRenk);
        txtOtomatikOnayAyariIkon.setTextColor(anaRenk);
        txtOtomatikOnayAyari.setTextColor(anaRenk);
        txtSanaOzel.setTextColor(anaRenk);
        txtAnaRenk.setTextColor(anaRenk);
        txtArkaplanRengi.setTextColor(anaRenk);
        txtIkinciRenk.setTextColor(anaRenk);
        imgAnaRenk.setBackgroundColor(anaRenk);
        imgArkaplanRengi.setBackgroundColor(arkaplanRengi);
        imgIkinciRenk.setBackgroundColor(ikinciRenk);
        Kanalim.toolbar.setBackgroundColor(anaRenk);
        Kanalim.bottomBar.setBackgroundColor(anaRenk);
        btnSifirla.setCardBackgroundColor(ikinciRenk);
        txtSifirla.setTextColor(arkaplanRengi);
        // This call must stay last: the lines above paint every switch icon anaRenk, and
        // AyarAyarla restores ikinciRenk for the enabled ones.
        AyarAyarla();
    }
}
