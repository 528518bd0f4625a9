/*
 * Applies each lockedApps update to LockedAppsFragment. It hides the loading text, switches the
 * hint to the unlock hint with a lock icon when the list has items, and hands the list to the
 * adapter.
 */
package app.lock.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.lifecycle.Observer;

import app.lifecycle.CenteredImageSpan;

import com.applock.secure.tool.R;
import com.garvira.applock.Lock;

import java.util.List;

public final class LockedListObserver implements Observer {
    public final LockedAppsFragment fragment;

    public LockedListObserver(LockedAppsFragment lockedAppsFragment) {
        this.fragment = lockedAppsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        // INVISIBLE keeps the loading view's layout space, so the list does not shift.
        this.fragment.binding.loading.setVisibility(View.INVISIBLE);
        // On a null or empty list the hint keeps its current text, so the locked-list hint from
        // onViewCreated stays in place.
        if (!(list == null || list.isEmpty())) {
            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(Lock.getInstance(), R.mipmap.has_lock);
            SpannableString spannableString = new SpannableString(this.fragment.getString(R.string.unlock_list_hint));
            // The unlock hint must be at least 15 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(centeredImageSpan, 6, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.fragment.binding.hint.setText(spannableString);
        }
        this.fragment.adapter.submitList(list);
    }
}
