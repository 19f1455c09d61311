package com.appyet.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose pull can start on any of several children: it refreshes when a shown
 * swipeable child is at its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private int[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null) {
            return super.canChildScrollUp();
        }
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            if (child != null && child.isShown() && !child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }
}
