// Stand-in for the support library's ItemTouchHelper: a horizontal swipe on a row, in a
// direction the callback allows, is handed to the callback's onSwiped.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper implements View.OnTouchListener {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private float downX;
    private float downY;
    private int downPosition;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setItemTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downPosition = recyclerView.pointToPosition((int) downX, (int) downY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int direction = dx < 0 ? LEFT : RIGHT;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(downPosition);
            // Any release past the touch slop counts as a swipe here; the library wants half the
            // row's width or a fling, and animates it away.
            if (holder != null && Math.abs(dx) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(event.getY() - downY) && (callback.swipeDirs & direction) != 0) {
                callback.onSwiped(holder, direction);
                return true;
            }
        }
        return false;
    }

    public abstract static class Callback {
        int swipeDirs;

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    public abstract static class SimpleCallback extends Callback {
        public SimpleCallback(int dragDirs, int swipeDirs) {
            // dragDirs is ignored and onMove is never called, so rows cannot be dragged to move as
            // in the library.
            this.swipeDirs = swipeDirs;
        }
    }
}
