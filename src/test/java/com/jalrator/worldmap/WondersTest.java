/*
 * Runs the Wonders flow under Robolectric: taps rows of the Wonders list, checks the name,
 * latitude and longitude written to RiverFragment.array_river_detail, and reads the map screen's
 * text to check map type, camera and marker. Location permission is either granted through the
 * shadow application before the screen opens, or requested by the screen and then answered by the
 * test, which exercises RiverDetailActivity passing the result on to its map fragment.
 */
package com.jalrator.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WondersTest {

    /**
     * The one permission the map screen asks for and the tests grant or answer.
     */
    private static final String LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;

    private final MainActivity main = Screens.start(MainActivity.class);
    private final RecyclerView wonders = Screens.list(main, WondersFragment.class);

    private RiverDetailActivity open(int position) {
        return Screens.open(main, wonders, position, RiverDetailActivity.class);
    }

    /** What the map shows, as the stand-in writes it. */
    private static String map(RiverDetailActivity detail) {
        // The activity's content fragment holds the map in its child fragment manager under
        // R.id.map; that map's view is a TextView listing type, camera and markers.
        return ((TextView) detail.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    /** Answers the location request that the map screen made last, as the system does. */
    private static void answer(RiverDetailActivity detail, int result) {
        // The answer goes back against the recorded request intent and carries one permission name
        // and one result under the platform's permission-result extras.
        Intent request = shadowOf(detail).getNextStartedActivity();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static void grantLocation() {
        // Granting before the screen opens lets its permission check pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    @Test
    public void listShowsEachWonderWithItsCountryAndImage() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < wonders.getAdapter().getItemCount(); i++) {
            View row = Screens.row(wonders, i);
            shown.add(Screens.text(row, R.id.txt_name) + "/" + Screens.text(row, R.id.txt_country));
            assertNotNull(((ImageView) row.findViewById(R.id.img_wonder)).getDrawable());
        }
        assertEquals(Arrays.asList("Taj Mahal/India", "Great Pyramid of Giza/Egypt", "Colosseum/Italy",
                "Chichen Itza/Mexico", "Machu Picchu/Peru", "Christ the Redeemer/Brazil", "Petra/Jordan",
                "Great Wall of China/China", "Eiffel Tower/France"), shown);
    }

    @Test
    public void tapOnlineOpensTheWonderAndOfflineOnlyAlerts() {
        grantLocation();
        RiverDetailActivity detail = open(6);
        // Exactly three entries, with the coordinates kept as text.
        assertEquals(Arrays.asList("Petra", "30.3285", "35.4444"), RiverFragment.array_river_detail);
        assertEquals("Petra", detail.getTitle().toString());

        // After going offline, a tap on row 0 only alerts and leaves Petra chosen.
        Screens.offline();
        Screens.row(wonders, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Petra", RiverFragment.array_river_detail.get(0));
    }

    @Test
    public void grantedMapShowsMarkerAndCameraOnTheWonder() {
        grantLocation();
        String map = map(open(0));

        assertTrue(map, map.startsWith("Map type: normal"));
        // Camera and marker both sit at the Taj Mahal's coordinates, the camera at zoom 10.
        assertTrue(map, map.contains("Camera: 27.1751, 78.0421 zoom 10.0"));
        assertTrue(map, map.contains("Marker: Taj Mahal at 27.1751, 78.0421"));
    }

    @Test
    public void mapScreenComesBackAfterTheAppIsKilledInTheBackground() {
        grantLocation();
        // The chosen list is cleared after saving, so the name and marker must come from the
        // restored state.
        RiverDetailActivity detail = Screens.restoreAfterKill(main, wonders, 1, RiverDetailActivity.class,
                RiverFragment.array_river_detail);

        assertEquals("Great Pyramid of Giza", detail.getTitle().toString());
        assertTrue(map(detail), map(detail).contains("Marker: Great Pyramid of Giza at 29.9792, 31.1342"));
    }

    @Test
    public void segmentedButtonsSwitchTheMapType() {
        grantLocation();
        RiverDetailActivity detail = open(8);
        // Child indices 0, 1 and 2 select the normal, satellite and hybrid types; the last click
        // checks switching back.
        ViewGroup buttons = detail.findViewById(R.id.segmentedButtonGroup);

        buttons.getChildAt(1).performClick();
        assertTrue(map(detail).startsWith("Map type: satellite"));
        buttons.getChildAt(2).performClick();
        assertTrue(map(detail).startsWith("Map type: hybrid"));
        buttons.getChildAt(0).performClick();
        assertTrue(map(detail).startsWith("Map type: normal"));
    }

    @Test
    public void withoutPermissionTheMapAsksAndAGrantShowsTheMarker() {
        RiverDetailActivity detail = open(3);
        // Without a grant, the screen asks once with its own request code and draws no marker.
        PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(MapFragment1.MY_PERMISSIONS_REQUEST_LOCATION, request.requestCode);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));
        assertFalse(map(detail).contains("Marker"));

        // The grant is recorded before the answer arrives, so the permission is held when the
        // screen acts on it.
        grantLocation();
        answer(detail, PackageManager.PERMISSION_GRANTED);
        assertTrue(map(detail), map(detail).contains("Marker: Chichen Itza at 20.6843, -88.5678"));
    }

    @Test
    public void deniedPermissionRunsTheCheckAgain() {
        RiverDetailActivity detail = open(4);
        PermissionsRequest first = shadowOf(detail).getLastRequestedPermission();

        // A denial makes the screen ask again, giving a new request object with the same code and
        // still no marker.
        answer(detail, PackageManager.PERMISSION_DENIED);

        assertNotSame(first, shadowOf(detail).getLastRequestedPermission());
        assertEquals(MapFragment1.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertFalse(map(detail).contains("Marker"));
    }
}
