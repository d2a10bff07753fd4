/*
 * Extends EditText so its background is an underline: a one-pixel line along the bottom with short
 * 3dp upright ticks at both ends, grey when unfocused and blue when focused. init builds both
 * drawables once, and the focus listener swaps between them. The static getEditShape can build the
 * same outline in any color for other views.
 */
package ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import util.StringUtils;

public class EditTextView extends EditText implements View.OnFocusChangeListener
{
	/**
	 * Index 0 is the unfocused color, which is also the hint color, and index 1 is the focused
	 * color.
	 */
	private static int[] color = new int[] { 0xFFDCE1E5, 0xFF3D8EDD };

	private ShapeDrawable shape;
	private ShapeDrawable shapeFocus;

	public EditTextView(Context context)
	{
		super(context);
		init();
	}

	public EditTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		shape = EditTextView.getEditShape(color[0]);
		shapeFocus = EditTextView.getEditShape(color[1]);

		// The 3dp bottom padding keeps text above the underline and its end ticks.
		setPadding(StringUtils.dipToPx(10), this.getPaddingTop(), StringUtils.dipToPx(10),
				StringUtils.dipToPx(3));
		setHintTextColor(0xFFDCE1E5);

		setBackgroundDrawable(shape);
		this.setOnFocusChangeListener(this);
	}

	/**
	 * Get the shape for edittext background.
	 */
	public static ShapeDrawable getEditShape(int color)
	{
		Shape s = new Shape()
		{
			@Override
			public void draw(Canvas canvas, Paint paint)
			{
				// The shape's width and height come from the drawable bounds at draw time, so the
				// lines follow the view's size; the bottom line sits at height - 1 so it stays
				// inside those bounds.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				paint.setAntiAlias(true);
				paint.setStyle(android.graphics.Paint.Style.FILL);
				paint.setColor(color);

				// Bottom
				canvas.drawLine(0, this.getHeight() - 1, this.getWidth(),
						this.getHeight() - 1, paint);
				// Left
				canvas.drawLine(1, this.getHeight() - StringUtils.dipToPx(3), 1,
						this.getHeight(), paint);
				// Right
				canvas.drawLine(this.getWidth() - 1, this.getHeight()
						- StringUtils.dipToPx(3), this.getWidth() - 1, this
						.getHeight(), paint);
			}
		};

		return new ShapeDrawable(s);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Swapping between the two prebuilt drawables is what recolors the underline on each focus
		// change.
		if (hasFocus)
			this.setBackgroundDrawable(shapeFocus);
		else
			this.setBackgroundDrawable(shape);
	}
}
