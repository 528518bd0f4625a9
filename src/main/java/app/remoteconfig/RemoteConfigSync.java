/*
 * Copies Firebase Remote Config values into MMKV storage when a fetch task completes, and supplies
 * a JSON parsing hook that hands the work to ConfigParser. On a successful task, onComplete reads
 * the strings mal_ad_config, mal_recommend and mal_servers, the long mal_vg and the integer
 * mal_vsm from ConfigLoader.remoteConfig. It encodes each one under the same key in
 * AppLockPrefs.mmkv. ConfigLoader.loadAdConfig runs after the ad config is stored, and
 * loadServerConfig runs after the server list is stored. ConfigLoader.remoteConfig must be set
 * before the task completes, and a failed task changes nothing.
 */
package app.remoteconfig;

import android.util.JsonReader;

import app.lifecycle.AppLockPrefs;
import app.lifecycle.ConfigLoader;

import com.tencent.mmkv.MMKV;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigSync implements ConfigParser.ParserCallback, OnCompleteListener<Boolean> {
    /**
     * Has no fields, so this one shared instance can serve as both the parser callback and the
     * completion listener.
     */
    public static final RemoteConfigSync INSTANCE = new RemoteConfigSync();

    @Override
    public Object parseConfig(JsonReader jsonReader) throws IOException {
        // Any IOException from ConfigParser.parse passes straight to the caller.
        return ConfigParser.parse(jsonReader);
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            FirebaseRemoteConfig remoteConfig = app.lifecycle.ConfigLoader.remoteConfig;
            // If remoteConfig is unset, this throws UninitializedPropertyAccessException and the
            // remaining keys are skipped, but values already encoded stay in MMKV.
            if (remoteConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            String remoteAds = remoteConfig.getString("mal_ad_config");
            Intrinsics.stringPlus("Remote ad config: ", remoteAds);
            MMKV mmkv = AppLockPrefs.mmkv;
            mmkv.encode("mal_ad_config", remoteAds);
            // Runs only after the new ad config has been encoded, so it comes after the write.
            app.lifecycle.ConfigLoader.loadAdConfig();
            FirebaseRemoteConfig remoteConfig2 = app.lifecycle.ConfigLoader.remoteConfig;
            if (remoteConfig2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            String recommendConf = remoteConfig2.getString("mal_recommend");
            Intrinsics.stringPlus("Remote Recommend Server config: ", recommendConf);
            mmkv.encode("mal_recommend", recommendConf);
            FirebaseRemoteConfig remoteConfig3 = app.lifecycle.ConfigLoader.remoteConfig;
            if (remoteConfig3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            String serversConf = remoteConfig3.getString("mal_servers");

            Intrinsics.stringPlus("Remote Server List config: ", serversConf);
            mmkv.encode("mal_servers", serversConf);
            app.lifecycle.ConfigLoader.loadServerConfig();
            FirebaseRemoteConfig remoteConfig4 = app.lifecycle.ConfigLoader.remoteConfig;
            if (remoteConfig4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            // Activated value first, then the default value, else 0
            ConfigGetParameterHandler parameterHandler = remoteConfig4.parameterHandler;
            // Reads the activated cache directly, so a missing key comes back as null instead of
            // being confused with a real 0.
            Long activatedValue = ConfigGetParameterHandler.getLong(parameterHandler.activatedCache, "mal_vg");
            long needGuide;
            if (activatedValue != null) {
                // Listeners are called only when the activated value is used, never for the
                // default or the 0 fallback.
                parameterHandler.callListeners("mal_vg", ConfigGetParameterHandler.getConfig(parameterHandler.activatedCache));
                needGuide = activatedValue;
            } else {
                Long defaultValue = ConfigGetParameterHandler.getLong(parameterHandler.defaultsCache, "mal_vg");
                if (defaultValue != null) {
                    needGuide = defaultValue;
                } else {
                    String.format("No value of type '%s' exists for parameter key '%s'.", "Long", "mal_vg");
                    needGuide = 0L;
                }
            }
            Intrinsics.stringPlus("Remote Need Guide Config: ", needGuide);
            mmkv.encode("mal_vg", needGuide);
            FirebaseRemoteConfig remoteConfig5 = app.lifecycle.ConfigLoader.remoteConfig;
            if (remoteConfig5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            String vsmConf = remoteConfig5.getString("mal_vsm");

            Intrinsics.stringPlus("Remote Show Mode Config: ", vsmConf);
            // Falls back to show mode 1 when the remote value cannot be stored as a number
            Object showMode;
            try {
                // The string "3" stores 3, while "" or "abc" makes parseInt throw
                // NumberFormatException, which is caught and wrapped as a Result failure.
                showMode = mmkv.encode("mal_vsm", Integer.parseInt(vsmConf));
            } catch (Throwable e) {
                showMode = ResultKt.createFailure(e);
            }
            // Any parse failure is replaced by storing show mode 1, so mal_vsm always holds an
            // integer after a successful task.
            if (showMode instanceof Result.Failure) {
                AppLockPrefs.mmkv.encode("mal_vsm", 1);
            }
        }
    }
}
