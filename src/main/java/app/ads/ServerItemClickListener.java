package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerItemClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final ServerAdapter.ServerViewHolder holder;

    @Override
    public final void onClick(View view) {
        // While a row is being removed or relaid out, the layout position can be -1: that tap is
        // ignored.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) return;
        adapter.onItemClick.invoke(adapter.items.get(holder.getLayoutPosition()));
    }

    public ServerItemClickListener(ServerAdapter adapter, ServerAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
