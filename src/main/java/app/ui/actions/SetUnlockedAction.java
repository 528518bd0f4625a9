/*
 * No-argument function object that posts true to the FirstActivity's vpnReady LiveData when
 * invoked. Because it uses postValue, it may be called from any thread, and observers receive the
 * value on the main thread.
 */
package app.ui.actions;

import com.garvira.applock.ui.FirstActivity;

public final class SetUnlockedAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
   public final FirstActivity activity;

   public SetUnlockedAction(FirstActivity firstActivity) {
      super(0);
      this.activity = firstActivity;
   }

   @Override
   public final kotlin.Unit invoke() {
      this.activity.getVpnReady().postValue(Boolean.TRUE);
      return kotlin.Unit.INSTANCE;
   }
}
