/*
 * Returns the activity's ViewModelStore when invoked, so ViewModelLazy keeps HomeModel in that
 * store and reuses it across configuration changes.
 */
package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getViewModelStore();
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
