/*
 * Implements a PackageManager that forwards calls to a wrapped delegate, translating the spoofed
 * package name back to the real one on many package-name lookups.
 * CrashContextWrapper.getPackageManager creates it with the base context's real name and the
 * spoofed name. Code that sees only the spoofed name can therefore query package info, icons,
 * resources and enabled state and get the real app's data. Calls keyed by ComponentName, Intent,
 * uid, permission or ApplicationInfo go to the delegate unchanged. A group of instant-app, banner,
 * shared-library and changed-package methods return fixed values and never reach the delegate.
 */
package com.calveto.library.android.core.crashlytics;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.List;

/**
 * Extends the abstract PackageManager, so every abstract method needs a body here; each override
 * either forwards as is, forwards after mapPackageName, or returns a fixed value.
 */
public class CrashPackageManager extends PackageManager {
    /**
     * The base context's package manager; every call that does not return a fixed value ends up
     * here.
     */
    private final PackageManager delegate;
    /**
     * Package name the system knows; it replaces spoofedPackageName before matching calls reach
     * the delegate.
     */
    private final String realPackageName;
    /**
     * Name the wrapper context reports; mapPackageName calls equals on it, so a null value would
     * throw NullPointerException on the first mapped call.
     */
    private final String spoofedPackageName;

    /**
     * Package-private, so only classes in this package, such as CrashContextWrapper, can build
     * one.
     */
    CrashPackageManager(PackageManager delegate, String realPackageName, String spoofedPackageName) {
        this.delegate = delegate;
        this.realPackageName = realPackageName;
        this.spoofedPackageName = spoofedPackageName;
    }

    // Translates the spoofed package name back to the real one; other names pass through unchanged.
    private String mapPackageName(String packageName) {
        // With spoofed "com.example.lib" and real "com.example.app", an input of "com.example.lib"
        // returns "com.example.app", while "com.example.other" and null come back unchanged,
        // because equals(null) is false.
        return spoofedPackageName.equals(packageName) ? realPackageName: packageName;
    }

