// Stand-in for Google Play services' com.google.android.gms.maps.SupportStreetViewPanoramaFragment
// (play-services-maps): an androidx Fragment with a plain view that hands its StreetViewPanorama stand-in to
// each getStreetViewPanoramaAsync callback on the main thread, once its view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();
    private StreetViewPanorama panorama;

    public SupportStreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panorama = new StreetViewPanorama();
        deliver();
        return new FrameLayout(inflater.getContext());
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        pending.add(callback);
        if (panorama != null) {
            deliver();
        }
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnStreetViewPanoramaReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnStreetViewPanoramaReadyCallback callback : callbacks) {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }
}
