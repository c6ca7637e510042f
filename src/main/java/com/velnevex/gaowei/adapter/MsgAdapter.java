/*
 * Lists messages with their text and a read/unread label. A tap marks the message read both on the
 * server and locally before handing it to the caller. The click path sends the read request, sets
 * the item's flag to "1" and rebinds the row so the label shows 已读. It then calls CallBack.replay
 * with the item and its current position.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.MsgBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MsgAdapter extends BaseMultiItemQuickAdapter<MsgBean, MsgAdapter.ViewHolder> {
    Context context;
    CallBack callBack;

    public MsgAdapter(Context context, List<MsgBean> data, CallBack callBack) {
        super(data);
        this.context = context;
        this.callBack = callBack;
        addItemType(0, R.layout.item_msg_layout);

    }

    @Override
    protected void convert(final ViewHolder holder, final MsgBean item) {

        holder.cm1_name.setText(item.getContent());
        // Only the exact flag "0" shows 未读; any other value, null included, shows 已读.
        if ("0".equals(item.getReadFlg()))
            holder.cm1_content.setText("未读");
        else holder.cm1_content.setText("已读");
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is not waited on, so the local flag changes at once whatever the
                // server answers.
                setMsgRead(item);
                item.setReadFlg("1");
                notifyItemChanged(holder.getAdapterPosition());
                callBack.replay(item, holder.getAdapterPosition());
            }
        });

    }

    /**
     * Both callbacks are empty, so neither success nor failure changes the list or tells the user
     * anything.
     */
    private void setMsgRead(MsgBean item) {
        HttpRequestHelper.readMessage(context, item.getMessageId(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
            }

            @Override
            public void error(String meg) {
            }
        });
    }


    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_content)
        TextView cm1_content;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Called after the item has already been marked read locally and its row refreshed.
     */
    public interface CallBack {
        public void replay(MsgBean data, int position);

    }

}
