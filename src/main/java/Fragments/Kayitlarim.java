/*
 * Fragment listing the user's own recordings. Each time its view is built it checks connectivity;
 * with no network it shows DialogInternetYok, otherwise it starts KayitlarimAsyncTask and hands it
 * the list view, the title bar and the empty-state layout rLBos. The host Activity must implement
 * this fragment's OnFragmentInteractionListener, or attaching throws.
 */
package Fragments;

import AsyncTasks.KayitlarimAsyncTask;

import Dialogs.DialogInternetYok;

import android.content.Context;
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

import static izm.yazilim.vosh.SplashScreen.*;

public class Kayitlarim extends Fragment {

    private ListView lvKayitlarim;
    private TextView txtTitleBar,txtBos;
    private RelativeLayout rLBos;

    private OnFragmentInteractionListener mListener;

    public Kayitlarim() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kayitlarim, container,
                false);
        lvKayitlarim = (ListView) view.findViewById(R.id.lvKayitlarim);
        txtTitleBar = (TextView) view.findViewById(R.id.txtTitleBar);
        rLBos = (RelativeLayout) view.findViewById(R.id.rLBos);
        txtBos = (TextView) view.findViewById(R.id.txtBos);

        txtTitleBar.setTypeface(face);
        txtBos.setTypeface(face);

        txtTitleBar.setBackgroundColor(ikinciRenk);
        txtTitleBar.setTextColor(arkaplanRengi);
        txtBos.setTextColor(anaRenk);

        // Runs on every onCreateView, so returning to this fragment after its view was destroyed
        // fetches the list again.
        KayitlarimiCek();
        return view;
    }

    private void KayitlarimiCek(){
        // cm, activeNetwork and isConnected are static fields of SplashScreen, imported
        // statically, so this check overwrites values that other screens such as TakipEttiklerim
        // also set.
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        // A null network counts as offline; connecting already counts as connected, so the request
        // may start before the link is fully up.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(!isConnected)
            new DialogInternetYok(getActivity()).show();
        else {
            KayitlarimAsyncTask task = new KayitlarimAsyncTask(getActivity(), lvKayitlarim, txtTitleBar, rLBos);
            task.execute();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is only attempted after the type check, so a host of the wrong type gets this
        // message instead of a ClassCastException.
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
