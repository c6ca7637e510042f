/*
 * Shows answers to a question, each with the author's avatar, name, text, an optional image grid,
 * and buttons to choose or drop the best answer and to follow the author. Each click first changes
 * the AnswerBean, rebinds the row, and sends the matching HttpRequestHelper request. That
 * request's error callback writes the earlier values back, refreshes the whole list and shows the
 * error text. consumerid must be set through setConsumerid before best-answer clicks, because both
 * best-answer requests send it.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.bean.AnswerBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WendaAdapter extends BaseMultiItemQuickAdapter<AnswerBean, WendaAdapter.ViewHolder> {
    Context context;
    /**
     * Sent with the set-best and cancel-best requests; null until setConsumerid is called.
     */
    String consumerid;

    public String getConsumerid() {
        return consumerid;
    }

    public void setConsumerid(String consumerid) {
        this.consumerid = consumerid;
    }

    public WendaAdapter(Context context, List<AnswerBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_wenda_layout1);
    }

    @Override
    protected void convert(final ViewHolder holder, final AnswerBean item) {

        ImageHelper.display(item.getPic_url(), holder.cm1_img, R.mipmap.header_defult, R.mipmap.header_defult);
        holder.cm1_name.setText(item.getUsername());
        holder.cm1_content.setText(item.getContent());
        // The image grid shows only when coverurl holds text; otherwise it is hidden so a recycled
        // row loses the previous item's grid.
        if (StringCheck.isEmptyString(item.getCoverurl()))
            holder.cm1_list.setVisibility(View.GONE);
        else {
            // "a.jpg,b.jpg" gives two entries; a trailing comma adds no empty entry, since
            // String.split drops trailing empty strings.
            String[] urls = item.getCoverurl().split(",");
            // A new AnswerAdapter is built on every bind so a recycled row never keeps an earlier
            // item's images; its callback does nothing.
            AnswerAdapter adapter = new AnswerAdapter(context, urls, false, new AnswerAdapter.CallBack() {
                @Override
                public void call() {

                }
            });
            holder.cm1_list.setAdapter(adapter);
            holder.cm1_list.setVisibility(View.VISIBLE);
        }
        // state "1" marks the answer as the chosen best one
        if ("1".equals(item.getState())) {
            holder.dlt_good.setVisibility(View.VISIBLE);
            holder.dlt_best.setVisibility(View.GONE);
            holder.dlt_cbest.setVisibility(View.VISIBLE);
        } else {
            holder.dlt_cbest.setVisibility(View.GONE);
            holder.dlt_good.setVisibility(View.GONE);
            // With state other than "1", getBest alone decides whether the choose-best control
            // shows. State "1" instead shows dlt_good and dlt_cbest and hides it.
            if (item.getBest()) {
                holder.dlt_best.setVisibility(View.VISIBLE);
            } else
                holder.dlt_best.setVisibility(View.GONE);
        }
        // Only the follow value "0" shows the follow button; any other value, null included, hides
        // it.
        if ("0".equals(item.getFollow())) {
            holder.dlt_bt.setVisibility(View.VISIBLE);

        } else {
            holder.dlt_bt.setVisibility(View.GONE);
        }
        holder.dlt_best.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the local change, but its callbacks come later. The
                // error path therefore sees best=false and state "1" and restores best=true and
                // state "0".
                setBest(item);
                // The local state changes at once and the row is rebound. A failed request puts
                // the item back.
                item.setBest(false);
                item.setState("1");
                notifyItemChanged(holder.getAdapterPosition());

            }
        });
        holder.dlt_cbest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the choose-best click: locally best=true and state "0". A failed cancel
                // restores best=false and state "1".
                setCancelBest(item);
                item.setBest(true);
                item.setState("0");
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.dlt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the answer's author, taken from the item, not the adapter's consumerid.
                makeFocusAdd(item);
                // Hides the follow button on rebind, until a failed request shows it again.
                item.setFollow("1");
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.cm1_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity. Any other Context
                // makes an avatar tap throw ClassCastException.
                UserInfoActivity.start((Activity) context, item.getConsumerid());
            }
        });

    }

    /**
     * Success does nothing because the click already changed the item. On error the click is
     * undone and notifyDataSetChanged refreshes every row rather than looking up the item's
     * position.
     */
    private void setCancelBest(final AnswerBean item) {
        HttpRequestHelper.cancelBest(context, item.getQanswerid(), consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
            }

            @Override
            public void error(String meg) {
                item.setBest(false);
                item.setState("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, meg);
            }
        });
    }

    /**
     * Same pattern for choosing the best answer: the error path puts the item back to not chosen
     * and refreshes all rows.
     */
    private void setBest(final AnswerBean item) {
        HttpRequestHelper.setBest(context, item.getQanswerid(), consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
            }

            @Override
            public void error(String meg) {
                item.setBest(true);
                item.setState("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, meg);
            }
        });
    }

    /**
     * On error the follow value returns to "0", which shows the follow button again on the next
     * bind.
     */
    private void makeFocusAdd(final AnswerBean item) {

        HttpRequestHelper.makeFocusAdd(context, item.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
            }

            @Override
            public void error(String meg) {
                item.setFollow("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, meg);
            }
        });
    }


    static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.cm1_img)
        CircleImageView cm1_img;
        @BindView(R.id.dlt_best)
        TextView dlt_best;
        @BindView(R.id.dlt_good)
        TextView dlt_good;
        @BindView(R.id.dlt_cbest)
        TextView dlt_cbest;
        @BindView(R.id.dlt_bt)
        TextView dlt_bt;
        @BindView(R.id.dlt_r)
        LinearLayout dlt_r;
        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_content)
        TextView cm1_content;
        @BindView(R.id.cm1_list)
        NoScrollGridView cm1_list;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
