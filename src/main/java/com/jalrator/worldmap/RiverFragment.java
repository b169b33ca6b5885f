package com.jalrator.worldmap;

import java.util.ArrayList;

/**
 * Holds the wonder chosen last: WondersFragment writes its name, latitude and longitude at
 * indices 0, 1 and 2, and RiverDetailActivity and MapFragment1 read them.
 */
public class RiverFragment {
    public static ArrayList<String> array_river_detail = new ArrayList<>();
}
