/*
 * Fills rows of a user list with avatar, nickname, fan count and a follow toggle, and sends follow
 * or unfollow requests when the toggle is tapped. convert binds one UserInfoBean to a ViewHolder;
 * the toggle's listener flips the bean's hufenFlg at once, calls addFcous or delFcous, and redraws
 * the row. Those two methods post through HttpRequestHelper and, on error, put the flag back,
 * refresh the list and show the message. The context must be an Activity, since the avatar click
 * casts it.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: "粉丝/关注"界面的adapter
 */

public class FansAndFocusAdapter extends BaseMultiItemQuickAdapter<UserInfoBean, FansAndFocusAdapter.ViewHolder> {
    /**
     * Shared by the login check, requests and toasts, and cast to Activity to open the user page.
     */
    Context context;

    public FansAndFocusAdapter(Context context, List<UserInfoBean> data) {
        super(data);
        this.context = context;
        // Only type 0 is registered, so every row is drawn with list_item_user_layout.
        addItemType(0, R.layout.list_item_user_layout);
    }

    @Override
    protected void convert(ViewHolder holder, UserInfoBean item) {
        // The default header image serves as both placeholder and error image.
        ImageHelper.display(item.getPicUrl(), holder.liu_img , R.mipmap.header_defult , R.mipmap.header_defult);
        holder.liu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入用户界面
                UserInfoActivity.start((Activity) context , item.getUid());
            }
        });
        holder.liu_name.setText(item.getNickName());
        holder.liu_content.setText("粉丝数 " + item.getFansCount());
        // Flag "1" means the user is already followed, so the button offers to unfollow; any other
        // value, null included, shows the follow label.
        if("1".equals(item.getHufenFlg()) ){
            holder.liu_bt.setText("取消关注");
        } else {
            holder.liu_bt.setText("关注");
        }
        holder.liu_bt.setVisibility(View.VISIBLE);
        //点击事件
        holder.liu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkIsLogin returns true the click ends here, before the flag changes or
                // any request is sent.
                if (BaseActivity.checkIsLogin(context)) return;
                // The flag is flipped locally before the request is sent. A failed request flips
                // it back.
                if("1".equals(item.getHufenFlg()) ){
                    item.setHufenFlg("0");
                    delFcous(item);
                } else {
                    item.setHufenFlg("1");
                    addFcous(item);
                }
                // Rebinds only this row so the label shows the new flag before the server answers.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    // 添加关注
    public void addFcous(final UserInfoBean item){
        // An error puts the flag back and shows why.
        HttpRequestHelper.makeFocusAdd(context, item.getUid(), new HttpRequestHelper.CallBack<BaseResult>() {
            // Success needs no work because the flag was already set before the request.
            @Override
            public void back(BaseResult stBack) {
            }

            @Override
            public void error(String msg) {
                // Resets to "0" because the follow failed; notifyDataSetChanged redraws every row,
                // since this callback has no row position.
                item.setHufenFlg("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }
    // 关注删除
    public void delFcous(final UserInfoBean item){
        // Same as addFcous in reverse: a failed removal sets the flag back to "1".
        HttpRequestHelper.makeFocusDel(context, item.getUid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult stBack) {
            }

            @Override
            public void error(String msg) {
                item.setHufenFlg("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.liu_img)
        CircleImageView liu_img;
        @BindView(R.id.liu_name)
        TextView liu_name;
        @BindView(R.id.liu_content)
        TextView liu_content;
        @BindView(R.id.liu_bt)
        TextView liu_bt;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
