/*
 * Shows one category's feed in a pull-to-refresh list that loads further pages at the bottom. The
 * category arrives as a fragment argument, and initView wires the list, footer and listeners, then
 * starts the first request. getNetInfo asks HttpRequestHelper for the current page, and set2View
 * merges the rows and picks between the loading and end footers. The scroll listener and both
 * callbacks share the isLoading and isEnd flags, which keep a page request from starting while
 * another runs or after the last page. MainListAdapter picks one of five row layouts per item from
 * its sort text, and rows with pictures fill a grid through AnswerAdapter.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BaseFragment {


    /**
     * 首页列表
     */
    private static final String TYPE = "classify";

    /**
     * Category sent with every request, read from the arguments in onCreateView under the key in
     * TYPE.
     */
    String classify;

    /**
     * Create the fragment through this factory: onCreateView calls getArguments().getString, so a
     * fragment built without arguments fails there with a NullPointerException.
     */
    public static BaseFragment newInstance(String type) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    View rootView;
    ViewHolder holder;

    private boolean isCreate = false;//是否创建一次

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_list_layout, container, false);
        // Binding here fills c_list and c_swipe before onViewCreated calls initView, which depends
        // on them.
        holder = new ViewHolder(rootView);

        classify = getArguments().getString(TYPE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Footer row appended to the list. Its two child views show either the loading state or the
     * end marker.
     */
    View foot;
    LinearLayout load_more_loading_view;
    FrameLayout load_more_load_end_view;

    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        // The adapter starts empty, and set2View replaces or extends its list with each response.
        adapter = new MainListAdapter(new ArrayList<ListItemBean>());
        holder.c_list.setAdapter(adapter);
        foot = LayoutInflater.from(getContext()).inflate(R.layout.quick_view_load_more, null);
        holder.c_list.addFooterView(foot);

        load_more_loading_view = foot.findViewById(R.id.load_more_loading_view);
        // Both footer states stay hidden until the first response decides which one to show.
        load_more_loading_view.setVisibility(View.GONE);
        load_more_load_end_view = foot.findViewById(R.id.load_more_load_end_view);
        load_more_load_end_view.setVisibility(View.GONE);

        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from the first page and replaces the rows instead of
                // appending.
                getNetInfo(false);
            }
        });

        holder.c_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Image loading pauses while the list moves under a finger or a fling, and resumes
                // once it stops.
                switch (i) {
                    case SCROLL_STATE_FLING:
                        //惯性滑动
                        ImageHelper.pauseLoad();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        //触摸滑动
                        ImageHelper.pauseLoad();
                        break;
                    case SCROLL_STATE_IDLE:
                        //空闲中。。。
                        ImageHelper.resumeLoad();
                        break;
                    default:
                        break;
                }
            }

            // totalItemCount includes the footer. The load fires once the last visible position
            // reaches total - 3. Example: 20 rows + footer = 21, so it fires when first + visible
            // >= 18, also after a scroll that jumps past 18. Position 0 is excluded so a short
            // first screen doesn't page.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 接近底部时加载下一页
                if (firstVisibleItem != 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 3)) {
                    // onScroll fires many times while the threshold holds, so isLoading keeps one
                    // crossing from sending several requests. isEnd stops paging after a short
                    // page, and moreFlag turns paging off entirely.
                    if (!isLoading && !isEnd && moreFlag) {
                        getNetInfo(true);
                    }
                }
            }
        });

        holder.c_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //加载网络数据
        holder.c_swipe.setRefreshing(true);
        // setRefreshing(true) above only shows the indicator and does not fire onRefresh, so the
        // first load is started directly here.
        getNetInfo(false);
    }

    private boolean doloading = false;
    private boolean isLoading = false;//是否滑动加载
    /**
     * set2View sets this when a page comes back shorter than getRaw(). A refresh evaluates it
     * again, and a failed request leaves it unchanged.
     */
    private boolean isEnd = false;
    /**
     * Static, so every HomeListFragment instance shares one value. When it is false, set2View
     * shows the end footer and onScroll never pages.
     */
    private static boolean moreFlag = true;//判断是否能上拉加载数据

    MainListAdapter adapter;

    private void getNetInfo(final boolean loadMore) {

        // Cleared again at the end of set2View, or when the request fails.
        isLoading = true;
        // Both callbacks capture this token and check it with isLatest. A response that isLatest
        // rejects returns before it changes any view or flag.
        final int request = newRequest();

        // The page moves before the request is built, because getPage() is read below as the page
        // argument. The error path steps it back after a failed load-more.
        if (loadMore) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }

        HttpRequestHelper.listInfo(getContext(), classify, String.valueOf(getPage()),
                String.valueOf(getRaw()), new HttpRequestHelper.CallBack<InfoResutl>() {
                    @Override
                    public void back(InfoResutl resutl) {
                        if (!isLatest(request)) {
                            return;
                        }

                        if (holder.c_swipe != null) {
                            holder.c_swipe.setRefreshing(false);
                        }
                        // getData() may be null or empty, and set2View turns either case into an
                        // empty list.
                        set2View(resutl.getData(), loadMore);
                    }

                    @Override
                    public void error(String message) {
                        if (!isLatest(request)) {
                            return;
                        }

                        // On failure both footer states are hidden, so neither the loading nor the
                        // end marker shows until the next success.
                        load_more_load_end_view.setVisibility(View.GONE);
                        load_more_loading_view.setVisibility(View.GONE);

                        if (holder.c_swipe != null) {
                            holder.c_swipe.setRefreshing(false);
                        }

                        // A failed refresh empties the list. A failed load-more keeps the rows
                        // already shown and steps back to their page, so scrolling asks for the
                        // same page again.
                        if (!loadMore) {
                            adapter.setList(new ArrayList<ListItemBean>());
                            adapter.notifyDataSetChanged();
                        } else {
                            setPage(getPage() - 1);
                        }
                        isLoading = false;

                    }
                });
    }

    /**
     * Merges one page into the adapter, then sets the footer and isEnd from the page size. On a
     * refresh the adapter adopts the incoming list object itself, so later load-more calls append
     * to that same list.
     */
    private void set2View(List<ListItemBean> list, boolean loadMore) {

        List<ListItemBean> temp = adapter.getList();

        // A null or empty page becomes a fresh list, so an empty refresh clears the rows and an
        // empty load-more appends nothing.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }

        if (loadMore) {
            temp.addAll(list);
        } else {
            temp = list;
        }

        adapter.setList(temp);
        adapter.notifyDataSetChanged();

        if (!moreFlag) {
            //不加载更多
            load_more_load_end_view.setVisibility(View.VISIBLE);
            load_more_loading_view.setVisibility(View.GONE);
        } else {
            //可以加载更多
            if (list.size() != getRaw()) {
                isEnd = true;
                load_more_load_end_view.setVisibility(View.VISIBLE);
                load_more_loading_view.setVisibility(View.GONE);
            } else {
                isEnd = false;
                load_more_load_end_view.setVisibility(View.GONE);
                load_more_loading_view.setVisibility(View.VISIBLE);
            }
        }

        // Clearing the flag last reopens paging for onScroll only after the rows and footer are
        // updated.
        isLoading = false;

    }


    static class ViewHolder {

        @BindView(R.id.c_list)
        ListView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Feeds a picture grid from an array of image URLs. With isAnswer set, it adds an overlay
     * (alog) that carries number followed by 个回答. Otherwise every cell is a plain image.
     */
    class AnswerAdapter extends BaseAdapter {

        String[] list;
        String number;
        boolean isAnswer = false;

        public void setList(String[] list) {
            this.list = list;
        }

        /**
         * Neither setter calls notifyDataSetChanged. The question row calls setNumber before it
         * attaches the adapter, so the count is in place on the first draw.
         */
        public void setNumber(String number) {
            this.number = number;
        }

        public AnswerAdapter(String[] list, boolean isAnswer) {
            this.list = list;
            this.isAnswer = isAnswer;
        }

        @Override
        public int getCount() {
            // Example: with isAnswer and one URL there are 2 cells, the photo and a separate
            // overlay cell. Three URLs give 3 cells, with the overlay drawn on the third. A null
            // array gives 0.
            if (list != null) {
                //只有一张回答图片时多显示一格"更多"
                if (isAnswer && list.length == 1) {
                    return 2;
                }
                return list.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the URL, so callers that want the picture must index list
            // themselves.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inside this adapter, ViewHolder means AnswerAdapter's own inner class, which shadows
            // the fragment's ViewHolder.
            ViewHolder holder;

            if (null == view) {
                // The new cell keeps its holder in the tag, so its views are looked up once per
                // cell view and not on every bind.
                view = getLayoutInflater().inflate(R.layout.list_item_answer_img_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (isAnswer) {
                //回答专用
                if (list.length == 1) {
                    //只有回答一张回答图片
                    if (i < list.length) {
                        ImageHelper.display(list[i], holder.aimg, R.drawable.img_bg, R.drawable.img_bg);
                        holder.alog.setVisibility(View.GONE);
                    } else {
                        //更多
                        holder.alog.setVisibility(View.VISIBLE);
                    }
                    // The separate overlay cell is fully opaque. In the multi-picture branch the
                    // overlay sits on the last image at 0.85 alpha, so that picture still shows
                    // through.
                    holder.alog.setAlpha(1.0f);
                } else {
                    //多张
                    //更多
                    ImageHelper.display(list[i], holder.aimg, R.drawable.img_bg, R.drawable.img_bg);
                    if (i == list.length - 1) {
                        holder.alog.setVisibility(View.VISIBLE);
                    } else {
                        holder.alog.setVisibility(View.GONE);
                    }
                    holder.alog.setAlpha(0.85f);
                }

                // number is the comment count that the question row passes in through setNumber.
                holder.atxt1.setText(number + "个回答");

            } else {
                // alog is hidden explicitly, so a reused cell never keeps an overlay in a plain
                // grid.
                ImageHelper.display(list[i], holder.aimg, R.drawable.img_bg, R.drawable.img_bg);
                holder.alog.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {

            @BindView(R.id.aimg)
            ImageView aimg;
            @BindView(R.id.alog)
            LinearLayout alog;
            @BindView(R.id.atxt1)
            TextView atxt1;
            @BindView(R.id.atxt2)
            TextView atxt2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Feeds the main list. Each row's sort text picks its layout, and only the first entry of
     * getRealtimeinfo() is displayed.
     */
    public class MainListAdapter extends BaseAdapter {

        List<ListItemBean> list;

        /**
         * Type ids run from 1 to 5. ListView needs getItemViewType to stay within 0 to
         * getViewTypeCount() minus 1, so type_counts is 6 even though 0 is never returned.
         */
        int types_tuwen = 1;
        int types_pengyouquan = 2;
        int types_shipin = 3;
        int types_duanshipin = 4;
        int types_wenda = 5;
        int type_counts = 6;

        public List<ListItemBean> getList() {
            return list;
        }

        public void setList(List<ListItemBean> list) {
            this.list = list;
        }

        public MainListAdapter(List<ListItemBean> list) {
            this.list = list;
        }

        @Override
        public int getViewTypeCount() {
            return type_counts;
        }


        @Override
        public int getItemViewType(int position) {

            String sort = list.get(position).getSort();

            // Unknown or null sort text falls back to the 图文 layout, because equals with null
            // returns false.
            if ("图文".equals(sort)) {
                return types_tuwen;
            } else if ("朋友圈".equals(sort)) {
                return types_pengyouquan;
            } else if ("视频".equals(sort)) {
                return types_shipin;
            } else if ("短视频".equals(sort)) {
                return types_duanshipin;
            } else if ("问答".equals(sort)) {
                return types_wenda;
            } else {
                return types_tuwen;
            }

        }

        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // ListView hands back a recycled view only to a row of the same view type, so a
            // non-null view here carries the Holder built for this type.
            int type = getItemViewType(i);

            Holder holder = null;
            if (null == view) {
                holder = new Holder();
                if (type == types_tuwen) {
                    view = getLayoutInflater().inflate(R.layout.list_item_main_layout1, null);
                    holder.im1_img = view.findViewById(R.id.im1_img);
                    holder.im1_title = view.findViewById(R.id.im1_title);
                    holder.im1_from = view.findViewById(R.id.im1_from);
                    holder.im1_coms = view.findViewById(R.id.im1_coms);
                } else if (type == types_pengyouquan) {
                    view = getLayoutInflater().inflate(R.layout.list_item_main_layout2, null);

                    holder.im2_uimg = view.findViewById(R.id.im2_uimg);
                    holder.im2_uname = view.findViewById(R.id.im2_uname);
                    holder.im2_loc = view.findViewById(R.id.im2_loc);
                    holder.im2_content = view.findViewById(R.id.im2_content);
                    holder.im2_gridview = view.findViewById(R.id.im2_gridview);

                } else if (type == types_shipin) {
                    view = getLayoutInflater().inflate(R.layout.list_item_main_layout3, null);
                    holder.im3_title = view.findViewById(R.id.im3_title);
                    holder.im3_time = view.findViewById(R.id.im3_time);
                    holder.im3_number = view.findViewById(R.id.im3_number);
                } else if (type == types_duanshipin) {
                    // The 短视频 layout binds no fields and its branch below fills nothing, so these
                    // rows show the layout as inflated.
                    view = getLayoutInflater().inflate(R.layout.list_item_main_layout4, null);
                } else if (type == types_wenda) {
                    view = getLayoutInflater().inflate(R.layout.list_item_main_layout5, null);
                    holder.im5_top1 = view.findViewById(R.id.im5_top1);
                    holder.im5_uimg1 = view.findViewById(R.id.im5_uimg1);
                    holder.im5_uname = view.findViewById(R.id.im5_uname);
                    holder.im5_loc = view.findViewById(R.id.im5_loc);
                    holder.im5_bottom = view.findViewById(R.id.im5_bottom);
                    holder.im5_uimg = view.findViewById(R.id.im5_uimg);
                    holder.im5_lg = view.findViewById(R.id.im5_lg);
                    holder.im5_title = view.findViewById(R.id.im5_title);
                    holder.im5_top = view.findViewById(R.id.im5_top);
                    holder.im5_gridview = view.findViewById(R.id.im5_gridview);
                    holder.im5_center = view.findViewById(R.id.im5_center);
                    holder.im5_anser = view.findViewById(R.id.im5_anser);

                    holder.im5_anser_body = view.findViewById(R.id.im5_anser_body);
                    holder.im5_time = view.findViewById(R.id.im5_time);
                    holder.im5_number = view.findViewById(R.id.im5_number);
                }
                // The holder is stored as the tag, so a recycled view skips the findViewById
                // calls.
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }


            ListItemBean bean = list.get(i);

            // Each branch below reads only get(0), so a row of types 1, 2, 3 or 5 needs at least
            // one entry in getRealtimeinfo().
            if (type == types_tuwen) {
                //图文
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);

                holder.im1_title.setText(itemChildBean.getTitle());
                holder.im1_from.setText(itemChildBean.getUsername());
                holder.im1_coms.setText(itemChildBean.getCommentnum() + "条评论");
                //图片有没有
                if (StringCheck.isEmptyString(itemChildBean.getMaincover())) {
                    holder.im1_img.setVisibility(View.GONE);
                } else {
                    holder.im1_img.setVisibility(View.VISIBLE);
                    ImageHelper.display(itemChildBean.getMaincover(), holder.im1_img, R.drawable.img_bg,
                            R.drawable.img_bg);
                }


            } else if (type == types_pengyouquan) {
                //朋友圈
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);

                ImageHelper.display(itemChildBean.getPic_url(), holder.im2_uimg, R.mipmap.header_defult,
                        R.mipmap.header_defult);
                holder.im2_uname.setText(itemChildBean.getUsername());
                holder.im2_content.setText(itemChildBean.getContent());

                // A follow value of 0 shows the + 关注 button. Any other value hides the view, so
                // the 已关注 text set there is not seen.
                if ("0".equals(itemChildBean.getFollow())) {
                    holder.im2_loc.setText("+ 关注");
                    holder.im2_loc.setVisibility(View.VISIBLE);
                } else {
                    holder.im2_loc.setText("已关注");
                    holder.im2_loc.setVisibility(View.GONE);
                }

                if ("0".equals(bean.getPicNum())) {
                    holder.im2_gridview.setVisibility(View.GONE);
                } else {
                    holder.im2_gridview.setVisibility(View.VISIBLE);
                }

                // This check runs after the picNum one and sets visibility again either way, so
                // the cover URLs decide. Example: picNum 0 with covers a.jpg,b.jpg still ends with
                // a visible two-cell grid.
                if (StringCheck.isEmptyString(itemChildBean.getCoverurl())) {
                    holder.im2_gridview.setVisibility(View.GONE);
                } else {
                    holder.im2_gridview.setVisibility(View.VISIBLE);
                    String[] _img = itemChildBean.getCoverurl().split(",");
                    // A new AnswerAdapter is built on every bind, recycled rows included, and kept
                    // on the holder.
                    holder.im2Adapter = new AnswerAdapter(_img, false);
                    holder.im2_gridview.setAdapter(holder.im2Adapter);
                }

            } else if (type == types_shipin) {
                //视频
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
                holder.im3_title.setText(itemChildBean.getTitle());
                holder.im3_time.setText(itemChildBean.getUsername());
                holder.im3_number.setText(itemChildBean.getCommentnum() + "条评论");
            } else if (type == types_duanshipin) {
                //短视频
            } else if (type == types_wenda) {
                //问答
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);

                // Both avatar views get the same pic_url. The cover check below decides which of
                // their containers is visible.
                ImageHelper.display(itemChildBean.getPic_url(), holder.im5_uimg1, R.mipmap.header_defult,
                        R.mipmap.header_defult);
                ImageHelper.display(itemChildBean.getPic_url(), holder.im5_uimg, R.mipmap.header_defult,
                        R.mipmap.header_defult);

                if ("0".equals(itemChildBean.getFollow())) {
                    holder.im5_loc.setText("+ 关注");
                    holder.im5_loc.setVisibility(View.VISIBLE);
                } else {
                    holder.im5_loc.setText("已关注");
                    holder.im5_loc.setVisibility(View.GONE);
                }
                holder.im5_time.setText(itemChildBean.getUsername());

                holder.im5_uname.setText(itemChildBean.getUsername());
                holder.im5_title.setText(itemChildBean.getContent());

                //判断有没有最佳
                if (StringCheck.isEmptyString(itemChildBean.getBestanswerid())) {
                    // With no best answer id, the answer block is hidden.
                    holder.im5_anser_body.setVisibility(View.GONE);
                } else {
                    holder.im5_anser_body.setVisibility(View.VISIBLE);
                }
                // im5_anser receives the best answer id text whether the block is shown or hidden.
                holder.im5_anser.setText(itemChildBean.getBestanswerid());

                // The same commentnum feeds this label and, through setNumber, the grid's overlay
                // text.
                holder.im5_number.setText(itemChildBean.getCommentnum() + "条回答");

                if ("0".equals(bean.getPicNum())) {
                    holder.im5_gridview.setVisibility(View.GONE);
                } else {
                    holder.im5_gridview.setVisibility(View.VISIBLE);
                }

                // With covers, the top header and the grid show and the bottom header hides.
                // Without covers it is the reverse, and this overrides the picNum result for the
                // grid.
                if (StringCheck.isEmptyString(itemChildBean.getCoverurl())) {
                    holder.im5_gridview.setVisibility(View.GONE);
                    holder.im5_top1.setVisibility(View.GONE);
                    holder.im5_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.im5_top1.setVisibility(View.VISIBLE);
                    holder.im5_gridview.setVisibility(View.VISIBLE);
                    holder.im5_bottom.setVisibility(View.GONE);
                    String[] _img = itemChildBean.getCoverurl().split(",");
                    holder.im5adapter = new AnswerAdapter(_img, true);
                    holder.im5adapter.setNumber(itemChildBean.getCommentnum());
                    holder.im5_gridview.setAdapter(holder.im5adapter);
                }

            }


            return view;
        }


        /**
         * One holder class serves all five layouts. Only the field group for the row's own type is
         * filled, and the rest stay null.
         */
        class Holder {

            TextView im1_title;
            ImageView im1_img;
            TextView im1_from;
            TextView im1_coms;

            CircleImageView im2_uimg;
            TextView im2_uname;
            TextView im2_loc;
            TextView im2_content;
            RelativeLayout im2_top;
            NoScrollGridView im2_gridview;
            AnswerAdapter im2Adapter;

            TextView im3_title;
            TextView im3_time;
            TextView im3_number;

            TextView im5_uname;
            TextView im5_loc;
            CircleImageView im5_uimg;
            TextView im5_lg;
            TextView im5_title;
            RelativeLayout im5_top;
            RelativeLayout im5_center;
            TextView im5_anser;
            RelativeLayout im5_top1;
            CircleImageView im5_uimg1;
            RelativeLayout im5_bottom;
            NoScrollGridView im5_gridview;

            AnswerAdapter im5adapter;

            LinearLayout im5_anser_body;
            TextView im5_time;
            TextView im5_number;


        }

    }
}
