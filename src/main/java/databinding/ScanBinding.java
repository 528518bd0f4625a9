package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_scan: the spinning scan image, the back button, the status and result
 * text and the percentage text.
 */
public final class ScanBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView scanImage;

  public final ImageView back;

  public final TextView resultText;

  public final TextView progressText;

  public ScanBinding(ConstraintLayout rootView, ImageView anim, ImageView back,
      ImageView bgBtn, TextView info, TextView progress) {
    this.rootView = rootView;
    this.scanImage = anim;
    this.back = back;
    this.resultText = info;
    this.progressText = progress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
