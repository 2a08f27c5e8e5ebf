/*
 * Fragment with two tabs that share one ListView and one empty-state layout: the followed-accounts
 * list, whose tab is the title bar txtTitleBar, and the followers list, whose tab is
 * txtTakipcilerim. Tapping a tab recolors both tabs with SekmeAyarla and runs that list's network
 * check and AsyncTask again, so the shared list is filled by whichever task was started. A third
 * control, rLTakipIstegi, opens the TakipIstekleri activity. The host must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package Fragments;

import AsyncTasks.TakipEttiklerimAsyncTask;
import AsyncTasks.TakipcilerimAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.TakipIstekleri;

import static izm.yazilim.vosh.SplashScreen.*;

public class TakipEttiklerim extends Fragment implements View.OnClickListener {

    private ListView lvTakipEttiklerim;
    private TextView txtTitleBar,txtTakipcilerim,txtTakip,txtBos;
    private RelativeLayout rLTakipIstegi,rLBos;

    private OnFragmentInteractionListener mListener;

    public TakipEttiklerim() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takipettiklerim, container,
                false);
        lvTakipEttiklerim = (ListView) view.findViewById(R.id.lvTakipEttiklerim);
        txtTitleBar = (TextView) view.findViewById(R.id.txtTitleBar);
        txtTakipcilerim = (TextView) view.findViewById(R.id.txtTakipcilerim);
        rLTakipIstegi = (RelativeLayout) view.findViewById(R.id.rLTakipIstegi);
        txtTakip = (TextView) view.findViewById(R.id.txtTakip);
        rLBos = (RelativeLayout) view.findViewById(R.id.rLBos);
        txtBos = (TextView) view.findViewById(R.id.txtBos);

        txtTitleBar.setTypeface(face);
        txtTakipcilerim.setTypeface(face);
        txtTakip.setTypeface(face);
        txtBos.setTypeface(face);

        txtTitleBar.setTextColor(arkaplanRengi);
        txtTakipcilerim.setTextColor(arkaplanRengi);
        // rLTakipIstegi stays anaRenk; only the two tabs are recolored by SekmeAyarla.
        rLTakipIstegi.setBackgroundColor(anaRenk);
        txtTakip.setTextColor(arkaplanRengi);
        txtBos.setTextColor(anaRenk);

        txtTitleBar.setOnClickListener(this);
        txtTakipcilerim.setOnClickListener(this);
        rLTakipIstegi.setOnClickListener(this);

        // The followed list is the default tab, matching the first fetch started below.
        SekmeAyarla(txtTitleBar, txtTakipcilerim);
        TakipEttiklerimiCek();
        return view;
    }

    /**
     * Sets SplashScreen's shared cm, activeNetwork and isConnected statics, shows
     * DialogInternetYok when offline, and returns the result so each fetch can stop early. A null
     * network means offline; connecting counts as online.
     */
    private boolean BaglantiVarMi(){
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(!isConnected)
            new DialogInternetYok(getActivity()).show();
        return isConnected;
    }

    private void TakipEttiklerimiCek(){
        if(BaglantiVarMi()) {
            // This task is given the follow-request bar, its label txtTakip and both tabs, while
            // the followers task below gets only txtTakipcilerim, the list and rLBos.
            TakipEttiklerimAsyncTask task = new TakipEttiklerimAsyncTask(getActivity(), lvTakipEttiklerim, rLTakipIstegi, txtTakip, txtTitleBar, txtTakipcilerim, rLBos);
            task.execute();
        }
    }

    private void TakipcilerimiCek(){
        if(BaglantiVarMi()) {
            // Reuses lvTakipEttiklerim and rLBos, so these results appear in the same list the
            // followed tab uses.
            TakipcilerimAsyncTask task = new TakipcilerimAsyncTask(getActivity(), lvTakipEttiklerim, txtTakipcilerim, rLBos);
            task.execute();
        }
    }

    /**
     * secili gets ikinciRenk and diger anaRenk; e.g. SekmeAyarla(txtTakipcilerim, txtTitleBar)
     * highlights the followers tab and dims the title bar.
     */
    private void SekmeAyarla(TextView secili, TextView diger){
        secili.setBackgroundColor(ikinciRenk);
        diger.setBackgroundColor(anaRenk);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleBar:
                // Tapping the already selected tab still refetches; nothing tracks which tab is
                // current.
                SekmeAyarla(txtTitleBar, txtTakipcilerim);
                TakipEttiklerimiCek();
                break;
            case R.id.txtTakipcilerim:
                SekmeAyarla(txtTakipcilerim, txtTitleBar);
                TakipcilerimiCek();
                break;
            case R.id.rLTakipIstegi:
                // Started without extra flags, so TakipIstekleri opens on top of the current
                // activity.
                Intent intent = new Intent(getActivity(), TakipIstekleri.class);
                startActivity(intent);
                break;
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
