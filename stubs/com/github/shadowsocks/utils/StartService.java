// Stands in for the shadowsocks-android VPN library's start contract: asks for the VPN permission
// (VpnService.prepare) and answers true when it is granted.
package com.github.shadowsocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

public final class StartService extends ActivityResultContract<Void, Boolean> {
    private Intent cachedIntent;

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        Intent intent = VpnService.prepare(context);
        if (intent == null) {
            return new SynchronousResult<>(true);
        }
        cachedIntent = intent;
        return null;
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return cachedIntent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
