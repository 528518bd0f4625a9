package com.garvira.applock.ui.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import nb.a_2;

import ob.i_2;

/**
 * Supplies the activity's default ViewModel factory to ViewModelLazy. It is read only when the
 * model is first requested.
 */
public final class ViewModelFactoryProvider extends i_2 implements a_2 {

    public final ComponentActivity activity;

    @Override
    public Object b() {
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        return factory;
    }

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
