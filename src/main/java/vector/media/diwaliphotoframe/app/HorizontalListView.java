/*
 * A sideways AdapterView that builds one child per adapter row, measures each as a square as tall
 * as the list, and lays them left to right. It scrolls with the view's own scroll offset, clamped
 * to the content. Touch handling tells a drag from a tap using the system touch slop. Intercepting
 * a drag takes it from the rows; a tap is mapped to the row under it and sent to performItemClick.
 */
package vector.media.diwaliphotoframe.app;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A sideways list: the adapter's rows stand side by side as square cells of the list's height, a
 * drag scrolls them, and a tap on a row reports its position to the OnItemClickListener. A tap on a
 * clickable view inside a row goes to that view instead. notifyDataSetChanged() rebuilds the rows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private float downX, lastX;
    private boolean dragging;

    /**
     * Any change or invalidation of the adapter's data rebuilds every row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this list.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Starting again at the left keeps the old scroll from pointing past a shorter new list.
        scrollTo(0, 0);
        fillRows();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillRows() {
        // Rows are rebuilt without recycled views: each call to getView gets a null convertView.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            addViewInLayout(adapter.getView(i, null, this), -1,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets the same exact square size. With a height of 120 and 10 px padding top
        // and bottom, each cell is 100×100 whatever the row's own layout asks for.
        int cell = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cell, cell);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
            x += row.getMeasuredWidth();
        }
        // Re-applies the clamp in scrollTo now that the rows' positions are known, so a shrunk
        // list does not stay scrolled past its end.
        scrollBy(0, 0);
    }

    /** Keeps the scroll between the first row and the last. */
    @Override
    public void scrollTo(int x, int y) {
        // The content width is the last row's right edge plus right padding, or 0 with no rows.
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        // With five 100 px rows, no padding and a 300 px wide view, the scroll range is 0 to 200.
        // When the content is narrower than the view, the upper bound goes negative and max pins
        // the scroll to 0.
        super.scrollTo(Math.max(0, Math.min(x, content - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the slop neither scroll nor cancel a tap; once crossed, dragging
                // stays on until the next down.
                dragging |= Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    // Moving the finger right scrolls the content left, so lastX minus the new x
                    // is the scroll step.
                    scrollBy(Math.round(lastX - event.getX()), 0);
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Adding the scroll offset turns the touch into content coordinates, which is
                // where the row bounds are.
                if (!dragging) tapAt(event.getX() + getScrollX());
                break;
        }
        return true;
    }

    private void tapAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (x >= row.getLeft() && x < row.getRight()) {
                // The child's index is used as the adapter position, since children are added in
                // adapter order.
                performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
