/*
 * Hands out rounded-rectangle GradientDrawables through one shared instance. Each getShape call
 * builds a new drawable with the given fill colour, a 1-pixel stroke of the given colour and the
 * given corner radius.
 */
package util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Old framework: rounded-rectangle backgrounds made in code.
 */
public class ShapeBackground {

    private static final ShapeBackground INSTANCE = new ShapeBackground();

    public static ShapeBackground getShapeBackground() {
        return INSTANCE;
    }

    public Drawable getShape(int fillColor, int strokeColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(1, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }
}
