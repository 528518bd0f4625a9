/*
 * Shows a non-cancelable dialog with a single ok button. Its layout is inflated lazily on the
 * first read of the binding and then cached, so every onCreateView returns the same root view.
 * onViewCreated rounds the corners and wires ok to case 0 of ConfirmOrFinishClickListener, which
 * runs onConfirm and then dismisses. onStart clears the window background, so only the layout
 * itself is visible.
 */
package app.lock.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.FrameTextBinding;
import app.lifecycle.AppLockPrefs;

import com.applock.secure.tool.R;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessPasswordDialogFragment extends DialogFragment {
    /**
     * Holds a FrameTextBinding. The first getValue inflates it, and later calls return that same
     * instance.
     */
    public final Lazy binding;
    /**
     * Not final, because the no-argument constructor replaces the null that it passes to the main
     * constructor.
     */
    public Function0<Unit> onConfirm;

    public SuccessPasswordDialogFragment(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
        // Inflates the dialog layout lazily on first access of the binding.
        final class BindingFactory extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                // Inflated without a parent, so the view stays detached until onCreateView hands
                // it to the dialog.
                View view = SuccessPasswordDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_success_pwd, null, false);
                TextView textView = ViewBindings.findChildViewById(view, R.id.ok);
                // If the layout lacks the ok view, the first binding read fails, and the message
                // includes the view's resource name.
                if (textView == null) {
                    String resourceName = view.getResources().getResourceName(R.id.ok);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return new FrameTextBinding((FrameLayout) view, textView);
            }

            public BindingFactory() {
                super(0);
            }
        }
        this.binding = LazyKt.lazy(new BindingFactory());
    }

    /**
     * The fragment manager recreates a showing dialog through this after rotation or process
     * restore; ok then ends the recreated LockActivity as NewPwdSuccessTask's callback does.
     */
    public SuccessPasswordDialogFragment() {
        // Delegates with a null callback, then installs one that sets RESULT_OK on the host
        // activity and finishes it.
        this(null);
        this.onConfirm = () -> {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
            return Unit.INSTANCE;
        };
    }

    public final FrameTextBinding getBinding() {
        return (FrameTextBinding) this.binding.getValue();
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Back presses and outside taps do not dismiss the dialog; only ok closes it.
        setCancelable(false);
        FrameLayout frameLayout = getBinding().container;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // A dialog shown again reuses the cached root, which first leaves the previous dialog.
        if (frameLayout.getParent() != null) ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        return frameLayout;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        View decorView;
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        // When there is no dialog or no window, decorView stays null and the background is left
        // untouched.
        if (dialog == null || (window = dialog.getWindow()) == null) {
            decorView = null;
        } else {
            decorView = window.getDecorView();
        }
        if (decorView != null) {
            // A null background removes the window's default backdrop behind the layout.
            decorView.setBackground(null);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FrameLayout frameLayout = getBinding().container;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // The container and the ok button get different radii, 8 and 16, from the same helper.
        AppLockPrefs.roundCorners(frameLayout, 8);
        TextView textView = getBinding().ok;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ok");
        AppLockPrefs.roundCorners(textView, 16);
        // Passes this fragment with case 0, so a click on ok runs onConfirm and then dismisses.
        getBinding().ok.setOnClickListener(new ConfirmOrFinishClickListener(this, 0));
    }
}
