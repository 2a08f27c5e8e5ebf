/*
 * Last page of the walkthrough, built like the middle page. onCreateView inflates the layout,
 * Ayarlar binds the views, typefaces and click handlers, and ShowAnimation steps through three
 * captions and a two-card panel with uneven delays. Each caption fades in and is later recolored
 * with renk4 as the sequence moves on. onClick returns to TanitimIki, replays this page, or starts
 * the Kesfet activity.
 */
package izm.yazilim.vosh;

import Fragments.Ayarlar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TanitimUc extends Fragment implements View.OnClickListener {

    private View view;

    private Toolbar toolbar;
    private RelativeLayout rLIkiCard;
    private TextView txtBitti, txtOnceki, txtKayitEkle, txtGaleri, txtMikrofon, txtKesfet, txtKesfetIkon, txtKanalim, txtKanalimIkon, txtAciklama9, txtAciklama10, txtAciklama11, txtTekrarIzle;

    Animation animFadeIn, animFadeOut;

    private Ayarlar.OnFragmentInteractionListener mListener;

    public TanitimUc() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The view is stored before Ayarlar and ShowAnimation read views from it.
        view = inflater.inflate(R.layout.tanitimuc, container, false);
        Ayarlar();
        ShowAnimation();
        return view;
    }

    /**
     * Applies the static SplashScreen typefaces: the icon font for glyph labels and the text face
     * elsewhere. Only the finish, previous and replay labels get this fragment as their click
     * listener.
     */
    private void Ayarlar() {

        toolbar = view.findViewById(R.id.toolbar);
        txtBitti = view.findViewById(R.id.txtBitti);
        txtOnceki = view.findViewById(R.id.txtOnceki);
        txtKayitEkle = view.findViewById(R.id.txtKayitEkle);
        txtGaleri = view.findViewById(R.id.txtGaleri);
        txtMikrofon = view.findViewById(R.id.txtMikrofon);
        txtKesfet = view.findViewById(R.id.txtKesfet);
        txtKesfetIkon = view.findViewById(R.id.txtKesfetIkon);
        txtKanalim = view.findViewById(R.id.txtKanalim);
        txtKanalimIkon = view.findViewById(R.id.txtKanalimIkon);
        txtAciklama9 = view.findViewById(R.id.txtAciklama9);
        txtAciklama10 = view.findViewById(R.id.txtAciklama10);
        txtAciklama11 = view.findViewById(R.id.txtAciklama11);
        rLIkiCard = view.findViewById(R.id.rLIkiCard);
        txtTekrarIzle = view.findViewById(R.id.txtTekrarIzle);

        txtBitti.setTypeface(SplashScreen.face);
        txtOnceki.setTypeface(SplashScreen.face);
        txtKayitEkle.setTypeface(SplashScreen.awesomeFontSolid);
        txtGaleri.setTypeface(SplashScreen.awesomeFontSolid);
        txtMikrofon.setTypeface(SplashScreen.awesomeFontSolid);
        txtKesfet.setTypeface(SplashScreen.face);
        txtKesfetIkon.setTypeface(SplashScreen.awesomeFontSolid);
        txtKanalim.setTypeface(SplashScreen.face);
        txtKanalimIkon.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama9.setTypeface(SplashScreen.face);
        txtAciklama10.setTypeface(SplashScreen.face);
        txtAciklama11.setTypeface(SplashScreen.face);
        txtTekrarIzle.setTypeface(SplashScreen.face);

        txtBitti.setOnClickListener(this);
        txtOnceki.setOnClickListener(this);
        txtTekrarIzle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A new TanitimUc restarts the timed sequence from the first caption.
            case R.id.txtTekrarIzle:
                moveToFragment(new TanitimUc());
                break;

            // The cast requires a Tanitim host. Index 1 marks the middle page as current before it
            // is shown.
            case R.id.txtOnceki:
                ((Tanitim) getActivity()).hangiFragment = 1;
                moveToFragment(new TanitimIki());
                break;

            // Uses the same flags as the skip label on the middle page, so an existing Kesfet in
            // the task comes forward and the activities above it are cleared.
            case R.id.txtBitti:
                Intent kesfet = new Intent(getActivity(), Kesfet.class);
                kesfet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                kesfet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(kesfet);
                break;

        }
    }

    /**
     * The new fragment takes fragment_frame, tagged with its simple class name, and each switch
     * adds a back-stack entry.
     */
    private void moveToFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();

        fragmentTransaction.replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The first caption fades in at once. The nested posts then fire steps 0 to 4 at about 5 s, 6
     * s, 11 s, 12 s and 14 s, because each delay (5000, 1000, 5000, 1000, 2000 ms) counts from
     * when the previous step ran. A swallowed exception still leaves the next step scheduled.
     */
    private void ShowAnimation() {

        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        txtAciklama9.startAnimation(animFadeIn);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try { ShowAnimationRunning(0); } catch (Exception ex) { }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try { ShowAnimationRunning(1); } catch (Exception ex) { }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try { ShowAnimationRunning(2); } catch (Exception ex) { }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try { ShowAnimationRunning(3); } catch (Exception ex) { }

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                try { ShowAnimationRunning(4); } catch (Exception ex) { }

                                            }
                                        }, 2000);

                                    }
                                }, 1000);

                            }
                        }, 5000);

                    }
                }, 1000);

            }
        }, 5000);
    }

    /**
     * Step 0 recolors the first caption. Step 1 recolors it again and fades in the second. Step 2
     * recolors the second. Step 3 recolors both and fades in the third. Step 4 fades in the card
     * panel and the replay label.
     */
    private void ShowAnimationRunning(int counter) {

        if (counter == 0) {
            // getActivity() returns null once the fragment is detached, so this call then throws
            // and the caller's catch absorbs it.
            txtAciklama9.setTextColor(getActivity().getResources().getColor(R.color.renk4));
        }
        else if (counter == 1) {
            txtAciklama9.setTextColor(getActivity().getResources().getColor(R.color.renk4));
            txtAciklama10.startAnimation(animFadeIn);
        }
        else if (counter == 2) {
            txtAciklama10.setTextColor(getActivity().getResources().getColor(R.color.renk4));
        }
        else if (counter == 3) {
            txtAciklama9.setTextColor(getActivity().getResources().getColor(R.color.renk4));
            txtAciklama10.setTextColor(getActivity().getResources().getColor(R.color.renk4));
            txtAciklama11.startAnimation(animFadeIn);
        }
        else if (counter == 4) {
            rLIkiCard.startAnimation(animFadeIn);
            txtTekrarIzle.startAnimation(animFadeIn);
        }

    }

}
