package com.appyet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;

/**
 * The media grid: an observable grid with header rows.
 */
public class ObservableHeaderGridView extends ObservableGridView {

    public ObservableHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
