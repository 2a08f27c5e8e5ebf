/*
 * Shows one member's account header (username and channel description) with a complaint button,
 * styled with the shared fonts and colors kept as static fields on SplashScreen. newInstance packs
 * six values into the argument Bundle, and onCreateView reads them back, so the fragment must be
 * built through newInstance. A tap on the complaint button opens DialogSikayet for a logged-in
 * user and DialogGiris otherwise. The host activity must implement OnFragmentInteractionListener.
 */
package Fragments;

import Dialogs.DialogGiris;
import Dialogs.DialogSikayet;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class Hesap extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach and cleared in onDetach; nothing in this class reads it.
     */
    private OnFragmentInteractionListener mListener;
    private TextView txtTitleBar, txtSikayet, txtKullaniciAdi, txtKanalAciklama;
    private int uyeId, ayarTakipOnayi;
    /**
     * These are static, so they are shared by every Hesap instance and outlive the fragment; each
     * onCreateView overwrites them, so the last view inflated wins.
     */
    public static int takipId, takipIstekId;
    public Hesap() {

    }


    /**
     * Values go into arguments rather than fields so the framework can restore them when it
     * recreates the fragment through the empty constructor; the keys must match those read in
     * onCreateView.
     */
    public static Hesap newInstance(int uyeId, int takipId, int ayarTakipOnayi, int takipIstekId, String uyeKullaniciAdi, String uyeKanalAciklama) {
        Hesap fragment = new Hesap();
        Bundle args = new Bundle();

        args.putInt("uyeId",uyeId);
        args.putInt("takipId",takipId);
        args.putInt("ayarTakipOnayi",ayarTakipOnayi);
        args.putInt("takipIstekId",takipIstekId);
        args.putString("uyeKullaniciAdi",uyeKullaniciAdi);
        args.putString("uyeKanalAciklama",uyeKanalAciklama);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hesap, container, false);

        txtTitleBar = (TextView) v.findViewById(R.id.txtTitleBar);
        txtSikayet = (TextView) v.findViewById(R.id.txtSikayet);
        txtKullaniciAdi = (TextView) v.findViewById(R.id.txtKullaniciAdi);
        txtKanalAciklama = (TextView) v.findViewById(R.id.txtKanalAciklama);


        // getArguments() is null if the fragment was made with the bare constructor, which would
        // throw here; a missing int key reads as 0.
        uyeId = getArguments().getInt("uyeId");
        takipId = getArguments().getInt("takipId");
        ayarTakipOnayi = getArguments().getInt("ayarTakipOnayi");
        takipIstekId = getArguments().getInt("takipIstekId");

        txtKullaniciAdi.setText(getArguments().getString("uyeKullaniciAdi"));
        txtKanalAciklama.setText(getArguments().getString("uyeKanalAciklama"));
        txtTitleBar.setTypeface(SplashScreen.face);
        txtSikayet.setTypeface(SplashScreen.awesomeFontSolid);
        txtKullaniciAdi.setTypeface(SplashScreen.face);
        txtKanalAciklama.setTypeface(SplashScreen.face);

        txtTitleBar.setBackgroundColor(SplashScreen.ikinciRenk);
        txtTitleBar.setTextColor(SplashScreen.arkaplanRengi);

        txtSikayet.setTextColor(SplashScreen.anaRenk);
        txtKullaniciAdi.setTextColor(SplashScreen.anaRenk);
        txtKanalAciklama.setTextColor(SplashScreen.anaRenk);

        // Without a login the complaint button is disabled when the view is built.
        if(!SplashScreen.girisYapmisMi) {
            txtSikayet.setEnabled(false);
        }
        txtSikayet.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txtSikayet) {
            // Login is checked again at tap time, since it can change after the view was built.
            if(SplashScreen.girisYapmisMi) {
                new DialogSikayet(getActivity(),1,uyeId).show();
            } else {
                new DialogGiris(getActivity()).show();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host does not implement the listener, rather than later
        // on use.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
