package com.velnevex.gaowei.sortvideo;

/**
 * 监听ViewPager滑动状态的接口
 * on ViewPager listener interface
 */

public interface OnViewPagerListener {
    //初始化完成
    //initialization complete
    void onInitComplete();

    //释放
    //release
    void onPageRelease(boolean isNext, int position);

    //选中
    //select
    void onPageSelected(int position, boolean isBottom);

    //滚动
    void onScrolling(int position);
}
