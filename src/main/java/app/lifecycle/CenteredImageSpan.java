/*
 * Draws an image span's drawable at a vertical offset worked out from the text baseline and font
 * descent, instead of the span's default placement.
 */
package app.lifecycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper text span class to center align text with image in a sentence
 */
public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");

        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        
        // y is the baseline: subtracting the bounds bottom puts the image's bottom on it, and half
        // the descent lowers it; baseline 40, bottom 30, descent 8 gives 14.
        float centeredY = (y - getDrawable().getBounds().bottom) + metrics.descent / 2.0F;

        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, centeredY);
        getDrawable().draw(canvas);
        canvas.restore();
    }
}
