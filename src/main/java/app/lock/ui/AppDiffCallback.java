/*
 * Tells the list differ that two rows are the same app when their package names match, and that a
 * row is unchanged when its lock flag matches.
 */
package app.lock.ui;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AppDiffCallback extends DiffUtil.ItemCallback<AppInfo> {
    @Override
    public boolean areContentsTheSame(AppInfo oldItem, AppInfo newItem) {
        return oldItem.locked == newItem.locked;
    }

    @Override
    public boolean areItemsTheSame(AppInfo oldItem, AppInfo newItem) {
        return Intrinsics.areEqual(oldItem.packageName, newItem.packageName);
    }
}
