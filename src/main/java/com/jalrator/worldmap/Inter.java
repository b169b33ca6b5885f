package com.jalrator.worldmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Network check and the "no connection" alert shown before a detail screen opens.
 * The interstitial belongs to an ad service, which this build does not include: there is no ad
 * to show, so displayInterstitial goes straight on to the callback.
 */
public class Inter {

    private static final Inter instance = new Inter();

    public interface MyCallback {
        void callbackCall();
    }

    public static Inter getInstance() {
        return instance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void displayInterstitial(Context context, MyCallback callback) {
        callback.callbackCall();
    }
}
