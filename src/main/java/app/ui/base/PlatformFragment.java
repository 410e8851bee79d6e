/*
 * Fragment base class that writes an info log line under one shared tag for each lifecycle
 * callback it overrides, naming the runtime subclass through getClassTag. onDestroyView also calls
 * releaseViews after its log line, which gives subclasses a hook to drop view references. The tag
 * can be read as a constant, through a static getter or through the Companion object.
 */
package app.ui.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that logs its lifecycle callbacks.
 */
public class PlatformFragment extends Fragment {

    public static final String LOG_TAG = "Plataforma";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, getClassTag() + ".onCreate().");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(LOG_TAG, getClassTag() + ".onActivityCreated().");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(LOG_TAG, getClassTag() + ".onSaveInstanceState().");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, getClassTag() + ".onDestroy().");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(LOG_TAG, getClassTag() + ".onDestroyView().");
        // releaseViews runs after super.onDestroyView, so subclasses release references once the
        // view is already destroyed.
        releaseViews();
    }

    // Subclasses that cache views override this; the base has no implementation.
    public void releaseViews() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(LOG_TAG, getClassTag() + ".onDetach().");
    }

    public final String getClassTag() {
        // getSimpleName reflects the runtime subclass, so a subclass named TabFragment logs
        // "TabFragment.onResume().".
        String name = getClass().getSimpleName();
        return name;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(LOG_TAG, getClassTag() + ".onPause().");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, getClassTag() + ".onResume().");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(LOG_TAG, getClassTag() + ".onStart().");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(LOG_TAG, getClassTag() + ".onStop().");
    }

    /**
     * Static holder whose getTag returns the same tag; its constructor ignores the marker
     * argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final String getTag() {
            return getLogTag();
        }
    }

    /**
     * The single Companion instance, created when the class loads.
     */
    public static final Companion Companion = new Companion(null);

    public static final String getLogTag() {
        return LOG_TAG;
    }
}
