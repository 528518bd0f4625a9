/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked; HomeActivity
 * passes it to ViewModelLazy, which uses it to build HomeModel on first access.
 */
package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
