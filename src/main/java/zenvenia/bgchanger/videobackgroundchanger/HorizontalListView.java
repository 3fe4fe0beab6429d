/*
 * Lays out each adapter view as a square as tall as the list, at x = position × height − scroll,
 * and drives scrolling and taps through one gesture detector. setAdapter builds every child at
 * once and resets the offset. A scroll gesture changes the offset and asks for a new layout, and
 * onLayout then moves all children by it. Selection is not tracked.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's items left to right, each as wide as the list is high, and scrolls them
 * sideways when they overflow. A tap calls the item-click listener with the tapped item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the items are shifted left. onScroll keeps it between 0 and the width by which the
     * items overflow the list.
     */
    private int scroll;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // getting the rest of the gesture that scroll and tap need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int itemsWidth = getChildCount() * getHeight();
                // distanceX is positive when the finger moves left, which raises the offset.
                // Example: 14 items 150 high in a 1000-wide list give at most 2100 − 1000 = 1100.
                // If the items are narrower than the list, the min is negative and the max turns
                // it into 0.
                scroll = Math.max(0, Math.min(itemsWidth - getWidth(), scroll + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child bounds already include the scroll, so the tap's x is compared
                    // directly. The child index is also the adapter position, because setAdapter
                    // adds one child per item in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts unscrolled and replaces every old child.
        scroll = 0;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is built once with no view to reuse. The WRAP_CONTENT width is overridden
            // by the exact square measure in onLayout.
            addViewInLayout(adapter.getView(i, null, this), i,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = bottom - top;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(spec, spec);
            // Example: size 150 and scroll 200 put item 3 at x = 450 − 200 = 250.
            int x = i * size - scroll;
            child.layout(x, 0, x + size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, whose return value decides whether the view keeps
        // receiving the gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
