/*
 * Acts as both the touch listener and the click listener of one view. It stores the screen
 * positions where the view was pressed and released, then passes them to the listener when the
 * platform reports a click. The touch runs before the click, so the click always sees the
 * positions of the press that caused it.
 */
package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers where a widget was pressed and released, and hands a click to its OnADWidgetClickListener.
 */
class TouchTracker implements View.OnTouchListener, View.OnClickListener {
    private OnADWidgetClickListener listener;
    /**
     * Screen (raw) coordinates, not view-relative ones; each holds the last press or release until
     * the next one.
     */
    private int downX, downY, upX, upY;

    TouchTracker(View view) {
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
    }

    void setListener(OnADWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // Returning false leaves the event to the view itself, which is what still lets its click
        // listener fire.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Nothing happens until setListener is called. This tracker always reports isHotArea
            // as false.
            listener.onWidgetClick(v, downX, downY, upX, upY, false);
        }
    }
}
