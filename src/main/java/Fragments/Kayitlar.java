/*
 * Shows another member's recordings along with follow, block and autoplay controls. All channel
 * state comes from static fields on DisaridanKanal (takipDurumu, engelId, ayarGizlilik, uyeId),
 * which must be set before this view is inflated. onCreateView labels the buttons from that state
 * and decides whether to load the list. Loading checks connectivity first and then hands the
 * ListView to KayitlarAsyncTask. Follow and block taps disable their card and start an async task
 * that is given the label and card to update. The autoplay switch only writes the static
 * otomatikOynat flag.
 */
package Fragments;

import AsyncTasks.EngelIslemiAsyncTask;
import AsyncTasks.KayitlarAsyncTask;
import AsyncTasks.TakipIslemi2AsyncTask;

import Dialogs.DialogGiris;
import Dialogs.DialogInternetYok;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import izm.yazilim.vosh.DisaridanKanal;
import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

public class Kayitlar extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private OnFragmentInteractionListener mListener;
    private TextView txtTitleBar, txtBos,txtBos1, txtOtomatikOynat, txtTakip, txtEngel;
    /**
     * Static and written only by the switch listener, so other code can read it without a fragment
     * reference; it starts false and keeps its value across fragment instances.
     */
    public static boolean otomatikOynat;
    private Switch swOtomatikOynat;
    private ImageView imgGizli;
    private ListView lvKayitlar;
    private CardView cardTakip, cardEngel;
    private RelativeLayout rLBos;

    public Kayitlar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_kayitlar, container, false);

        txtOtomatikOynat = (TextView) v.findViewById(R.id.txtOtomatikOynat);
        swOtomatikOynat = (Switch) v.findViewById(R.id.swOtomatikOynat);
        lvKayitlar = (ListView) v.findViewById(R.id.lvKayitlar);
        txtTitleBar = (TextView) v.findViewById(R.id.txtTitleBar);
        txtBos = (TextView) v.findViewById(R.id.txtBos);
        imgGizli = (ImageView) v.findViewById(R.id.imgGizli);
        rLBos = (RelativeLayout) v.findViewById(R.id.rLBos);
        txtBos1 = (TextView) v.findViewById(R.id.txtBos1);
        txtTakip = (TextView) v.findViewById(R.id.txtTakip);
        txtEngel = (TextView) v.findViewById(R.id.txtEngel);
        cardTakip = (CardView) v.findViewById(R.id.cardTakip);
        cardEngel = (CardView) v.findViewById(R.id.cardEngel);

        txtOtomatikOynat.setTypeface(SplashScreen.face);
        txtTitleBar.setTypeface(SplashScreen.face);
        txtBos.setTypeface(SplashScreen.face);
        txtBos1.setTypeface(SplashScreen.face);
        txtTakip.setTypeface(SplashScreen.face);
        txtEngel.setTypeface(SplashScreen.face);

        txtTitleBar.setBackgroundColor(SplashScreen.ikinciRenk);
        txtTitleBar.setTextColor(SplashScreen.arkaplanRengi);

        txtOtomatikOynat.setTextColor(SplashScreen.arkaplanRengi);
        txtBos.setTextColor(SplashScreen.anaRenk);
        txtBos1.setTextColor(SplashScreen.anaRenk);
        txtTakip.setTextColor(SplashScreen.arkaplanRengi);  txtTakip.setBackgroundColor(SplashScreen.ikinciRenk);
        txtEngel.setTextColor(SplashScreen.arkaplanRengi);  txtEngel.setBackgroundColor(SplashScreen.ikinciRenk);

        // takipDurumu 0 shows the follow label. 1 shows the request-sent label and disables the
        // card so the request cannot be sent twice. Any other value, such as 2, shows the unfollow
        // label.
        if(DisaridanKanal.takipDurumu == 0) {
            txtTakip.setText(getActivity().getResources().getString(R.string.btnTakipEt));
            cardTakip.setEnabled(true);
        } else if(DisaridanKanal.takipDurumu == 1) {
            txtTakip.setText(getActivity().getResources().getString(R.string.takipIstegiGonderildi));
            cardTakip.setEnabled(false);
        } else {
            txtTakip.setText(getActivity().getResources().getString(R.string.btnTakibiBirak));
            cardTakip.setEnabled(true);
        }

        // engelId 0 shows the block label; any nonzero id shows the remove-block label.
        if(DisaridanKanal.engelId == 0) {
            txtEngel.setText(getActivity().getResources().getString(R.string.btnEngelle));
        } else {
            txtEngel.setText(getActivity().getResources().getString(R.string.btnEngelKaldir));
        }
        // The list is hidden only for private channels the viewer does not follow. For example,
        // takipDurumu 1 with ayarGizlilik 1 shows the lock image and empty text, skips the fetch
        // and disables autoplay. takipDurumu 0 with ayarGizlilik 0 fetches the list.
        if(DisaridanKanal.takipDurumu != 2) {
            if(DisaridanKanal.ayarGizlilik == 1) {
                imgGizli.setVisibility(View.VISIBLE);
                txtBos.setVisibility(View.VISIBLE);
                lvKayitlar.setVisibility(View.INVISIBLE);
                swOtomatikOynat.setEnabled(false);
            } else {
                imgGizli.setVisibility(View.INVISIBLE);
                txtBos.setVisibility(View.INVISIBLE);
                lvKayitlar.setVisibility(View.VISIBLE);
                KayitlariCek(DisaridanKanal.uyeId);
                swOtomatikOynat.setEnabled(true);
            }
        } else {
            // When following (takipDurumu 2), the list is always fetched, and the visibility of
            // the image, text and list is left as the layout defines it.
            KayitlariCek(DisaridanKanal.uyeId);
            swOtomatikOynat.setEnabled(true);
        }

        cardTakip.setOnClickListener(this);
        cardEngel.setOnClickListener(this);
        swOtomatikOynat.setOnCheckedChangeListener(this);

        return v;
    }

    /**
     * Refreshes the connectivity fields shared on SplashScreen before each fetch, and shows the
     * no-internet dialog instead of starting the task when offline.
     */
    private void KayitlariCek(int uyeId) {
        SplashScreen.cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        SplashScreen.activeNetwork = SplashScreen.cm.getActiveNetworkInfo();
        // A null active network counts as disconnected, which avoids calling a method on null.
        SplashScreen.isConnected = SplashScreen.activeNetwork != null &&
                SplashScreen.activeNetwork.isConnectedOrConnecting();
        if(!SplashScreen.isConnected) {
            new DialogInternetYok(getActivity()).show();
        } else {
            // The task gets the list, the title bar and the empty-state layout so it can fill them
            // when the result arrives.
            new KayitlarAsyncTask(getActivity(),lvKayitlar,uyeId,txtTitleBar,rLBos).execute();
        }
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is held only in the static field and is not saved anywhere else.
        otomatikOynat = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cardTakip :
                if(SplashScreen.girisYapmisMi) {
                    // The card is disabled before the task starts so repeated taps cannot send
                    // overlapping requests; the card is passed to the task, which can update it
                    // when the request ends.
                    cardTakip.setEnabled(false);
                    new TakipIslemi2AsyncTask(getActivity(),"Kayıtlar",txtTakip,cardTakip).execute();

                } else {
                    new DialogGiris(getContext()).show();
                }
                break;
            case R.id.cardEngel :
                if(SplashScreen.girisYapmisMi) {
                    cardEngel.setEnabled(false);
                    // engelId and uyeId are read at tap time, so they reflect the current static
                    // state of DisaridanKanal.
                    new EngelIslemiAsyncTask(getActivity(), "Kayıtlar", txtEngel, cardEngel, DisaridanKanal.engelId, DisaridanKanal.uyeId).execute();
                } else {
                    new DialogGiris(getContext()).show();
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
