/*
 * Shows a dialog built from dialog_vpn, with close, info and ok views. The callback comes from the
 * caller or, after recreation, from the no-argument constructor. The binding is created lazily on
 * first use and then cached, so onCreateView and onViewCreated work on one inflated tree. The two
 * buttons are handled by listener objects that receive this fragment.
 */
package app.ads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.binding.FrameImageBinding;
import app.lifecycle.AppLockPrefs;
import app.lock.ui.HomeBackClickListener;
import app.lock.ui.HomeFirstTabClickListener;
import app.ui.actions.StartVpnAction;

import com.applock.secure.tool.R;
import com.garvira.applock.ui.MainActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VpnDialogFragment extends DialogFragment {
    public Function0<Unit> callback;
    public final Lazy binding;

    public VpnDialogFragment(Function0<Unit> callback) {
        super();
        this.callback = (Function0)callback;
        this.binding = LazyKt.lazy(new VpnDialogFragment.VpnDialogBinder());
    }

    /**
     * The fragment manager recreates a showing dialog through this after rotation or process
     * restore; ok then opens the VPN from the recreated MainActivity as ShowGuideCoroutine's
     * StartVpnAction does.
     */
    public VpnDialogFragment() {
        // The lambda only captures this. requireActivity runs when the lambda is invoked, after
        // the fragment is attached, not here where no activity exists yet.
        this(null);
        this.callback = () -> {
            new StartVpnAction((MainActivity) requireActivity()).invoke();
            return Unit.INSTANCE;
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and taps outside the dialog no longer dismiss it.
        setCancelable(false);
        FrameLayout root = getBinding().root;
        // A dialog shown again reuses the cached root, which first leaves the previous dialog.
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View decorView;
        Window window;
        // Clearing the decor view's background removes the window's default frame, so only the
        // rounded root shows. The checks skip this while the dialog or its window is missing.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        if (decorView != null) {
            decorView.setBackground(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLockPrefs.roundCorners(getBinding().root, 8);
        AppLockPrefs.roundCorners(getBinding().ok, 10);
        getBinding().ok.setOnClickListener(new HomeBackClickListener(this, 1));
        getBinding().close.setOnClickListener(new HomeFirstTabClickListener(this, 1));
    }

    public final FrameImageBinding getBinding() {
        // The first call inflates through VpnDialogBinder, which needs the fragment attached. That
        // holds from onCreateView onward.
        return (FrameImageBinding) this.binding.getValue();
    }

    private final class VpnDialogBinder extends Lambda<FrameImageBinding> implements Function0<FrameImageBinding> {
        @Override
        public FrameImageBinding invoke() {
            // Inflating with no parent lets onCreateView hand the tree to the dialog. id tracks
            // the lookup in progress, so the error names the first missing view.
            View view = VpnDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_vpn, (ViewGroup)null, false);
            int id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(view, R.id.close);
            if (close != null) {
                id = R.id.info;
                TextView info = ViewBindings.findChildViewById(view, R.id.info);
                if (info != null) {
                    id = R.id.ok;
                    TextView ok = ViewBindings.findChildViewById(view, R.id.ok);
                    if (ok != null) {
                        return new FrameImageBinding((FrameLayout)view, close, info, ok);
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        VpnDialogBinder() {
            // Arity 0 matches Function0.
            super(0);
        }
    }
}
