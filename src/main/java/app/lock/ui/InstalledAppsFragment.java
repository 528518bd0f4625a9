/*
 * Shows a vertical list fed by the shared model's unlockedApps and locks an app when its row is
 * tapped. The constructor builds an activity-scoped HomeModel lazy and an adapter whose item
 * action checks the overlay and usage-access permissions. If either permission is missing, the
 * action stores the item in pendingItem and shows PermissionDialogFragment, whose confirm runs
 * PermissionRequestAction through alertLauncher. Calls must come in this order: onCreate registers
 * both launchers, onCreateView fills binding, and onViewCreated attaches the adapter and observes
 * the LiveData through UnlockedListObserver.
 */
package app.lock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alert.AlertResultCallback;
import app.binding.EmptyListBinding;
import app.lifecycle.ActivityTracker;
import app.lifecycle.AppLockPrefs;
import app.lifecycle.OverlayPermissionContract;
import app.lifecycle.SettingsContract;

import com.applock.secure.tool.R;
import com.garvira.applock.Lock;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import observers.UnlockedListObserver;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import settings.SettingsResultCallback;
import androidx.viewbinding.ViewBindings;

public final class InstalledAppsFragment extends Fragment {
    /**
     * Built once in the constructor with LockItemAction, so every tap in this list is handled as a
     * lock request.
     */
    public final AppListAdapter adapter;
    /**
     * Null until onCreateView returns normally; onViewCreated reads it without a check and relies
     * on that order.
     */
    public EmptyListBinding binding;
    /**
     * Registered in onCreate with SettingsContract, with its result going to
     * SettingsResultCallback.
     */
    public ActivityResultLauncher<Void> settingsLauncher;
    /**
     * Registered in onCreate and launched by PermissionRequestAction, which reads this field
     * directly, so that action must not run before onCreate.
     */
    public ActivityResultLauncher<Void> alertLauncher;

    /**
     * Resolved on the first getValue from the activity's ViewModelStore with the default key, so
     * this fragment and LockedAppsFragment share one HomeModel within an activity.
     */
    public final Lazy viewModel;
    /**
     * Holds the row tapped while a permission was missing, so the item is still known after the
     * permission flow.
     */
    public AppInfo pendingItem;

    public InstalledAppsFragment() {
        // The three providers call requireActivity only when the lazy is first read, so reading
        // viewModel before the fragment is attached throws IllegalStateException.
        KClass modelClass = Reflection.getOrCreateKotlinClass(HomeModel.class);
        StoreOwnerProvider storeProvider = new StoreOwnerProvider(this);
        ExtrasProvider extrasProvider = new ExtrasProvider(null, this);
        FactoryProvider factoryProvider = new FactoryProvider(this);
        this.viewModel = new ViewModelLazy<>(modelClass, storeProvider, factoryProvider, extrasProvider);

        // Locks the tapped app right away when both permissions are granted, otherwise asks for them first.
        final class LockItemAction extends Lambda implements Function1 {
            public LockItemAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                AppInfo item = (AppInfo) o;
                InstalledAppsFragment fragment = InstalledAppsFragment.this;
                // Both checks use the application instance from Lock.getInstance rather than the
                // fragment context; when both pass, the package is marked locked and refresh is
                // called on the shared model.
                if (AppLockPrefs.canDrawOverlays(Lock.getInstance()) && AppLockPrefs.hasUsageAccess(Lock.getInstance())) {
                    AppLockPrefs.setLocked(item.packageName, true);
                    ((HomeModel) fragment.viewModel.getValue()).refresh();
                } else {
                    fragment.pendingItem = item;
                    // The dialog is added to the child fragment manager, so a recreated dialog can
                    // reach this fragment again through requireParentFragment.
                    new PermissionDialogFragment(new PermissionRequestAction(fragment)).show(fragment.getChildFragmentManager(), "permission_dialog");
                }
                return Unit.INSTANCE;
            }
        }
        this.adapter = new AppListAdapter(new LockItemAction());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot false; the container only supplies layout parameters.
        View view = getLayoutInflater().inflate(R.layout.fragment_installed, container, false);
        // id is updated before each lookup, so the thrown message names the first missing view;
        // for example, if apps is found but loading is not, id holds R.id.loading.
        int id = R.id.apps;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.apps);
        if (recyclerView != null) {
            id = R.id.loading;
            TextView textView = ViewBindings.findChildViewById(view, R.id.loading);
            if (textView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                this.binding = new EmptyListBinding(constraintLayout, recyclerView, textView);
                return constraintLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that PermissionRequestAction sets before launching, so coming back to
        // this fragment ends the suspended state.
        ActivityTracker.suspended = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.binding.list.setAdapter(this.adapter);
        LiveData unlockedApps = ((HomeModel) this.viewModel.getValue()).unlockedApps;
        // The view lifecycle owner stops delivery once the view is destroyed, even while the
        // fragment itself stays on the back stack.
        unlockedApps.observe(getViewLifecycleOwner(), new UnlockedListObserver(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both registrations are in onCreate because the activity result API requires registering
        // before the fragment reaches STARTED.
        this.alertLauncher = registerForActivityResult(new OverlayPermissionContract(), new AlertResultCallback(this));
        this.settingsLauncher = registerForActivityResult(new SettingsContract(), new SettingsResultCallback(this));
    }

    /**
     * Supplies the activity's ViewModelStore, which makes HomeModel live as long as the activity
     * and not this fragment.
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
     * Returns the activity's default creation extras, which match the activity-scoped store.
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
     * Returns the activity's default factory, which also matches the activity-scoped store.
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
