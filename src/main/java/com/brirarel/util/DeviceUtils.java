package com.brirarel.util;

import android.content.pm.PackageManager;

import com.brirarel.MyApplication;

import java.util.UUID;

public class DeviceUtils {

    /**
     * A new random id on every call; MyApplication stores the first one and keeps it.
     */
    public static String generateDeviceId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The manifest's versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode() {
        try {
            return MyApplication.appContext.getPackageManager()
                    .getPackageInfo(MyApplication.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
