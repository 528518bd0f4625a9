/*
 * Activity result contract with no input. createIntent opens ServerActivity, and parseResult gives
 * true only for RESULT_OK, so a cancel or back press gives false.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.garvira.applock.ui.vpn.ServerActivity;

/**
 * Opens the server list and answers whether a server was picked (RESULT_OK).
 */
public final class VpnPrepareContract extends ActivityResultContract<Void, Boolean> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, ServerActivity.class);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
