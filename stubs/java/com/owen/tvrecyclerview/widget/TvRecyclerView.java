/*
 * Stand-in for the TV RecyclerView library's TvRecyclerView, which no registry serves here: the
 * called members only. A horizontal list that tells its listener when a D-pad key would move focus
 * out of it.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {

    private OnInBorderKeyEventListener inBorderKeyEventListener;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is always a horizontal LinearLayoutManager here; the library's list can take
        // its layout manager from XML attributes.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        inBorderKeyEventListener = listener;
    }

    public int getLastVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Scrolls to the position and gives its item the focus once it is laid out.
     */
    public void setSelection(final int position) {
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    /**
     * A D-pad key whose focus move finds no item of this list in that direction goes to the
     * listener first; when it returns true, or has moved the focus out of this list, the key is
     * used up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int direction = 0;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
        }
        View focused = findFocus();
        if (direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN && inBorderKeyEventListener != null && focused != null
                && FocusFinder.getInstance().findNextFocus(this, focused, direction) == null
                && (inBorderKeyEventListener.onInBorderKeyEvent(direction, focused) || !hasFocus())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View focused);
    }
}
