package app.ui.actions;

import com.garvira.applock.ui.FirstActivity;

/**
 * Zero-argument callback bound to one FirstActivity; each call hands Boolean.TRUE to that
 * activity's vpnReady.
 */
public final class SetUnlockedAction extends ob.i_2 implements nb.a_2 {
   public final FirstActivity activity;

   public SetUnlockedAction(FirstActivity firstActivity) {
      super(0);
      this.activity = firstActivity;
   }

   @Override
   public final Object b() {
      this.activity.vpnReady.j(Boolean.TRUE);
      return cb.l_2.a;
   }
}
