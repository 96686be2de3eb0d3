/*
 * Draws a circular progress gauge with two centred lines of text under its middle. init reads the
 * XML attributes and fonts once at construction. onSizeChanged then fits a square ring into the
 * view with setupBounds and applies colours and widths with setupPaints. onDraw paints a full rim,
 * then an arc of mPercentage degrees starting at the top. setPercentage moves that value through a
 * ValueAnimator whose frames each trigger a redraw.
 */
package com.TorleRix.Mindfulness.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.TorleRix.Mindfulness.R;

public class ProgressWheel extends View {

    /**
     * Stroke width shared by the rim and the progress arc; it also insets the ring rectangles so
     * the stroke stays inside the padding.
     */
    private float mBarWidth = 24f;

    private float mCountTextSize = 48f;
    private float mCountTextWidth;
    private float mCountTextHeight;

    private float mDefTextSize = 24f;
    private float mDefTextWidth;
    private float mDefTextHeight;

    /**
     * Last size passed to onSizeChanged; setupBounds uses it to centre the square ring.
     */
    private int layoutHeight = 0;
    private int layoutWidth = 0;

    private float mMarginBtwTexts = 20f;

    private int mProgressColor = 0xFF00FF00;
    private int mRimColor = 0xEEEEEEEE;
    private int mCountTextColor = 0xFF000000;
    private int mDefTextColor = 0xFF000000;

    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;

    private RectF mRimBounds = new RectF();
    private RectF mProgressBounds = new RectF();
    private Paint mCirclePaint = new Paint();
    private Paint mBarPaint = new Paint();
    private TextPaint mCountTextPaint = new TextPaint();
    private TextPaint mDefTextPaint = new TextPaint();

    private String mCountText = "10,000";
    private String mDefText = "Steps";

    public ProgressWheel(Context context) {
        super(context);
        init(null, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        layoutHeight = h;

        setupBounds();
        setupPaints();
        invalidate();
    }

    private void setupPaints() {
        mBarPaint.setColor(mProgressColor);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);

        mCirclePaint.setColor(mRimColor);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mBarWidth);

        mCountTextPaint.setColor(mCountTextColor);
        mCountTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mDefTextPaint.setColor(mDefTextColor);
        mDefTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * This setter does not call invalidate, so the new text appears on the next redraw, for
     * example the next animation frame from setPercentage.
     */
    public void setStepCountText(String input) {
        mCountText = input;
    }

    public void setDefText(String input) {
        mDefText = input;
        invalidate();
    }

