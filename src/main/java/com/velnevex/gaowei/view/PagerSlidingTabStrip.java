/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager builds one tab per adapter page
 * and registers the page listener. The listener records the current position and scroll offset,
 * and onLayout, scrollToChild and onDraw use those two fields to scroll the row and draw the
 * indicator. On every pass, onMeasure decides whether the tabs share the width or keep their own
 * widths and scroll. Tabs are built only in setViewPager, so it must be called again when the
 * adapter's pages change.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevex.gaowei.R;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles. It
 * follows the pager with an indicator under the current tab and keeps that tab in view; a tap on
 * a tab shows its page. Tabs fill the width when they all fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; each of its children is a TextView tab, which the setters and
     * onMeasure cast to.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    /**
     * currentPosition and currentOffset give the tab the indicator starts from and the fraction, 0
     * up to 1, it has moved toward the next tab.
     */
    private int currentPosition;
    /**
     * The last pager scroll state, which onPageSelected uses to tell a jump from a swipe.
     */
    private int scrollState;
    private float currentOffset;
    /**
     * textSize and textColor are stored so tabs built later by setViewPager match the existing
     * ones.
     */
    private int textSize;
    private int textColor = 0xFF666666;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            // Runs on every frame of a swipe, so the row scrolls with the pager and the indicator
            // slides between tabs.
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // A jump without scrolling (setCurrentItem before layout) moves the indicator here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = position;
                currentOffset = 0;
                scrollToChild(position, 0);
                invalidate();
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to the strip's width when it is shorter, so weighted tabs can fill
        // it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        tabPadding = Math.round(12 * density);
        // 14sp converted to pixels, because tabs receive their size in COMPLEX_UNIT_PX.
        textSize = Math.round(14 * getResources().getDisplayMetrics().scaledDensity);
        indicatorPaint.setColor(getResources().getColor(R.color.main_color));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set already. The strip's page
     * listener is added beside any listeners the pager has.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaches from the previous pager so it no longer moves this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter leaves the strip empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator starts on the pager's current page; requestLayout lets onLayout scroll
        // there.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        requestLayout();
    }

    /**
     * Text size of every tab, in pixels.
     */
    public void setTextSize(int px) {
        textSize = px;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tabs' own widths are measured first; super then measures them again as laid out.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sum = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // UNSPECIFIED gives each tab its natural width, untouched by earlier weights.
            tab.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            sum += tab.getMeasuredWidth();
        }
        // Few tabs share the width equally; many keep their own width and scroll.
        boolean expand = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && sum <= available;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            lp.weight = expand ? 1 : 0;
            lp.width = expand ? 0 : LayoutParams.WRAP_CONTENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can move the tabs, so the scroll is redone; this also shows a page selected
        // before the first layout.
        scrollToChild(currentPosition, currentOffset);
    }

    /**
     * Scrolls so the tab at position (moved on by offset toward the next) sits in the middle.
     */
    private void scrollToChild(int position, float offset) {
        // With no such tab (none built yet, or a position past the end), the scroll stays as it
        // is.
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Example: strip 1080 wide, tab left 600, width 200, offset 0.5: 600 + 100 - 440 = 260.
        // HorizontalScrollView's scrollTo keeps the value inside the scroll range.
        int x = tab.getLeft() + Math.round(offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between tabs, both edges move linearly toward the next tab's edges, so the indicator's
        // width also changes. Example: tab 0 to 200, next tab 200 to 500, offset 0.5: left 100,
        // right 350.
        if (currentOffset > 0 && next != null) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        int h = getHeight();
        // The canvas follows the scroll, so the bar stays under its tab, along the bottom edge.
        canvas.drawRect(left, h - indicatorHeight, right, h, indicatorPaint);
    }
}
