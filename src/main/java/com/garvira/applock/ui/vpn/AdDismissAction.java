package com.garvira.applock.ui.vpn;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public AdDismissAction(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    /**
     * Runs the wrapped action and always returns Unit, dropping its result.
     */
    @Override
    public Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
