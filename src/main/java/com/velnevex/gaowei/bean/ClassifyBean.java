/*
 * Gson-mapped classification entry with an id, display content and level, all strings, plus a
 * local selection flag.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassifyBean extends BaseBean {
    /**"classifyid": "service",
     * "content": "换服务",
     * "leve": "1"*/

    @Expose
    @SerializedName("classifyid")
    private String classifyid;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("leve")
    private String leve;
    private boolean select=false;

    public String getClassifyid() {
        return classifyid;
    }

    public void setClassifyid(String classifyid) {
        this.classifyid = classifyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeve() {
        return leve;
    }

    public void setLeve(String leve) {
        this.leve = leve;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
