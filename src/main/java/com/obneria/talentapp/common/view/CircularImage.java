/*
 * Supplies the circular mask for the MaskedImage base through createMask. It fills a bitmap the
 * size of the view with an anti-aliased white oval that touches all four edges. A square view
 * therefore yields a circle, and a wide view yields an ellipse.
 */
package com.obneria.talentapp.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obneria.talentapp.R;

/**
 * 圆形
 */
public class CircularImage extends MaskedImage {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        int width = getWidth();
        int height = getHeight();
        Bitmap mask = null;
        // If allocation fails, for example with a zero width or height before layout or an
        // OutOfMemoryError, the method returns null instead of throwing, so callers must handle a
        // missing mask.
        try {
            mask = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        }
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A new ARGB_8888 bitmap starts fully transparent, so only the oval is opaque and
        // everything outside it stays clear.
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);
        return mask;
    }
}
