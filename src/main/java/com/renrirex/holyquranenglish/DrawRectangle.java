/*
 * Extends ImageView to paint a filled overlay rectangle on top of its normal content, using bounds
 * fixed at construction.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class DrawRectangle extends ImageView {

    /**
     * Bounds are in the view's own pixel coordinates. The one-argument constructor leaves all four
     * at 0, giving an empty rectangle that draws nothing.
     */
    int left;
    int top;
    int right;
    int bottom;
    Context context;

    public DrawRectangle(Context context) {
        super(context);
    }

    public DrawRectangle(Context context, int left, int top, int right, int bottom) {
        this(context);
        this.context = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    //	Draw a translucent filled rectangle over the given bounds
    protected void onDraw(Canvas canvas) {
        // The overlay is drawn after the image so it sits on top. The color's leading 66 is the
        // alpha, about 40% opacity.
        super.onDraw(canvas);

        Rect newRect = new Rect();
        newRect.set(left, top, right, bottom);
        Paint color = new Paint();
        color.setColor(Color.parseColor("#66813C7D"));
        color.setStyle(Paint.Style.FILL);
        canvas.drawRect(newRect, color);
    }

}
