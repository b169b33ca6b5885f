/*
 * Shows the country chosen last as two swipeable pages, About then Facts, titled with index 0 of
 * the shared CountryFragment.array_country_detail list. onSaveInstanceState copies that list into
 * the saved state, and onCreate puts it back before reading it, so the screen can be rebuilt after
 * the process was killed.
 */
package com.jalrator.worldmap;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The country chosen last in CountryFragment: its About and Facts pages.
 */
public class CountriesDetailActivity extends AppCompatActivity {
    private static final String CHOSEN = "array_country_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The static list starts empty again when the system has killed the app meanwhile.
            CountryFragment.array_country_detail.clear();
            CountryFragment.array_country_detail.addAll(savedInstanceState.getStringArrayList(CHOSEN));
        }
        setContentView(R.layout.activity_pager);
        // Needs a non-empty list, filled by the tap on first launch or by the restore above; on an
        // empty list get(0) throws.
        setTitle(CountryFragment.array_country_detail.get(0));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager())
                .add(new AboutFragment(), getString(R.string.title_about))
                .add(new FactFragment(), getString(R.string.title_facts)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(CHOSEN, new ArrayList<>(CountryFragment.array_country_detail));
    }
}
