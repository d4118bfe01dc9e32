/*
 * Stand-in for the focus-border library's FocusBorder, which no registry serves here: the called
 * members only. ColorFocusBorder does the drawing.
 */
package com.owen.focus;

import android.view.View;

/**
 * Marks the focused view with a border and scales it by the options.
 */
public interface FocusBorder {

    void onFocus(View focusView, Options options);

    class Options {
        public final float scaleX;
        public final float scaleY;
        public final float roundRadius;

        Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }
    }

    class OptionsFactory {
        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius);
        }
    }

    class Builder {
        /**
         * Only asColor here; the library's builder also offers asDrawable.
         */
        public ColorFocusBorder.Builder asColor() {
            return new ColorFocusBorder.Builder();
        }
    }
}
