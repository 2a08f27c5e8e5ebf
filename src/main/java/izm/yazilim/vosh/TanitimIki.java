/*
 * Middle page of a three-page walkthrough hosted by the Tanitim activity. onCreateView inflates
 * the layout. Ayarlar then binds the views, typefaces and click handlers, and ShowAnimation
 * reveals a sample card, an arrow group and six icon rows one at a time, two seconds apart.
 * onClick sends the previous, next and replay labels through moveToFragment, which swaps a fresh
 * walkthrough fragment into the host frame. The skip label leaves for the Kesfet activity. Before
 * a previous or next switch, the target page index (0 or 2) is written into the host's
 * hangiFragment field.
 */
package izm.yazilim.vosh;

import Fragments.Ayarlar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TanitimIki extends Fragment implements View.OnClickListener {

    private Ayarlar.OnFragmentInteractionListener mListener;
    private View view;

    private Toolbar toolbar;
    private CardView cardView;
    private LinearLayout rLOklar, llIkon1, llIkon2, llIkon3, llIkon4, llIkon5, llIkon6;
    private TextView txtAtla, txtSonraki, txtOnceki, btnCalDurdur, txtKullaniciAdi, txtTarih;
    private TextView txtKayitAdi, txtKategori, btnBegen, txtBegeniSayisi, txtDinlenmeIkon, txtDinlenmeSayisi;
    private TextView btnPaylas, btnSikayetEt, txtIkon1, txtAciklama3, txtIkon2, txtAciklama4, txtIkon3;
    private TextView txtAciklama5, txtIkon4, txtAciklama6, txtIkon5, txtAciklama7, txtIkon6, txtAciklama8, txtTekrarIzle;
    private Button btnTakip;
    /**
     * Loaded again on each view creation; one fade-in instance is shared by every view the
     * sequence reveals.
     */
    Animation animFadeIn, animFadeOut;

    public TanitimIki() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The view must be stored before Ayarlar and ShowAnimation run, because both read views
        // from it. attachToRoot is false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.tanitimiki, container, false);
        Ayarlar();
        ShowAnimation();
        return view;
    }

    /**
     * Binds every view, then applies typefaces held in static SplashScreen fields: the icon font
     * for glyph labels and the text face elsewhere. Those statics must already be loaded when this
     * page is shown. Only the four navigation labels get this fragment as their click listener.
     */
    private void Ayarlar() {

        toolbar = view.findViewById(R.id.toolbar);
        cardView = view.findViewById(R.id.cardSatirGonderi);

        rLOklar = view.findViewById(R.id.rLOklar);
        llIkon1 = view.findViewById(R.id.llIkon1);
        llIkon2 = view.findViewById(R.id.llIkon2);
        llIkon3 = view.findViewById(R.id.llIkon3);
        llIkon4 = view.findViewById(R.id.llIkon4);
        llIkon5 = view.findViewById(R.id.llIkon5);
        llIkon6 = view.findViewById(R.id.llIkon6);

        txtAtla = view.findViewById(R.id.txtAtla);
        txtSonraki = view.findViewById(R.id.txtSonraki);
        txtOnceki = view.findViewById(R.id.txtOnceki);
        btnCalDurdur = view.findViewById(R.id.btnCalDurdur);
        txtKullaniciAdi = view.findViewById(R.id.txtKullaniciAdi);
        txtTarih = view.findViewById(R.id.txtTarih);
        txtKayitAdi = view.findViewById(R.id.txtKayitAdi);
        txtKategori = view.findViewById(R.id.txtKategori);
        btnBegen = view.findViewById(R.id.btnBegen);
        txtBegeniSayisi = view.findViewById(R.id.txtBegeniSayisi);
        txtDinlenmeIkon = view.findViewById(R.id.txtDinlenmeIkon);
        txtDinlenmeSayisi = view.findViewById(R.id.txtDinlenmeSayisi);
        btnPaylas = view.findViewById(R.id.btnPaylas);
        btnSikayetEt = view.findViewById(R.id.btnSikayetEt);
        txtIkon1 = view.findViewById(R.id.txtIkon1);
        txtAciklama3 = view.findViewById(R.id.txtAciklama3);
        txtIkon2 = view.findViewById(R.id.txtIkon2);
        txtAciklama4 = view.findViewById(R.id.txtAciklama4);
        txtIkon3 = view.findViewById(R.id.txtIkon3);
        txtAciklama5 = view.findViewById(R.id.txtAciklama5);
        txtIkon4 = view.findViewById(R.id.txtIkon4);
        txtAciklama6 = view.findViewById(R.id.txtAciklama6);
        txtIkon5 = view.findViewById(R.id.txtIkon5);
        txtAciklama7 = view.findViewById(R.id.txtAciklama7);
        txtIkon6 = view.findViewById(R.id.txtIkon6);
        txtAciklama8 = view.findViewById(R.id.txtAciklama8);
        btnTakip = view.findViewById(R.id.btnTakip);
        txtTekrarIzle = view.findViewById(R.id.txtTekrarIzle);

        txtAtla.setTypeface(SplashScreen.face);
        txtSonraki.setTypeface(SplashScreen.face);
        txtOnceki.setTypeface(SplashScreen.face);
        btnCalDurdur.setTypeface(SplashScreen.awesomeFontSolid);
        txtKullaniciAdi.setTypeface(SplashScreen.face);
        txtTarih.setTypeface(SplashScreen.face);
        txtKayitAdi.setTypeface(SplashScreen.face);
        txtKategori.setTypeface(SplashScreen.face);
        btnBegen.setTypeface(SplashScreen.awesomeFontSolid);
        txtBegeniSayisi.setTypeface(SplashScreen.face);
        txtDinlenmeIkon.setTypeface(SplashScreen.awesomeFontSolid);
        txtDinlenmeSayisi.setTypeface(SplashScreen.face);
        btnPaylas.setTypeface(SplashScreen.awesomeFontSolid);
        btnSikayetEt.setTypeface(SplashScreen.awesomeFontSolid);
        txtIkon1.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama3.setTypeface(SplashScreen.face);
        txtIkon2.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama4.setTypeface(SplashScreen.face);
        txtIkon3.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama5.setTypeface(SplashScreen.face);
        txtIkon4.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama6.setTypeface(SplashScreen.face);
        txtIkon5.setTypeface(SplashScreen.awesomeFontSolid);
        txtAciklama7.setTypeface(SplashScreen.face);
        txtIkon6.setTypeface(SplashScreen.face);
        txtAciklama8.setTypeface(SplashScreen.face);
        btnTakip.setTypeface(SplashScreen.face);
        txtTekrarIzle.setTypeface(SplashScreen.face);

        txtAtla.setOnClickListener(this);
        txtSonraki.setOnClickListener(this);
        txtOnceki.setOnClickListener(this);
        txtTekrarIzle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in Ayarlar reach this switch; any other id falls through
        // with no action.
        switch (v.getId()) {

            // Replay pushes a brand-new instance of this page, so onCreateView runs again and the
            // reveal restarts from the card.
            case R.id.txtTekrarIzle:
                moveToFragment(new TanitimIki());
                break;

            // The cast requires the host to be a Tanitim activity and throws ClassCastException
            // otherwise. Index 2 marks the third page as current before it is shown.
            case R.id.txtSonraki:
                ((Tanitim) getActivity()).hangiFragment = 2;
                moveToFragment(new TanitimUc());
                break;

            // Same cast as for next; index 0 marks the first page as current.
            case R.id.txtOnceki:
                ((Tanitim) getActivity()).hangiFragment = 0;
                moveToFragment(new TanitimBir());
                break;

            // Skip leaves the walkthrough. With CLEAR_TOP, an existing Kesfet instance in the task
            // is brought forward and the activities above it are finished.
            case R.id.txtAtla:
                Intent kesfet = new Intent(getActivity(), Kesfet.class);
                kesfet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                kesfet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(kesfet);
                break;

        }
    }

    /**
     * Replaces the fragment in fragment_frame with the given one and tags it with its simple class
     * name, for example "TanitimUc". Every switch, replay included, adds one back-stack entry, so
     * Back returns to the page that was left.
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
     * Fades the card in at once, then runs six reveal steps. Each step schedules the next one 2000
     * ms after it runs, so the delays add up: step 0 at about 2 s, step 5 at about 12 s.
     */
    private void ShowAnimation() {

        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        cardView.startAnimation(animFadeIn);

        // A Handler built with no arguments posts to the calling thread's looper, here the main
        // thread, so the runnables may touch views. The posts are not tied to the fragment's
        // lifecycle and can still fire after navigating away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Any exception from a step is swallowed. The next postDelayed sits outside the
                // try, so a failing step does not stop later steps from being scheduled.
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

                                                // Last link: step 5 schedules nothing further.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try { ShowAnimationRunning(5); } catch (Exception ex) { }
                                                    }
                                                }, 2000);

                                            }
                                        }, 2000);

                                    }
                                }, 2000);

                            }
                        }, 2000);

                    }
                }, 2000);

            }
        }, 2000);
    }

    /**
     * Maps a step to the views it fades in. Step 0 shows the arrow group and the first icon row,
     * steps 1 to 4 each add one row, and step 5 adds the sixth row and the replay label. Any other
     * value does nothing.
     */
    private void ShowAnimationRunning(int counter) {

        if (counter == 0) {

            rLOklar.startAnimation(animFadeIn);
            llIkon1.startAnimation(animFadeIn);
        }
        else if (counter == 1) {
            llIkon2.startAnimation(animFadeIn);
        }
        else if (counter == 2) {
            llIkon3.startAnimation(animFadeIn);
        }
        else if (counter == 3) {
            llIkon4.startAnimation(animFadeIn);
        }
        else if (counter == 4) {
            llIkon5.startAnimation(animFadeIn);
        }
        else if (counter == 5) {
            llIkon6.startAnimation(animFadeIn);
            txtTekrarIzle.startAnimation(animFadeIn);
        }
    }

}
