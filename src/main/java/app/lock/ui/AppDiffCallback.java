package app.lock.ui;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Items match by package name. Contents count as changed only when the lock state changes, so a
 * label or icon change alone does not rebind a row.
 */
public final class AppDiffCallback extends DiffUtil.ItemCallback<AppInfo> {
    @Override
    public boolean areContentsTheSame(AppInfo appInfo, AppInfo appInfo2) {
        return appInfo.locked == appInfo2.locked;
    }

    @Override
    public boolean areItemsTheSame(AppInfo appInfo, AppInfo appInfo2) {
        return Intrinsics.areEqual(((AppInfo) appInfo).packageName, ((AppInfo) appInfo2).packageName);
    }
}
