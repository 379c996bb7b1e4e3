package app.text.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface LabelRenderer {
    void drawBackground(Canvas canvas, Rect rect, DayState state);

    void drawText(Canvas canvas, Rect rect, DayState state);

    Paint getPaint(DayState state);

    Rect getTextBounds(DayState state);

    String getText(DayState state);

    void draw(Canvas canvas, Rect rect, DayState state);

    final class Defaults {
        public static String getText(LabelRenderer renderer, DayState state) {
            return String.valueOf(state.getDay().getDayOfMonth());
        }

        public static Rect getTextBounds(LabelRenderer renderer, DayState state) {
            String text = renderer.getText(state);
            Paint paint = renderer.getPaint(state);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds;
        }

        public static void drawText(LabelRenderer renderer, Canvas canvas, Rect rect, DayState state) {
            String text = renderer.getText(state);
            Paint paint = renderer.getPaint(state);
            paint.setTextAlign(Paint.Align.CENTER);

            int textHeight = renderer.getTextBounds(state).height();
            int xPos = rect.centerX();
            int yPos = rect.centerY() + textHeight / 2;
            canvas.drawText(text, xPos, yPos, paint);
        }

        public static void draw(LabelRenderer renderer, Canvas canvas, Rect rect, DayState state) {
            renderer.drawBackground(canvas, rect, state);
            renderer.drawText(canvas, rect, state);
        }

        // No background is drawn by default.
        public static void drawBackground(LabelRenderer renderer, Canvas canvas, Rect rect, DayState state) {}
    }
}
