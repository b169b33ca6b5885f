/*
 * Stand-in for Google Maps' GoogleMap (see SupportMapFragment here). Drawing a map needs Google
 * Play services, so this keeps what the app sets (markers, camera, map type) and writes it as
 * plain text in the map fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    private final TextView screen;
    private final ArrayList<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap(TextView screen) {
        this.screen = screen;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map type: ")
                .append(mapType == MAP_TYPE_SATELLITE ? "satellite" : mapType == MAP_TYPE_HYBRID ? "hybrid" : "normal");
        if (camera != null) {
            text.append("\nCamera: ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition());
        }
        screen.setText(text);
    }
}
