/*
 * Shows the first intro page, where toolbar, search and label views fade in and out in a timed
 * sequence that starts each time the view is created. Ayarlar binds the views and applies
 * SplashScreen's typefaces; it must run before ShowAnimation, because the animation steps use
 * those fields. Clicks either skip to Kesfet, replay the page by replacing it with a fresh
 * instance, or move to TanitimIki while updating the host Tanitim's hangiFragment so that swiping
 * stays in step.
 */
package izm.yazilim.vosh;

import Fragments.Ayarlar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

public class TanitimBir extends Fragment implements View.OnClickListener {

    private Ayarlar.OnFragmentInteractionListener mListener;
    private View view;

    private Toolbar toolbar;
    private TextView txtAtla,txtTekrarIzle,txtSonraki, btnFiltreleme, btnMenu, btnTemizle,txtOk1,txtAciklama1,txtOk2, txtOk3,
                    txtAciklama2;
    private EditText editArama;

    /**
     * Both are loaded on each ShowAnimation call, and each is shared by several views that start
     * it together.
     */
    Animation animFadeIn,animFadeOut;

    public TanitimBir() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tanitimbir, container, false);
        // The order matters, because ShowAnimation reads the fields that Ayarlar binds from the
        // freshly inflated view.
        Ayarlar();
        ShowAnimation();

        return view;
    }

    private void Ayarlar()
    {
        toolbar = view.findViewById(R.id.toolbar);
        txtAtla = view.findViewById(R.id.txtAtla);
        txtSonraki = view.findViewById(R.id.txtSonraki);
        btnMenu = view.findViewById(R.id.btnMenu);
        btnFiltreleme = view.findViewById(R.id.btnFiltreleme);
        btnTemizle = view.findViewById(R.id.btnTemizle);
        txtOk1 = view.findViewById(R.id.txtOk1);
        txtOk2 = view.findViewById(R.id.txtOk2);
        txtOk3 = view.findViewById(R.id.txtOk3);
        txtAciklama1 = view.findViewById(R.id.txtAciklama1);
        txtAciklama2 = view.findViewById(R.id.txtAciklama2);
        editArama = view.findViewById(R.id.editArama);
        txtTekrarIzle = view.findViewById(R.id.txtTekrarIzle);

        // The typefaces must already be loaded. The host Tanitim only adds this fragment once
        // SplashScreen.face is set, and otherwise returns to SplashScreen.
        txtAtla.setTypeface(SplashScreen.face);
        txtSonraki.setTypeface(SplashScreen.face);
        btnMenu.setTypeface(SplashScreen.awesomeFontSolid);
        btnFiltreleme.setTypeface(SplashScreen.awesomeFontSolid);
        btnTemizle.setTypeface(SplashScreen.awesomeFontSolid);
        txtOk1.setTypeface(SplashScreen.awesomeFontSolid);
        txtOk2.setTypeface(SplashScreen.awesomeFontSolid);
        txtOk3.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama1.setTypeface(SplashScreen.face);
        txtAciklama2.setTypeface(SplashScreen.face);
        editArama.setTypeface(SplashScreen.face);
        txtTekrarIzle.setTypeface(SplashScreen.face);

        txtAtla.setOnClickListener(this);
        txtSonraki.setOnClickListener(this);
        txtTekrarIzle.setOnClickListener(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtAtla:
                // CLEAR_TOP and NEW_TASK leave the intro by bringing Kesfet forward, removing any
                // activities above it if it is already in the task.
                Intent intent = new Intent(getActivity(), Kesfet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.txtTekrarIzle:
                // A new instance runs onCreateView again and so restarts the whole fade sequence
                // from the beginning.
                moveToFragment(new TanitimBir());
                break;
            case R.id.txtSonraki:
                ((Tanitim) getActivity()).hangiFragment = 1;
                moveToFragment(new TanitimIki());
                break;

        }
    }


    /**
     * This is the same transaction as Tanitim.moveToFragment, run on the host's fragment manager
     * so the page replaces itself in fragment_frame.
     */
    private void moveToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void ShowAnimation()
    {
        animFadeIn = AnimationUtils.loadAnimation(getActivity(),R.anim.fadein);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(),R.anim.fadeout);

        //menubtn
        btnMenu.startAnimation(animFadeIn);

        // From view creation the timeline runs step 0 at 1 s, step 1 at 6 s (1000 + 5000 ms), step
        // 2 at 7 s and step 3 at 8 s. Each runnable schedules the next, which keeps the steps in
        // order. Handler() binds to the calling thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // An exception from a step is discarded, and the next step is still scheduled
                    // afterwards.
                    ShowAnimationRunning(0);
                }
                catch(Exception e){}

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ShowAnimationRunning(1);
                        }
                        catch(Exception e){}

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    ShowAnimationRunning(2);
                                }
                                catch(Exception e){}

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            ShowAnimationRunning(3);
                                        }
                                        catch(Exception e){}
                                    }
                                }, 1000);
                            }
                        }, 1000);
                    }
                }, 5000);
            }
        }, 1000);
    }

    /**
     * Step 0 fades in txtOk1 and txtAciklama1 beside btnMenu, which faded in at once; step 1 fades
     * those three out. Step 2 fades in editArama and btnFiltreleme, and step 3 fades in txtOk2,
     * txtOk3, txtAciklama2 and txtTekrarIzle. Any other value does nothing.
     */
    private void ShowAnimationRunning(int mAdim){

        switch(mAdim){
            case 0:

                txtOk1.startAnimation(animFadeIn);
                txtAciklama1.startAnimation(animFadeIn);

                break;
            case 1:
                btnMenu.startAnimation(animFadeOut);
                txtOk1.startAnimation(animFadeOut);
                txtAciklama1.startAnimation(animFadeOut);
                break;
            case 2:
                editArama.startAnimation(animFadeIn);
                btnFiltreleme.startAnimation(animFadeIn);
                break;
            case 3:
                txtOk2.startAnimation(animFadeIn);
                txtOk3.startAnimation(animFadeIn);
                txtAciklama2.startAnimation(animFadeIn);
                txtTekrarIzle.startAnimation(animFadeIn);
                break;
        }
    }

}
