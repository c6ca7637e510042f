/*
 * Gson-mapped music entry with a name and an OSS key, from which getMusicRealPatt builds the
 * storage object path.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MusicBean extends BaseBean {

    /**"url": "",
     "musicname": "无相关类目商品素材",
     "isdel": "1",
     "sharetime": "2019-11-07",
     "sharetimestp": "1573095320000",
     "osskey": "f622fae1d42b4e55b5e2b50cadb49f2b",
     "closetime": "0000-00-00",
     "closetimestp": ""*/
    public String getMusicRealPatt(){
        // For example, osskey abc gives music/abc.mp3; BaseApplication passes this path to
        // OssHelper to get a URL.
        return "music/"+osskey+".mp3";
    }

    @Expose
    @SerializedName("osskey")
    private String osskey;
    @Expose
    @SerializedName("musicname")
    private String musicname;

    public String getOsskey() {
        return osskey;
    }

    public void setOsskey(String osskey) {
        this.osskey = osskey;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }
}
