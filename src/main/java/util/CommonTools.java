package util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Old framework: shared paints and centred text for views that draw themselves.
 */
public class CommonTools {

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final TextPaint TEXT_PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public static Paint getPaint() {
        return PAINT;
    }

    public static TextPaint getTextPaint() {
        return TEXT_PAINT;
    }

    /** Draws the text centred on (x, y) in the text paint's current size. */
    public static void drawTextIncenter(Canvas canvas, int x, int y, String text) {
        Paint.FontMetrics metrics = TEXT_PAINT.getFontMetrics();
        float baseline = y - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, x - TEXT_PAINT.measureText(text) / 2, baseline, TEXT_PAINT);
    }

    /** Draws the text centred on (x, y) at the given size, shortened with an ellipsis to maxWidth. */
    public static void drawTextIncenter(Canvas canvas, int x, int y, String text, int maxWidth, int textSize) {
        TEXT_PAINT.setTextSize(textSize);
        drawTextIncenter(canvas, x, y, TextUtils.ellipsize(text, TEXT_PAINT, maxWidth, TextUtils.TruncateAt.END).toString());
    }
}
