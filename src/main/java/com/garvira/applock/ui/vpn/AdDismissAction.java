package com.garvira.applock.ui.vpn;

import cb.l_2;

import ob.i_2;

public final class AdDismissAction extends i_2 implements nb.a_2<l_2> {
    public final nb.a_2<l_2> action;

    public AdDismissAction(nb.a_2<l_2> action) {
        super(0);
        this.action = action;
    }

    /**
     * Runs the wrapped action and always returns l_2.a, dropping its result.
     */
    @Override
    public l_2 b() {
        this.action.b();
        return l_2.a;
    }
}
