/*
 * A RecyclerView that slows vertical flings and leaves all other scrolling unchanged.
 */
package com.mibenix.sharepic.MS_Fragments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MS_MyRecyclerView extends RecyclerView {
    public Context context;
    public MS_MyRecyclerView(Context context) {
        super(context);
        // Only this constructor fills the context field. Views inflated from layout XML go through
        // the other two constructors and leave it null.
        this.context = context;
    }

    public MS_MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MS_MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Damp vertical fling speed to 90%
        velocityY *= 0.9;
        // The compound assignment casts back to int and truncates toward zero, so 1005 becomes 904
        // (904.5 truncated) and -1005 becomes -904. Horizontal velocity passes through unchanged.
        return super.fling(velocityX, velocityY);
    }

}
