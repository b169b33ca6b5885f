package com.jalrator.worldmap;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The wonder chosen last in WondersFragment, on MapFragment1's map.
 */
public class RiverDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(RiverFragment.array_river_detail.get(0));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MapFragment1())
                    .commit();
        }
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
