/*
 * Holds one launchable app's package name, display label, icon and a mutable lock flag, with
 * equality over all four fields.
 */
package app.lock.ui;

import android.graphics.drawable.Drawable;

import app.util.HashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    public final Drawable icon;
    public final String label;
    /**
     * Mutable: HomeModel.updateLockState clears and sets it in place on the shared instances, so
     * the result of equals and hashCode for an instance changes with it.
     */
    public boolean locked;
    public final String packageName;

    public AppInfo(String packageName, String name, Drawable icon, boolean locked) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.packageName = packageName;
        this.label = name;
        this.icon = icon;
        this.locked = locked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo) obj;
        return Intrinsics.areEqual(this.packageName, appInfo.packageName) && Intrinsics.areEqual(this.label, appInfo.label) && Intrinsics.areEqual(this.icon, appInfo.icon) && this.locked == appInfo.locked;
    }

    @Override
    public int hashCode() {
        // Combines the icon and package hashes with the label through HashUtil.combine, then adds
        // 1 when locked, so the lock flag alone moves the hash by one.
        return ((this.icon.hashCode() + HashUtil.combine(this.label, this.packageName.hashCode() * 31, 31)) * 31) + (this.locked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AppInfo(pkg=" + this.packageName + ", name=" + this.label + ", icon=" + this.icon + ", locked=" + this.locked + ')';
    }
}
