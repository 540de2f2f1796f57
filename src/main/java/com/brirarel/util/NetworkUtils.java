/*
 * Tells whether the device has a connected active network, either silently or with a Toast that
 * explains a negative answer. Both checks need the network-state, Wi-Fi-state and internet
 * permissions to be granted. A missing permission, a missing connectivity service or no active
 * network all count as offline.
 */
package com.brirarel.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ncodders.brirarel.R;

public class NetworkUtils {

    public static boolean checkNetworkWithToast(Context context) {
        boolean status = false;
        // A null context returns false and shows no Toast.
        if (context != null) {
            String errorString;

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {

                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null ConnectivityManager is treated the same as having no active network.
                NetworkInfo activeNetwork = (conMgr != null) ? conMgr.getActiveNetworkInfo() : null;
                status = activeNetwork != null && activeNetwork.isConnected();

                // A connected network returns here, so only the failure paths reach the Toast
                // below.
                if (status) return true;

                errorString = context.getString(R.string.no_internet_connection);
            } else {
                // Chosen when any one of the three permissions is missing.
                errorString = context.getString(R.string.permission_denied);
            }

            Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
        }

        return status;
    }

    /**
     * Runs the same test with no Toast, but unlike checkNetworkWithToast it has no null guard, so
     * context must be non-null.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status = false;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {

            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = (conMgr != null) ? conMgr.getActiveNetworkInfo() : null;
            status = activeNetwork != null && activeNetwork.isConnected();
        }

        return status;
    }
}
