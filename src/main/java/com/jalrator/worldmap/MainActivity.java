/*
 * Entry screen: inflates the pager layout and fills it with the Countries page at position 0 and
 * the Wonders page at position 1, each tab titled from a string resource.
 */
package com.jalrator.worldmap;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The start: the Countries and Wonders pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager())
                .add(new CountryFragment(), getString(R.string.title_countries))
                .add(new WondersFragment(), getString(R.string.title_wonders)));
    }
}
