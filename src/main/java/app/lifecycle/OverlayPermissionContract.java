package app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garvira.applock.Lock;
import com.tencent.mmkv.MMKV;

/**
 * Activity contract that opens the overlay permission settings of this app.
 */
public final class OverlayPermissionContract extends d.a_2 {
    /**
     * Both intents carry the same "package:" URI for this app.
     */
    @Override
    public Intent a(Context context, Object input) {
        k3.f_2.f(context, "context");

        Uri uri = Uri.parse(k3.f_2.t("package:", context.getPackageName()));

        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlayIntent.setData(uri);

        // Fall back to the app details screen when the overlay settings can't be opened
        return AppLockPrefs.isResolvable(overlayIntent, context)
            ? overlayIntent
            : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
    }

    /**
     * When overlay drawing is already allowed, Boolean.TRUE is returned wrapped in d.a_2.a_3;
     * otherwise null.
     */
    @Override
    public d.a_2.a_3 b(final Context context, Object input) {
        k3.f_2.f(context, "context");

        MMKV prefs = AppLockPrefs.prefs;
        return Settings.canDrawOverlays(context) ? new d.a_2.a_3<>(Boolean.TRUE) : null;
    }

    /**
     * The result code and intent are ignored; the answer is whatever AppLockPrefs.load gives.
     */
    @Override
    public Object c(int resultCode, final Intent intent) {
        return AppLockPrefs.load(Lock.getInstance());
    }
}
