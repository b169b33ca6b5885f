package com.jalrator.worldmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens and finds what they show, as a user would see them. */
final class Screens {
    private Screens() {
    }

    static <T extends FragmentActivity> T start(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row at this position of the main screen's list and starts the screen it opens. */
    static <T extends FragmentActivity> T open(MainActivity main, RecyclerView list, int position, Class<T> opens) {
        row(list, position).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        T detail = Robolectric.buildActivity(opens, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Opens this row's screen, saves its state as the system does before it kills the app in the
     * background, and brings the screen back from that state with the chosen list empty, as in a new process.
     */
    static <T extends FragmentActivity> T restoreAfterKill(MainActivity main, RecyclerView list, int position,
                                                           Class<T> opens, List<String> chosen) {
        row(list, position).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Bundle state = new Bundle();
        Robolectric.buildActivity(opens, started).setup().pause().saveInstanceState(state).stop().destroy();
        chosen.clear();
        T restored = Robolectric.buildActivity(opens, started).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        return restored;
    }

    /** The ConnectivityManager reports no active network. */
    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
