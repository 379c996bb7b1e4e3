/*
 * Draws a day's label in a cell: implementers supply a Paint per DayState, and default methods
 * derive the text, measure it and draw it centred over an optional background.
 */
package app.text.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface LabelRenderer {
    Paint getPaint(DayState state);

    default String getText(DayState state) {
        return String.valueOf(state.getDate().getDay());
    }

    default Rect getTextBounds(DayState state) {
        String text = getText(state);
        Paint paint = getPaint(state);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    default void drawText(Canvas canvas, Rect rect, DayState state) {
        String text = getText(state);
        Paint paint = getPaint(state);
        // Centre alignment makes xPos the text's midpoint; it is set on the Paint returned by
        // getPaint.
        paint.setTextAlign(Paint.Align.CENTER);

        int textHeight = getTextBounds(state).height();
        int xPos = rect.centerX();
        // Text is drawn from its baseline, so adding half its height roughly centres it
        // vertically: centerY 50, height 20 gives baseline 60.
        int yPos = rect.centerY() + textHeight / 2;
        canvas.drawText(text, xPos, yPos, paint);
    }

    default void drawOverlay(Canvas canvas, Rect rect, DayState state) {
        // Background first so the text paints over it.
        drawBackground(canvas, rect, state);
        drawText(canvas, rect, state);
    }

    // No background is drawn by default.
    default void drawBackground(Canvas canvas, Rect rect, DayState state) {}
}
