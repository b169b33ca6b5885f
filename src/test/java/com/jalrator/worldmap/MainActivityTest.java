/*
 * Checks that the start screen's pager titles its two pages Countries and Wonders and that both
 * lists show their rows once the main looper has idled.
 */
package com.jalrator.worldmap;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    @Test
    public void startShowsCountriesAndWondersPagesWithTheirRows() {
        MainActivity activity = Screens.start(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals("Countries", pager.getAdapter().getPageTitle(0));
        assertEquals("Wonders", pager.getAdapter().getPageTitle(1));
        assertEquals("India", Screens.text(Screens.row(Screens.list(activity, CountryFragment.class), 0), R.id.txt_countries));
        // Nine laid-out children each; the h2000dp height leaves room for every row to be bound.
        assertEquals(9, Screens.list(activity, CountryFragment.class).getChildCount());
        assertEquals(9, Screens.list(activity, WondersFragment.class).getChildCount());
    }
}
