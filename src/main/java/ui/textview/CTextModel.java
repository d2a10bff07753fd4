/*
 * Holds a string with its color, size, typeface and measured width, height and descent.
 */
package ui.textview;

import android.graphics.Typeface;

public class CTextModel {

    public int textColor = -1;

    public float textSize = -1;

    public Typeface typeface = Typeface.DEFAULT;

    public float width;
    public float height;
    public float descent;

    public String text;

}
