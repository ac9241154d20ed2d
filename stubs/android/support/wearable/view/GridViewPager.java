// Stand-in for the Wearable UI library's GridViewPager: shows the adapter's fragment for the
// current row and column; a swipe moves one column sideways or one row up or down.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {
    private static final int SWIPE_DISTANCE = 50;

    private FragmentGridPagerAdapter adapter;
    private int row;
    private int column;
    private float downX;
    private float downY;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        row = 0;
        column = 0;
        show();
    }

    /** Moves to the given page within the adapter's bounds; another row starts at its column 0. */
    void setCurrentItem(int newRow, int newColumn) {
        newRow = Math.max(0, Math.min(newRow, adapter.getRowCount() - 1));
        if (newRow != row) {
            newColumn = 0;
        }
        newColumn = Math.max(0, Math.min(newColumn, adapter.getColumnCount(newRow) - 1));
        if (newRow != row || newColumn != column) {
            row = newRow;
            column = newColumn;
            show();
        }
    }

    void show() {
        adapter.fragmentManager.beginTransaction()
                .replace(getId(), adapter.getFragment(row, column))
                .commitNowAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && adapter != null) {
            float dx = downX - event.getX();
            float dy = downY - event.getY();
            if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(dx) >= Math.abs(dy)) {
                setCurrentItem(row, column + (dx > 0 ? 1 : -1));
                return true;
            } else if (Math.abs(dy) > SWIPE_DISTANCE) {
                setCurrentItem(row + (dy > 0 ? 1 : -1), column);
                return true;
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
