/*
 * Keeps a horizontal row of TextView tabs inside a scroll view and draws the indicator line over
 * them. setViewPager builds the tabs from the adapter's titles and registers pageListener. Scroll
 * callbacks record the page and fraction the line is drawn from and scroll the strip, selection
 * callbacks restyle the tabs, and dispatchDraw paints the line after the children, moving between
 * neighbouring tabs. Style setters store their value and then either restyle every tab through
 * updateTabs or only ask for a redraw.
 */
package com.drarivio.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.app.utils.LazyViewPager;

/**
 * Tab strip for a ViewPager: one text tab per page title, a tap selects the page, and a line under
 * the selected tab follows the pager while swiping. Sizes are in pixels; the setters chain.
 */
public class SimpleViewpagerIndicator extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; the index of each tab in it equals the page position it
     * selects.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by setViewPager; tab clicks and the idle snap both act on it.
     */
    private ViewPager viewPager;

    /** Page the line starts from and how far (0..1) it has moved towards the next one. */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab gets the selected style; during a swipe it can differ from currentPosition,
     * which tracks the page on the left of the visible pair.
     */
    private int selectedPosition;

    /**
     * When true each tab takes an equal share of the width; otherwise it is as wide as its text
     * plus padding.
     */
    private boolean expand;
    private boolean indicatorWrapText;
    private int indicatorColor = Color.BLACK;
    private int indicatorHeight;
    private int tabTextSize;
    private int tabTextColor = Color.GRAY;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int tabBackgroundResId;
    private int tabPadding;
    private int selectedTabTextSize;
    private int selectedTabTextColor = Color.BLACK;
    private Typeface selectedTabTypeface;
    private int selectedTabTypefaceStyle = Typeface.NORMAL;
    /**
     * Pixels between the strip's left edge and the left edge of the tab being followed; 0 puts
     * that tab flush left.
     */
    private int scrollOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the visible pair and positionOffset the fraction of the
            // next page shown.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // With a tab 200 pixels wide and an offset of 0.25, the strip scrolls 50 pixels
                // past that tab's left edge.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // The line is drawn in dispatchDraw from the values just stored, so a redraw is needed
            // to move it.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Restyles every tab so that only the new page's tab carries the selected size, colour
            // and typeface.
            updateTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the strip lines up on the current tab without any
                // partial offset.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
        }
    };

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width when the tabs are narrower, which the equal
        // shares of expand mode need.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // On a screen with density 3 this gives a 6 pixel line and 36 pixels of padding on each
        // side of a tab.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        // Both sizes start at 14sp in pixels, so until a setter changes them the selected tab
        // differs only in colour and typeface.
        tabTextSize = selectedTabTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page title of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(LazyViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, so the adapter has to be set on the pager
        // before this call.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A final copy lets each click handler keep its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager then reports the change through pageListener, which restyles the
                    // tabs and moves the line.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Starts the line and the selected style under the pager's current page rather than page
        // 0.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabs();
    }

    /**
     * Applies the current layout and text style to every tab.
     */
    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // New layout params are made on every call, so switching expand takes effect on the
            // next update.
            tab.setLayoutParams(expand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // A resource id of 0, the default, removes any background.
            tab.setBackgroundResource(tabBackgroundResId);
            boolean selected = i == selectedPosition;
            // Sizes are kept in pixels, so they are applied in pixel units and not scaled again.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            tab.setTypeface(selected ? selectedTabTypeface : tabTypeface,
                    selected ? selectedTabTypefaceStyle : tabTypefaceStyle);
        }
        invalidate();
    }

    /**
     * Scrolls so that the given tab, moved by offset pixels, sits scrollOffset from the left.
     */
    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // A tab at left 300, moved by 50, with scrollOffset 100 scrolls to 250;
            // HorizontalScrollView keeps the value within its scroll range.
            scrollTo(tab.getLeft() + offset - scrollOffset, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the line lies on top of the tabs.
        super.dispatchDraw(canvas);
        TextView tab = (TextView) tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            // No tab exists for the position yet, as before setViewPager or with an empty adapter,
            // so no line is drawn.
            return;
        }
        float left = lineLeft(tab);
        float right = lineRight(tab);
        TextView next = (TextView) tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // With the line from 0 to 200 under this tab, from 200 to 350 under the next, and an
            // offset of 0.5, it is drawn from 100 to 275.
            left += (lineLeft(next) - left) * currentPositionOffset;
            right += (lineRight(next) - right) * currentPositionOffset;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // The line sits at the bottom of the view and is indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private float lineLeft(TextView tab) {
        // Centres the line in the tab, in the scroll content's coordinates, so it moves with the
        // tabs as the strip scrolls; a tab at 200 that is 150 wide with an 80 pixel line gives
        // 235.
        return tabsContainer.getLeft() + tab.getLeft() + (tab.getWidth() - lineWidth(tab)) / 2f;
    }

    private float lineRight(TextView tab) {
        return lineLeft(tab) + lineWidth(tab);
    }

    /** The tab's width, or its text's width when the line wraps the text. */
    private float lineWidth(TextView tab) {
        if (!indicatorWrapText) {
            return tab.getWidth();
        }
        // Measured with the tab's own paint, so it reflects the current text size; the min keeps
        // the line within the tab when the text is wider.
        return Math.min(tab.getWidth(), tab.getPaint().measureText(tab.getText().toString()));
    }

    /**
     * Setters that change tab layout or text style rerun updateTabs; before setViewPager there are
     * no tabs, so only the stored value matters.
     */
    public SimpleViewpagerIndicator setExpand(boolean expand) {
        this.expand = expand;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorWrapText(boolean indicatorWrapText) {
        this.indicatorWrapText = indicatorWrapText;
        // The line width is computed while drawing, so a redraw is enough here.
        invalidate();
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The colour is applied to the paint while drawing, so a redraw is enough here.
        invalidate();
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        // The line height is read while drawing, so a redraw is enough here.
        invalidate();
        return this;
    }

    public SimpleViewpagerIndicator setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setTabTypeface(Typeface tabTypeface) {
        this.tabTypeface = tabTypeface;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setTabTypefaceStyle(int tabTypefaceStyle) {
        this.tabTypefaceStyle = tabTypefaceStyle;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setTabBackgroundResId(int tabBackgroundResId) {
        this.tabBackgroundResId = tabBackgroundResId;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextSize(int selectedTabTextSize) {
        this.selectedTabTextSize = selectedTabTextSize;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextColor(int selectedTabTextColor) {
        this.selectedTabTextColor = selectedTabTextColor;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypeface(Typeface selectedTabTypeface) {
        this.selectedTabTypeface = selectedTabTypeface;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypefaceStyle(int selectedTabTypefaceStyle) {
        this.selectedTabTypefaceStyle = selectedTabTypefaceStyle;
        updateTabs();
        return this;
    }

    public SimpleViewpagerIndicator setScrollOffset(int scrollOffset) {
        // Only stored; the strip moves to the new offset on the next scroll callback or when a
        // swipe settles.
        this.scrollOffset = scrollOffset;
        return this;
    }
}
