package app.lock.task;

import android.view.View;

public final class PatternItemClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final int position;

    public PatternItemClickListener(PatternAdapter patternAdapter, int position) {
        this.adapter = patternAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemSelected.invoke(Integer.valueOf(position));
    }
}