    /**
     * Centres the largest square that fits by splitting the extra width or height equally between
     * the two sides. Example: 400x300 with no padding and a 24 bar width gives offsets of 50 left
     * and right, so the ring rectangle is 74,24 to 326,276, a 252-pixel square.
     */
    private void setupBounds() {
        int minValue = Math.min(layoutWidth, layoutHeight);
        int xOffset = layoutWidth - minValue;
        int yOffset = layoutHeight - minValue;

        paddingTop = this.getPaddingTop() + (yOffset / 2);
        paddingBottom = this.getPaddingBottom() + (yOffset / 2);
        paddingLeft = this.getPaddingLeft() + (xOffset / 2);
        paddingRight = this.getPaddingRight() + (xOffset / 2);

        int width = getWidth();
        int height = getHeight();

        mRimBounds = new RectF(paddingLeft + mBarWidth,
                paddingTop + mBarWidth,
                width - paddingRight - mBarWidth,
                height - paddingBottom - mBarWidth);

        mProgressBounds = new RectF(paddingLeft + mBarWidth,
                paddingTop + mBarWidth,
                width - paddingRight - mBarWidth,
                height - paddingBottom - mBarWidth);

        mCountTextPaint.setTextSize(mCountTextSize);
        // The font's bottom metric, the distance below the baseline, is used as the vertical
        // offset that puts the count text just under the centre.
        mCountTextHeight = mCountTextPaint.getFontMetrics().bottom;

        // A single space is substituted for null or empty text so measureText always has something
        // to measure.
        String checkText = mCountText != null && !mCountText.isEmpty() ? mCountText : " ";
        mCountTextWidth = mCountTextPaint.measureText(checkText);

        mDefTextPaint.setTextSize(mDefTextSize);
        this.mDefTextHeight = mDefTextPaint.getFontMetrics().bottom;

        checkText = mDefText != null && !mDefText.isEmpty() ? mDefText : " ";
        mDefTextWidth = mDefTextPaint.measureText(checkText);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Each value is read only if set in XML; otherwise the field keeps its default. The
        // TypedArray must be recycled once all reads are done.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressWheel, defStyle, 0);
        if (a.hasValue(R.styleable.ProgressWheel_pw_Ctext)) {
            mCountText = a.getString(R.styleable.ProgressWheel_pw_Ctext);
        }

        if (a.hasValue(R.styleable.ProgressWheel_pw_Dtext)) {
            mDefText = a.getString(R.styleable.ProgressWheel_pw_Dtext);
        }

        mBarWidth = a.getDimension(R.styleable.ProgressWheel_pw_barWidth, mBarWidth);
        mProgressColor = a.getColor(R.styleable.ProgressWheel_pw_barColor, mProgressColor);
        mRimColor = a.getColor(R.styleable.ProgressWheel_pw_rimColor, mRimColor);
        mCountTextColor = a.getColor(R.styleable.ProgressWheel_pw_CTextColor, mCountTextColor);
        mDefTextColor = a.getColor(R.styleable.ProgressWheel_pw_DTextColor, mDefTextColor);

        mCountTextSize = a.getDimension(R.styleable.ProgressWheel_pw_CTextSize, mCountTextSize);
        mDefTextSize = a.getDimension(R.styleable.ProgressWheel_pw_DTextSize, mDefTextSize);

        // The mPercentage field is declared further down, but field initialisers run before the
        // constructor body, so its default of 0 is already set here.
        mPercentage = a.getInt(R.styleable.ProgressWheel_pw_percentage, mPercentage);
        mMarginBtwTexts = a.getDimension(R.styleable.ProgressWheel_pw_TextMargin, mMarginBtwTexts);

        // The font resource is skipped in the layout editor, where the default typeface is used
        // instead.
        if (!isInEditMode()) {
            Typeface tf = ResourcesCompat.getFont(getContext(), R.font.raleway_medium);
            mCountTextPaint.setTypeface(tf);
            mDefTextPaint.setTypeface(tf);
        }

        a.recycle();

        // The paint is replaced by a copy that keeps the typeface set above. Left alignment makes
        // drawText's x the left edge, which is why onDraw subtracts half the measured width.
        mCountTextPaint = new TextPaint(mCountTextPaint);
        mCountTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mCountTextPaint.setTextAlign(Paint.Align.LEFT);

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(mRimBounds, 0, 360, false, mCirclePaint);
        // mPercentage is passed straight to drawArc as a sweep angle in degrees, measured
        // clockwise from the top (-90).
        canvas.drawArc(mProgressBounds, -90, mPercentage, false, mBarPaint);

        float textXOffset = mCountTextPaint.measureText(mCountText) / 2;
        canvas.drawText(mCountText, this.getWidth() / 2 - textXOffset, this.getHeight() / 2 + mCountTextHeight, mCountTextPaint);

        float defXOffset = mDefTextPaint.measureText(mDefText) / 2;
        // Both lines share the horizontal centre. The second baseline sits mMarginBtwTexts below
        // the first.
        canvas.drawText(mDefText, this.getWidth() / 2 - defXOffset, this.getHeight() / 2 + mCountTextHeight + this.mMarginBtwTexts, mDefTextPaint);
    }

    /**
     * Current percentage in the circle
     */
    private int mPercentage = 0;

    /**
     * Animates by default; use the two-argument form with false to jump without animation.
     */
    public void setPercentage(int p) {
        setPercentage(p, true);
    }

    public void setPercentage(int p, boolean forceFill) {

        startAnimation(p, forceFill);

        Log.d("Per", String.valueOf(p));
    }

    /**
     * The animation runs from the current value to per, for example 90 to 180. It takes 100 ms
     * when forceFill is true and 0 ms, a jump, otherwise. Each frame writes mPercentage and
     * invalidates, so onDraw sweeps through the intermediate angles.
     */
    private void startAnimation(final int per, final boolean forceFill) {

        final int diff = per - mPercentage;

        ValueAnimator a = new ValueAnimator();
        a.setIntValues(mPercentage, mPercentage+diff);

        a.setDuration(forceFill? 100 : 0);

        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                mPercentage = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        a.start();
    }
}
