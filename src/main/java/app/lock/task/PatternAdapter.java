/*
 * Feeds a 12-cell keypad: digits 1 to 9, a cancel cell, 0 and a delete cell. Each bound cell shows
 * an image chosen from its number. When tapped, the cell passes that number to the callback given
 * at construction. Cell views are inflated from item_pattern, whose root must be an ImageView.
 */
package app.lock.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.IconBinding;

import com.applock.secure.tool.R;
import com.garvira.applock.Lock;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions 0 to 11 map to these values. The value 10 marks cancel and 11 marks delete, so
     * digit 0 sits at position 10, between them.
     */
    public final ArrayList<Integer> numbers = CollectionsKt.arrayListOf(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 11});
    public final Function1<Integer, Unit> onItemSelected;

    public final class PatternViewHolder extends RecyclerView.ViewHolder {
        public final IconBinding binding;

        public PatternViewHolder(IconBinding iconBinding) {
            super(iconBinding.image);
            this.binding = iconBinding;
        }
    }

    public PatternAdapter(Function1<? super Integer, Unit> onItemSelected) {
        this.onItemSelected = (Function1<Integer, Unit>) onItemSelected;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.numbers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Integer number = this.numbers.get(position);
        Intrinsics.checkNotNullExpressionValue(number, "dataList[position]");
        int value = number.intValue();
        // Values below 10 look up a mipmap by name at runtime, for example 7 becomes "l_7". Value
        // 10 uses l_cancel, and any other value uses l_delete. getIdentifier returns 0 when the
        // name does not exist.
        int resId = value < 10 ? Lock.getInstance().getResources().getIdentifier(Intrinsics.stringPlus("l_", Integer.valueOf(value)), "mipmap", Lock.getInstance().getPackageName()) : value == 10 ? R.mipmap.l_cancel : R.mipmap.l_delete;
        PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
        patternViewHolder.binding.image.setImageResource(resId);
        // A new listener is attached on every bind, replacing the old one on a recycled holder. It
        // carries the cell's value, not its position.
        patternViewHolder.binding.image.setOnClickListener(new PatternItemClickListener(this, value));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pattern, parent, false);
        Objects.requireNonNull(view, "rootView");
        // The cast throws if the layout root is not an ImageView.
        return new PatternViewHolder(new IconBinding((ImageView) view));
    }
}
