/*
 * On click, passes the tapped keypad value to the adapter's selection callback. For the cancel and
 * delete cells, that value is 10 or 11 rather than a digit.
 */
package app.lock.task;

import android.view.View;

public final class PatternItemClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final int key;

    public PatternItemClickListener(PatternAdapter patternAdapter, int key) {
        this.adapter = patternAdapter;
        this.key = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemSelected.invoke(Integer.valueOf(key));
    }
}
