/*
 * Draws a round button outlined in white. Its middle shows a new-message sentence and a hint, and
 * while unRead is positive a red count badge sits near the top-right corner. setNumAndMsg stores
 * the count, builds the sentence and asks for a redraw, and draw then paints everything from those
 * two fields.
 */
package com.elrivia.info.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.CommonTools;
import util.StringUtils;

public class RoundButtonView extends View{

    public int unRead = 0;
    private String text = "";

    private final int offW = StringUtils.dipToPx(20);
    private final int circleWidth = StringUtils.dipToPx(10);

    public RoundButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumAndMsg(int unRead) {
        this.unRead = unRead;
        text = "你有" + unRead + "条新消息";
        // postInvalidate lets this be called off the UI thread, for example from a network
        // callback.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Color, style and stroke width are set before every shape because each step takes its
        // paint from CommonTools, and settings from an earlier step could otherwise carry over.
        CommonTools.getPaint().setColor(Color.WHITE);
        CommonTools.getPaint().setStyle(Paint.Style.STROKE);
        CommonTools.getPaint().setStrokeWidth(1);
        // For a 200-pixel-wide view the outline is centered horizontally at 100 with radius 94,
        // six pixels inside the edge.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, getWidth() / 2 - 6, CommonTools.getPaint());
        if (unRead > 0) {
            int x = getWidth() - offW;
            int y = offW;
            CommonTools.getPaint().setColor(Color.RED);
            CommonTools.getPaint().setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, circleWidth, CommonTools.getPaint());

            CommonTools.getPaint().setColor(Color.WHITE);
            CommonTools.getPaint().setStyle(Paint.Style.STROKE);
            CommonTools.getPaint().setStrokeWidth(2);
            canvas.drawCircle(x, y, circleWidth, CommonTools.getPaint());

            CommonTools.getTextPaint().setColor(Color.WHITE);
            CommonTools.getTextPaint().setTextSize(StringUtils.dipToPx(10));
            CommonTools.drawTextIncenter(canvas, x, y, String.valueOf(unRead));
        }
        if (text != null && text.length() > 0) {
            CommonTools.getTextPaint().setColor(Color.WHITE);
            CommonTools.drawTextIncenter(canvas, getWidth() >> 1, (getHeight() >> 1) - StringUtils.dipToPx(10), text, getWidth() - StringUtils.dipToPx(10), StringUtils.dipToPx(15));
        }
        CommonTools.getTextPaint().setColor(Color.WHITE);

        // The hint depends on unRead alone, and any nonzero count, even a negative one, picks the
        // tap hint.
        String hint = unRead ==  0 ? "无待处理消息" : "点击处理";

        CommonTools.drawTextIncenter(canvas, getWidth() >> 1, (getHeight() >> 1) + StringUtils.dipToPx(15), hint, getWidth() - StringUtils.dipToPx(8), StringUtils.dipToPx(12));
    }
}
