/*
 * Lays out and paints text itself on top of TextView. A plain string is wrapped into texts, and a
 * list of styled CTextModel runs into textsList, with one inner list per visual line, once
 * onSizeChanged has supplied a width; until then setText and setTextList only store their input,
 * and onSizeChanged replays it. Wrapping measures each character, moves closing punctuation off
 * the start of a line and keeps digits, Latin letters and a few symbols together, while END_SPLIT
 * marks lines that end a paragraph. From the line count the view computes mHeight, which
 * setHeight, onMeasure and draw push onto the view, and draw skips lines outside the canvas clip
 * while stretching CJK characters on wrapped lines to fill the content width. With
 * setNeedCopy(true), onTouchEvent drives a small state machine that draw reads to paint a
 * highlight and two handle bitmaps, and a tap in the copy state puts the selected text on the
 * clipboard.
 */
package ui.textview;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import util.StringUtils;

/**
 * Background, padding, maxLines, text size and text color calls are intercepted so their values
 * reach the custom measuring and drawing below.
 */
public class CTextView extends TextView {

    /**
     * Receives realLines, the visible line count after the mMaxLines cap, together with the public
     * holder field; setText calls it before checkLastLine trims the lines, and setTextList does
     * not call it.
     */
    public interface LinesListener {
        void OnLines(int lines, Object holder);
    }

    /**
     * Set in ACTION_MOVE once a copy-state gesture moves more than 5 px; ACTION_UP copies only
     * while it is still false, so dragging a handle does not copy.
     */
    private boolean isMove;
    /**
     * Selection states read by onTouchEvent and by drawSelect and drawSelectList: the highlight
     * and handles are drawn only in STATE_SELECT and STATE_COPY, the long-click bitmap only in
     * STATE_LONG_CLICK.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LONG_CLICK = 1;
    private static final int STATE_SELECT = 2;
    private static final int STATE_COPY = 3;

    /**
     * Values for handleSelect, chosen on ACTION_DOWN in copy state by testing the touch against
     * each handle bitmap's box; -1 means neither handle was hit.
     */
    private static final int HANDLE_SELECT_LEFT = 0;
    private static final int HANDLE_STATE_RIGHT = 1;
    /**
     * Touch point of the last copy-state ACTION_DOWN, the origin of the 5 px move threshold.
     */
    private float lastX, lastY;

    /**
     * Android resource namespace used to read android:maxLines from the layout attributes.
     */
    private static final String PATH = "http://schemas.android.com/apk/res/android";
    /**
     * Its measured width with the current paint becomes chineseWidth, the width assumed for every
     * CJK non-punctuation character while wrapping, and in styled lines the advance given to such
     * characters when drawing.
     */
    private static final String SPECIAL_WORD = "辨";
    /**
     * Appended to the last line of each paragraph, at a newline and at the end of the content.
     * Lines carrying it are drawn and hit-tested at natural widths without stretching, the marker
     * is cut off before drawing, and it becomes a newline in copied text.
     */
    private static final String END_SPLIT = "§and⋮";
    /**
     * Pixel gap added to every line: plain lines advance by charHeight + SPACE, styled lines by
     * their tallest run's height + SPACE.
     */
    private static final int SPACE = 5;
    /**
     * Both are public; holder is passed back unchanged to linesListener.
     */
    public LinesListener linesListener;
    public Object holder;
    /**
     * Pen position while drawing; y is the bottom of the current line box, and the line painters
     * place the baseline at y minus the font descent.
     */
    private float x, y;
    /**
     * -1 means no limit; otherwise realLines is capped at this value.
     */
    private int mMaxLines;
    /**
     * Copies of the last non-negative values given to setPadding, used for the wrapping width,
     * drawing and hit testing.
     */
    private int mTopPadding, mBottomPadding, mLeftPadding, mRightPadding;
    /**
     * Painted by draw itself over mWidth by the view height; the setBackground overrides store
     * into this field and pass nothing to the superclass.
     */
    private Drawable mBackground;
    /**
     * descent - ascent of mPaint, refreshed in setText; together with SPACE it gives the plain
     * line pitch.
     */
    private float charHeight;
    /**
     * Width of SPECIAL_WORD; setText sets it from mPaint, and splitLinesList and the styled
     * drawing code overwrite it with each run's paint.
     */
    private float chineseWidth;
    private Paint.FontMetrics fm;
    /**
     * Base paint for plain text, and the fallback size and color for runs whose fields are -1.
     */
    private Paint mPaint = new Paint();
    private float mTextSize;
    /**
     * Width from the last onSizeChanged; while it is 0, setText and setTextList only store their
     * input. setMaxLines resets it to 0.
     */
    private int mWidth;
    /**
     * Height computed by setText or setTextList; onMeasure and draw force the view to it when it
     * is non-zero.
     */
    private float mHeight;
    /**
     * Number of wrapped lines, used to clamp selected line indexes.
     */
    private int textLines;
    /**
     * Lines actually drawn: textLines, or mMaxLines when that is smaller.
     */
    private int realLines;

    /**
     * Forces autoSplit to wrap again even when the content equals lastContent; onSizeChanged and
     * setTextSize set it and autoSplit clears it.
     */
    private boolean isTextSizeChanged = false;
    /**
     * Highlight color for the selection rectangles, an ARGB int drawn over the text.
     */
    private int selectColor = 0x6811E0F9;

    /**
     * Wrapped plain lines in display order; lines that end a paragraph end with END_SPLIT.
     */
    private List<String> texts = new ArrayList<String>();
    /**
     * Last plain content after compilePattern, replayed by setTextSize and onSizeChanged and
     * returned by getText.
     */
    private String lastContent;
    /**
     * Private copy of the runs given to setTextList, replayed when the size or width changes and
     * joined by getText.
     */
    private List<CTextModel> lastContentList = new ArrayList<CTextModel>();
    /**
     * Wrapped styled lines; each inner list holds the pieces of runs that share one visual line.
     */
    private List<List<CTextModel>> textsList = new ArrayList<List<CTextModel>>();
    /**
     * Line being filled by splitLinesList; whenever a line closes it is added to textsList and
     * replaced with a new list.
     */
    private List<CTextModel> lineList = new ArrayList<CTextModel>();

    // move
    private boolean isSpanned = false;
    private int state = STATE_NORMAL;
    /**
     * Selection start in view coordinates, with the scroll offset added only when drawing; in copy
     * state, dragging the left handle moves it.
     */
    float mPressDownX;
    float mPressDownY;
    /**
     * Selection end; dragging the right handle moves it. All four press and move values at zero
     * means nothing is selected.
     */
    float mLastMoveX;
    float mLastMoveY;
    private Bitmap longClickBitmap;

    // copy
    private int handleSelect = -1;
    /**
     * Handle positions are written during drawing and read by the next ACTION_DOWN for hit
     * testing, so touches are tested against the handles as last drawn.
     */
    private Bitmap leftHandleBitmap;
    private float leftHandleX;
    private float leftHandleY;
    private Bitmap rightHandleBitmap;
    private float rightHandleX;
    private float rightHandleY;
    /**
     * Text under the selection as built by the last draw, with END_SPLIT turned into newlines;
     * ACTION_UP in copy state copies it.
     */
    private String mSelectSb;

    /**
     * When false, onTouchEvent passes every event straight to TextView.
     */
    private boolean isNeedCopy = false;


    /**
     * Without attributes there is no line limit.
     */
    public CTextView(Context context) {
        super(context);
        mMaxLines = -1;
        init();
    }

