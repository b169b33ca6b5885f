/*
 * Stand-in for Google Maps' SupportMapFragment. The real one needs Google Play services and is
 * served only for AndroidX; this one is a support-library Fragment whose view is a text of what
 * its one GoogleMap holds, so a person or a test sees what the map would show.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView screen = new TextView(inflater.getContext());
        map = new GoogleMap(screen);
        return screen;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
