/*
 * Supplies the activity's default CreationExtras when invoked, for the ViewModelLazy in
 * HomeActivity; the extrasProducer argument is not stored, only the activity is kept.
 */
package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ExtrasProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }

    public ExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
