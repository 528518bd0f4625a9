/*
 * Shows a non-cancelable dialog with cancel, info and ok views. The layout is inflated once
 * through a lazy binding and returned by onCreateView. onViewCreated wires info to
 * DialogClickListener, which runs onConfirm and then dismisses, and cancel to
 * ShowOrDismissClickListener. onConfirm comes from the caller, or from the no-argument constructor
 * when the fragment manager rebuilds the dialog.
 */
package app.lock.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.binding.TextPairBinding;
import app.lock.task.ShowOrDismissClickListener;

import com.applock.secure.tool.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBindings;

public final class PermissionDialogFragment extends DialogFragment {
    /**
     * Inflation waits until the first getBinding, so getLayoutInflater runs only once the fragment
     * has a host.
     */
    public final Lazy bindingLazy;
    /**
     * Not final because the no-argument constructor replaces the null it passes to the other
     * constructor.
     */
    public Function0<Unit> onConfirm;

    public PermissionDialogFragment(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;

        // Inflates the dialog layout on first use.
        final class BindingFactory extends Lambda implements Function0 {
            public BindingFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = PermissionDialogFragment.this.getLayoutInflater()
                        .inflate(R.layout.dialog_request_permission, null, false);
                // id tracks the view being looked up, so the exception names the first missing one
                // of cancel, info and ok.
                int id = R.id.cancel;
                TextView cancel = ViewBindings.findChildViewById(view, R.id.cancel);
                if (cancel != null) {
                    id = R.id.info;
                    TextView info = ViewBindings.findChildViewById(view, R.id.info);
                    if (info != null) {
                        id = R.id.ok;
                        TextView ok = ViewBindings.findChildViewById(view, R.id.ok);
                        if (ok != null) {
                            return new TextPairBinding((FrameLayout) view, cancel, info, ok);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.bindingLazy = LazyKt.lazy(new BindingFactory());
    }

    /**
     * The fragment manager recreates a showing dialog through this after rotation or process
     * restore; info then asks for the permissions from the recreated InstalledAppsFragment.
     */
    public PermissionDialogFragment() {
        this(null);
        // requireParentFragment runs only when the callback fires; a parent other than
        // InstalledAppsFragment makes the cast throw ClassCastException.
        this.onConfirm = () -> (Unit) new PermissionRequestAction((InstalledAppsFragment) requireParentFragment()).invoke();
    }

    public final TextPairBinding getBinding() {
        return (TextPairBinding) this.bindingLazy.getValue();
    }

    @Override
    public void onStart() {
        Window window;
        View decorView;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null && (decorView = window.getDecorView()) != null) {
            // With the decor background cleared, only the inflated layout's own background shows
            // around the content.
            decorView.setBackground(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps then cannot dismiss the dialog, which leaves dismissal to
        // the click listeners.
        setCancelable(false);
        FrameLayout root = getBinding().root;
        // A dialog shown again reuses the cached root, which first leaves the previous dialog.
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The info tap runs onConfirm before dismissing, so the request starts while this dialog
        // is still attached to its parent.
        getBinding().info.setOnClickListener(new DialogClickListener(this));
        getBinding().cancel.setOnClickListener(new ShowOrDismissClickListener(this, 1));
    }
}
