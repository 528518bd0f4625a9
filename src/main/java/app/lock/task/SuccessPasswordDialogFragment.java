package app.lock.task;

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

import e7.mo;

public final class SuccessPasswordDialogFragment extends androidx.fragment.app.m_2 {
    public final cb.d_2 binding;
    public final nb.a_2<cb.l_2> onConfirm;

    public SuccessPasswordDialogFragment(nb.a_2<cb.l_2> onConfirm) {
        this.onConfirm = onConfirm;
        // Inflates the dialog layout lazily on first access of the binding.
        final class BindingFactory extends ob.i_2 implements nb.a_2 {
            @Override // nb.a_2
            public Object b() {
                View view = SuccessPasswordDialogFragment.this.n().inflate(R.layout.dialog_success_pwd, null, false);
                TextView textView = (TextView) mo.b(view, R.id.ok);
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
        this.binding = f4.a_2.g(new BindingFactory());
    }

    public final FrameTextBinding getBinding() {
        return (FrameTextBinding) this.binding.getValue();
    }

    @Override // androidx.fragment.app.m_2
    public View F(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        k3.f_2.f(layoutInflater, "inflater");
        h0(false);
        FrameLayout frameLayout = getBinding().container;
        k3.f_2.e(frameLayout, "binding.root");
        return frameLayout;
    }

    @Override // androidx.fragment.app.m_2
    public void O() {
        View decorView;
        Window window;
        super.O();
        Dialog dialog = this.E0;
        if (dialog == null || (window = dialog.getWindow()) == null) {
            decorView = null;
        } else {
            decorView = window.getDecorView();
        }
        if (decorView != null) {
            decorView.setBackground(null);
        }
    }

    @Override // androidx.fragment.app.m_2
    public void Q(View view, Bundle bundle) {
        k3.f_2.f(view, "view");
        FrameLayout frameLayout = getBinding().container;
        k3.f_2.e(frameLayout, "binding.root");
        AppLockPrefs.applyDp(frameLayout, 8);
        TextView textView = getBinding().label;
        k3.f_2.e(textView, "binding.ok");
        AppLockPrefs.applyDp(textView, 16);
        getBinding().label.setOnClickListener(new ConfirmOrFinishClickListener(this, 0));
    }
}
