/*
 * Base activity that draws content edge to edge, attaches a DisplayScaleListener to the binding
 * root, sets that root as the content view and then calls the subclass's initViews. Subclasses
 * supply the binding through getBinding. getRootView resolves the root once through a lazy holder.
 * The public resumed flag is true only between onResume and the next onPause, onStop or onDestroy.
 */
package app.ui.actions;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding activity.
 */
public abstract class BindingActivity<VB extends ViewBinding> extends androidx.appcompat.app.AppCompatActivity {
   // Bottom of the decor view's visible rect, recorded on layout
   public static int visibleBottom;
   public boolean resumed;
   /**
    * Holds the binding's root view, computed on the first getRootView call, so getBinding must
    * already return a binding by then.
    */
   public final kotlin.Lazy rootLazy;

   public BindingActivity() {
      // Lazily resolves the binding's root view
      final class RootViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
         RootViewProvider() {
            super(0);
         }

         @Override
         public Object invoke() {
            return BindingActivity.this.getBinding().getRoot();
         }
      }
      rootLazy = kotlin.LazyKt.lazy(new RootViewProvider());
   }

   /**
    * Called several times: twice in onCreate, by the layout listener and by the lazy holder. It
    * must return the same binding each time, or the listener and the content view would work on
    * different roots.
    */
   public abstract VB getBinding();

   public View getRootView() {
      return (View) rootLazy.getValue();
   }

   public abstract void initViews();

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Window window = getWindow();
      if (Build.VERSION.SDK_INT >= 30) {
         // Content is laid out behind the system bars, and DisplayScaleListener later pads the
         // root by the visible frame to keep views clear of them.
         WindowCompat.setDecorFitsSystemWindows(window, false);
      } else {
         WindowCompat.setDecorFitsSystemWindows(window, false);
      }

      // The listener is registered before setContentView so it is in place for the first layout
      // pass.
      getBinding().getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new DisplayScaleListener(this));
      setContentView(getBinding().getRoot());
      // initViews runs after the content view is set, so subclasses can use the bound views there.
      initViews();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      resumed = false;
   }

   @Override
   public void onPause() {
      super.onPause();
      resumed = false;
   }

   @Override
   public void onResume() {
      super.onResume();
      resumed = true;
   }

   @Override
   public void onStop() {
      super.onStop();
      resumed = false;
   }
}
