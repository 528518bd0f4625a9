package app.lock.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBinding;

import bitmap.CenterCrop;
import bitmap.CenterInside;
import bitmap.DownsampleStrategy;
import bitmap.FitCenter;

import com.applock.secure.tool.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import engine.DiskCacheStrategy;

import functions.Function1;

import lang.Unit;

import request.BaseRequestOptions;
import request.RequestOptions;

import shared.Intrinsics;
import shared.RequestManagerRetriever;

import target.BitmapImageViewTarget;
import target.DrawableImageViewTarget;
import target.ImageViewTarget;

import util.Executors;
import util.Util;

import views.ViewBinder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Adapter over the differ's current list. Each row shows the app icon, its label and a lock or
 * unlock icon whose clicks go to onAppClick.
 */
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
        this.differ = new AsyncListDiffer<>(this, new AppDiffCallback());
    }

    @Override
    public int getItemCount() {
        // The count comes from the same read-only list that onBindViewHolder indexes, so the two
        // always agree.
        return this.differ.mReadOnlyList.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        // missingId is advanced before each lookup, so the exception names the first view that was
        // not found.
        int missingId = R.id.icon;
        ImageView iconView = (ImageView) ViewBinder.findChildViewById(view, R.id.icon);
        if (iconView != null) {
            missingId = R.id.lock;
            ImageView lockView = (ImageView) ViewBinder.findChildViewById(view, R.id.lock);
            if (lockView != null) {
                missingId = R.id.name;
                TextView nameView = (TextView) ViewBinder.findChildViewById(view, R.id.name);
                if (nameView != null) {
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
    public void onBindViewHolder(AppViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AppInfo appInfo = this.differ.mReadOnlyList.get(i);
        // Resolve the request manager of the host that contains the icon view, then load the icon.
        View iconView = holder.binding.leftIcon;
        Context context = iconView.getContext();
        Objects.requireNonNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManagerRetriever retriever = Glide.get(context).requestManagerRetriever;
        Objects.requireNonNull(retriever);
        RequestManager requestManager;
        // On the main thread the request manager is tied to the nearest fragment or activity, so
        // the load follows its lifecycle. Off the main thread, or with no activity, the
        // application context is used.
        if (!Util.isOnBackgroundThread()) {
            Objects.requireNonNull(iconView.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = RequestManagerRetriever.findActivity(iconView.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The shared map is cleared before and after the walk, so entries from another
                    // lookup never mix in and views are not kept alive.
                    retriever.tempViewToSupportFragment.clear();
                    RequestManagerRetriever.findAllSupportFragmentsWithViews(
                            fragmentActivity.getSupportFragmentManager().getFragments(), retriever.tempViewToSupportFragment);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    androidx.fragment.app.Fragment supportFragment = null;
                    // Walks up from the icon view until it reaches a fragment's root view, the
                    // content view, or a parent that is not a View. This reassigns iconView to an
                    // ancestor.
                    for (; !iconView.equals(contentView); iconView = (View) iconView.getParent()) {
                        supportFragment = retriever.tempViewToSupportFragment.getOrDefault(iconView, null);
                        if (supportFragment != null || !(iconView.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.tempViewToSupportFragment.clear();
                    if (supportFragment != null) {
                        Objects.requireNonNull(supportFragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Util.isOnBackgroundThread()) {
                            requestManager = retriever.get(supportFragment.getContext().getApplicationContext());
                        } else {
                            if (supportFragment.getActivity() != null) {
                                retriever.frameWaiter.registerSelf(supportFragment.getActivity());
                            }
                            androidx.fragment.app.FragmentManager childManager = supportFragment.getChildFragmentManager();
                            Context fragmentContext = supportFragment.getContext();
                            View fragmentView;
                            boolean visible;
                            // Visible only when the fragment is added and not hidden, and its view
                            // is attached to a window with visibility 0 (VISIBLE).
                            if (supportFragment.isAdded() && !supportFragment.isHidden()
                                    && (fragmentView = supportFragment.mView) != null && fragmentView.getWindowToken() != null
                                    && supportFragment.mView.getVisibility() == 0) {
                                visible = true;
                            } else {
                                visible = false;
                            }
                            requestManager = retriever.supportFragmentGet(fragmentContext, childManager, supportFragment, visible);
                        }
                    } else {
                        requestManager = retriever.get(fragmentActivity);
                    }
                } else {
                    retriever.tempViewToFragment.clear();
                    retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.tempViewToFragment);
                    View contentView = activity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    for (; !iconView.equals(contentView); iconView = (View) iconView.getParent()) {
                        fragment = retriever.tempViewToFragment.getOrDefault(iconView, null);
                        if (fragment != null || !(iconView.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.tempViewToFragment.clear();
                    if (fragment == null) {
                        requestManager = retriever.get(activity);
                    } else {
                        // A platform fragment without an activity cannot host a load.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.isOnBackgroundThread()) {
                            if (fragment.getActivity() != null) {
                                retriever.frameWaiter.registerSelf(fragment.getActivity());
                            }
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.fragmentGet(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.get(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                requestManager = retriever.get(iconView.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.get(iconView.getContext().getApplicationContext());
        }
        Drawable icon = appInfo.icon;
        Objects.requireNonNull(requestManager);
        // Requests the app's Drawable icon with disk cache strategy ALL.
        RequestBuilder requestBuilder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(icon)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        // The target view is read again from the binding because iconView may now point to an
        // ancestor.
        ImageView imageView = holder.binding.leftIcon;
        Objects.requireNonNull(requestBuilder);
        Util.assertMainThread();
        Objects.requireNonNull(imageView, "Argument must not be null");
        BaseRequestOptions options;
        // "break transform" keeps the options chosen in the switch. "break noTransform" falls
        // through to the builder's own options unchanged.
        transform: {
            noTransform: {
                // Apply a scale-type transformation only when none was set explicitly (flag 2048).
                if (!BaseRequestOptions.isSet(requestBuilder.fields, 2048) && requestBuilder.isTransformationAllowed
                        && imageView.getScaleType() != null) {
                    BaseRequestOptions scaled;
                    DownsampleStrategy strategy;
                    CenterInside centerInside;
                    switch (imageView.getScaleType()) {
                        case CENTER_CROP:
                            // Each branch clones before adding a transform, so requestBuilder's
                            // own options are left as they were.
                            options = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
                            break transform;
                        case CENTER_INSIDE:
                            scaled = requestBuilder.clone();
                            strategy = DownsampleStrategy.CENTER_INSIDE;
                            centerInside = new CenterInside();
                            // CENTER_INSIDE and FIT_XY share the centre-inside transform applied
                            // after the switch.
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            options = requestBuilder.clone().optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
                            options.isScaleOnlyOrNoTransform = true;
                            break transform;
                        case FIT_XY:
                            scaled = requestBuilder.clone();
                            strategy = DownsampleStrategy.CENTER_INSIDE;
                            centerInside = new CenterInside();
                            break;
                        // Any other scale type gets no transform.
                        default:
                            break noTransform;
                    }
                    options = scaled.optionalTransform(strategy, centerInside);
                    options.isScaleOnlyOrNoTransform = true;
                    break transform;
                }
            }
            options = requestBuilder;
        }
        GlideContext glideContext = requestBuilder.glideContext;
        Class transcodeClass = requestBuilder.transcodeClass;
        Objects.requireNonNull(glideContext.imageViewTargetFactory);
        ImageViewTarget imageTarget;
        // The transcode class here is Drawable.class, so the drawable target is taken. Any class
        // other than Bitmap or a Drawable type throws.
        if (Bitmap.class.equals(transcodeClass)) {
            imageTarget = new BitmapImageViewTarget(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            imageTarget = new DrawableImageViewTarget(imageView);
        }
        // Results are delivered on the main-thread executor.
        requestBuilder.into(imageTarget, null, options, Executors.MAIN_THREAD_EXECUTOR);
        holder.binding.label.setText(appInfo.label);
        // A locked app shows has_lock. Otherwise it shows no_lock.
        holder.binding.rightIcon.setImageResource(appInfo.locked ? R.mipmap.has_lock : R.mipmap.no_lock);
        // A fresh listener is set on every bind. It reads the holder's position at click time, not
        // at bind time.
        holder.binding.rightIcon.setOnClickListener(new AppClickListener(holder, this));
    }

    public final void submitList(List<AppInfo> list) {
        // Replaces the differ's list directly; when both lists exist the diff runs on the background executor.
        AsyncListDiffer<AppInfo> listDiffer = this.differ;
        // The generation is bumped on every call, even when the list is unchanged. The background
        // diff task receives this value.
        int generation = ++listDiffer.mMaxScheduledGeneration;
        List<AppInfo> oldList = listDiffer.mList;
        // Submitting the same list instance again changes nothing beyond the generation.
        if (list != oldList) {
            List<AppInfo> previousList = listDiffer.mReadOnlyList;
            // A null list empties the adapter and reports every old row as removed. Both lists
            // cannot be null here, because of the check above.
            if (list == null) {
                int size = oldList.size();
                listDiffer.mList = null;
                listDiffer.mReadOnlyList = Collections.emptyList();
                listDiffer.mUpdateCallback.onRemoved(0, size);
            } else {
                // With an existing list, the method returns early. The diff task handles the
                // update and the change notification.
                if (oldList != null) {
                    listDiffer.mConfig.mBackgroundThreadExecutor.execute(
                            new androidx.recyclerview.widget.ListDiffTask(listDiffer, oldList, list, generation, null));
                    return;
                }
                // The first list is inserted whole, with no diff.
                listDiffer.mList = list;
                listDiffer.mReadOnlyList = Collections.unmodifiableList(list);
                listDiffer.mUpdateCallback.onInserted(0, list.size());
            }
            listDiffer.onCurrentListChanged(previousList, null);
        }
    }
}
