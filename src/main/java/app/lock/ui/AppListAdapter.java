/*
 * Shows apps in a RecyclerView whose rows hold an icon, a label and a lock indicator. Lists passed
 * to submitList go to an AsyncListDiffer that uses AppDiffCallback, and the row count and each
 * bind read the differ's current list. Each bind puts an AppClickListener on the lock indicator.
 * At tap time that listener looks up the row's app and hands it to the click callback given at
 * construction.
 */
package app.lock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBinding;

import com.applock.secure.tool.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final Function1<AppInfo, Unit> onAppClick;
    public final AsyncListDiffer<AppInfo> differ;

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final RowBinding binding;

        public AppViewHolder(RowBinding rowBinding) {
            super(rowBinding.container);
            this.binding = rowBinding;
        }
    }

    public AppListAdapter(Function1<? super AppInfo, Unit> onAppClickCallback) {
        this.onAppClick = (Function1<AppInfo, Unit>) onAppClickCallback;
        // The differ sends row updates to this adapter. Rows match by package name and count as
        // changed only when the lock flag differs, so a label or icon change alone does not redraw
        // a row.
        this.differ = new AsyncListDiffer<>(this, new AppDiffCallback());
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        // missingId holds the ID currently being looked up, so the exception names the first of
        // icon, lock or name that item_app lacks.
        int missingId = R.id.icon;
        ImageView iconView = ViewBindings.findChildViewById(view, R.id.icon);
        if (iconView != null) {
            missingId = R.id.lock;
            ImageView lockView = ViewBindings.findChildViewById(view, R.id.lock);
            if (lockView != null) {
                missingId = R.id.name;
                TextView nameView = ViewBindings.findChildViewById(view, R.id.name);
                if (nameView != null) {
                    // The inflated root is cast to LinearLayoutCompat and becomes the holder's
                    // item view.
                    LinearLayoutCompat container = (LinearLayoutCompat) view;
                    RowBinding binding = new RowBinding(container, iconView, lockView, nameView);
                    return new AppViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position indexes the differ's current list, the same list that getItemCount sizes.
        AppInfo appInfo = this.differ.getCurrentList().get(position);
        // Loads the app's Drawable icon into the row with disk cache strategy ALL.
        Glide.with(holder.binding.leftIcon).load(appInfo.icon).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(holder.binding.leftIcon);
        holder.binding.label.setText(appInfo.label);
        holder.binding.rightIcon.setImageResource(appInfo.locked ? R.mipmap.has_lock : R.mipmap.no_lock);
        // A new listener is set on every bind and replaces the one from the row's earlier bind. It
        // reads the holder's layout position when tapped, not this position.
        holder.binding.rightIcon.setOnClickListener(new AppClickListener(holder, this));
    }

    public final void submitList(List<AppInfo> list) {
        // When both lists exist the diff runs on the background executor.
        this.differ.submitList(list);
    }
}
