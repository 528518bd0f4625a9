package app.ads;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServerItemClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final ServerAdapter.ServerViewHolder holder;

    @Override
    public final void onClick(View view) {
        ServerAdapter adapter = this.adapter;
        ServerAdapter.ServerViewHolder holder = this.holder;
        Function1<Server, Unit> onItemClick = adapter.onItemClick;
        // While a row is being removed or relaid out, the layout position can be -1; clamping it
        // to 0 picks the first item instead of throwing.
        Server item = adapter.items.get(Math.max(0, holder.getLayoutPosition()));
        onItemClick.invoke(item);
    }

    public ServerItemClickListener(ServerAdapter adapter, ServerAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
