/*
 * Adds spacing between RecyclerView items, paints divider bars in single-column lists and can pin
 * a header view over the top of the list. getItemOffsets reserves room per item: grid cells of
 * span 1 get column-dependent side insets built from space and the left padding, while full-width
 * items get only a bottom gap. onDraw fills the gap under each qualifying child with the
 * configured color. onDrawOver asks the IHeaderDecoration for a header at the first visible
 * position and draws it at the top. View type decides which items are decorated, using
 * setDefaultType or the built-in defaults, and changes made through the setters take effect on the
 * next layout or draw pass.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.Logger3;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * space is the gap between items; top, bottom and left come from setPadding and shape the
     * first row, the last item and the outer grid columns.
     */
    private int space, top, bottom, left, right, color;
    private boolean hasHeader;
    private Paint paint;
    /**
     * When set, only these view types are decorated; when null, the built-in types 100001 and 3
     * are decorated.
     */
    public int[] type; //默认的itemType
    public Rect mOutRect = null;
    public Point mOutPoint = null;
    /**
     * Holds the types as a comma-delimited string such as ",3,5,", so a lookup for ",3," cannot
     * match 13 or 35.
     */
    public String typeStr = ",";
    private IHeaderDecoration decoration;
    private IShowFilter filter;

    public GridItemDecoration(int space) {
        this.space = space;
        // These objects are reused on every onDrawOver call instead of being allocated per frame.
        mOutRect = new Rect();
        mOutPoint = new Point();
    }

    /**
     * 计算该ItemView在RecyclerView中的占用矩形框。
     *
     * @param outRect   ItemView占用矩形框
     * @param parent    RecyclerView
     * @param itemView HeaderView
     */
    private void calculateViewDrawRect(Rect outRect, RecyclerView parent, View itemView) {
        int top = 0 + parent.getPaddingTop();
        int left = 0 + parent.getPaddingLeft();
        // The left padding is subtracted and then added back, so right ends up as the parent width
        // minus paddingRight.
        int right = 0 + parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() + parent.getPaddingLeft();
        // The height comes from the header view itself, and the top margin added below moves both
        // edges.
        int bottom = top + itemView.getHeight();
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            left += mlp.leftMargin;
            top += mlp.topMargin;
            bottom += mlp.topMargin;
            right -= mlp.rightMargin;
        }
        outRect.set(left, top, right, bottom);
    }

    private void drawGrid(Canvas c, RecyclerView parent) {
        try {
            int spanCount = getSpanCount(parent);
            // Divider bars are drawn only for single-column layouts; grids get spacing from the
            // offsets alone.
            if (spanCount > 1) return;

            //没有数据的时候
            if (hasHeader(parent)) {
                // A header at position 0 with nothing else, or followed only by a footer, counts
                // as an empty list, so no bars are drawn.
                if (parent.getAdapter().getItemCount() == 1){
                    return;
                }
                if (parent.getAdapter().getItemCount() == 2 && isFooter(parent, 1)){
                    return;
                }
            }
            if (paint == null) {
                paint = new Paint();
            }
            // After the early return spanCount is at most 1, so the color from setColor is used.
            paint.setColor(spanCount > 1 ? Color.WHITE : color);
            View child;
            int pos;
            int count = parent.getChildCount();
            for (int index = 0; index < count; index++) {
                child = parent.getChildAt(index);
                pos = parent.getChildLayoutPosition(child);
                // Skips types that are not decorated, the footer, and types missing from typeStr.
                if (!isDefault(parent, pos) || isFooter(parent, pos) || isNoDecoration(parent, pos)) continue;
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts below the child's bottom margin and follows its translationY, so
                // it moves with animated items. It is space pixels tall and reaches space pixels
                // left of the child.
                int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                int bottom = top + space;
                c.drawRect(child.getLeft() - space, top, child.getRight(), bottom, paint);
                // Single-column layouts stop here with only the horizontal bar.
                if (spanCount == 1) continue;
                int width = child.getWidth();
                if (width == 0) continue;
                int column = ((GridLayoutManager.LayoutParams) child.getLayoutParams()).getSpanIndex();
                if (column == 0) {
                    if (left > 0)
                        c.drawRect(0, child.getTop(), left, child.getBottom(), paint);
                } else if (column == spanCount - 1) {
                    if (left > 0)
                        c.drawRect(width * spanCount + left + space * column, child.getTop(), width * spanCount + left * 2 + space * column , child.getBottom(), paint);
                    c.drawRect(width * column + left + space * (column - 1), child.getTop(), width * column + left + space * column, child.getBottom(), paint);
                } else {
                    c.drawRect(width * column + left + space * (column - 1), child.getTop(), width * column + left + space * column, child.getBottom(), paint);
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * find first visible child view
     *
     * @param parent GridView
     * @return View
     */
    private View findFirstVisibleChildView(RecyclerView parent) {
        // Returns the first child that straddles the top padding line, or null when no child
        // crosses it.
        View childView = null;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            childView = parent.getChildAt(i);
            if (isViewCanSeenAtFirstPosition(childView, parent)) {
                return childView;
            }
        }
        return null;
    }


    /**
     * get grid view span count
     *
     * @param parent View
     * @return span count
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    private boolean isDefault(RecyclerView parent, int pos) {
        int viewType = parent.getAdapter().getItemViewType(pos);
        if (type != null) {
            for (int defaultType : type) {
                if (defaultType == viewType) return true;
            }
            return false;
        } else {
            // Without setDefaultType, view types 100001 and 3 are the decorated ones.
            return viewType == 100001 || viewType == 3;
        }
    }

    /**
     * is the view can be seen at the first position. it means this item will be decorated
     */
    private boolean isViewCanSeenAtFirstPosition(View view, RecyclerView recyclerView) {
        if (null == view) {
            return false;
        } else {
            int recyclerTop = recyclerView.getPaddingTop();
            int viewTop = view.getTop();
            int viewBottom = view.getBottom();
            // With padding 0, a child spanning -20..80 qualifies, and so does one spanning 0..100,
            // because viewTop may equal the line.
            return viewTop <= recyclerTop && viewBottom > recyclerTop;
        }
    }

    /**
     * Is the view needs to measure, if the view is the first time needs the decoration measure
     */
    private boolean isNeedMeasureView(View view, int position) {
        // The first call always returns true. Later calls with a laid-out view return true unless
        // the IHeaderDecoration reports the move from the previous position to this one as already
        // decorated. Every call records the position for the next call.
        boolean isNeedMeasureView = true;

        if (mIsFirstDecoration) {
            mIsFirstDecoration = false;
        } else if (view.getWidth() > 0 && view.getHeight() > 0) {
            isNeedMeasureView = !decoration.hadDecorated(mLastDecorationPosition, position);
        }

        mLastDecorationPosition = position;

        return isNeedMeasureView;
    }

    /**
     * Holds the position seen on the previous isNeedMeasureView call, or -1 before any call.
     */
    private int mLastDecorationPosition = -1;
    private boolean mIsFirstDecoration = true;

    /**
     * 是否为不需要decoration的itemview
     */
    private boolean isNoDecoration(RecyclerView parent, int pos) {
        // Without setDefaultType nothing is excluded here.
        if (type == null) return false;
        int viewType = parent.getAdapter().getItemViewType(pos);
        return !typeStr.contains("," + viewType + ",");
    }

    public void resetStart(int scrollState) {
    }

    /**
     * 是否是FooterView
     */
    private boolean isFooter(RecyclerView parent, int pos) {
        int viewType = parent.getAdapter().getItemViewType(pos);

        // View type 2 is treated as the footer.
        return viewType == 2;
    }

    /**
     * 是否有HeaderView
     */
    private boolean hasHeader(RecyclerView parent) {
        // A header is assumed when the adapter is not empty and position 0 has view type 0; the
        // result is also stored in the hasHeader field.
        hasHeader = parent.getAdapter().getItemCount() > 0 && parent.getAdapter().getItemViewType(0) == 0;
        return hasHeader;
    }

    /**
     * 是否为从右到左布局
     */
    private boolean isRTL(Context context) {
        // Under RTL the column order flips, so getItemOffsets swaps which column gets the outer
        // inset.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int parentWidth = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            int pos = parent.getChildAdapterPosition(view);
            int spanCount = getSpanCount(parent);
            int spanSize = 0;
            if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                // Staggered items always count as span 1. Other layout managers leave spanSize at
                // 0 and take the full-width branch.
                spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();
            } else if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                spanSize = 1;
            }
            if (isDefault(parent, pos)) {
                if (spanCount > 1 && spanSize == 1) {
                    boolean rtl = isRTL(parent.getContext());
                    int column = 0;
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params instanceof GridLayoutManager.LayoutParams) {
                        column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    } else if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                        column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    }
                    // Only the last adapter item gets the bottom padding, and every other cell
                    // gets space below it. Items in the first row (pos below spanCount) get the
                    // top padding.
                    int bottom2 = pos == parent.getAdapter().getItemCount() - 1 ? this.bottom : this.space;
                    int top = pos < spanCount ? this.top : 0;
                    // With spanCount 3, space 10, left 20 and LTR, column 0 gets left 20 and right
                    // 0. Column 1 gets left 1*10 + 20 - (40 + 20)/3 = 10. Column 2 gets left (40 +
                    // 20)/3 - 20 = 0 and right 20.
                    if (column == 0 && !rtl || column == spanCount - 1 && rtl) {
                        if (left >= 0) {
                            if (!rtl) {
                                outRect.set(left, top, 0, bottom2);
                            } else {
                                outRect.set(0, top, left * 2 + space * (spanCount - 1), bottom2);
                                // This uses the same arithmetic as the LTR last column, but on the
                                // right side: (40 + 20)/3 - 20 = 0 with the numbers above.
                                outRect.right = outRect.right / spanCount - left;
                            }
                        } else {
                            // A negative left padding switches to plain space-based insets with no
                            // top inset.
                            outRect.set(space, 0, 0, bottom2);
                        }
                    } else if (column == spanCount - 1 && !rtl || column == 0 && rtl) {
                        if (left >= 0) {
                            if (rtl) {
                                outRect.set(space / 2, top, left, bottom2);
                            } else {
                                outRect.set(left * 2 + (space * ((spanCount - 1))), top, left, bottom2);
                                outRect.left = outRect.left / spanCount - left;
                            }
                        } else {
                            outRect.set(space, 0, space, bottom2);
                        }
                    } else if (left >= 0) {
                        if (rtl) {
                            outRect.set(0, top, left + space, bottom2);
                            // With left 20 and space 10 in three columns, a middle RTL column gets
                            // right (20 + 10)/3 = 10.
                            outRect.right = outRect.right / spanCount;
                        } else {
                            outRect.set(column * space + left - column * (left * 2 + space * (spanCount - 1)) / spanCount, top, 0, bottom2);
                            outRect.right = (left * 2 + space * (spanCount - 1)) / spanCount - outRect.left;
                        }
                    } else {
                        outRect.set(space, 0, 0, bottom2);
                    }
                } else {
                    if (pos == 0) {
                        outRect.set(0, 0, 0, 0);
                    }
                    // Full-width items and single-column lists get only a vertical gap: the last
                    // item gets the bottom padding when there is more than one item, and the rest
                    // get space.
                    if (parent.getAdapter().getItemCount() > 1 && pos == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, this.bottom);
                    } else {
                        outRect.set(0, 0, 0, space);
                    }
                }

            } else {
                // Types not marked as decorated get no offset at all.
                outRect.set(0, 0, 0, 0);
            }
        } catch (Exception e) {
            // Failures such as a missing adapter are logged, and outRect keeps whatever it held.
            Logger3.logException(e);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Drawn beneath the item views, so bars only show in the gaps reserved by getItemOffsets.
        drawGrid(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // There is nothing to pin without an IHeaderDecoration.
        if (decoration == null) return;
        View firstVisibleChildView = findFirstVisibleChildView(parent);
        int firstVisibleChildViewPosition;

        if (firstVisibleChildView != null) {
            firstVisibleChildViewPosition = parent.getChildAdapterPosition(firstVisibleChildView);
        } else {
            // When no child straddles the top line, the first attached child is used instead.
            firstVisibleChildViewPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        }
        if (decoration != null && decoration.hasHeader(firstVisibleChildViewPosition)) {
            View decorationView = decoration.getHeaderView(firstVisibleChildViewPosition);
            calculateViewDrawRect(mOutRect, parent, decorationView);
            // Clips to the header rectangle and moves the origin to its top-left, so the header is
            // drawn at the list's top padding, over the items.
            c.save();
            c.clipRect(mOutRect);
            c.translate(mOutRect.left, mOutRect.top);
            decorationView.draw(c);
            c.restore();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint = new Paint();
        paint.setColor(color);
    }


    /**
     * These values are not View padding: top applies to the first row, bottom to the last item and
     * left to the outer grid columns.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void setDecoration(IHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    public void setFilter(IShowFilter filter){
        this.filter=filter;
    }

    /**
     * 设置需要分割线的默认itemType
     */
    public void setDefaultType(int... type) {
        // Each call replaces type but appends to typeStr, so types from earlier calls remain in
        // typeStr.
        this.type = type;
        if (type == null) return;
        for (int i = 0; i < this.type.length; i ++) {
            typeStr += type[i] + ",";
        }
    }

    /**
     * Supplies the pinned header; onDrawOver queries hasHeader and getHeaderView with the first
     * visible adapter position.
     */
    public interface IHeaderDecoration {
        View getHeaderView(int position);

        boolean hasHeader(int position);

        boolean hadDecorated(int oldPosition, int newPosition);
    }

    public interface IShowFilter{
        void showFilter(boolean show);
    }

}
