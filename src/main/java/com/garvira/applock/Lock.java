/*
 * Application subclass that sets the app up at process start. onCreate keeps a static instance for
 * code without a Context, then opens MMKV and hands the default store to AppLockPrefs. Next it
 * registers the activity tracker, gives ConfigLoader the Remote Config instance before both config
 * loads, and sets the overlay window parameters. Finally it launches the lock monitor, reads the
 * install referrer once and starts network tracking. networkAvailable is a shared flag that the
 * default-network callback keeps current.
 */
package com.garvira.applock;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.RemoteException;
import android.view.WindowManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.mmkv.MMKV;

import app.lifecycle.ActivityTracker;
import app.lifecycle.AppLockPrefs;
import app.lifecycle.ConfigLoader;
import app.lock.task.LockJobCoroutine;
import app.lock.task.LockOverlay;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The Application: opens the store, loads the ad and server configs, prepares the lock overlay,
 * starts the lock monitor and keeps track of the network.
 */
public class Lock extends Application {
    /**
     * Set in onCreate; code that runs before then sees null.
     */
    private static Lock instance;
    /**
     * volatile because the connectivity callback thread writes it while other threads read it.
     */
    public volatile boolean networkAvailable;

    public static Lock getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance works for everything below and for later callers such as
        // SettingsContract.parseResult.
        instance = this;
        MMKV.initialize(this);
        // The store must be open before any AppLockPrefs call, including the referrer check
        // further down.
        AppLockPrefs.mmkv = MMKV.defaultMMKV();
        registerActivityLifecycleCallbacks(ActivityTracker.instance);
        ConfigLoader.remoteConfig = FirebaseRemoteConfig.getInstance();
        ConfigLoader.loadAdConfig();
        ConfigLoader.loadServerConfig();
        // The overlay window type needs the draw-over-apps permission, and TRANSLUCENT keeps the
        // overlay's transparent parts see-through.
        LockOverlay.INSTANCE.setViewParams(new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        // The lock monitor runs for the whole process: it polls on IO and shows the overlay on main.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
            (scope, continuation) -> LockJobCoroutine.INSTANCE.watchForegroundApp(scope, continuation));
        readInstallReferrer();
        watchNetwork();
    }

    /** Stores the Play install referrer under "referrer" once; without a store service nothing is stored. */
    private void readInstallReferrer() {
        // Once a referrer is stored it is not read again on later starts.
        if (AppLockPrefs.mmkv.containsKey("referrer")) return;
        InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
        ConfigLoader.referrerClient = client;
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code stores nothing, and the connection is still ended below.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // On a RemoteException the key stays unset, so the next start tries again.
                        AppLockPrefs.mmkv.encode("referrer", client.getInstallReferrer().getInstallReferrer());
                    } catch (RemoteException ignored) {
                    }
                }
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void watchNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeded here so the flag is right before the first callback arrives.
        networkAvailable = manager.getActiveNetwork() != null;
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                networkAvailable = true;
            }

            @Override
            public void onLost(Network network) {
                networkAvailable = false;
            }
        });
    }
}
