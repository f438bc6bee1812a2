// Stand-in for the support library's RecyclerView: a scrolling vertical list (a ListView) that
// makes and binds its rows through the app's Adapter and shows inserts and removals.
package android.support.v7.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    private View.OnTouchListener itemTouchListener;

    public RecyclerView(Context context) {
        super(context);
    }

    /** The listener sees each touch before the rows do, and may take it. */
    public void setItemTouchListener(View.OnTouchListener listener) {
        itemTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return (itemTouchListener != null && itemTouchListener.onTouch(this, event)) || super.dispatchTouchEvent(event);
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    /** The holder of the row on screen at this list position, or null. */
    public ViewHolder findViewHolderForPosition(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : (ViewHolder) row.getTag();
    }

    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder = convertView == null
                    ? onCreateViewHolder(parent, getItemViewType(position)) : (VH) convertView.getTag();
            holder.position = position;
            holder.itemView.setTag(holder);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }

        /** An item was inserted at this position. */
        public void c(int position) {
            notifyDataSetChanged();
        }

        /** The item at this position was removed. */
        public void d(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int d() {
            return position;
        }

        public int f() {
            return position;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