    /**
     * android:maxLines is read from the XML; a missing attribute gives -1, no limit.
     */
    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxLines = attrs.getAttributeIntValue(PATH, "maxLines", -1);
        init();
    }

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxLines = attrs.getAttributeIntValue(PATH, "maxLines", -1);
        init();
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setSelectColor(int color) {
        this.selectColor = color;
    }

    /**
     * Only the base paint changes: lines already wrapped are not measured again until the next
     * re-wrap, and styled runs keep their own typeface through getCurrentPaint.
     */
    public void setBold() {
        if (mPaint != null) {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Copies the color and size TextView resolved from its attributes into mPaint so the custom
     * painting matches them; the constructors call it after mMaxLines is set.
     */
    public void init() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(getCurrentTextColor());
        mTextSize = super.getTextSize();
        mPaint.setTextSize(mTextSize);
    }

    @Override
    public void setTextColor(int color) {
        // The null check matters only for a call made before this class's field initializers have
        // run.
        if (mPaint != null) {
            mPaint.setColor(color);
        }
        super.setTextColor(color);
    }

    @Override
    public void setTextSize(float size) {
        // The flag must be set before the replay below so that autoSplit wraps again even though
        // the content is unchanged; mPaint gets the new size first so that wrap measures with it.
        isTextSizeChanged = true;
        // The size is converted with StringUtils.spTopx before it is used in mPaint.
        this.mTextSize = StringUtils.spTopx(size);
        mPaint.setTextSize(mTextSize);

        // Replays whichever kind of content was set last; nothing is replayed before any content
        // exists.
        if (!isSpanned && lastContent != null) {
            setText(lastContent);
        } else if (isSpanned && lastContentList != null && lastContentList.size() > 0) {
            setTextList(lastContentList);
        }

        super.setTextSize(mTextSize);
    }

    /**
     * Returns TextView's own size passed through StringUtils.pxToDip, not mTextSize.
     */
    @Override
    public float getTextSize() {
        return StringUtils.pxToDip(super.getTextSize());
    }

    /**
     * For styled content a newline follows every run, not every line: runs ab and cd give ab,
     * newline, cd, newline. An empty list gives null, and plain content returns lastContent, which
     * after the first wrap is the entity-decoded text.
     */
    @Override
    public CharSequence getText() {
        if (isSpanned) {
            int size = lastContentList.size();
            if (size == 0) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                sb.append(lastContentList.get(i).text).append("\n");
            }
            return sb.toString();
        } else {
            return lastContent;
        }
    }

    /**
     * An overload taking String, so calls with a String reach this method instead of TextView's
     * setText(CharSequence). Before a width is known it stores the text and asks for layout, and
     * onSizeChanged later calls back here.
     */
    public void setText(String text) {
        isSpanned = false;
        if (mWidth == 0) {
            lastContent = text;
            requestLayout();
            postInvalidate();
        } else {
            // Font metrics are read on each call so that a changed size or typeface is used for
            // the line height and chineseWidth.
            mPaint.setAntiAlias(true);
            fm = mPaint.getFontMetrics();
            charHeight = fm.descent - fm.ascent;
            chineseWidth = mPaint.measureText(SPECIAL_WORD);

            // autoSplit fills texts, and may skip wrapping when the content and size are
            // unchanged.
            autoSplit(text);
            textLines = texts.size();
            if (mMaxLines == -1) {
                realLines = textLines;
            } else {
                realLines = mMaxLines < textLines ? mMaxLines : textLines;
            }
            // checkLastLine runs only with a listener and cuts texts to realLines lines, so
            // textLines is read again and then equals realLines.
            if (linesListener != null) {
                linesListener.OnLines(realLines, holder);
                checkLastLine();
                textLines = texts.size();
            }
            // Example: charHeight 20, SPACE 5, 3 lines and top and bottom padding of 10 each give
            // (20 + 5) * 3 + 20 = 95 px.
            if (mMaxLines == -1) {
                mHeight = (charHeight + SPACE) * textLines + mTopPadding + mBottomPadding;
            } else {
                mHeight = (charHeight + SPACE) * realLines + mTopPadding + mBottomPadding;
            }

            setHeight((int) mHeight);
            requestLayout();
            postInvalidate();
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.mMaxLines = maxlines;
        this.mHeight = 0;
        this.mWidth = 0;
        setHeight(0);
        setWidth(0);
        super.setMaxLines(maxlines);
    }


    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // TextView gets all four values; the local copies ignore negative ones and keep their
        // previous value.
        super.setPadding(left, top, right, bottom);
        if (left >= 0) {
            this.mLeftPadding = left;
        }
        if (top >= 0) {
            this.mTopPadding = top;
        }
        if (right >= 0) {
            this.mRightPadding = right;
        }
        if (bottom >= 0) {
            this.mBottomPadding = bottom;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Routed into setBackgroundDrawable, so the color is painted by draw.
        setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    public void setBackgroundResource(int resid) {
        // A resource id of 0 clears the background.
        Drawable d = null;
        if (resid != 0) {
            d = getResources().getDrawable(resid);
        }
        setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        mBackground = d;
    }

    /**
     * Visible line count from the last layout, after the mMaxLines cap.
     */
    public int getRealLines() {
        return realLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps TextView's measured width but replaces the height with mHeight when that is
        // non-zero and different.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() != (int) mHeight
                && (int) mHeight != 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) mHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a change of width triggers a new layout; the height changes that setText causes
        // through setHeight do not reach this branch.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mWidth != w) {
            this.mWidth = w;

            if (isSpanned) {
                if (lastContentList != null
                        && lastContentList.size() > 0) {
                    // The flag makes the replay wrap again although the content is the same.
                    isTextSizeChanged = true;
                    setTextList(lastContentList);
                }
            } else {
                if (lastContent != null) {
                    isTextSizeChanged = true;
                    setText(lastContent);
                }
            }
        }
    }

    public void setScrollView(ScrollView scroll) {
    }

    /**
     * Replaces View.draw without calling super, so only this method's painting appears: the
     * background, the visible lines, then the selection.
     */
    @Override
    public void draw(Canvas canvas) {
        // While the laid-out height still differs from mHeight, the frame is skipped and the
        // height requested again, so nothing is drawn at a stale size.
        if ((int) mHeight != getHeight()) {
            setHeight((int) mHeight);
            return;
        }

        if (mBackground != null) {
            mBackground.setBounds(0, 0, mWidth, getHeight());
            mBackground.draw(canvas);
        }
        // Clip bounds let lines above the visible area be skipped and drawing stop past it, which
        // matters when the view sits in a scrolling parent.
        int top = (int) canvas.getClipBounds().top;
        int bottom = (int) canvas.getClipBounds().bottom;

        // y starts at the bottom of the first line box: top padding 10, charHeight 20 and SPACE 5
        // give 35, and the baseline is 35 minus the descent.
        x = mLeftPadding;
        y = mTopPadding + charHeight + SPACE;
        if (isSpanned) {
            if (textsList.size() > 0) {
                // Styled lines start at the top padding plus the first line's tallest run and
                // SPACE, and each step adds the next line's height, so lines of mixed sizes stack
                // without overlap.
                y = mTopPadding + getMaxLineHeight(textsList.get(0));
            }
            for (int i = 0; i < realLines; i++) {
                // Lines whose box lies above the clip top are skipped while y still advances;
                // drawing stops once y is more than one line below the clip bottom.
                if (top > 0 && y < top && textsList.size() > i + 1) {
                    y += getMaxLineHeight(textsList.get(i + 1));
                    continue;
                } else if (textsList.size() > i + 1 && y > getMaxLineHeight(textsList.get(i + 1)) + bottom) {
                    break;
                }
                splitDiffentCharList(canvas, textsList.get(i), x);
                if (textsList.size() > i + 1) {
                    y += getMaxLineHeight(textsList.get(i + 1));
                }
            }
            // The selection is painted after the text so the highlight lies over it.
            drawSelectList(canvas);
        } else {
            for (int i = 0; i < realLines; i++) {
                if (top > 0 && y < top) {
                    y += charHeight + SPACE;
                    continue;
                } else if (y > bottom + (charHeight + SPACE)) {
                    break;
                }
                splitDiffentChar(canvas, texts.get(i), x);
                y += charHeight + SPACE;
            }
            drawSelect(canvas);
        }
    }

    /**
     * Paints the plain-text selection. Touch points are shifted by the scroll offset into content
     * coordinates, getDrawPoints turns them into line indexes and character edges, and the
     * selected substring is rebuilt from texts on every draw.
     */
    private void drawSelect(Canvas canvas) {
        // All four coordinates at zero means no selection exists.
        if (mPressDownX == 0 && mPressDownY == 0 && mLastMoveX == 0 && mLastMoveY == 0) {
            return;
        }

        if (state == STATE_LONG_CLICK) {
            canvas.drawBitmap(longClickBitmap, mPressDownX - longClickBitmap.getWidth() / 2, mPressDownY - longClickBitmap.getHeight() / 2, mPaint);
        } else if (state == STATE_SELECT || state == STATE_COPY) {
            if ((mPressDownX != 0 || mPressDownY != 0) && (mLastMoveX != 0 || mLastMoveY != 0)) {
                // Besides returning edges, getDrawPoints sets startLine, endLine, startIndex and
                // endIndex, which the substring code below reads.
                float[] draws = getDrawPoints(mPressDownX, mPressDownY + getScrollY(), mLastMoveX, mLastMoveY + getScrollY());

                if (draws != null) {
                    StringBuffer selectSb = new StringBuffer();
                    Paint p = new Paint();
                    p.setColor(selectColor);
                    // Equal y values mean one line: a single rectangle from the start edge to the
                    // end edge, charHeight tall and ending at the line's bottom.
                    if (draws[1] == draws[3]) {
                        // endIndex can exceed the line length, so the end of the substring is
                        // clamped.
                        if (endIndex > texts.get(startLine).length()) {
                            selectSb.append(texts.get(startLine).substring(startIndex, texts.get(startLine).length()));
                        } else {
                            selectSb.append(texts.get(startLine).substring(startIndex, endIndex));
                        }
                        canvas.drawRect(draws[0], draws[1] - charHeight, draws[2], draws[3], p);
                    } else {
                        // Multi-line: y steps one line pitch at a time from the start line's
                        // bottom to the end line's; the first line is highlighted from the start
                        // edge to the right padding, middle lines in full, and the last from the
                        // left padding to the end edge.
                        int line = startLine - 1;
                        float i = draws[1];
                        for (; i <= draws[3]; i += (charHeight + SPACE)) {
                            line++;
                            if (i == draws[1]) {
                                if (startIndex < texts.get(line).length()) {
                                    selectSb.append(texts.get(line).substring(startIndex));
                                }
                                canvas.drawRect(draws[0], i - charHeight, mWidth - mRightPadding, i, p);
                            } else {
                                if (i == draws[3]) {
                                    if (endIndex > texts.get(line).length()) {
                                        selectSb.append(texts.get(line));
                                    } else {
                                        selectSb.append(texts.get(line).substring(0, endIndex));
                                    }
                                    canvas.drawRect(mLeftPadding, i - charHeight, draws[2], i,
                                            p);
                                } else {
                                    selectSb.append(texts.get(line));
                                    canvas.drawRect(mLeftPadding, i - charHeight, mWidth - mRightPadding, i,
                                            p);
                                }
                            }
                        }
                    }
                    // Paragraph markers picked up with the lines become newlines in the copied
                    // text.
                    mSelectSb = selectSb.toString().replace(END_SPLIT, "\n");

                    // The left handle sits left of the start edge at the start line's bottom, the
                    // right handle at the end edge. Both are clamped at 0; the left one at most at
                    // mWidth, the right one so that its bitmap ends at mWidth.
                    leftHandleX = (float) (draws[0] - leftHandleBitmap.getWidth());
                    leftHandleY = (float) (draws[1]);
                    rightHandleX = (float) (draws[2]);
                    rightHandleY = (float) (draws[3]);

                    if (leftHandleX < 0) {
                        leftHandleX = 0;
                    } else if (leftHandleX > mWidth) {
                        leftHandleX = mWidth;
                    }
                    canvas.drawBitmap(leftHandleBitmap, leftHandleX, leftHandleY, mPaint);

                    if (rightHandleX < 0) {
                        rightHandleX = 0;
                    } else if (rightHandleX > mWidth - rightHandleBitmap.getWidth()) {
                        rightHandleX = mWidth - rightHandleBitmap.getWidth();
                    }
                    canvas.drawBitmap(rightHandleBitmap, rightHandleX, rightHandleY, mPaint);
                }
            }
        }
    }

    /**
     * Selection positions written as side effects by getDrawPoints, getDrawPointsList and the
     * getDrawX helpers, then read by the draw methods; they are valid only right after those
     * calls.
     */
    private int startLine;
    private int endLine;

    /**
     * Indexes of the runs within a styled line where the selection starts and ends.
     */
    private int startListIndex;
    private int endListIndex;

    /**
     * Character offsets within the start and end line, or within the start and end run for styled
     * text.
     */
    private int startIndex;
    private int endIndex;

    /**
     * Maps two touch points in content coordinates to a line range and the x edges of the
     * characters under them. Returns start x, start line bottom, end x and end line bottom, or
     * null when both points fall on one empty line.
     */
    private float[] getDrawPoints(float startX, float startY, float endX, float endY) {
        startLine = (int) ((startY - mTopPadding) / (charHeight + SPACE));
        endLine = (int) ((endY - mTopPadding) / (charHeight + SPACE));

        // Indexes are clamped into 0..textLines-1, so a touch below or above the text picks the
        // last or first line.
        startLine = startLine >= textLines ? textLines - 1 : startLine;
        startLine = startLine < 0 ? 0 : startLine;

        endLine = endLine >= textLines ? textLines - 1 : endLine;
        endLine = endLine < 0 ? 0 : endLine;

        // The points are ordered so the start comes first: on one line by x, otherwise by line,
        // with the x values swapped together with the lines.
        if (startLine == endLine) {
            if (startX > endX) {
                float tmp = startX;
                startX = endX;
                endX = tmp;
            }
        } else if (startLine > endLine) {
            int tmpLine = startLine;
            startLine = endLine;
            endLine = tmpLine;

            float tmpX = startX;
            startX = endX;
            endX = tmpX;
        }

        float startDrawY = mTopPadding + charHeight + (charHeight + SPACE) * startLine + SPACE;
        float endDrawY = mTopPadding + charHeight + (charHeight + SPACE) * endLine + SPACE;

        String startLineText = texts.get(startLine);
        String endLineText = texts.get(endLine);
        if (startLine != endLine || !(startLineText == null || startLineText.length() == 0)) {
            // The start is resolved first; for an empty start line, getDrawX moves startLine down
            // by one.
            float startDrawX = getDrawX(startLineText, startX, true);
            float endDrawX = getDrawX(endLineText, endX, false);

            return new float[]{startDrawX, startDrawY, endDrawX, endDrawY};
        } else {
            return null;
        }
    }

    /**
     * Finds the character under x on one line, records its offset in startIndex or endIndex, and
     * returns that character's left edge, using the same widths the line was drawn with.
     */
    private float getDrawX(String text, float x, boolean isStart) {
        float drawX;
        // Empty line: offset 0 at the left padding; for a start point, the selection begins on the
        // following line.
        if (text == null || text.length() == 0) {
            if (isStart) {
                startLine++;
                startIndex = 0;
                drawX = mLeftPadding;
            } else {
                endIndex = 0;
                drawX = mLeftPadding;
            }
        } else if (realLines == 1 || text.endsWith(END_SPLIT)) {
            float drawX1 = mLeftPadding;
            for (int i = 0; i < text.length(); i++) {
                drawX1 += mPaint.measureText(String.valueOf(text.charAt(i)));
                if (drawX1 > x) {
                    if (isStart) {
                        startIndex = i;
                    } else {
                        endIndex = i;
                    }
                    return drawX1 - mPaint.measureText(String.valueOf(text.charAt(i)));
                }
            }
            // x lies past the end of a paragraph line, so the right content edge is returned and
            // the index becomes the line's length.
            if (isStart) {
                startIndex = text.length();
            } else {
                endIndex = text.length();
            }
            drawX = mWidth - mRightPadding;
        } else {
            // Wrapped lines are justified: non-CJK text keeps its measured width and the rest of
            // the content width is divided evenly among the CJK characters, as in
            // splitDiffentChar. Example: content width 300, other text 60 px and 12 CJK characters
            // give 20 px each.
            Object[] splits = spitLine(text);
            List<String> spitStrs = (List<String>) splits[0];
            List<String> spitTypes = (List<String>) splits[1];
            int size = spitStrs.size();
            StringBuffer chineseStrs = new StringBuffer();
            StringBuffer otherStrs = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (spitTypes.get(i).equals("1")) {
                    otherStrs.append(spitStrs.get(i));
                } else {
                    chineseStrs.append(spitStrs.get(i));
                }
            }
            float oneChineseWidth = (mWidth - mLeftPadding - mRightPadding - mPaint.measureText(otherStrs
                    .toString())) / chineseStrs.length();

            int len = text.length();
            char c;
            drawX = mLeftPadding;
            float tmp = 0;
            for (int i = 0; i < len; i++) {
                c = text.charAt(i);
                if (charIsChineseNp(c)) {
                    tmp = oneChineseWidth;
                } else {
                    tmp = mPaint.measureText(String.valueOf(c));
                }

                drawX += tmp;
                if (drawX > x) {
                    if (isStart) {
                        startIndex = i;
                    } else {
                        endIndex = i;
                    }
                    return drawX - tmp;
                }
            }
            // Past the last character, a start point takes the last character and its left edge,
            // and an end point takes the whole line and the right edge of the last character.
            if (isStart) {
                startIndex = len - 1;
                return drawX - tmp;
            } else {
                endIndex = len;
            }
        }

        return drawX;
    }

    /**
     * Cuts a line into maximal runs of CJK non-punctuation characters, typed 0, and of everything
     * else, typed 1, returned as runs and types in order. Example: two letters, three CJK
     * characters and a digit give three runs typed 1, 0, 1.
     */
    private synchronized Object[] spitLine(String lineText) {
        int len = lineText.length();
        List<String> spitStrs = new ArrayList<String>();
        List<String> spitTypes = new ArrayList<String>();
        //判断是中文
        StringBuffer tmpChinese = null;
        StringBuffer tmpOther = null;
        for (int i = 0; i < len; i++) {
            if (charIsChineseNp(lineText.charAt(i))) {//中文
                if (tmpOther != null) {
                    spitStrs.add(tmpOther.toString());
                    spitTypes.add("1");
                    tmpOther = null;
                }
                if (tmpChinese == null) {
                    tmpChinese = new StringBuffer();
                }
                tmpChinese.append(lineText.charAt(i));
                if (i == len - 1) {
                    spitStrs.add(tmpChinese.toString());
                    spitTypes.add("0");
                }
            } else {
                if (tmpChinese != null) {
                    spitStrs.add(tmpChinese.toString());
                    spitTypes.add("0");
                    tmpChinese = null;
                }
                if (tmpOther == null) {
                    tmpOther = new StringBuffer();
                }
                tmpOther.append(lineText.charAt(i));
                if (i == len - 1) {
                    spitStrs.add(tmpOther.toString());
                    spitTypes.add("1");
                }
            }
        }

        return new Object[]{spitStrs, spitTypes};
    }

    private synchronized void splitDiffentChar(Canvas canvas, String lineText, float startX) {
        // Every piece is drawn with its baseline at y minus the descent, so descenders end at the
        // bottom of the line box.
        float descent = mPaint.getFontMetrics().descent;
        if (lineText.endsWith(END_SPLIT)) {
            // A single paragraph line under gravity exactly CENTER is centered both ways: x =
            // (width - text width) / 2 and baseline = (height - text size) / 2 + text size -
            // descent; other gravities use the normal position.
            if (realLines == 1 && getGravity() == Gravity.CENTER) {
                String text = lineText
                        .substring(0, lineText.length() - END_SPLIT.length());
                canvas.drawText(text, (getWidth() - mPaint.measureText(text)) / 2, (getHeight() - mPaint
                        .getTextSize()) / 2 + mPaint.getTextSize() - descent, mPaint);
            } else {
                canvas.drawText(
                        lineText.substring(0, lineText.length() - END_SPLIT.length()),
                        startX, y - descent, mPaint);
            }
        } else {
            // A single line without the marker is drawn as one string, without stretching.
            if (realLines == 1) {
                canvas.drawText(lineText, startX, y - descent, mPaint);
            } else {
                Object[] splits = spitLine(lineText);
                List<String> spitStrs = (List<String>) splits[0];
                List<String> spitTypes = (List<String>) splits[1];

                int size = spitStrs.size();
                StringBuffer chineseStrs = new StringBuffer();
                StringBuffer otherStrs = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    if (spitTypes.get(i).equals("1")) {
                        otherStrs.append(spitStrs.get(i));
                    } else {
                        chineseStrs.append(spitStrs.get(i));
                    }
                }
                // The spare width left after the non-CJK text is shared evenly by the CJK
                // characters, so the line fills the content width.
                float oneChineseWidth = (mWidth - mLeftPadding - mRightPadding - mPaint.measureText(otherStrs
                        .toString())) / chineseStrs.length();
                for (int i = 0; i < size; i++) {
                    String oneStr = spitStrs.get(i);
                    if (spitTypes.get(i).equals("0")) {
                        int len = oneStr.length();
                        // When the line ends with a CJK run after other runs, that run is laid out
                        // backwards from the right padding, with its last character ending at the
                        // right edge, so the line ends flush.
                        if (size > 1 && i == size - 1) {
                            startX = mWidth
                                    - mRightPadding
                                    - mPaint.measureText(String
                                    .valueOf(oneStr.charAt(len - 1)));
                            for (int j = len - 1; j >= 0; j--) {
                                canvas.drawText(String.valueOf(oneStr.charAt(j)), startX, y
                                        - descent, mPaint);
                                startX -= oneChineseWidth;
                            }
                        } else {
                            for (int j = 0; j < len; j++) {
                                canvas.drawText(String.valueOf(oneStr.charAt(j)), startX, y
                                        - descent, mPaint);
                                startX += oneChineseWidth;
                            }
                        }

                    } else {
                        canvas.drawText(oneStr, startX, y - descent, mPaint);
                        startX += mPaint.measureText(oneStr);
                    }
                }
                spitStrs.clear();
                spitTypes.clear();
            }
        }
    }

    /**
     * Position where overflow was detected, saved before getFirstIndex or getFirstIndexList walk
     * back; when no break point is found, the line is cut here.
     */
    private int originalI;

    /**
     * Re-wraps only when the content differs from lastContent, the size flag is set or there are
     * no lines yet; null clears the lines. The content is entity-decoded first and stored as
     * lastContent.
     */
    private void autoSplit(String content) {
        if (content == null) {
            texts.clear();
        } else if (!content.equals(lastContent)
                || isTextSizeChanged || texts.isEmpty()) {
            content = compilePattern(content);
            isTextSizeChanged = false;
            lastContent = content;
            splitLines(content);
        }
    }

    /**
     * Wraps the content into texts by measuring each character and breaking when the next one
     * would not fit the content width.
     */
    private void splitLines(String content) {
        if (content != null) {
            // Literal backslash-n and backslash-r pairs become real newline and carriage-return
            // characters; of these, only the newline ends a line below.
            Pattern p = Pattern.compile("\\\\n");
            content = p.matcher(content).replaceAll("\\\n");
            p = Pattern.compile("\\\\r");
            content = p.matcher(content).replaceAll("\\\r");
            int index = 0;
            float drawedWidth = 0;
            int len = content.length();
            texts.clear();
            char c;
            for (int i = 0; i < len; i++) {
                c = content.charAt(i);
                float charWidth;
                if (charIsChineseNp(c)) {
                    charWidth = chineseWidth;
                } else {
                    charWidth = mPaint.measureText(String.valueOf(c));
                }

                // A newline closes the current line with the paragraph marker, and the next line
                // starts after it.
                if (c == '\n') {
                    drawedWidth = 0;
                    texts.add(content.substring(index, i) + END_SPLIT);
                    index = i + 1;
                } else {
                    // Example: content width 100 with 20 px CJK characters; after five characters
                    // drawedWidth is 100 and the sixth finds 0 px left, so getFirstIndex picks a
                    // break at or before it and the loop resumes from the returned index.
                    if (mWidth - mLeftPadding - mRightPadding - drawedWidth < charWidth) {
                        drawedWidth = 0;
                        originalI = i;
                        index = getFirstIndex(content, i, index);
                        i = index - 1;
                    } else if (i == len - 1 && drawedWidth < mWidth - mLeftPadding - mRightPadding) {
                        drawedWidth = 0;
                        texts.add(content.substring(index, len) + END_SPLIT);
                        index = i;
                    }
                    drawedWidth += charWidth;
                }
            }
        } else {
            texts.clear();
        }
    }

    /**
     * Keeps the first realLines lines and, when the last of them is within two characters of the
     * longest, shortens it; the lengths include the marker. Example: longest 20 and last 19
     * without a marker keep 14 characters and add the marker. With fewer than two lines, texts is
     * left unchanged.
     */
    private void checkLastLine() {
        if (linesListener == null || texts.size() < 2) {
            return;
        }
        int maxChars = 0;
        String con;
        List<String> textsTemp = new ArrayList<String>();
        for (int i = 0; i < realLines; i++) {
            con = texts.get(i);
            if (con.length() > maxChars) {
                maxChars = con.length();
            }
            textsTemp.add(con);
        }
        String lastLine = textsTemp.get(realLines - 1);
        if (maxChars > 0 && lastLine.length() >= maxChars - 2) {
            // reset the last line content
            if (lastLine.endsWith(END_SPLIT)) {
                textsTemp.set(realLines - 1, lastLine.substring(0, Math.max(0, lastLine.length() - END_SPLIT.length() - 4)) + END_SPLIT);
            } else {
                textsTemp.set(realLines - 1, lastLine.substring(0, Math.max(0, lastLine.length() - 5)) + END_SPLIT);
            }
        }
        texts = textsTemp;
    }

    /**
     * Walks back from overflow position i to a legal break, appends content from index up to the
     * break to texts, and returns where the next line starts. A character may not begin a line if
     * it is closing punctuation, or if it continues a digit, letter or symbol group with the
     * previous character.
     */
    private int getFirstIndex(String content, int i, int index) {
        // The walk reached the line start, so one group is longer than a line; the line is cut at
        // the overflow position instead.
        if (index >= i) {//内容过长
            texts.add(content.substring(index, originalI));
            i = originalI;
            return i;
        }
        char c = content.charAt(i);
        if (charIsNonFirst(c)) {
            return getFirstIndex(content, i - 1, index);
        } else if (charIsNumeric(c)) {
            // Digits stay with preceding digits, symbols and dots, so values such as 3.14 or 10-20
            // are not split.
            if (charIsNumeric(content.charAt(i - 1)) || charIsSpecial(content.charAt(i - 1)) || content.charAt(i - 1) == '.') {
                return getFirstIndex(content, i - 1, index);
            }
        } else if (charIsEnglish(c)) {
            // Letters stay with preceding letters and symbols, so a word breaks only before its
            // first letter.
            if (charIsEnglish(content.charAt(i - 1)) || charIsSpecial(content.charAt(i - 1))) {
                return getFirstIndex(content, i - 1, index);
            }
        } else if (charIsSpecial(c)) {
            if (charIsSpecial(content.charAt(i - 1)) || charIsNumeric(content.charAt(i - 1)) || charIsEnglish(content.charAt(i - 1))) {
                return getFirstIndex(content, i - 1, index);
            }
        } else if (c == ' ') {
            if (charIsEnglish(content.charAt(i - 1)) && content.length() > i + 1 && charIsEnglish(content.charAt(i + 1))) {
                texts.add(content.substring(index, i + 1));
                i++;
                return i;
            }
        }
        // Otherwise the line ends right before i.
        texts.add(content.substring(index, i));
        return i;
    }

    /**
     * Symbols that join neighbouring digits and letters into one unbreakable group.
     */
    private boolean charIsSpecial(char c) {
        if (c == '-' || c == '+' || c == '/' || c == '*' || c == '&' || c == '@') {
            return true;
        }
        return false;
    }

    /**
     * Full- and half-width closing punctuation and percent signs that may not start a line; the
     * walk-back moves them onto the previous line.
     */
    private boolean charIsNonFirst(char c) {
        if (c == '。' || c == '，' || c == '、' || c == '；' || c == '：' || c == '？' || c == '！' || c == '’' || c == '”' || c == '‖' || c == '∶' || c == '｜' || c == '〕' || c == '〉' || c == '》' || c == '」'
                || c == '』' || c == '．' || c == '〗' || c == '】'
                || c == '）' || c == '］' || c == '｝' || c == '.' || c == ',' || c == ';' || c == ':' || c == '?' || c == '!' || c == ')' || c == ']' || c == '}' || c == '%' || c == '％') {
            return true;
        }
        return false;
    }

    /**
     * Decodes a fixed set of HTML entities in this order, so "&amp;lt;" ends as "&lt;" while
     * "&amp;quot;" ends as a quote. &emsp; becomes an ideographic space and &ensp; a plain space.
     */
    private String compilePattern(String content) {
        // None of these patterns or replacements contain regex metacharacters, so replaceAll works
        // as a literal replace here.
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        content = content.replaceAll("&amp;", "&");
        content = content.replaceAll("&quot;", "\"");
        content = content.replaceAll("&apos;", "'");
        content = content.replaceAll("&nbsp;", " ");
        content = content.replaceAll("&emsp;", "　");
        content = content.replaceAll("&ensp;", " ");
        content = content.replaceAll("&copy;", "©");
        content = content.replaceAll("&reg;", "®");
        content = content.replaceAll("&times;", "×");
        content = content.replaceAll("&divide;", "÷");

        return content;
    }

    /**
     * ASCII letters only; full-width letters do not count.
     */
    private boolean charIsEnglish(char c) {
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return true;
        }
        return false;
    }

    /**
     * ASCII digits only.
     */
    private boolean charIsNumeric(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        }
        return false;
    }

    /**
     * Characters that get the uniform CJK width when wrapping and are stretched when justifying.
     */
    private boolean charIsChineseNp(char c) {
        return charIsChinese(c) && !charIsCPunctuate(c);
    }

    /**
     * Tests block membership, so general punctuation and half- and full-width forms also count
     * unless charIsCPunctuate excludes them.
     */
    private boolean charIsChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Punctuation excluded from CJK treatment; it is measured on its own and not stretched.
     */
    private boolean charIsCPunctuate(char c) {
        if (c == '。' || c == '，' || c == '、' || c == '；' || c == '：' || c == '？' || c == '！' || c == '…'
                || c == '—' || c == '·' || c == 'ˉ' || c == '¨' || c == '‘' || c == '’' || c == '“' || c == '”'
                || c == '々' || c == '～' || c == '‖' || c == '∶' || c == '＂' || c == '＇' || c == '｀' || c == '｜'
                || c == '〃' || c == '〔' || c == '〕' || c == '〈' || c == '〉' || c == '《' || c == '》' || c == '「'
                || c == '」' || c == '『' || c == '』' || c == '．' || c == '〖' || c == '〗' || c == '【' || c == '】'
                || c == '（' || c == '）' || c == '［' || c == '］' || c == '｛' || c == '｝' || c == '•' || c == '―') {
            return true;
        }
        return false;
    }

    /**
     * Styled runs, copied into lastContentList. With the width known, the runs are split at once
     * and the height becomes the paddings plus each visible line's tallest run plus SPACE.
     * Otherwise the caller's list is cleared.
     */
    public void setTextList(List<CTextModel> textList) {
        isSpanned = true;
        if (mWidth != 0) {
            // A copy is stored so that later changes to the caller's list do not alter what is
            // replayed.
            lastContentList = new ArrayList<CTextModel>(textList);
            autoSplitList(textList);
            textLines = textsList.size();
            if (mMaxLines == -1) {
                realLines = textLines;
            } else {
                realLines = mMaxLines < textLines ? mMaxLines : textLines;
            }
            mHeight = mTopPadding + mBottomPadding;
            for (int i = 0; i < realLines; i++) {
                mHeight += getMaxLineHeight(textsList.get(i));
            }
            setHeight((int) mHeight);

            requestLayout();
            postInvalidate();
        } else {
            // The copy is taken before clearing, so onSizeChanged can still replay the runs.
            lastContentList = new ArrayList<CTextModel>(textList);
            if (textList != null) {
                textList.clear();
            }
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * The width used on the current line carries from one run into the next, so consecutive runs
     * share a line; after the last run, the open line is closed with the marker on its last piece.
     */
    private void autoSplitList(List<CTextModel> textList) {
        int size = textList.size();
        textsList.clear();
        lineList.clear();
        float drawedWidth = 0;
        for (int i = 0; i < size; i++) {
            drawedWidth = splitLinesList(textList.get(i), drawedWidth);
        }
        if (lineList.size() > 0) {
            lineList.get(lineList.size() - 1).text += END_SPLIT;
            textsList.add(lineList);
        }
    }

    /**
     * Wraps one run into pieces added to lineList, using the run's own paint for widths and line
     * height, and returns the width used on the open line for the next run.
     */
    private float splitLinesList(CTextModel model, float drawedWidth) {
        int index = 0;
        String content = compilePattern(model.text);
        int len = content.length();
        Paint p = getCurrentPaint(model);
        Paint.FontMetrics fms = p.getFontMetrics();
        float ch = fms.descent - fms.ascent;
        // chineseWidth now follows this run's paint.
        chineseWidth = p.measureText(SPECIAL_WORD);

        char c;
        for (int i = 0; i < len; i++) {
            c = content.charAt(i);
            float charWidth;
            if (charIsChineseNp(c)) {
                charWidth = chineseWidth;
            } else {
                charWidth = p.measureText(String.valueOf(c));
            }

            // A newline closes the line with a marker piece and starts a new lineList.
            if (c == '\n') {
                drawedWidth = 0;
                String str = content.substring(index, i) + END_SPLIT;
                getCurrentCTextModel(str, model, ch, fms.descent, p);

                textsList.add(lineList);
                lineList = new ArrayList<CTextModel>();
                index = i + 1;
            } else if (mWidth - mLeftPadding - mRightPadding - drawedWidth < charWidth) {
                drawedWidth = 0;
                originalI = i;
                index = getFirstIndexList(model, i, index, ch, fms.descent, p);
                i = index - 1;
            } else {
                // At the end of the run, the tail joins the open line without closing it, so the
                // next run may continue that line.
                if (i == len - 1 && drawedWidth < mWidth - mLeftPadding - mRightPadding) {
                    String str = content.substring(index, len);
                    getCurrentCTextModel(str, model, ch, fms.descent, p);
                    index = i;
                }
                drawedWidth += charWidth;
            }
        }
        return drawedWidth;
    }

    /**
     * Same break rules as getFirstIndex, applied inside one run: the break cannot move before the
     * run's own start, and each piece becomes a CTextModel in lineList before the line closes.
     */
    private int getFirstIndexList(CTextModel model, int i, int index, float ch, float descent, Paint p) {
        // The run text is decoded again here so the indexes match those used in splitLinesList.
        String content = compilePattern(model.text);
        // Example: a run starting on an already full line overflows at its first character, so
        // index and i are both 0; an empty piece is added, the line closes, and the run starts the
        // next line from 0.
        if (index >= i) {//内容过长
            String str = content.substring(index, originalI);
            getCurrentCTextModel(str, model, ch, descent, p);

            textsList.add(lineList);
            lineList = new ArrayList<CTextModel>();
            i = originalI;
            return i;
        }
        char c = content.charAt(i);
        if (charIsNonFirst(c)) {
            return getFirstIndexList(model, i - 1, index, ch, descent, p);
        } else if (charIsNumeric(c)) {
            if (charIsNumeric(content.charAt(i - 1)) || charIsSpecial(content.charAt(i - 1)) || content.charAt(i - 1) == '.') {
                return getFirstIndexList(model, i - 1, index, ch, descent, p);
            }
        } else if (charIsEnglish(c)) {
            if (charIsEnglish(content.charAt(i - 1)) || charIsSpecial(content.charAt(i - 1))) {
                return getFirstIndexList(model, i - 1, index, ch, descent, p);
            }
        } else if (charIsSpecial(c)) {
            if (charIsSpecial(content.charAt(i - 1)) || charIsNumeric(content.charAt(i - 1)) || charIsEnglish(content.charAt(i - 1))) {
                return getFirstIndexList(model, i - 1, index, ch, descent, p);
            }
        } else if (c == ' ') {
            if (charIsEnglish(content.charAt(i - 1)) && content.length() > i + 1 && charIsEnglish(content.charAt(i + 1))) {
                String str = content.substring(index, i + 1);
                getCurrentCTextModel(str, model, ch, descent, p);

                textsList.add(lineList);
                lineList = new ArrayList<CTextModel>();
                i++;
                return i;
            }
        }

        String str = content.substring(index, i);
        getCurrentCTextModel(str, model, ch, descent, p);

        textsList.add(lineList);
        lineList = new ArrayList<CTextModel>();
        return i;
    }

    /**
     * Wraps a piece as a run with the source run's color, size and typeface plus its measured
     * height, descent and width; the width feeds justification in the styled drawing and
     * hit-testing code.
     */
    private void getCurrentCTextModel(String str, CTextModel model, float ch, float descent, Paint p) {
        CTextModel cm = new CTextModel();
        cm.text = str;
        cm.textColor = model.textColor;
        cm.textSize = model.textSize;
        cm.typeface = model.typeface;

        cm.height = ch;
        cm.descent = descent;
        cm.width = p.measureText(cm.text);

        lineList.add(cm);
    }

    /**
     * Tallest run height plus SPACE, the pitch of a styled line; an empty list gives SPACE.
     */
    private float getMaxLineHeight(List<CTextModel> list) {
        int size = list.size();
        float h = 0;
        for (int i = 0; i < size; i++) {
            if (list.get(i).height > h) {
                h = list.get(i).height;
            }
        }
        return SPACE + h;
    }

    /**
     * Descent of the tallest run, the first one on ties, so that all runs of a line share one
     * baseline.
     */
    private float getMaxLineDescent(List<CTextModel> list) {
        int size = list.size();
        float h = 0;
        float descent = 0;
        for (int i = 0; i < size; i++) {
            if (list.get(i).height > h) {
                h = list.get(i).height;
                descent = list.get(i).descent;
            }
        }
        return descent;
    }

    /**
     * Draws one styled line at a shared baseline, y minus the tallest run's descent, advancing x
     * by each run's or character's width.
     */
    private synchronized void splitDiffentCharList(Canvas canvas, List<CTextModel> list, float startX) {
        float descent = getMaxLineDescent(list);
        CTextModel model;
        Paint p;
        String text;
        int size = list.size();
        // Paragraph-end line: the runs are drawn back to back at natural width, with the marker
        // cut from the last run.
        if (list.get(size - 1).text.endsWith(END_SPLIT)) {
            float x = startX;
            for (int i = 0; i < size; i++) {
                model = list.get(i);
                p = getCurrentPaint(model);
                if (i == size - 1) {
                    text = model.text.substring(0, model.text.length() - END_SPLIT.length());
                    canvas.drawText(text, x, y - descent, p);
                } else {
                    canvas.drawText(model.text, x, y - descent, p);
                }
                x += p.measureText(model.text);
            }
        } else {
            if (realLines == 1) {
                float x = startX;
                for (int i = 0; i < size; i++) {
                    model = list.get(i);
                    p = getCurrentPaint(model);
                    canvas.drawText(model.text, x, y - descent, p);
                    x += p.measureText(model.text);
                }
            } else {
                int len;
                int i;
                float totalWidth = 0;
                int chineseCount = 0;
                int lastStartCount = -1;
                int lastStartIndex = -1;

                // Counts CJK characters and sums run widths; the last-start pair is reset on every
                // other character, so afterwards it marks where the trailing CJK stretch begins,
                // or stays -1 if the line ends in another character.
                for (i = 0; i < size; i++) {
                    model = list.get(i);
                    totalWidth += model.width;
                    len = model.text.length();

                    for (int j = 0; j < len; j++) {
                        if (charIsChineseNp(model.text.charAt(j))) {
                            chineseCount++;
                            if (lastStartCount == -1 && lastStartIndex == -1) {
                                lastStartCount = i;
                                lastStartIndex = j;
                            }
                        } else {
                            lastStartCount = -1;
                            lastStartIndex = -1;
                        }
                    }
                }
                // Spare content width shared by the CJK characters: width 300, runs totalling 260
                // and 8 CJK characters give 5 px each. Without spare width or CJK characters,
                // nothing is added.
                float disWidth = (mWidth - mLeftPadding - mRightPadding - totalWidth);

                float oneChineseDisWidth = 0;
                if (disWidth > 0 && chineseCount > 0) {
                    oneChineseDisWidth = disWidth / chineseCount;
                }
                float x = startX;
                for (i = 0; i < size; i++) {
                    model = list.get(i);
                    p = getCurrentPaint(model);
                    chineseWidth = p.measureText(SPECIAL_WORD);

                    len = model.text.length();
                    for (int j = 0; j < len; j++) {
                        if (charIsChineseNp(model.text.charAt(j))) {
                            // CJK characters whose run and character indexes are both at least the
                            // recorded pair get their extra space before them; the others get it
                            // after them.
                            if ((lastStartIndex > 0 || lastStartCount > 0) && i >= lastStartCount && j >= lastStartIndex) {
                                x += oneChineseDisWidth;
                                canvas.drawText(String.valueOf(model.text.charAt(j)), x, y - descent, p);
                                x += chineseWidth;
                            } else {
                                canvas.drawText(String.valueOf(model.text.charAt(j)), x, y - descent, p);
                                x += chineseWidth + oneChineseDisWidth;
                            }
                        } else {
                            canvas.drawText(String.valueOf(model.text.charAt(j)), x, y - descent, p);
                            x += p.measureText(String.valueOf(model.text.charAt(j)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a paint per run: -1 in textSize or textColor means take mPaint's value, and the
     * typeface is applied as given.
     */
    private Paint getCurrentPaint(CTextModel model) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        if (model.textSize == -1) {
            p.setTextSize(mPaint.getTextSize());
        } else {
            p.setTextSize(model.textSize);
        }
        if (model.textColor == -1) {
            p.setColor(mPaint.getColor());
        } else {
            p.setColor(model.textColor);
        }
        p.setTypeface(model.typeface);
        return p;
    }

    /**
     * Styled counterpart of drawSelect: line tops and bottoms come from summed line heights rather
     * than a fixed pitch, and the selected text is rebuilt from the runs between startListIndex
     * and endListIndex.
     */
    private void drawSelectList(Canvas canvas) {
        if (mPressDownX == 0 && mPressDownY == 0 && mLastMoveX == 0 && mLastMoveY == 0) {
            return;
        }

        if (state == STATE_LONG_CLICK) {
            canvas.drawBitmap(longClickBitmap, mPressDownX - longClickBitmap.getWidth() / 2, mPressDownY - longClickBitmap.getHeight() / 2, mPaint);
        } else if (state == STATE_SELECT || state == STATE_COPY) {
            if ((mPressDownX != 0 || mPressDownY != 0) && (mLastMoveX != 0 || mLastMoveY != 0)) {
                float[] draws = getDrawPointsList(mPressDownX, mPressDownY + getScrollY(), mLastMoveX, mLastMoveY + getScrollY());

                if (draws != null) {
                    // Start line top is SPACE plus the heights of the lines above it, so lines of
                    // 25 and 30 px above give 60; endY is the bottom of the end line's box.
                    float startY = SPACE;
                    int i;
                    for (i = 0; i < startLine; i++) {
                        startY += getMaxLineHeight(textsList.get(i));
                    }
                    float endY = 0;
                    for (i = 0; i <= endLine; i++) {
                        endY += getMaxLineHeight(textsList.get(i));
                    }

                    StringBuffer selectSb = new StringBuffer();
                    Paint p = new Paint();
                    p.setColor(selectColor);
                    List<CTextModel> list;
                    int k;
                    if (startLine == endLine) {
                        // Single line: one rectangle from the start edge to the end edge over the
                        // line's height.
                        canvas.drawRect(draws[0], startY, draws[1], endY, p);
                        list = textsList.get(startLine);
                        // When start and end fall in one run, the substring between the offsets is
                        // taken; otherwise the start run's tail, the whole middle runs and the end
                        // run's head.
                        for (k = startListIndex; k <= endListIndex && k < list.size(); k++) {
                            if (startListIndex == endListIndex) {
                                if (endIndex > list.get(startListIndex).text.length()) {
                                    selectSb.append(list.get(startListIndex).text.substring(startIndex, list.get(startListIndex).text.length()));
                                } else {
                                    selectSb.append(list.get(startListIndex).text.substring(startIndex, endIndex));
                                }
                            } else {
                                if (k == startListIndex) {
                                    if (startIndex < list.get(k).text.length()) {
                                        selectSb.append(list.get(k).text.substring(startIndex));
                                    }
                                } else if (k == endListIndex) {
                                    if (endIndex > list.get(k).text.length()) {
                                        selectSb.append(list.get(k).text.substring(0, list.get(k).text.length()));
                                    } else {
                                        selectSb.append(list.get(k).text.substring(0, endIndex));
                                    }
                                } else {
                                    selectSb.append(list.get(k).text);
                                }
                            }
                        }

                    } else {
                        float tmpStartY = startY;
                        for (i = startLine; i <= endLine; i++) {
                            if (i == startLine) {
                                // First line: from the start edge to the right padding, as tall as
                                // the line's tallest run.
                                canvas.drawRect(draws[0], startY, mWidth - mRightPadding, startY + getMaxLineHeight(textsList.get(startLine)) - SPACE, p);
                                // selected string
                                list = textsList.get(i);
                                for (k = startListIndex; k < list.size(); k++) {
                                    if (k == startListIndex) {
                                        if (startIndex < list.get(k).text.length()) {
                                            selectSb.append(list.get(k).text.substring(startIndex));
                                        }
                                    } else {
                                        selectSb.append(list.get(k).text);
                                    }
                                }
                            } else if (i == endLine) {
                                // Last line: from the left padding to the end edge, ending at
                                // endY.
                                canvas.drawRect(mLeftPadding, endY - getMaxLineHeight(textsList.get(endLine)) + SPACE, draws[1], endY, p);
                                // selected string
                                list = textsList.get(i);
                                for (k = 0; k <= endListIndex; k++) {
                                    if (k >= list.size()) {
                                        break;
                                    }
                                    if (k == endListIndex) {
                                        if (endIndex > list.get(k).text.length()) {
                                            selectSb.append(list.get(k).text.substring(0, list.get(k).text.length()));
                                        } else {
                                            selectSb.append(list.get(k).text.substring(0, endIndex));
                                        }
                                    } else {
                                        selectSb.append(list.get(k).text);
                                    }
                                }
                            } else {
                                // Each middle line moves its top down by the previous line's
                                // height.
                                tmpStartY += getMaxLineHeight(textsList.get(i - 1));

                                canvas.drawRect(mLeftPadding, tmpStartY, mWidth - mRightPadding, tmpStartY + getMaxLineHeight(textsList.get(i)) - SPACE, p);
                                // selected string
                                list = textsList.get(i);
                                for (k = 0; k < list.size(); k++) {
                                    selectSb.append(list.get(k).text);
                                }
                            }
                        }
                    }
                    mSelectSb = selectSb.toString().replace(END_SPLIT, "\n");

                    leftHandleX = (float) (draws[0] - leftHandleBitmap.getWidth());
                    // The left handle sits at the bottom of the start line's text and the right
                    // one at the end line's bottom.
                    leftHandleY = (float) (startY + getMaxLineHeight(textsList.get(startLine)) - SPACE);
                    rightHandleX = (float) (draws[1]);
                    rightHandleY = (float) (endY);

                    if (leftHandleX < 0) {
                        leftHandleX = 0;
                    } else if (leftHandleX > mWidth) {
                        leftHandleX = mWidth;
                    }
                    canvas.drawBitmap(leftHandleBitmap, leftHandleX, leftHandleY, mPaint);

                    if (rightHandleX < 0) {
                        rightHandleX = 0;
                    } else if (rightHandleX > mWidth - rightHandleBitmap.getWidth()) {
                        rightHandleX = mWidth - rightHandleBitmap.getWidth();
                    }
                    canvas.drawBitmap(rightHandleBitmap, rightHandleX, rightHandleY, mPaint);
                }
            }
        }
    }

    /**
     * Finds the start and end lines by accumulating line heights from the top padding until y
     * falls inside one. It returns only the two x edges; drawSelectList derives the y values from
     * startLine and endLine.
     */
    private float[] getDrawPointsList(float startX, float startY, float endX, float endY) {

        float tmpY = mTopPadding;
        int i;

        // If y lies below every visible line, the loop assigns nothing and the previous value
        // stays.
        for (i = 0; i < realLines; i++) {
            tmpY += getMaxLineHeight(textsList.get(i));
            if (startY < tmpY) {
                startLine = i;
                break;
            }
        }

        tmpY = mTopPadding;

        for (i = 0; i < realLines; i++) {
            tmpY += getMaxLineHeight(textsList.get(i));
            if (endY < tmpY) {
                endLine = i;
                break;
            }
        }
        startLine = startLine >= textLines ? textLines - 1 : startLine;
        startLine = startLine < 0 ? 0 : startLine;

        endLine = endLine >= textLines ? textLines - 1 : endLine;
        endLine = endLine < 0 ? 0 : endLine;

        if (startLine == endLine) {
            if (startX > endX) {
                float tmp = startX;
                startX = endX;
                endX = tmp;
            }
        } else if (startLine > endLine) {
            int tmpLine = startLine;
            startLine = endLine;
            endLine = tmpLine;

            float tmpX = startX;
            startX = endX;
            endX = tmpX;
        }

        List<CTextModel> startLineText = textsList.get(startLine);
        List<CTextModel> endLineText = textsList.get(endLine);

        float start = getDrawXList(startLineText, startX, true);
        float end = getDrawXList(endLineText, endX, false);
        return new float[]{start, end};
    }

    /**
     * Styled version of getDrawX: records run and character offsets and returns the left edge of
     * the character under x, with widths matching how the line is drawn.
     */
    private float getDrawXList(List<CTextModel> list, float startX, boolean isStart) {
        int size = list.size();
        // Paragraph-ending and single lines use natural character widths summed from the left
        // padding.
        if (realLines == 1 || list.get(size - 1).text.endsWith(END_SPLIT)) {
            float x = mLeftPadding;
            CTextModel model;
            Paint p;
            int len;
            for (int i = 0; i < size; i++) {
                model = list.get(i);
                p = getCurrentPaint(model);

                len = model.text.length();
                for (int j = 0; j < len; j++) {
                    x += p.measureText(String.valueOf(model.text.charAt(j)));

                    if (x > startX) {
                        if (isStart) {
                            startListIndex = i;
                            startIndex = j;
                        } else {
                            endListIndex = i;
                            endIndex = j;
                        }
                        return x - p.measureText(String.valueOf(model.text.charAt(j)));
                    }
                }
            }
            // Past the end of a natural-width line, the right content edge is returned and the
            // offsets keep their earlier values.
            return mWidth - mRightPadding;
        } else {
            float totalWidth = 0;
            int chineseCount = 0;
            int i;
            int lastStartCount = -1;
            int lastStartIndex = -1;

            for (i = 0; i < size; i++) {
                CTextModel model = list.get(i);
                totalWidth += model.width;
                int len = model.text.length();
                for (int j = 0; j < len; j++) {
                    if (charIsChineseNp(model.text.charAt(j))) {
                        chineseCount++;
                        if (lastStartCount == -1 && lastStartIndex == -1) {
                            lastStartCount = i;
                            lastStartIndex = j;
                        }
                    } else {
                        lastStartCount = -1;
                        lastStartIndex = -1;
                    }
                }
            }
            // Same spare-width share as splitDiffentCharList, here added to every CJK character's
            // advance.
            float disWidth = (mWidth - mLeftPadding - mRightPadding - totalWidth);

            float oneChineseDisWidth = 0;
            if (disWidth > 0 && chineseCount > 0) {
                oneChineseDisWidth = disWidth / chineseCount;
            }
            float x = mLeftPadding;
            CTextModel model;
            Paint p;
            int len;
            for (i = 0; i < size; i++) {
                model = list.get(i);
                p = getCurrentPaint(model);
                chineseWidth = p.measureText(SPECIAL_WORD);
                len = model.text.length();
                for (int j = 0; j < len; j++) {
                    if (charIsChineseNp(model.text.charAt(j))) {
                        x += chineseWidth + oneChineseDisWidth;
                    } else {
                        x += p.measureText(String.valueOf(model.text.charAt(j)));
                    }
                    if (x > startX) {
                        if (isStart) {
                            startListIndex = i;
                            startIndex = j;
                        } else {
                            endListIndex = i;
                            endIndex = j;
                        }
                        return charIsChineseNp(model.text.charAt(j)) ? x - chineseWidth - oneChineseDisWidth
                                : (x - p.measureText(String.valueOf(model.text.charAt(j))));
                    }
                }
            }
            // Past the end of a justified line, a start point moves to the next line's first
            // character.
            if (isStart) {
                startLine++;
                startListIndex = 0;
                startIndex = 0;
                return mLeftPadding;
            }
            return mWidth - mRightPadding;
        }
    }

    private void initTouch() {
    }

    /**
     * Turns selection handling in onTouchEvent on or off.
     */
    public void setNeedCopy(boolean isNeedCopy) {
        this.isNeedCopy = isNeedCopy;
        if (isNeedCopy) {
            initTouch();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isNeedCopy) {
            return super.onTouchEvent(event);
        }

        // ACTION_DOWN records the press or picks a handle, ACTION_MOVE extends the selection or
        // drags a handle, and ACTION_UP either fixes the selection into copy state or, on a tap,
        // copies and resets.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                if (STATE_NORMAL == state) {
                    mPressDownX = event.getX();
                    mPressDownY = event.getY();
                } else if (STATE_LONG_CLICK == state) {//已进入长按的情况下触发此状态
                    // Stops the parent, such as a scroll view, from taking over the drag that
                    // follows.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    mPressDownX = event.getX();
                    mPressDownY = event.getY();

                    // Clearing the end point hides the old selection until the first move.
                    mLastMoveX = 0;
                    mLastMoveY = 0;

                    state = STATE_SELECT;
                } else if (STATE_COPY == state) {//copy
                    lastX = event.getX();
                    lastY = event.getY();

                    handleSelect = -1;
                    // Hit test against each handle's bitmap box as last drawn; outside both
                    // handles, handleSelect stays -1, so moving drags nothing.
                    if (lastX > leftHandleX && lastX < leftHandleX + leftHandleBitmap.getWidth() && lastY > leftHandleY && lastY < leftHandleY + leftHandleBitmap.getHeight()) {
                        handleSelect = HANDLE_SELECT_LEFT;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (lastX > rightHandleX && lastX < rightHandleX + rightHandleBitmap.getWidth() && lastY > rightHandleY && lastY < rightHandleY + rightHandleBitmap.getHeight()) {
                        handleSelect = HANDLE_STATE_RIGHT;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (STATE_SELECT == state) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLastMoveX = event.getX();
                    mLastMoveY = event.getY();
                    invalidate();
                } else if (STATE_COPY == state && (Math.abs(event.getX() - lastX) > 5 || Math.abs(event.getY() - lastY) > 5)) {
                    isMove = true;
                    if (handleSelect != -1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // The left handle moves the start point and the right handle the end
                        // point; getDrawPoints reorders them if they cross.
                        if (handleSelect == HANDLE_SELECT_LEFT) {
                            mPressDownX = event.getX();
                            mPressDownY = event.getY();
                        } else if (handleSelect == HANDLE_STATE_RIGHT) {
                            mLastMoveX = event.getX();
                            mLastMoveY = event.getY();
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
//只创建了selection，可能发生copy指令
                if (STATE_SELECT == state && !(mLastMoveX == 0 && mLastMoveY == 0)) {
                    state = STATE_COPY;
                } else if (STATE_COPY == state && !isMove) {
                    String cont = mSelectSb;
                    if (cont != null && cont.length() > 0) {
                        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text built by the most recent draw, which followed the
                        // handles' last positions.
                        clip.setText(mSelectSb);
                        Toast.makeText(getContext(), "复制到剪贴板上的文本", Toast.LENGTH_SHORT).show();
                    }
                    state = STATE_NORMAL;
                    invalidate();
                }
                break;
        }
        // TextView still receives every event after the state update.
        return super.onTouchEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // This class's setText(String) and setTextList do not pass their content to TextView's own
        // text, so getText() is reported to accessibility services here and in
        // onPopulateAccessibilityEvent.
        super.onInitializeAccessibilityNodeInfo(info);
        if (!TextUtils.isEmpty(getText())) {
            info.setText(getText());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // The same content is added to the event's text list when it is non-empty.
        if (!TextUtils.isEmpty(getText())) {
            event.getText().add(getText());
        }
    }

}
