// Stand-in for android.support.v4.app.Fragment of the Android support library, which no registry serves, written on
// the framework's own classes. Only what Vosh calls; FragmentTransaction.commit() runs the lifecycle
// (onAttach, onCreate, onCreateView when added; onDetach when replaced).
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity aktivite;
    View gorunum;
    private Bundle arguments;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDetach() {
    }

    public final FragmentActivity getActivity() {
        return aktivite;
    }

    public Context getContext() {
        return aktivite;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void startActivity(Intent intent) {
        aktivite.startActivity(intent);
    }
}
