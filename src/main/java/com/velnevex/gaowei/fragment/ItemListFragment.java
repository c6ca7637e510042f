/*
 * Shows one paged feed of mixed row types in a ListView, with pull-to-refresh and load-more on
 * scroll. onCreateView reads the search, classify and isMy arguments and maps classify to the sort
 * value sent with every request. initView then builds the adapter and the footer and asks for the
 * first page. getNetInfo sets the page and picks one of two HttpRequestHelper calls; its CallBack
 * hands the results to set2View, which replaces or extends the adapter's list and sets isEnd and
 * the footer views. isLoading, isEnd and the static moreFlag together decide whether scrolling may
 * start a request.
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

public class ItemListFragment  extends BaseFragment {
    /**
     * Argument keys. onCreateView reads TYPE and TYPE2 by their literal values, so changing a
     * constant's value breaks the lookup.
     */
    private static final String IS_MY = "is_my";
    private static final String TYPE = "classify";
    private static final String TYPE2 = "search";

    /**
     * search and sort are passed unchanged to every request. sort keeps its previous value, null
     * at first, when classify matches none of the five labels.
     */
    String search;
    String sort;
    /**
     * When true, getNetInfo calls listMyInfo instead of listInfo.
     */
    boolean isMy;


    MainListAdapter adapter;

    /**
     * Stores the three arguments that onCreateView reads. onCreateView calls getArguments()
     * without a null check, so the fragment has to be created through this method.
     */
    public static BaseFragment newInstance(String search,String classify,boolean isMy) {
        ItemListFragment itemListFragment = new ItemListFragment();
        Bundle b = new Bundle();
        b.putString(TYPE, classify);
        b.putString(TYPE2, search);
        b.putBoolean(IS_MY,isMy);
        itemListFragment.setArguments(b);
        return itemListFragment;
    }

    /**
     * Binds both views as required, so fragment_list_layout must contain c_list and c_swipe.
     */
    class ViewHolder {
        @BindView(R.id.c_list)
        ListView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    View rootView;
    ViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is not attached to container, because the fragment's host adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_list_layout, container,
                false);
        holder = new ViewHolder(rootView);
        // Each classify label maps to one sort value; for example "视频" maps to "视频". The checks
        // are independent ifs, so at most one of them matches.
        search = getArguments().getString("search");
        String classify = getArguments().getString("classify");
        isMy = getArguments().getBoolean(IS_MY);
        if ("资讯".equals(classify)) {
            sort = "图文";
        }
        if ("问答".equals(classify)) {
            sort = "问答";
        }
        if ("小视频".equals(classify)) {
            sort = "短视频";
        }
        if ("视频".equals(classify)) {
            sort = "视频";
        }
        if ("车圈".equals(classify)) {
            sort = "朋友圈";
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    View foot;
    LinearLayout load_more_loading_view;
    FrameLayout load_more_load_end_view;

    /**
     * Needs holder, which onCreateView sets. The adapter starts with an empty list, so getCount is
     * zero until the first response arrives.
     */
    private void initView() {
        holder.c_list.setVisibility(View.VISIBLE);
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        adapter = new MainListAdapter(new ArrayList<>());
        holder.c_list.setAdapter(adapter);
        // The footer stays as the list's last row. Both of its state views stay hidden until
        // set2View decides which one to show.
        foot = LayoutInflater.from(getContext()).inflate(R.layout.quick_view_load_more, null);
        holder.c_list.addFooterView(foot);
        load_more_loading_view = foot.findViewById(R.id.load_more_loading_view);
        load_more_loading_view.setVisibility(View.GONE);
        load_more_load_end_view = foot.findViewById(R.id.load_more_load_end_view);
        load_more_load_end_view.setVisibility(View.GONE);
        // A pull goes back to the first page, and the response replaces the whole list. This path
        // is not blocked by isLoading.
        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        holder.c_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses during a touch scroll or a fling and resumes only when the
                // list comes to rest.
                switch (scrollState) {
                    // 滚动状态改变的时候回调，参数scrollState表示滚动完毕、开始滚动、正在滚动三种状态。
                    case SCROLL_STATE_IDLE:
                        ImageHelper.resumeLoad();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        ImageHelper.pauseLoad();
                        break;
                    case SCROLL_STATE_FLING:
                       ImageHelper.pauseLoad();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row. Loading more fires once the sum reaches
                // total - 3. For example, 20 items plus the footer gives 21, so it fires when the
                // visible range ends at row 17 or later, also after a scroll that jumps past it.
                // firstVisibleItem != 0 keeps it from firing while the list is still at its top.
                if (firstVisibleItem != 0) {
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount - 3) {

                        // Each guard blocks a request: a request already in flight, the last page
                        // already reached, or load-more switched off through moreFlag.
                        if (!isLoading && !isEnd && moreFlag) {
                            getNetInfo(true);
                        }
                    }
                }
            }
        });
        holder.c_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Shows the spinner before the first request. CallBack turns it off on both success and
        // failure.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);


    }
    private boolean isCreate = false;
    private boolean doloading = false;
    /**
     * Set by getNetInfo and cleared by set2View or CallBack.error. While it is true, scrolling
     * starts no request.
     */
    private boolean isLoading = false;
    /**
     * Set by set2View once the loaded rows reach the reported total or a page comes back empty. It
     * is reset only when a later page shows more remain.
     */
    private boolean isEnd = false;
    /**
     * With isMore set, the page is advanced before the request; otherwise it is reset to the first
     * page. isLoading stays true until set2View or a failure clears it.
     */
    private void getNetInfo(boolean isMore) {
        isLoading = true;
        if (isMore) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }
        // Both calls pass the page number and getRaw() as strings, plus a new CallBack that
        // remembers whether this request was a load-more.
        if (isMy){
            HttpRequestHelper.listMyInfo(getContext(), search, sort, String.valueOf(getPage()), String.valueOf(getRaw()), new CallBack(isMore));
        }else {
            HttpRequestHelper.listInfo(getContext(), search, sort, String.valueOf(getPage()), String.valueOf(getRaw()), new CallBack(isMore));
        }
    }

    /**
     * Static, so one value is shared by every instance of this fragment. When it is false,
     * set2View always shows the end footer and scrolling requests nothing more.
     */
    private static boolean moreFlag = true;



    /**
     * Applies one page of results. A null or empty page becomes an empty list. With isMore, the
     * rows are appended in place to the adapter's current list; otherwise the page's list itself
     * becomes the adapter's list. total is the server's count and decides whether more pages
     * remain.
     */
    private void set2View(List<ListItemBean> list, boolean isMore,int total) {
        List<ListItemBean> items = adapter.getList();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }
        if (isMore){
            items.addAll(list);
        }else {
            items = list;
        }
        adapter.setList(items);
        adapter.notifyDataSetChanged();
        if (moreFlag==false) {
            if (load_more_load_end_view!=null)
                load_more_load_end_view.setVisibility(View.VISIBLE);
            if (load_more_loading_view!=null)
                load_more_loading_view.setVisibility(View.GONE);
        } else {
            // More pages remain only while the rows held are below total and this page brought
            // rows. Example with total 25 and 10 rows per page: the first two pages give 10 and
            // then 20 rows, both below 25, so the loading footer shows. The third page brings 5,
            // reaching 25, so isEnd turns true.
            if (items.size()<total&&list.size()!=0) {
                isEnd = false;
                if (load_more_load_end_view!=null)
                    load_more_load_end_view.setVisibility(View.GONE);
                if (load_more_loading_view!=null)
                    load_more_loading_view.setVisibility(View.VISIBLE);
            } else {
                isEnd = true;
                // The end footer appears only when at least 10 rows are listed. A short list, for
                // example 6 of 6, ends with neither footer visible.
                if (items.size()<10){
                    if (load_more_load_end_view!=null)
                        load_more_load_end_view.setVisibility(View.GONE);
                }else {
                    if (load_more_load_end_view!=null)
                        load_more_load_end_view.setVisibility(View.VISIBLE);
                }
                if (load_more_loading_view!=null)
                    load_more_loading_view.setVisibility(View.GONE);
            }
        }
        // Cleared only after the list and footer are updated, so a new request can start from this
        // point on.
        isLoading = false;
    }

    /**
     * Renders the feed rows, choosing one of five row layouts from each item's sort value. setList
     * replaces the list reference, and set2View's append changes the list in place; either way
     * notifyDataSetChanged must follow.
     */
    public class MainListAdapter extends BaseAdapter {
        List<ListItemBean> list;

        public List<ListItemBean> getList() {
            return list;
        }

        public void setList(List<ListItemBean> list) {
            this.list = list;
        }

        public MainListAdapter(List<ListItemBean> list) {
            this.list = list;
        }

        /**
         * The view type codes run from 1 to 5 and type_counts is 6, so every code stays below
         * getViewTypeCount, as ListView requires. Code 0 is never returned.
         */
        int types_tuwen = 1;
        int types_pengyouquan = 2;
        int types_shipin = 3;
        int types_duanshipin = 4;
        int types_wenda = 5;
        int type_counts = 6;

        @Override
        public int getViewTypeCount() {
            return type_counts;
        }

        @Override
        public int getItemViewType(int position) {
            // A sort that is unknown or null falls back to the types_tuwen layout.
            String sort = list.get(position).getSort();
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
            }
            return types_tuwen;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean. Callers have to look rows up through
            // getList().
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            int type = getItemViewType(position);
            // ListView recycles a view only into a row of the same view type. So the tag of a
            // reused convertView holds a Holder bound to the matching layout.
            if (convertView == null) {
                if (type == types_tuwen) {
                    // With a null parent, the layout root's own LayoutParams are dropped, and the
                    // list gives the row default ones.
                    convertView = getLayoutInflater().inflate(R.layout.list_item_zixun_layout, null);
                    holder = new Holder(convertView);
                } else if (type == types_pengyouquan) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_quanzi_layout, null);
                    holder = new Holder(convertView);
                } else if (type == types_duanshipin) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_duansp_layout, null);
                    holder = new Holder(convertView);
                } else if (type == types_shipin) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_shipin_layout, null);
                    holder = new Holder(convertView);
                } else if (type == types_wenda) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_wenda_layout, null);
                    holder = new Holder(convertView);
                }
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ListItemBean bean = list.get(position);
            if (type == types_tuwen) {
                // Every branch shows only the first child from getRealtimeinfo(), so each item
                // needs at least one child.
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
                holder.zx_title.setText(itemChildBean.getTitle());
                // For this row type the content line is always hidden and emptied.
                holder.zx_content.setVisibility(View.GONE);
                holder.zx_content.setText("");
                // Rows without a cover hide the image. A recycled view may arrive with the image
                // hidden, so the other branch sets VISIBLE again explicitly.
                if (StringCheck.isEmptyString(itemChildBean.getMaincover())) {
                    holder.zx_img.setVisibility(View.GONE);
                } else {
                    ImageHelper.display(itemChildBean.getMaincover(), holder.zx_img, R.drawable.img_bg, R.drawable.img_bg);
                    holder.zx_img.setVisibility(View.VISIBLE);
                }
                ImageHelper.display(itemChildBean.getPic_url(), holder.zx_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
                holder.zx_name.setText(itemChildBean.getUsername());
                holder.zx_time.setText(itemChildBean.getTimeShow());
                holder.zx_coms.setText(itemChildBean.getCommentnum());
            } else if (type == types_pengyouquan) {
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
                holder.qz_title.setText(itemChildBean.getContent());
                holder.qz_uname.setText(itemChildBean.getUsername());
                holder.qz_time.setText(itemChildBean.getTimeShow());
                holder.qz_loc.setText(itemChildBean.getDemo1());
                ImageHelper.display(itemChildBean.getPic_url(), holder.qz_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
                if (StringCheck.isEmptyString(itemChildBean.getCoverurl())) {
                    holder.qz_gridview.setVisibility(View.GONE);
                } else {
                    holder.qz_gridview.setVisibility(View.VISIBLE);
                    // The cover string is a list of URLs separated by commas. For example
                    // "a.jpg,b.jpg" gives two grid cells, and "a.jpg," gives one because split
                    // drops trailing empty pieces. A new adapter in plain image mode is built on
                    // every bind.
                    String[] s = itemChildBean.getCoverurl().split(",");
                    holder.qz_adapter = new AnswerAdapter(s,false);
                    holder.qz_gridview.setAdapter(holder.qz_adapter);
                }
            } else if (type == types_duanshipin) {
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
            } else if (type == types_shipin) {
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
                holder.sp_title.setText(itemChildBean.getContent());
                holder.sp_uname.setText(itemChildBean.getUsername());
                holder.sp_com_txt.setText(itemChildBean.getCommentnum());
                ImageHelper.display(itemChildBean.getMaincover(), holder.sp_img, R.drawable.img_bg, R.drawable.img_bg);
                ImageHelper.display(itemChildBean.getPic_url(), holder.sp_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
                // Only a follow value of exactly "0" shows the follow label. Any other value,
                // including null, hides it.
                if ("0".equals(itemChildBean.getFollow())) {
                    holder.sp_guanzhu.setText("+ 关注");
                    holder.sp_guanzhu.setVisibility(View.VISIBLE);
                } else {
                    holder.sp_guanzhu.setText("已关注");
                    holder.sp_guanzhu.setVisibility(View.GONE);
                }
            } else if (type == types_wenda) {
                ItemChildBean itemChildBean = bean.getRealtimeinfo().get(0);
                ImageHelper.display(itemChildBean.getPic_url(), holder.wd_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
                holder.wd_time.setText(itemChildBean.getTimeShow());
                holder.wd_uname.setText(itemChildBean.getUsername());
                holder.wd_title.setText(itemChildBean.getContent());
                // The best-answer block shows only for a non-empty best-answer id. The same id is
                // also used as the block's text.
                if (StringCheck.isEmptyString(itemChildBean.getBestanswerid())) {
                    holder.wd_anser_body.setVisibility(View.GONE);
                } else {
                    holder.wd_anser_body.setVisibility(View.VISIBLE);
                }
                holder.wd_anser.setText(itemChildBean.getBestanswerid());
                holder.wd_number.setText(itemChildBean.getCommentnum()+"条回答");
                // picNum sets the grid's visibility first, but the coverurl check below runs last
                // and decides the final state.
                if ("0".equals(bean.getPicNum())) {
                    holder.wd_gridview.setVisibility(View.GONE);
                } else {
                    holder.wd_gridview.setVisibility(View.VISIBLE);
                }

                if (StringCheck.isEmptyString(itemChildBean.getCoverurl())) {
                    holder.wd_gridview.setVisibility(View.GONE);
                } else {
                    holder.wd_gridview.setVisibility(View.VISIBLE);
                    String[] s = itemChildBean.getCoverurl().split(",");
                    holder.wd_adapter = new AnswerAdapter(s,false);
                    // The comment count goes to the grid adapter, which shows it only in answer
                    // mode.
                    holder.wd_adapter.setNumber(itemChildBean.getCommentnum());
                    holder.wd_gridview.setAdapter(holder.wd_adapter);
                }
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.zx_img)
            ImageView zx_img;
            @BindView(R.id.zx_title)
            TextView zx_title;
            @BindView(R.id.zx_content)
            TextView zx_content;
            @BindView(R.id.zx_uimg)
            CircleImageView zx_uimg;
            @BindView(R.id.zx_name)
            TextView zx_name;
            @BindView(R.id.zx_time)
            TextView zx_time;
            @BindView(R.id.zx_coms)
            TextView zx_coms;
            @BindView(R.id.zx_bottom)
            RelativeLayout zx_bottom;
            @BindView(R.id.qz_title)
            TextView qz_title;
            @BindView(R.id.qz_gridview)
            NoScrollGridView qz_gridview;
            @BindView(R.id.qz_center)
            RelativeLayout qz_center;
            @BindView(R.id.qz_share)
            ImageView qz_share;
            @BindView(R.id.qz_share_txt)
            TextView qz_share_txt;
            @BindView(R.id.qz_com)
            ImageView qz_com;
            @BindView(R.id.qz_com_txt)
            TextView qz_com_txt;
            @BindView(R.id.qz_zan)
            ImageView qz_zan;
            @BindView(R.id.qz_zan_txt)
            TextView qz_zan_txt;
            @BindView(R.id.qz_uimg)
            CircleImageView qz_uimg;
            @BindView(R.id.qz_uname)
            TextView qz_uname;
            @BindView(R.id.qz_time)
            TextView qz_time;
            @BindView(R.id.qz_loc)
            TextView qz_loc;
            @BindView(R.id.dsp_title)
            TextView dsp_title;
            @BindView(R.id.idsp_img1)
            ImageView idsp_img1;
            @BindView(R.id.idsp_txt1)
            TextView idsp_txt1;
            @BindView(R.id.sp_title)
            TextView sp_title;
            @BindView(R.id.sp_img)
            ImageView sp_img;
            @BindView(R.id.sp_center)
            RelativeLayout sp_center;
            @BindView(R.id.sp_uimg)
            CircleImageView sp_uimg;
            @BindView(R.id.sp_uname)
            TextView sp_uname;
            @BindView(R.id.sp_guanzhu)
            TextView sp_guanzhu;
            @BindView(R.id.sp_com)
            ImageView sp_com;
            @BindView(R.id.sp_com_txt)
            TextView sp_com_txt;
            @BindView(R.id.wd_title)
            TextView wd_title;
            @BindView(R.id.wd_top)
            RelativeLayout wd_top;
            @BindView(R.id.wd_gridview)
            NoScrollGridView wd_gridview;
            @BindView(R.id.wd_center)
            RelativeLayout wd_center;
            @BindView(R.id.wd_anser)
            TextView wd_anser;
            @BindView(R.id.wd_anser_body)
            RelativeLayout wd_anser_body;
            @BindView(R.id.wd_uimg)
            CircleImageView wd_uimg;
            @BindView(R.id.wd_uname)
            TextView wd_uname;
            @BindView(R.id.wd_time)
            TextView wd_time;
            @BindView(R.id.wd_number)
            TextView wd_number;
            /**
             * Each bind of a qz_ or wd_ row replaces these with a new adapter, so they always
             * match the row last shown in this view.
             */
            AnswerAdapter qz_adapter;
            AnswerAdapter wd_adapter;


            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows image URLs as cells in a grid. In plain mode each URL gets one cell with its image and
     * no overlay. In answer mode the alog overlay, showing the answer count, is added to one cell,
     * as traced in getView.
     */
    class AnswerAdapter extends BaseAdapter {
        String[] list;
        String number;
        boolean isAnswer = false;

        public void setList(String[] list) {
            this.list = list;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public AnswerAdapter(String[] list,boolean isAnswer) {
            this.list = list;
            this.isAnswer =isAnswer;
        }

        @Override
        public int getCount() {
            if (list != null) {
                // One cell per URL; a single URL in answer mode gets a second, overlay-only cell.
                if (isAnswer&&list.length==1){
                    return 2;
                }
                return list.length;
            } else {
               return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_answer_img_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Example in answer mode: 3 URLs give cells 0 and 1 with images only, and cell 2 with
            // its image plus the overlay at alpha 0.85. 1 URL gives cell 0 with its image, and
            // cell 1, which lies past the array, with the overlay alone at full alpha.
            if (isAnswer) {
                if (list.length == 1) {
                    if (position < list.length) {
                        ImageHelper.display(list[position], holder.aimg, R.drawable.img_bg,R.drawable.img_bg);
                        holder.alog.setVisibility(View.GONE);
                    } else {
                        holder.alog.setVisibility(View.VISIBLE);
                    }
                    holder.alog.setAlpha(1f);
                } else {
                    ImageHelper.display(list[position], holder.aimg, R.drawable.img_bg,R.drawable.img_bg);
                    if (position == list.length - 1) {
                        holder.alog.setVisibility(View.VISIBLE);
                    } else {
                        holder.alog.setVisibility(View.GONE);
                    }
                    holder.alog.setAlpha(0.85f);
                }
                // number is whatever setNumber last stored. If setNumber was never called, it is
                // printed as "null".
                holder.atxt1.setText(number+"个回答");
            } else {
                ImageHelper.display(list[position], holder.aimg, R.drawable.img_bg,R.drawable.img_bg);
                // Plain mode always hides the overlay, including on recycled cells.
                holder.alog.setVisibility(View.GONE);
            }
            return convertView;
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
     * Carries whether the request was a load-more, plus a token from newRequest() taken when the
     * callback is built. back and error both return at once when isLatest rejects that token, and
     * leave isLoading, the spinner and the list untouched.
     */
    class CallBack implements HttpRequestHelper.CallBack<InfoResutl> {
        boolean loadMore;
        int request = newRequest();

        public CallBack(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void back(InfoResutl info) {
            if (!isLatest(request))
                return;
            // The spinner is stopped for both kinds of request before the list changes.
            if (holder.c_swipe != null)
                holder.c_swipe.setRefreshing(false);
            // getData() may be null; set2View treats that as an empty page.
            set2View(info.getData(), loadMore, info.getTotal());
        }

        @Override
        public void error(String err) {
            if (!isLatest(request))
                return;
            // Both footers are hidden on any failure. A failed first-page load also clears the
            // list, while a failed load-more keeps the rows already shown and steps back to their
            // page, so scrolling asks for the same page again.
            if (load_more_load_end_view!=null)
                load_more_load_end_view.setVisibility(View.GONE);
            if (load_more_loading_view!=null)
                load_more_loading_view.setVisibility(View.GONE);
            if (holder.c_swipe != null)
                holder.c_swipe.setRefreshing(false);
            if (!loadMore) {
                adapter.setList(new ArrayList<>());
                adapter.notifyDataSetChanged();
            } else {
                setPage(getPage() - 1);
            }
            // Clearing isLoading lets the next scroll or pull start a request. isEnd is left as it
            // was.
            isLoading = false;
        }
    }
}
