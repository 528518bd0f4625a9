package app.lock.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a row's lock icon. It hands the row's current item to the adapter's onAppClick
 * callback. Any exception is caught below, including an index error on an empty list.
 */
public final class AppClickListener implements View.OnClickListener {
    public final AppListAdapter.AppViewHolder holder;
    public final AppListAdapter adapter;

    public AppClickListener(AppListAdapter.AppViewHolder holder, AppListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        try {
            // A row being removed or not laid out yet has no position: its tap is ignored.
            if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) return;
            AppInfo app = adapter.differ.getCurrentList().get(holder.getLayoutPosition());
            Intrinsics.checkNotNullExpressionValue(app, "differ.currentList[layoutPosition]");
            adapter.onAppClick.invoke(app);
        } catch (Throwable e) {
            // Any failure is wrapped as a failed result and ignored.
            ResultKt.createFailure(e);
        }
    }
}
