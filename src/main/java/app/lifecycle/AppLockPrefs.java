package app.lifecycle;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.tencent.mmkv.MMKV;

/**
 * The app's stored settings (the MMKV store the Application opens) and the permission and view
 * helpers the screens share.
 */
public final class AppLockPrefs {
    public static MMKV mmkv;

    /** Clips the view to a rounded rectangle with the given corner radius in dp. */
    public static void roundCorners(View view, int radiusDp) {
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** A password is set once four digits are stored under "password". */
    public static boolean hasPassword(MMKV mmkv) {
        String password = mmkv.decodeString("password");
        return password != null && password.length() == 4;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
            == AppOpsManager.MODE_ALLOWED;
    }

    /** Each package has its own flag; a missing key counts as not locked. */
    public static boolean isLocked(String packageName) {
        return mmkv.decodeBool(packageName, false);
    }

    public static void setLocked(String packageName, boolean locked) {
        mmkv.encode(packageName, locked);
    }

    /** A connection records its server under "connect_ser". */
    public static boolean isVpnConnected(MMKV mmkv) {
        String server = mmkv.decodeString("connect_ser");
        return server != null && !server.isEmpty();
    }

    public static boolean isResolvable(Intent intent, Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
