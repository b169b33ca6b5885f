package com.jalrator.worldmap;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The wonder chosen last in WondersFragment, on MapFragment1's map.
 */
public class RiverDetailActivity extends AppCompatActivity {
    private static final String CHOSEN = "array_river_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The static list starts empty again when the system has killed the app meanwhile.
            RiverFragment.array_river_detail.clear();
            RiverFragment.array_river_detail.addAll(savedInstanceState.getStringArrayList(CHOSEN));
        }
        setTitle(RiverFragment.array_river_detail.get(0));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MapFragment1())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(CHOSEN, new ArrayList<>(RiverFragment.array_river_detail));
    }

    /**
     * MapFragment1 asks through ActivityCompat with this activity, so the answer arrives here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment map = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (map != null) {
            map.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
