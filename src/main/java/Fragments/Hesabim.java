/*
 * Lets a signed-in user edit their account fields or sign out. onCreateView fills the user name,
 * password and channel description boxes from the statically imported uye* values and applies the
 * shared typeface and colours. Save reads the current box texts and, when a network is present,
 * passes them to ProfilKaydetAsyncTask. Sign-out clears the shared user fields, writes the cleared
 * values and default colour strings to SPE, then opens Kesfet at the top of a cleared task.
 */
package Fragments;

import AsyncTasks.ProfilKaydetAsyncTask;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.vosh.Kesfet;
import izm.yazilim.vosh.R;

import static izm.yazilim.vosh.SplashScreen.*;

public class Hesabim extends Fragment implements View.OnClickListener {

    private TextView txtTitleBar, txtCikis;
    private EditText editKullaniciAdi, editSifre, editKanalAciklama;
    private Button btnKaydet;

    private OnFragmentInteractionListener mListener;

    public Hesabim() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hesabim, container,
                false);
        txtTitleBar = (TextView) view.findViewById(R.id.txtTitleBar);
        txtCikis = (TextView) view.findViewById(R.id.txtCikis);
        editKullaniciAdi = (EditText) view.findViewById(R.id.editKullaniciAdi);
        editSifre = (EditText) view.findViewById(R.id.editSifre);
        editKanalAciklama = (EditText) view.findViewById(R.id.editKanalAciklama);
        btnKaydet = (Button) view.findViewById(R.id.btnKaydet);

        txtTitleBar.setTypeface(face);
        txtCikis.setTypeface(face);
        editKullaniciAdi.setTypeface(face);
        editSifre.setTypeface(face);
        editKanalAciklama.setTypeface(face);
        btnKaydet.setTypeface(face);

        // The boxes start from the shared user fields, so they show whatever values were held when
        // this view was created.
        editKullaniciAdi.setText(uyeKullaniciAdi);
        editSifre.setText(uyeSifre);
        editKanalAciklama.setText(uyeKanalAciklama);

        txtTitleBar.setBackgroundColor(ikinciRenk);
        txtTitleBar.setTextColor(arkaplanRengi);
        txtCikis.setBackgroundColor(ikinciRenk);
        txtCikis.setTextColor(arkaplanRengi);
        editKanalAciklama.setTextColor(anaRenk);
        editKanalAciklama.setHintTextColor(anaRenk);
        editSifre.setTextColor(anaRenk);
        editSifre.setHintTextColor(anaRenk);
        editKullaniciAdi.setTextColor(anaRenk);
        editKullaniciAdi.setHintTextColor(anaRenk);
        btnKaydet.setTextColor(arkaplanRengi);
        btnKaydet.setBackgroundColor(ikinciRenk);

        btnKaydet.setOnClickListener(this);
        txtCikis.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnKaydet:
                ProfilKaydet();
                break;
            case R.id.txtCikis:
                // The in-memory user fields are cleared first, and then the same values are
                // written to preferences. This keeps the shared state and stored state in
                // agreement.
                uyeKanalAciklama = "";
                uyeKullaniciAdi = "";
                uyeSifre = "";
                uyeId = 0;
                girisYapmisMi = false;
                SPE.putString("uyeKanalAciklama", uyeKanalAciklama);
                SPE.putString("uyeKullaniciAdi", uyeKullaniciAdi);
                SPE.putString("uyeSifre", uyeSifre);
                SPE.putInt("uyeId", uyeId);
                SPE.putBoolean("girisYapmisMi", girisYapmisMi);
                // Only the stored colour strings are reset here; the in-memory colour ints keep
                // their current values within this method.
                SPE.putString("anaRenkStr", "#1E1E1E");
                SPE.putString("arkaplanRengiStr", "#EEEEEE");
                SPE.putString("ikinciRenkStr", "#83B781");
                // commit() writes synchronously, so the cleared values are already stored when
                // Kesfet starts.
                SPE.commit();
                Intent intent = new Intent(getActivity(), Kesfet.class);
                // CLEAR_TOP finishes any activities above an existing Kesfet in the task instead
                // of stacking a new screen on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Offline, only a toast is shown, and the typed text stays in the boxes for another try.
     * Online, the three texts are read at tap time, so unsaved edits are what gets sent.
     */
    private void ProfilKaydet() {
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected)
            Toast.makeText(getActivity(), "İnternet bağlantınız bulunmamaktadır.", Toast.LENGTH_SHORT).show();
        else {
            ProfilKaydetAsyncTask task = new ProfilKaydetAsyncTask(getActivity(),
                    editKullaniciAdi.getText().toString(), editSifre.getText().toString(), editKanalAciklama.getText().toString());
            task.execute();
        }
    }

    /**
     * The call is forwarded only while a listener is attached; mListener is null before onAttach
     * and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener interface, or attaching fails with a
        // RuntimeException.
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
