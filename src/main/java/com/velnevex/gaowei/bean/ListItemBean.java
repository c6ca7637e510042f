/*
 * Gson-mapped list item with a sort label, a picture count kept as a string and a list of
 * ItemChildBean children. getItemType turns the sort label into one of five view types for a
 * multi-type adapter.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListItemBean  extends BaseBean implements MultiItemEntity {
    /**
     * These five type ids, 1 to 5, are the only values getItemType returns.
     */
    public static int type_tuwen=1;
    public static int type_pengyouquan=2;
    public static int type_shipin=3;
    public static int type_duanshipin=4;
    public static int type_wenda=5;

    @Expose
    @SerializedName("sort")
    private String sort;
    @Expose
    @SerializedName("picNum")
    private String picNum;
    @Expose
    @SerializedName("realtimeinfo")
    private List<ItemChildBean> realtimeinfo;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    /**
     * Null when the JSON has no realtimeinfo key, because Gson leaves missing fields unset.
     */
    public List<ItemChildBean> getRealtimeinfo() {
        return realtimeinfo;
    }

    public void setRealtimeinfo(List<ItemChildBean> realtimeinfo) {
        this.realtimeinfo = realtimeinfo;
    }

    @Override
    public int getItemType() {
       // Exact string match on sort. A null or unknown sort falls back to type_tuwen, so it
       // renders with that layout.
       if ("图文".equals(sort)){
           return type_tuwen;
       }else if ("朋友圈".equals(sort)){
           return type_pengyouquan;
        }else if ("视频".equals(sort)){
           return type_shipin;
        }else if ("短视频".equals(sort)){
           return type_duanshipin;
        }else if ("问答".equals(sort)){
           return type_wenda;
        }
        return type_tuwen;
    }
}