    @Override
    public void addPackageToPreferred(String packageName) {
        // Mapped, so a preferred-package change requested under the spoofed name is applied to the
        // real package.
        delegate.addPackageToPreferred(mapPackageName(packageName));
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        return delegate.addPermission(info);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo info) {
        return delegate.addPermissionAsync(info);
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        delegate.addPreferredActivity(filter, match, set, activity);
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] packageNames) {
        return delegate.canonicalToCurrentPackageNames(packageNames);
    }

    @Override
    public int checkPermission(String permName, String packageName) {
        return delegate.checkPermission(permName, packageName);
    }

    @Override
    public int checkSignatures(String packageName1, String packageName2) {
        return delegate.checkSignatures(packageName1, packageName2);
    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        delegate.clearPackagePreferredActivities(mapPackageName(packageName));
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] packageNames) {
        return delegate.currentToCanonicalPackageNames(packageNames);
    }

    @Override
    public void extendVerificationTimeout(int id, int code, long timeMillis) {
        delegate.extendVerificationTimeout(id, code, timeMillis);
    }

    @Override
    public Drawable getActivityBanner(ComponentName component) throws NameNotFoundException {
        return delegate.getActivityBanner(component);
    }

    @Override
    public Drawable getActivityIcon(ComponentName component) throws NameNotFoundException {
        return delegate.getActivityIcon(component);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags) throws NameNotFoundException {
        return delegate.getActivityInfo(component, flags);
    }

    @Override
    public Drawable getActivityLogo(ComponentName component) throws NameNotFoundException {
        return delegate.getActivityLogo(component);
    }

    @Override
    public List getAllPermissionGroups(int flags) {
        return delegate.getAllPermissionGroups(flags);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        // Returns null without asking the delegate, so callers must cope with a missing banner for
        // any ApplicationInfo.
        return null;
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        // Mapped, so the enabled state returned for the spoofed name is that of the real package.
        return delegate.getApplicationEnabledSetting(mapPackageName(packageName));
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        return delegate.getApplicationIcon(info);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws NameNotFoundException {
        // The delegate looks up the real package, so the returned ApplicationInfo describes the
        // real app even when the spoofed name was asked for.
        return delegate.getApplicationInfo(mapPackageName(packageName), flags);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        return delegate.getApplicationLabel(info);
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo info) {
        return delegate.getApplicationLogo(info);
    }

    @Override
    public int getComponentEnabledSetting(ComponentName component) {
        return delegate.getComponentEnabledSetting(component);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return delegate.getDefaultActivityIcon();
    }

    @Override
    public Drawable getDrawable(String packageName, int resId, ApplicationInfo appInfo) {
        // Only the package name is mapped; resId and appInfo go to the delegate as given.
        return delegate.getDrawable(mapPackageName(packageName), resId, appInfo);
    }

    @Override
    public List getInstalledApplications(int flags) {
        return delegate.getInstalledApplications(flags);
    }

    @Override
    public List getInstalledPackages(int flags) {
        return delegate.getInstalledPackages(flags);
    }

    @Override
    public String getInstallerPackageName(String packageName) {
        // Mapped, so asking with the spoofed name reports who installed the real package.
        return delegate.getInstallerPackageName(mapPackageName(packageName));
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName component, int flags) throws NameNotFoundException {
        return delegate.getInstrumentationInfo(component, flags);
    }

    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        // Mapped, so the returned Intent, if any, launches the real package's entry activity.
        return delegate.getLaunchIntentForPackage(mapPackageName(packageName));
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        return delegate.getLeanbackLaunchIntentForPackage(packageName);
    }

    @Override
    public String getNameForUid(int uid) {
        return delegate.getNameForUid(uid);
    }

    @Override
    public PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        return delegate.getPackageArchiveInfo(archiveFilePath, flags);
    }

    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        // Mapped before the lookup; NameNotFoundException from the delegate propagates to the
        // caller.
        return delegate.getPackageGids(mapPackageName(packageName));
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        // The main lookup: with spoofed "com.example.lib" and real "com.example.app", the delegate
        // is asked for "com.example.app", so versionName and versionCode in the result are the
        // real app's.
        return delegate.getPackageInfo(mapPackageName(packageName), flags);
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        return delegate.getPackageInstaller();
    }

    @Override
    public int getPackageUid(String packageName, int flags) throws NameNotFoundException {
        return delegate.getPackageUid(packageName, flags);
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        return delegate.getPackagesForUid(uid);
    }

    @Override
    public List getPackagesHoldingPermissions(String[] permissions, int flags) {
        return delegate.getPackagesHoldingPermissions(permissions, flags);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, int flags) throws NameNotFoundException {
        return delegate.getPermissionGroupInfo(groupName, flags);
    }

    @Override
    public PermissionInfo getPermissionInfo(String permName, int flags) throws NameNotFoundException {
        return delegate.getPermissionInfo(permName, flags);
    }

    @Override
    public int getPreferredActivities(List outFilters, List outActivities, String packageName) {
        // The delegate fills outFilters and outActivities in place; only the package name is
        // mapped before the call.
        return delegate.getPreferredActivities(outFilters, outActivities, mapPackageName(packageName));
    }

    @Override
    public List getPreferredPackages(int flags) {
        return delegate.getPreferredPackages(flags);
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags) throws NameNotFoundException {
        return delegate.getProviderInfo(component, flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) throws NameNotFoundException {
        return delegate.getReceiverInfo(component, flags);
    }

    @Override
    public Resources getResourcesForActivity(ComponentName component) throws NameNotFoundException {
        return delegate.getResourcesForActivity(component);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo app) throws NameNotFoundException {
        return delegate.getResourcesForApplication(app);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags) throws NameNotFoundException {
        return delegate.getServiceInfo(component, flags);
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return delegate.getSystemAvailableFeatures();
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        return delegate.getSystemSharedLibraryNames();
    }

    @Override
    public CharSequence getText(String packageName, int resid, ApplicationInfo applicationInfo) {
        // Mapped so string resources of the spoofed name are read from the real package; resid and
        // applicationInfo pass through.
        return delegate.getText(mapPackageName(packageName), resid, applicationInfo);
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user, Rect badgeLocation, int badgeDensity) {
        return delegate.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable drawable, UserHandle user) {
        return delegate.getUserBadgedIcon(drawable, user);
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
        return delegate.getUserBadgedLabel(label, user);
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo applicationInfo) {
        // Same mapping as getText, applied to XML resources.
        return delegate.getXml(mapPackageName(packageName), resid, applicationInfo);
    }

    @Override
    public boolean hasSystemFeature(String featureName) {
        return delegate.hasSystemFeature(featureName);
    }

    @Override
    public boolean isInstantApp() {
        // Fixed answer: the delegate is never asked.
        return false;
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String permName, String packageName) {
        return delegate.isPermissionRevokedByPolicy(permName, packageName);
    }

    @Override
    public boolean isSafeMode() {
        return delegate.isSafeMode();
    }

    @Override
    public List queryBroadcastReceivers(Intent intent, int flags) {
        return delegate.queryBroadcastReceivers(intent, flags);
    }

    @Override

    public List queryContentProviders(String processName, int uid, int flags) {
        return delegate.queryContentProviders(processName, uid, flags);
    }

    @Override
    public List queryInstrumentation(String targetPackage, int flags) {
        return delegate.queryInstrumentation(targetPackage, flags);
    }

    @Override
    public List queryIntentActivities(Intent intent, int flags) {
        return delegate.queryIntentActivities(intent, flags);
    }

    @Override
    public List queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        return delegate.queryIntentActivityOptions(caller, specifics, intent, flags);
    }

    @Override
    public List queryIntentContentProviders(Intent intent, int flags) {
        return delegate.queryIntentContentProviders(intent, flags);
    }

    @Override
    public List queryIntentServices(Intent intent, int flags) {
        return delegate.queryIntentServices(intent, flags);
    }

    @Override
    public List queryPermissionsByGroup(String group, int flags) throws NameNotFoundException {
        return delegate.queryPermissionsByGroup(group, flags);
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        // Mapped like addPackageToPreferred, so removal targets the real package.
        delegate.removePackageFromPreferred(mapPackageName(packageName));
    }

    @Override
    public void removePermission(String name) {
        delegate.removePermission(name);
    }

    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        return delegate.resolveActivity(intent, flags);
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        return delegate.resolveContentProvider(name, flags);
    }

    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        return delegate.resolveService(intent, flags);
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        // Mapped, so enabling or disabling under the spoofed name changes the real package's
        // state.
        delegate.setApplicationEnabledSetting(mapPackageName(packageName), newState, flags);
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        delegate.setComponentEnabledSetting(componentName, newState, flags);
    }

    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        delegate.setInstallerPackageName(targetPackage, installerPackageName);
    }

    @Override
    public void verifyPendingInstall(int id, int verificationCode) {
        delegate.verifyPendingInstall(id, verificationCode);
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        return delegate.checkSignatures(uid1, uid2);
    }

    @Override
    public Drawable getActivityBanner(Intent intent) throws NameNotFoundException {
        return delegate.getActivityBanner(intent);
    }

    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        return delegate.getActivityIcon(intent);
    }

    @Override
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        return delegate.getActivityLogo(intent);
    }

    @Override
    public Drawable getApplicationBanner(String packageName) {
        // Returns null like the ApplicationInfo overload, without any lookup.
        return null;
    }

    @Override
    public Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        // Mapped, so the icon for the spoofed name is the real app's icon; an unknown name still
        // throws NameNotFoundException.
        return delegate.getApplicationIcon(mapPackageName(packageName));
    }

    @Override
    public Drawable getApplicationLogo(String packageName) throws NameNotFoundException {
        // Mapped like getApplicationIcon, here for the logo.
        return delegate.getApplicationLogo(mapPackageName(packageName));
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) throws NameNotFoundException {
        return delegate.getPackageGids(packageName, flags);
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) throws NameNotFoundException {
        // Only the package name of versionedPackage is kept: it is mapped and passed to the String
        // overload, so the version code it carries never reaches the delegate. A null
        // versionedPackage throws NullPointerException.
        return delegate.getPackageInfo(mapPackageName(versionedPackage.getPackageName()), flags);
    }

    @Override
    public Resources getResourcesForApplication(String appPackageName) throws NameNotFoundException {
        return delegate.getResourcesForApplication(appPackageName);
    }

    @Override
    public boolean hasSystemFeature(String name, int version) {
        return delegate.hasSystemFeature(name, version);
    }

    @Override
    public boolean isInstantApp(String packageName) {
        // Returns false for any name, spoofed or not, without asking the delegate.
        return false;
    }

    @Override
    public boolean canRequestPackageInstalls() {
        // Always false, whatever the real package may be allowed.
        return false;
    }

    /**
     * No-op; with getInstantAppCookie, getInstantAppCookieMaxBytes and updateInstantAppCookie, no
     * cookie is ever stored.
     */
    @Override
    public void clearInstantAppCookie() {

    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        // Returns null for any sequence number, so callers must treat it as no change data.
        return null;
    }

    @Override
    public byte[] getInstantAppCookie() {
        // A new empty array on each call, never null.
        return new byte[0];
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        // Zero, matching the empty cookie that getInstantAppCookie returns.
        return 0;
    }

    @Override
    public List getSharedLibraries(int flags) {
        // Returns null rather than an empty list, so callers iterating the result must check for
        // null first.
        return null;
    }

    /**
     * No-op; the hint is discarded and the delegate is not called.
     */
    @Override
    public void setApplicationCategoryHint(String s, int i) {

    }

    /**
     * No-op; the bytes are discarded, so later getInstantAppCookie calls still return an empty
     * array.
     */
    @Override
    public void updateInstantAppCookie(byte[] bytes) {

    }
}
