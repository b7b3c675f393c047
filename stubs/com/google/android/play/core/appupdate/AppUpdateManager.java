// Stand-in for Play Core, which no registry here serves; the Play Store is the host. The store's
// version code is the setting play.store.versionCode (a Java system property); unset, the
// installed version is the newest. An update is available when the store's version code is above
// the installed versionCode.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int installed;
        try {
            installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int store = Integer.getInteger("play.store.versionCode", installed);
        return new Task<>(new AppUpdateInfo(store > installed
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }
}
