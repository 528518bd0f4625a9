package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import nb.a_2;

import ob.i_2;

/**
 * Supplies the activity's ViewModelStore, so HomeModel persists across configuration changes.
 */
public final class ViewModelStoreProvider extends i_2 implements a_2 {

    public final ComponentActivity activity;

    @Override
    public Object b() {
        ViewModelStore store = activity.getViewModelStore();
        return store;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
