package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;

import nb.a_2;

import ob.i_2;

/**
 * Supplies the activity's default creation extras to ViewModelLazy when the model is first
 * created.
 */
public final class ExtrasProvider extends i_2 implements a_2 {

    public final ComponentActivity activity;

    @Override
    public Object b() {
        return activity.getDefaultViewModelCreationExtras();
    }

    public ExtrasProvider(a_2 extrasProducer, ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
