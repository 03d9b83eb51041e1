/*
 * Strokes a one-pixel, semi-transparent white outline over each attached child's bounds, drawn
 * after the list has drawn its items.
 */
package com.evsatix.yibo.project.common.help;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin frame around each grid cell without moving the cells.
 */
public class ItemCourseDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public ItemCourseDecoration() {
        // An alpha of 0x66 is 102 out of 255, roughly 40% opaque.
        mPaint.setColor(0x66FFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so cost follows the visible cells; touching cells
        // each stroke their own edge.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
        }
    }
}
