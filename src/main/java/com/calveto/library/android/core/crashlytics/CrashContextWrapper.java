/*
 * Wraps a Context so that it reports a caller-chosen package name, and gives out a PackageManager
 * that maps that name back to the base context's real one.
 */
package com.calveto.library.android.core.crashlytics;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class CrashContextWrapper extends ContextWrapper {

    private String packageName;

    public CrashContextWrapper(Context base, String packageName) {
        super(base);
        this.packageName = packageName;
    }

    @Override
    public Context getApplicationContext() {
        // Wraps the application context again, so code that moves up to it still sees the
        // substituted name and package manager.
        return new CrashContextWrapper(super.getApplicationContext(), packageName);
    }

    @Override
    public PackageManager getPackageManager() {
        // super.getPackageName() supplies the real name of the base context; each call builds a
        // new CrashPackageManager.
        return new CrashPackageManager(super.getPackageManager(), super.getPackageName(), packageName);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
