/*
 * Drives the real Countries flow under Robolectric as a user would: starts MainActivity, taps rows
 * of its Countries list, starts the detail screen from the intent the tap sent, and compares what
 * each page shows with country_updated.json. The static lists in CountryFragment carry the chosen
 * country between screens, so tests check them directly. The h2000dp screen height lets every row
 * be laid out, since a RecyclerView only creates views for rows that fit, and Screens.row would
 * find none for the rest.
 */
package com.jalrator.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountriesTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own main screen.
     */
    private final MainActivity main = Screens.start(MainActivity.class);
    private final RecyclerView countries = Screens.list(main, CountryFragment.class);

    /** The country at this position of country_updated.json, as the file holds it. */
    private JSONObject country(int position) throws Exception {
        InputStream in = main.getAssets().open("country_updated.json");
        // The \A delimiter matches only the input's start, so next() returns the whole file as one
        // token.
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(json).getJSONArray("countrydetail").getJSONObject(position);
    }

    private CountriesDetailActivity open(int position) {
        return Screens.open(main, countries, position, CountriesDetailActivity.class);
    }

    @Test
    public void listShowsEachCountryWithCapitalAndFlag() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countries.getAdapter().getItemCount(); i++) {
            View row = Screens.row(countries, i);
            names.add(Screens.text(row, R.id.txt_countries) + "/" + Screens.text(row, R.id.txt_capital));
            assertNotNull(((ImageView) row.findViewById(R.id.img_coutries)).getDrawable());
        }
        // The nine countries in file order, each as name/capital.
        assertEquals(Arrays.asList("India/New Delhi", "Egypt/Cairo", "Italy/Rome", "Mexico/Mexico City", "Peru/Lima",
                "Brazil/Brasilia", "Jordan/Amman", "China/Beijing", "France/Paris"), names);
    }

    @Test
    public void tapOnlineFillsTheDetailListInOrderAndOpensTheCountry() throws Exception {
        CountriesDetailActivity detail = open(1);

        List<String> expected = new ArrayList<>();
        // Expected values follow the key order of the file's object, so the list must hold every
        // value in that order, not only the name.
        for (Iterator<String> keys = country(1).keys(); keys.hasNext(); ) {
            expected.add(country(1).getString(keys.next()));
        }
        assertEquals(expected, CountryFragment.array_country_detail);
        assertEquals("Egypt", detail.getTitle().toString());
    }

    @Test
    public void aboutPageShowsFlagNameCapitalContinentAndTwelveRows() throws Exception {
        CountriesDetailActivity detail = open(2);
        JSONObject italy = country(2);
        // Fragment 0 is the About page because it was added to the pager first.
        View about = detail.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = Screens.list(detail, AboutFragment.class);

        assertNotNull(((ImageView) about.findViewById(R.id.flag)).getDrawable());
        assertEquals("Italy", Screens.text(about, R.id.country));
        assertEquals("Rome", Screens.text(about, R.id.capital));
        assertEquals("Europe", Screens.text(about, R.id.continent));
        String[][] labelKeys = {{"Official Name", "official_name"}, {"Alternative Name", "alternative_name"},
                {"Region", "region"}, {"Sub Region", "sub_region"}, {"Currency", "currency"},
                {"Languages", "languages"}, {"Population", "population"}, {"Area", "area"}, {"Border", "border"},
                {"Country Code", "phone"}, {"Latitude", "lat"}, {"Longitude", "lng"}};
        // Twelve laid-out rows, in this label order, each value read from the same key of the
        // file.
        assertEquals(12, rows.getChildCount());
        for (int i = 0; i < labelKeys.length; i++) {
            View row = Screens.row(rows, i);
            assertEquals(labelKeys[i][0], Screens.text(row, R.id.txt_main));
            assertEquals(italy.getString(labelKeys[i][1]), Screens.text(row, R.id.txt_sub));
        }
    }

    @Test
    public void factsPageShowsThreeHeadersAndFourteenValues() throws Exception {
        CountriesDetailActivity detail = open(7);
        JSONObject china = country(7);
        RecyclerView rows = Screens.list(detail, FactFragment.class);
        // A null key marks a section header; 3 headers plus 14 values give the 17 rows.
        String[][] labelKeys = {{"Demographics", null}, {"Life Expectancy", "life"}, {"Medium Age", "age"},
                {"Birth Rate", "birth"}, {"Death Rate", "death"}, {"Population", "population"},
                {"Sex Ratio", "sexratio"}, {"Literacy", "literacy"}, {"Area", "area"}, {"Transportation", null},
                {"Roadways", "roadways"}, {"Railways", "railway"}, {"Airports", "airports"},
                {"Waterways", "waterways"}, {"Economy", null}, {"GDP", "GDP"}, {"GDP per capita", "gdp per capita"}};

        assertEquals(17, rows.getChildCount());
        for (int i = 0; i < labelKeys.length; i++) {
            View row = Screens.row(rows, i);
            boolean header = labelKeys[i][1] == null;
            // Each row shows either its header card or its value card, never both.
            assertEquals(header, row.findViewById(R.id.card_header).getVisibility() == View.VISIBLE);
            assertEquals(!header, row.findViewById(R.id.card_sub).getVisibility() == View.VISIBLE);
            if (header) {
                assertEquals(labelKeys[i][0], Screens.text(row, R.id.txt_header));
            } else {
                assertEquals(labelKeys[i][0], Screens.text(row, R.id.txt_sub));
                assertEquals(china.getString(labelKeys[i][1]), Screens.text(row, R.id.txt_sub_value));
            }
        }
    }

    @Test
    public void detailScreenComesBackAfterTheAppIsKilledInTheBackground() {
        // The chosen list is emptied after the state is saved, so the title and pages can only
        // come from the restored Bundle.
        CountriesDetailActivity detail = Screens.restoreAfterKill(main, countries, 2, CountriesDetailActivity.class,
                CountryFragment.array_country_detail);
        View about = detail.getSupportFragmentManager().getFragments().get(0).getView();

        assertEquals("Italy", detail.getTitle().toString());
        assertEquals("Rome", Screens.text(about, R.id.capital));
        assertEquals(17, Screens.list(detail, FactFragment.class).getChildCount());
    }

    @Test
    public void tapOfflineAlertsAndKeepsTheCountryChosenBefore() {
        // India becomes the chosen country; the offline tap on France, row 8, must leave it in
        // place.
        open(0);
        Screens.offline();

        Screens.row(countries, 8).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Connect to the internet and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The alert shows and no screen starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("India", CountryFragment.array_country_detail.get(0));
    }

    @Test
    public void countryWithoutFlagFileShowsEmptyImageAndTheListStillShows() {
        // A country with only a name, a capital and a code that matches no flag image.
        Model atlantis = new Model();
        atlantis.setName("Atlantis");
        atlantis.setCapital("Poseidonis");
        atlantis.setCode("zz");
        CountryFragment.array_country.add(atlantis);
        countries.getAdapter().notifyDataSetChanged();
        // Idling the main looper runs the layout pass that binds the new row.
        shadowOf(Looper.getMainLooper()).idle();

        View row = Screens.row(countries, 9);
        assertEquals("Atlantis", Screens.text(row, R.id.txt_countries));
        assertNull(((ImageView) row.findViewById(R.id.img_coutries)).getDrawable());
        // Nine rows from the file plus the added one.
        assertEquals(10, countries.getChildCount());
    }
}
