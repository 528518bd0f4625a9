package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServerItemClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final ServerAdapter.ServerViewHolder holder;

    @Override
    public final void onClick(View view) {
        Function1<Server, Unit> onItemClick = adapter.onItemClick;
        // While a row is being removed or relaid out, the layout position can be -1: that tap is
        // ignored.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) return;
        Server item = adapter.items.get(holder.getLayoutPosition());
        onItemClick.invoke(item);
    }

    public ServerItemClickListener(ServerAdapter adapter, ServerAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
