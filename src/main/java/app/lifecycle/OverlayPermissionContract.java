package app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garvira.applock.Lock;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity contract that opens the overlay permission settings of this app.
 */
public final class OverlayPermissionContract extends ActivityResultContract<Void, Boolean> {
    /**
     * Both intents carry the same "package:" URI for this app.
     */
    @Override
    public Intent createIntent(Context context, Void input) {
        Intrinsics.checkNotNullParameter(context, "context");

        Uri uri = Uri.parse(Intrinsics.stringPlus("package:", context.getPackageName()));

        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlayIntent.setData(uri);

        // Fall back to the app details screen when the overlay settings can't be opened
        return AppLockPrefs.isResolvable(overlayIntent, context)
            ? overlayIntent
            : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
    }

    /**
     * When overlay drawing is already allowed, Boolean.TRUE is returned wrapped in a SynchronousResult;
     * otherwise null.
     */
    @Override
    public ActivityResultContract.SynchronousResult<Boolean> getSynchronousResult(final Context context, Void input) {
        Intrinsics.checkNotNullParameter(context, "context");

        return Settings.canDrawOverlays(context) ? new ActivityResultContract.SynchronousResult<>(Boolean.TRUE) : null;
    }

    /**
     * The result code and intent are ignored; the answer is whatever AppLockPrefs.canDrawOverlays gives.
     */
    @Override
    public Boolean parseResult(int resultCode, final Intent intent) {
        return AppLockPrefs.canDrawOverlays(Lock.getInstance());
    }
}
