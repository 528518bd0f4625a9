/*
 * Lists a default entry at index 0, followed by Server.serverList. It highlights the entry whose
 * ip matches the selection saved under select_ser and reports taps through onItemClick. Selection
 * is computed only once, in the constructor.
 */
package app.ads;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.IconRowBinding;
import app.lifecycle.AppLockPrefs;
import com.tencent.mmkv.MMKV;

import com.applock.secure.tool.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {
    public final Function1<Server, Unit> onItemClick;
    public final ArrayList<Server> items;

    public ServerAdapter(Function1<? super Server, Unit> onItemClick) {
        super();
        this.onItemClick = (Function1)onItemClick;
        MMKV prefs = AppLockPrefs.mmkv;
        // When nothing is saved, fromJson returns the default server with ip "". The inserted
        // entry at index 0 is then selected, along with any listed server whose ip is also empty.
        Server selectedServer = Server.fromJson(prefs.decodeString("select_ser"));
        // A new list, but it holds the same Server objects, so the loop below also writes selected
        // on the shared entries.
        this.items = new ArrayList<>(Server.serverList);
        this.items.add(0, new Server());

        // Mark the entry whose ip matches the saved selection.
        for (Server server : this.items) {
            server.selected = Objects.equals(server.ip, selectedServer.ip);
        }
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        AppLockPrefs.roundCorners(holder.binding.root, 16);
        Server server = this.items.get(position);
        ImageView selectView;
        int visibility;
        if (server.selected) {
            // The select icon becomes INVISIBLE rather than GONE, so it keeps its space and rows
            // stay aligned.
            holder.binding.root.setBackgroundColor(Color.parseColor("#758064"));
            selectView = holder.binding.select;
            visibility = View.VISIBLE;
        } else {
            holder.binding.root.setBackgroundColor(Color.parseColor("#F7FDFF"));
            selectView = holder.binding.select;
            visibility = View.INVISIBLE;
        }
        selectView.setVisibility(visibility);
        holder.binding.name.setText(server.name);
        holder.binding.icon.setImageResource(server.getIconRes());
        // The listener reads the layout position at tap time, so a recycled holder reports its
        // current item.
        holder.binding.root.setOnClickListener(new ServerItemClickListener(this, holder));
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
        // id always names the lookup in progress, so the exception names the first missing view.
        // The layout root must be a LinearLayoutCompat, or the cast throws.
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(view, R.id.name);
            if (name != null) {
                id = R.id.select;
                ImageView select = ViewBindings.findChildViewById(view, R.id.select);
                if (select != null) {
                    LinearLayoutCompat root = (LinearLayoutCompat) view;
                    IconRowBinding binding = new IconRowBinding(root, icon, name, select);
                    return new ServerViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public int getItemCount() {
        // This is one more than serverList held at construction, because it counts the default
        // entry.
        return this.items.size();
    }

    public final class ServerViewHolder extends RecyclerView.ViewHolder {
        public final IconRowBinding binding;

        public ServerViewHolder(IconRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
