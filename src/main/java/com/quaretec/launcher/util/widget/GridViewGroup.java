/*
 * Grid container that places children row by row in a fixed number of columns, with every child in
 * a cell of the same size. onMeasure works out the row count and cell size and stores them in
 * fields. onLayout reads those fields, so it relies on a measure pass having run first. With an
 * exact or unspecified height the grid takes the given height and can stretch cells to fill it;
 * otherwise it wraps its rows. Each cell is centred within its column, and the whole block is
 * centred vertically.
 */
package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quaretec.launcher.R;

public class GridViewGroup extends ViewGroup {

    /**
     * Divisor in both passes; a row ends after this many children.
     */
    private int columnCount = 3;
    private int spacing;
    /**
     * Computed in onMeasure and used by onLayout.
     */
    private int rowCount;
    private int cellHeight, cellWidth;
    /**
     * Cell height as a fraction of cell width when no fixed height is set.
     */
    private float cellRatio = 0.75f;
    /**
     * Zero means not set.
     */
    private int fixedCellHeight = 0, fixedCellWidth = 0;
    /**
     * Stays false when built from code without attributes, but defaults to true when attributes
     * are read from XML.
     */
    private boolean stretchToHeight;

    public GridViewGroup(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes the field initialisers stand: spacing 0, three columns, ratio 0.75,
        // no stretching.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridViewGroup);
            // Dimensions are truncated to whole pixels.
            spacing = (int) a.getDimension(R.styleable.GridViewGroup_gap, 0);
            columnCount = a.getInteger(R.styleable.GridViewGroup_columnCount, 3);
            cellRatio = a.getFloat(R.styleable.GridViewGroup_heightRatio, 0.75f);
            stretchToHeight = a.getBoolean(R.styleable.GridViewGroup_fillHeight, true);
            fixedCellHeight = (int) a.getDimension(R.styleable.GridViewGroup_cellHeight, 0);
            fixedCellWidth = (int) a.getDimension(R.styleable.GridViewGroup_cellWidth, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int count = getChildCount();
        int lastLeft = getPaddingLeft();

        // Height of the rows, gaps and padding; the offset below centres them and turns negative
        // when the rows are taller than the view.
        int viewableHeight = (cellHeight * rowCount) + ((rowCount - 1) * spacing) + getPaddingTop() + getPaddingBottom();
        int yOffsetToCenterInRect = (getMeasuredHeight() - viewableHeight) / 2;

        // For example width 340, padding 10 on each side, spacing 10 and 3 columns give (340 - 20
        // - 20) / 3 = 100 per column.
        int colWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - ((columnCount - 1) * spacing);
        colWidth /= columnCount;

        int lastTop = getPaddingTop() + yOffsetToCenterInRect;



        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Centres a narrower cell in its column; a column of 100 and a cell of 80 give 10.
            int columnPadding = (colWidth - cellWidth) / 2;
            final int childLeft = columnPadding + lastLeft;
            final int childTop = lastTop;
            final int childRight = childLeft + cellWidth;
            final int childBottom = childTop + cellHeight;

            child.layout(childLeft, childTop, childRight, childBottom);

            lastLeft += colWidth + spacing;

            // After every columnCount-th child, the next row starts at the left padding.
            if(((i + 1) % columnCount) == 0){
                lastTop += cellHeight + spacing;
                lastLeft = getPaddingLeft();
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childAvailableWidth = width - getPaddingLeft() - getPaddingRight();

        // Ceiling division; 7 children in 3 columns give 2 + 1 = 3 rows.
        rowCount = (count / columnCount) + ((count % columnCount) == 0 ? 0 : 1);

        // A fixed width is used when columnCount of them fit in the padded width. Otherwise the
        // width after gaps is split evenly, e.g. (300 - 20) / 3 = 93 for a width of 300, spacing
        // 10 and 3 columns.
        if(fixedCellWidth != 0 && fixedCellWidth * columnCount <= childAvailableWidth){
            cellWidth = fixedCellWidth;
        } else {
            cellWidth = (childAvailableWidth - ((columnCount - 1) * spacing)) / columnCount;
        }

        if(fixedCellHeight == 0){
            // For example a width of 100 at ratio 0.75 gives 75.
            cellHeight = (int) (cellWidth * cellRatio);
        }else{
            cellHeight = fixedCellHeight;
        }

        int height;
        // Exact and unspecified modes both take the spec size as the view height.
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){

            height = MeasureSpec.getSize(heightMeasureSpec);

            // Stretching replaces both the ratio height and any fixed height.
            if(stretchToHeight && rowCount > 0) {
                int availableHeight = (height - getPaddingTop() - getPaddingBottom());
                // Stretching splits the inner height less the gaps evenly, e.g. 430 over 4 rows
                // with spacing 10 gives 100 per cell.
                cellHeight = (availableHeight - (rowCount - 1) * spacing) / rowCount;
            }

        }else{
            // Wraps the rows; 3 rows of 75 with spacing 10 and no padding give 245.
            height = cellHeight * rowCount + ((rowCount - 1) * spacing) + getPaddingBottom() + getPaddingTop();
        }

        setMeasuredDimension(width, height);

        // Every child is measured at exactly the cell size, whatever its own layout params ask
        // for.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; i++) {

            final View child = getChildAt(i);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        }

    }
}
