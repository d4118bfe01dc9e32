/*
 * Stand-in for the focus-border library's ColorFocusBorder, which no registry serves here: the
 * called members only. An overlay on the activity's content that draws a coloured border and a
 * shadow around the focused view, and scales that view.
 */
package com.owen.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ColorFocusBorder extends View implements FocusBorder {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private View focusedView;
    private float roundRadius;

    ColorFocusBorder(Context context, Builder builder) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(context.getResources().getColor(builder.borderColorRes));
        borderPaint.setStrokeWidth(TypedValue.applyDimension(builder.borderUnit, builder.borderWidth, getResources().getDisplayMetrics()));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(context.getResources().getColor(builder.shadowColorRes));
        shadowPaint.setAlpha(96);
        shadowPaint.setStrokeWidth(TypedValue.applyDimension(builder.shadowUnit, builder.shadowWidth, getResources().getDisplayMetrics()));
        setFocusable(false);
        setClickable(false);
    }

    /**
     * A view that has focus is scaled up and framed; one that has lost it goes back to its size.
     */
    @Override
    public void onFocus(View focusView, Options options) {
        if (!focusView.hasFocus()) {
            focusView.animate().scaleX(1f).scaleY(1f).start();
            if (focusView == focusedView) {
                focusedView = null;
            }
            invalidate();
            return;
        }
        if (focusedView != null && focusedView != focusView) {
            focusedView.animate().scaleX(1f).scaleY(1f).start();
        }
        focusedView = focusView;
        roundRadius = options.roundRadius;
        focusView.animate().scaleX(options.scaleX).scaleY(options.scaleY)
                .setUpdateListener(animation -> invalidate()).start();
        // The frame jumps straight to the new view and follows only its scaling; the library's
        // ColorFocusBorder animates the frame across from the last focused view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusedView == null || !focusedView.isAttachedToWindow()) {
            return;
        }
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        focusedView.getLocationInWindow(theirs);
        float left = theirs[0] - mine[0];
        float top = theirs[1] - mine[1];
        rect.set(left, top, left + focusedView.getWidth() * focusedView.getScaleX(), top + focusedView.getHeight() * focusedView.getScaleY());
        float grow = shadowPaint.getStrokeWidth() / 2;
        rect.inset(-grow, -grow);
        canvas.drawRoundRect(rect, roundRadius + grow, roundRadius + grow, shadowPaint);
        rect.inset(grow, grow);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, borderPaint);
    }

    public static class Builder {
        private int borderColorRes;
        private int borderUnit;
        private float borderWidth;
        private int shadowColorRes;
        private int shadowUnit;
        private float shadowWidth;

        public Builder borderColorRes(int colorRes) {
            borderColorRes = colorRes;
            return this;
        }

        public Builder borderWidth(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public Builder shadowColorRes(int colorRes) {
            shadowColorRes = colorRes;
            return this;
        }

        public Builder shadowWidth(int unit, float width) {
            shadowUnit = unit;
            shadowWidth = width;
            return this;
        }

        /**
         * Lays the border over the activity's content view.
         */
        public FocusBorder build(Activity activity) {
            ColorFocusBorder border = new ColorFocusBorder(activity, this);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(border,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return border;
        }
    }
}
