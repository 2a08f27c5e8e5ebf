// Stand-in for android.support.v4.app.FragmentManager of the Android support library, which no registry serves.
// It keeps the fragment shown in each container view of its activity and swaps it when a transaction is committed.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {

    private final FragmentActivity aktivite;
    private final Map<Integer, Fragment> fragmentler = new HashMap<>();

    FragmentManager(FragmentActivity aktivite) {
        this.aktivite = aktivite;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // the old fragment of the container is detached and its view removed; the new one is attached,
    // created and its view added to the container
    void degistir(int kapId, Fragment yeni) {
        ViewGroup kap = aktivite.findViewById(kapId);
        Fragment eski = fragmentler.remove(kapId);
        if (eski != null) {
            if (eski.gorunum != null) {
                kap.removeView(eski.gorunum);
                eski.gorunum = null;
            }
            eski.onDetach();
            eski.aktivite = null;
        }
        fragmentler.put(kapId, yeni);
        yeni.aktivite = aktivite;
        yeni.onAttach(aktivite);
        yeni.onCreate(null);
        View gorunum = yeni.onCreateView(aktivite.getLayoutInflater(), kap, null);
        if (gorunum != null) {
            yeni.gorunum = gorunum;
            kap.addView(gorunum);
        }
    }
}
