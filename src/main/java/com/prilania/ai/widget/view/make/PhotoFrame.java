/*
 * A RelativeLayout that centers each visible child and, after the children are drawn, paints a
 * gray frame of short line segments near every edge with text labels between them. onMeasure
 * stores the final size in the width and height fields, and onLayout and every draw method read
 * those fields instead of their own arguments, so sizes stay zero until a measure pass has run.
 * setText replaces the four labels and asks for a redraw. drawLeft temporarily rotates the canvas
 * to write its label sideways and undoes it before drawRight runs.
 */
package com.prilania.ai.widget.view.make;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilania.ai.utils.DimenUtil;

/**
 * 一个框框 没写完
 **/

public class PhotoFrame extends RelativeLayout {

    private String mTopText = "";
    private String mBottomText = "";
    private String mLeftText = "";
    private String mRightText = "";
    /**
     * Pixel value derived from mLineMarginDp in init; it sets both how far each line sits from the
     * edge and where the top and bottom text bands are centered.
     */
    private int mLineMargin = 0;// 线 - 上下左右边距
    private int mLineMarginDp = 20;// 线 - 上下左右边距
    private int mLineStrokeWidth = 0;// 线宽
    private Paint mInnerPainLine;// 画内部边框的笔
    private Paint mOuterPainLine;// 画最外部边框的笔
    private Paint mTextPain;// 文字的笔
    private Context context;
    /**
     * Assigned only in onMeasure and read by onLayout and the draw methods.
     */
    private int width;
    private int height;

    private static final String TAG = "PhotoFrame";

    public PhotoFrame(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化画笔
     */
    private void init(Context context) {
        this.context = context;
        // Besides the paint stroke, this pixel width also shifts the top label's center and the
        // end of the right-hand top and bottom segments.
        mLineStrokeWidth = DimenUtil.dp2px(context, 2f); // 线宽
        mInnerPainLine = new Paint();
        mInnerPainLine.setColor(Color.parseColor("#7f7f7f"));            // 设置画笔颜色
        mInnerPainLine.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);// 设置画笔填充
        mInnerPainLine.setStrokeWidth(mLineStrokeWidth);                // 线宽
        mInnerPainLine.setTextSize(16);                        // 字号
        mInnerPainLine.setAntiAlias(true);                    // 抗锯齿

        mTextPain = new Paint();
        mTextPain.setTextSize(DimenUtil.dp2px(context, 16f));        // 字号
        mTextPain.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);// 设置画笔填充
        mTextPain.setAntiAlias(true);                    // 抗锯齿
        mLineMargin = DimenUtil.dp2px(context, mLineMarginDp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the frame lines and labels land on top of them.
        super.dispatchDraw(canvas);
        drawTop(canvas);
        drawBottom(canvas);
        drawLeft(canvas);
        drawRight(canvas);

    }

    private void drawTop(Canvas canvas) {
        // 画线
        canvas.drawLine(mLineMargin, mLineMargin,
                width / 5,mLineMargin,
                mInnerPainLine);
        // With width 360, margin 40 and stroke 4, the left segment runs from x 40 to 72 and this
        // one from 320 back to 284, leaving the middle open for the centered label.
        canvas.drawLine(width - mLineMargin, mLineMargin,
                width - mLineStrokeWidth - width / 5, mLineMargin,
                mInnerPainLine);
        // 写字
        float textLength = mTextPain.measureText(mTopText);
        Paint.FontMetrics fm = mTextPain.getFontMetrics();
        float x = (width - textLength) / 2;
        // Offset from the font box's vertical center to its baseline; with top -30 and bottom 8 it
        // is 38/2 - 8 = 11, so adding it to a center line vertically centers the text there.
        float y = (fm.bottom - fm.top) / 2 - fm.bottom ;

        // The band center is mLineMargin + mLineStrokeWidth, just below the top line; with margin
        // 40 and stroke 4 the baseline is 44 + y.
        canvas.drawText(
                mTopText,
                x,
                (2*mLineMargin + 2*mLineStrokeWidth) / 2 + y,
                mTextPain);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 所有可见的子控件都居中摆放
        int count = getChildCount();
        for (int i =0; i< count;i++){
            View view = getChildAt(i);
            if (view.getVisibility()!= View.GONE){
                int mpl =  (view.getMeasuredWidth()) /2;
                // Centering uses the stored width and height, not l, t, r and b; the results are
                // already relative to this view, as layout expects.
                int lef = (width - view.getMeasuredWidth())/2;
                int mpb = (view.getMeasuredHeight()) /2 ;
                int t2 = (height - view.getMeasuredHeight())/2;

                view.layout(lef, t2, width/2 + mpl, mpb + height/2);
            }
        }


    }

