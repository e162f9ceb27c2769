/*
 * A plain View whose measured width can be forced to a dp value, converted to pixels by screen
 * density.
 */
package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The lottery strip of the template-d feed layouts: as wide as the express view it is given, in dp. */
public class LotteryView extends View {
    private int expressViewWidth;

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpressViewWidth(int widthDp) {
        expressViewWidth = widthDp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At zero or below, the width stays what the parent's spec gave. Otherwise, for example,
        // 360 dp at density 2.75 measures 990 px and the height is kept.
        if (expressViewWidth > 0) {
            float density = getResources().getDisplayMetrics().density;
            setMeasuredDimension((int) (expressViewWidth * density), getMeasuredHeight());
        }
    }
}
