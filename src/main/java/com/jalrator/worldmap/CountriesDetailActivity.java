package com.jalrator.worldmap;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The country chosen last in CountryFragment: its About and Facts pages.
 */
public class CountriesDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        setTitle(CountryFragment.array_country_detail.get(0));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager())
                .add(new AboutFragment(), getString(R.string.title_about))
                .add(new FactFragment(), getString(R.string.title_facts)));
    }
}
