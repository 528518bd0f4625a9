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

public final class PatternAdapter extends RecyclerView.e_2 {
    public final ArrayList<Integer> numbers = b4.k_2.b(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 11});
    public final nb.l_2<Integer, cb.l_2> onItemSelected;

    public final class PatternViewHolder extends RecyclerView.b0_2 {
        public final IconBinding binding;

        public PatternViewHolder(IconBinding iconBinding) {
            super(iconBinding.image);
            this.binding = iconBinding;
        }
    }

    public PatternAdapter(nb.l_2<? super Integer, cb.l_2> onItemSelected) {
        this.onItemSelected = (nb.l_2<Integer, cb.l_2>) onItemSelected;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public int c() {
        return this.numbers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public void f(RecyclerView.b0_2 holder, int position) {
        k3.f_2.f(holder, "holder");
        Integer number = this.numbers.get(position);
        k3.f_2.e(number, "dataList[position]");
        int value = number.intValue();
        int resId = value < 10 ? Lock.getAppContext().getResources().getIdentifier(k3.f_2.t("l_", Integer.valueOf(value)), "mipmap", Lock.getAppContext().getPackageName()) : value == 10 ? R.mipmap.l_cancel : R.mipmap.l_delete;
        PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
        patternViewHolder.binding.image.setImageResource(resId);
        patternViewHolder.binding.image.setOnClickListener(new PatternItemClickListener(this, value));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public RecyclerView.b0_2 g(ViewGroup parent, int viewType) {
        k3.f_2.f(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pattern, parent, false);
        Objects.requireNonNull(view, "rootView");
        return new PatternViewHolder(new IconBinding((ImageView) view));
    }
}
