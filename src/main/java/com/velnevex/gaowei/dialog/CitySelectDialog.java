/*
 * Two-level city picker: the list first shows provinces, tapping one swaps the adapter to that
 * province's cities, and tapping a city hands it to the callback and closes the dialog. initView
 * wires an empty adapter, shows the progress bar and posts a loader runnable that fills the
 * adapter from CityHelper and hides the bar; dismiss withdraws that runnable if it has not run
 * yet.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.helper.CityHelper;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog extends DialogBase {
    TextView cs_cancel;
    ListView cs_list;
    ProgressBar cs_progress;
    CitySelectCallBack callBack;
    /**
     * Created with the looper of the thread that constructs the dialog, so the posted loader runs
     * on that thread and not in the background.
     */
    Handler handler = new Handler();
    ListAdapter adapter;

    @Override
    int getAnimStyle() {
        return 0;
    }


    @Override
    int getLayoutRes() {
        return R.layout.city_select_layout;
    }

    public CitySelectDialog(Activity activity) {
        super(activity);
    }

    public CitySelectDialog(Activity activity, CitySelectCallBack callBack) {
        super(activity);
        this.callBack = callBack;

    }

    @Override
    void initView() {
        cs_cancel = findViewById(R.id.cs_cancel);
        cs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cs_list = findViewById(R.id.cs_list);
        adapter = new ListAdapter(getContext(), new ArrayList<CityBean>());
        cs_list.setAdapter(adapter);
        cs_progress = findViewById(R.id.cs_progress);
        getCityInfo();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CityHelper helper = new CityHelper();
            List<CityBean> list = helper.getCityFromLocal(getContext());
            if (cs_progress != null) cs_progress.setVisibility(View.GONE);
            if (adapter != null) {
                // Replaces the list wholesale; a null result leaves getCount at zero instead of
                // failing.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }

        }
    };

    private void getCityInfo() {
        cs_progress.setVisibility(View.VISIBLE);
        handler.post(runnable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the callback stops a loader that was posted but has not yet run from filling a
        // closed dialog.
        if (handler != null) handler.removeCallbacks(runnable);
    }

    class ListAdapter extends BaseAdapter {
        Context context;
        List<CityBean> list;

        public void setList(List<CityBean> list) {
            this.list = list;
        }

        public ListAdapter(Context context, List<CityBean> list1) {
            this.context = context;
            this.list = list1;
        }

        @Override
        public int getCount() {
            if (list == null) return 0;
            return list.size();
        }

        StringBuilder builder = new StringBuilder();

        @Override
        public Object getItem(int i) {
            // Returns the position, not the CityBean; callers wanting the item must read the list
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.city_select_item_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            CityBean bean = list.get(i);
            // A non-null city list marks a province row; any other bean is treated as a selectable
            // city.
            if (bean.getCityList() != null) {
                viewHolder.cs_text.setText(bean.getProvince());
                // The listener is set on every bind because recycled rows would otherwise keep the
                // listener of whatever bean they showed last.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swaps this adapter's data to the province's cities in place; nothing
                        // here restores the province list afterwards.
                        setList(bean.getCityList());
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.cs_text.setText(bean.getCode() + "  " + bean.getCity());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The province argument is passed as a fixed empty string, so the chosen
                        // CityBean is the only data delivered.
                        if (callBack != null) callBack.select("", bean);
                        dismiss();
                    }
                });
            }


            return view;
        }

        class ViewHolder {
            @BindView(R.id.cs_text)
            TextView cs_text;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }


        }
    }

    public interface CitySelectCallBack {
        void select(String province, CityBean city);
    }

}
