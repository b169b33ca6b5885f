/*
 * Shows a Google map centred on the place stored in RiverFragment.array_river_detail, which holds
 * the name, latitude and longitude at indices 0 to 2. A three-button segmented group switches the
 * map type. onCreateView reuses one static view across instances and attaches the button listener;
 * onResume checks the fine-location permission and draws the map when it is granted. Every path
 * that displays the map goes through Showmap, which fetches the map asynchronously and then adds
 * the marker, moves the camera and sets the type.
 */
package com.jalrator.worldmap;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment1 extends Fragment {

    /**
     * Request code sent with the location request and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    private SegmentedButtonGroup group;
    /**
     * Static, so the inflated layout survives across fragment instances. Because a view can have
     * only one parent, onCreateView detaches it from its old parent before returning it again.
     */
    public static View view;

    public MapFragment1() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // If inflation throws InflateException, view keeps the earlier static instance, and that
        // instance is wired up and returned.
        try {
            view = inflater.inflate(R.layout.fragment_map1, container, false);
        } catch (InflateException e) {
			/* map is already there, just return view as it is */
        }
        group = view.findViewById(R.id.segmentedButtonGroup);

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // This first callback only stores the map; the marker, camera and map type are all set by
        // Showmap.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapFragment1.this.googleMap = googleMap;
            }
        });

        // Button positions 0, 1 and 2 pass straight to Showmap, which maps them to the normal,
        // satellite and hybrid types.
        group.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                updateButton(position);
            }
        });


        return view;
    }

    /**
     * Any other position does nothing.
     */
    private void updateButton(int position) {
        if (position == 0) {
            Showmap(0);
        } else if (position == 1) {
            Showmap(1);
        } else if (position == 2) {
            Showmap(2);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Check if Location permissions are already available.
        if (checkLocationPermission()) {
            // Repeats the granted check already made inside checkLocationPermission, so Showmap(0)
            // runs exactly when that method returned true.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) Showmap(0);
        }

    }

    /**
     * Returns true only when fine location is already granted, and onResume then shows the map.
     * Showmap(0) runs here when a rationale should be shown. Otherwise a request goes out, and its result
     * arrives in onRequestPermissionsResult with code 99.
     */
    public boolean checkLocationPermission() {
        boolean permission = false;
        //ask for permission
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                Showmap(0);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
        } else {
            permission = true;
        }
        return permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        Showmap(0);
                    }
                } else {
                    // On a refusal or a cancelled request the check runs again. If a rationale
                    // should be shown, the map is drawn anyway with Showmap(0); otherwise the
                    // permission is requested a second time.
                    checkLocationPermission();
                }
                return;
            }
        }
    }

    /**
     * Each call fetches the child map fragment again and waits for the map. It then adds a marker
     * titled with entry 0 at the latitude and longitude parsed from entries 1 and 2, and animates
     * the camera to zoom 10. The list must hold numeric strings at indices 1 and 2, or parseDouble
     * throws inside the callback. Repeated calls, such as a button press after onResume, add
     * another marker at the same point.
     */
    public void Showmap(final int pos) {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapFragment1.this.googleMap = map;
                double lat = Double.parseDouble(RiverFragment.array_river_detail.get(1));
                double lng = Double.parseDouble(RiverFragment.array_river_detail.get(2));

                LatLng location = new LatLng(lat, lng);
                googleMap.addMarker(new MarkerOptions().position(location).title(RiverFragment.array_river_detail.get(0)));
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(location, 10);
                googleMap.animateCamera(center);
                // Any other pos still adds the marker and moves the camera, but leaves the map
                // type unchanged.
                if (pos == 0) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (pos == 1) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else if (pos == 2) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

    }

}
