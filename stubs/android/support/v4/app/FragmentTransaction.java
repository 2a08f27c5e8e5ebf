// Stand-in for android.support.v4.app.FragmentTransaction of the Android support library, which no registry serves.
// commit() does the replace at once (synchronously). The back stack is never popped: every activity that shows
// fragments overrides onBackPressed, so addToBackStack() records nothing.
package android.support.v4.app;

public class FragmentTransaction {

    private final FragmentManager fragmentManager;
    private int kapId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        kapId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    public int commit() {
        if (fragment != null) {
            fragmentManager.degistir(kapId, fragment);
        }
        return -1;
    }
}
