package app.lock.task;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {
    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click is consumed without any action.
    }
}
