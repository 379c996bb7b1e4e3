/*
 * Three text size choices, each giving a font size multiplier: SMALL 0.8, NORMAL 1.0, LARGE 1.2;
 * any other case throws.
 */
package app.settings;

import kotlin.NoWhenBranchMatchedException;

public enum TextSize {
    SMALL, NORMAL, LARGE;

    public final float getScale() {
        switch (this) {
            case SMALL:
                return 0.8f;
            case NORMAL:
                return 1f;
            case LARGE:
                return 1.2f;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
