package com.calvitix.deflex.utilities;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Spaces the rows of a list by the given number of pixels
public class VerticalLineDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public VerticalLineDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