    private void drawBottom(Canvas canvas) {
        // 画线
        canvas.drawLine(mLineMargin, height - mLineMargin,
                width / 5, height - mLineMargin,
                mInnerPainLine);
        canvas.drawLine(width - mLineMargin, height - mLineMargin,
                width - mLineStrokeWidth - width / 5, height - mLineMargin,
                mInnerPainLine);
        // 写字
        float textLength = mTextPain.measureText(mBottomText);
        Paint.FontMetrics fm = mTextPain.getFontMetrics();
        float x = (width - textLength) / 2 ;
        float y = (fm.bottom - fm.top) / 2  - fm.bottom ; // fm.top 为负数

        // Reduces to height - mLineMargin, the bottom line's y; height 360 and margin 40 give 320
        // before the centering offset.
        float baseLine = (height*2 - mLineMargin*2 ) / 2 ;
        baseLine += y;
        canvas.drawText(
                mBottomText,
                x,
                baseLine,
                mTextPain);
        // Logs on every draw pass.
        Log.d(TAG,"baseLine："+baseLine);
        Log.d(TAG,""+x);
    }

    private void drawLeft(Canvas canvas) {
        // With height 360 and margin 40 the upper segment runs from y 40 down to 90 and the lower
        // one from 320 up to 230.
        canvas.drawLine(mLineMargin, mLineMargin,
                mLineMargin, height / 4,
                mInnerPainLine);
        canvas.drawLine(mLineMargin, height - mLineMargin,
                mLineMargin, height - height / 4 - mLineMargin,
                mInnerPainLine);
        // 写字
        float textLength = mTextPain.measureText(mLeftText);
        Paint.FontMetrics fm = mTextPain.getFontMetrics();
        // Rotating by -90 then shifting by -height maps a text point (x, y) to screen (y, height -
        // x), so the label reads bottom to top, x centers it along the height and y becomes its
        // distance from the left edge.
        canvas.rotate(-90);
        canvas.translate(-height, 0);
        float y = (fm.bottom - fm.top) / 2 - fm.bottom ;
        y += (2*mLineMargin + 2*mLineStrokeWidth) / 2;
        canvas.drawText(
                mLeftText,
                (height - textLength) / 2,
                y,
                mTextPain);
        // Undoes the two steps in reverse order so later drawing uses the unrotated canvas.
        canvas.translate(height, 0); // 复原
        canvas.rotate(90); // 复原
    }

    private void drawRight(Canvas canvas) {
        // Mirrors drawLeft's segments at x = width - mLineMargin.
        canvas.drawLine(width - mLineMargin, mLineMargin,
                width - mLineMargin, height / 4,
                mInnerPainLine);
        canvas.drawLine(width - mLineMargin, height - mLineMargin,
                width - mLineMargin, height - height / 4 - mLineMargin,
                mInnerPainLine);

        // 写字
        float textLength = mTextPain.measureText(mRightText);
        Paint.FontMetrics fm = mTextPain.getFontMetrics();
    }


    /**
     * 设置 四边的文字
     */
    public void setText(String top, String bottom, String left, String right) {
        mTopText = top;
        mBottomText = bottom;
        mLeftText = left;
        mRightText = right;
        // Only a redraw is requested; no new layout, so changing the text never changes the view's
        // size.
        invalidate();
    }

    /**
     * Used for inflation from XML; both constructors run init so the paints and margin exist
     * before any draw.
     */
    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures the children first, so the first child's measured height is available below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int padding = DimenUtil.dp2px(context,mLineMarginDp);
        // For a wrap_content-style height, the height is the first child's height plus four
        // margins.
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            View view = getChildAt(0);
            System.out.println("getChildCount" + getChildCount());
            int childHeight = view.getMeasuredHeight();
            System.out.println("heightheight" + childHeight);
            System.out.println("widthwidth" + view.getMeasuredWidth());
            // The width and height fields set here are the size that drawing and onLayout use.
            // Adding padding * 4 gives two margins per side: a 200px child at 40px per margin
            // becomes 360px, as far as the parent allows.
            width=  resolveSize(getMeasuredWidth() + padding*4, widthMeasureSpec);
            height = resolveSize(childHeight + padding*4, heightMeasureSpec);

            setMeasuredDimension(width, height);

        } else {
            width=  resolveSize(getMeasuredWidth() + padding*4, widthMeasureSpec);
            height = resolveSize(getMeasuredHeight() + padding*4, heightMeasureSpec);
            setMeasuredDimension(width, height);

            // Reading back the values just set; the fields keep the resolved size for layout and
            // drawing.
            width = getMeasuredWidth();
            height = getMeasuredHeight();

        }
    }
}
