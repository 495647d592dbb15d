/*
 * Accepts a package name only when the device's package manager has no such package, so already
 * installed packages are rejected.
 */
package com.melverio.api.promptclient.more;

import android.content.Context;
import android.content.pm.PackageManager;

public class ExcludeInstalledFilter implements Filter<String> {
    private Context context;

    public ExcludeInstalledFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean accept(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean accept = true;

        try {
            // Finding the package means it is installed; only a NameNotFoundException leaves
            // accept true.
            pm.getPackageInfo(packageName, 0);
            accept = false;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed, so it is accepted
        }

        return accept;
    }
}
