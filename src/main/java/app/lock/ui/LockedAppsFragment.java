/*
 * Shows the locked apps in a vertical list under a hint and unlocks an app when its row is tapped.
 * It resolves the same activity-scoped HomeModel as InstalledAppsFragment, so a change made here
 * and the following refresh act on the model both lists read. onCreateView builds the
 * TitledListBinding. onViewCreated rounds the hint, attaches the adapter, observes lockedApps
 * through LockedListObserver and sets the hint with an icon span. The observer later swaps that
 * hint once the list has items.
 */
package app.lock.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TitledListBinding;
import app.lifecycle.AppLockPrefs;
import app.lifecycle.CenteredImageSpan;

import com.applock.secure.tool.R;
import com.garvira.applock.Lock;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import androidx.viewbinding.ViewBindings;

public final class LockedAppsFragment extends Fragment {
    /**
     * Built with UnlockItemAction, so every tap here clears the lock, with no permission check.
     */
    public final AppListAdapter adapter;
    /**
     * Set in onCreateView; LockedListObserver also reads its loading and hint views, so it must be
     * set before any list arrives.
     */
    public TitledListBinding binding;

    /**
     * Looked up in the activity's ViewModelStore, giving the same HomeModel instance that the
     * installed list uses.
     */
    public final Lazy viewModel;

    public LockedAppsFragment() {
        KClass modelClass = Reflection.getOrCreateKotlinClass(HomeModel.class);
        StoreOwnerProvider storeProvider = new StoreOwnerProvider(this);
        ExtrasProvider extrasProvider = new ExtrasProvider(null, this);
        FactoryProvider factoryProvider = new FactoryProvider(this);
        this.viewModel = new ViewModelLazy<>(modelClass, storeProvider, factoryProvider, extrasProvider);

        // Unlocks the tapped app.
        final class UnlockItemAction extends Lambda implements Function1 {
            public UnlockItemAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                AppInfo item = (AppInfo) o;
                LockedAppsFragment fragment = LockedAppsFragment.this;
                // Unlocking skips the permission checks that locking needs; refresh on the shared
                // model follows the change.
                AppLockPrefs.setLocked(item.packageName, false);
                ((HomeModel) fragment.viewModel.getValue()).refresh();
                return Unit.INSTANCE;
            }
        }
        this.adapter = new AppListAdapter(new UnlockItemAction());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_locked, container, false);
        // Lookups run in the order apps, hint, loading, with id updated before each; if apps and
        // hint exist but loading does not, the exception carries R.id.loading's resource name.
        int id = R.id.apps;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.apps);
        if (recyclerView != null) {
            id = R.id.hint;
            TextView textView = ViewBindings.findChildViewById(view, R.id.hint);
            if (textView != null) {
                id = R.id.loading;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.loading);
                if (textView2 != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    this.binding = new TitledListBinding(constraintLayout, recyclerView, textView, textView2);
                    return constraintLayout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Rounds the hint's corners with a radius argument of 12 before any text is set.
        AppLockPrefs.roundCorners(this.binding.hint, 12);
        this.binding.list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.binding.list.setAdapter(this.adapter);
        LiveData lockedApps = ((HomeModel) this.viewModel.getValue()).lockedApps;
        // observe is registered before the hint text is set, but LiveData delivers only once the
        // view lifecycle is started, after this method returns, so the text set below cannot
        // overwrite a non-empty update.
        lockedApps.observe(getViewLifecycleOwner(), new LockedListObserver(this));
        // Built from the application instance rather than this fragment's context.
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(Lock.getInstance(), R.mipmap.no_lock);
        String hint = getString(R.string.locked_list_hint);
        SpannableString spannableString = new SpannableString(hint);
        // Puts the icon over characters 35..44 of the hint text.
        spannableString.setSpan(centeredImageSpan, 35, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.hint.setText(spannableString);
    }

    /**
     * Supplies the activity's ViewModelStore, keying the model to the activity rather than to this
     * fragment.
     */
    public static final class StoreOwnerProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public StoreOwnerProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * Creation extras come from the activity to pair with the activity store.
     */
    public static final class ExtrasProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ExtrasProvider(Function0 ownerProducer, Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * The activity's default factory is used, paired with the activity store.
     */
    public static final class FactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
