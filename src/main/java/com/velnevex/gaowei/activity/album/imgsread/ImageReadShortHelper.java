/*
 * Sorting and grouping helpers for ImageInfoBean and GroupBean lists. Each sort reorders the given
 * list in place with Collections.sort and returns that same list. Modified times are compared as
 * strings in descending order, so a missing time, read as an empty string, sorts last.
 * getGropByParentsPath buckets beans by the name of their parent folder.
 */
package com.velnevex.gaowei.activity.album.imgsread;

import com.velnevex.gaowei.util.StringCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data sorting 数据排序处理
 */
public class ImageReadShortHelper {


    /**
     * Date added 时间添加顺序从大到小
     * @param group 数据集合
     * @return 处理后的
     */
    public List<GroupBean> sortByModifiedGroup(List<GroupBean> group) {
        // A null element on either side makes the pair compare equal.
        Collections.sort(group, new Comparator<GroupBean>() {
            //降序，从大到小
            @Override
            public int compare(GroupBean group1, GroupBean group2) {
                //任一为null时不做比较，返回0
                int result = 0;
                if (group1 == null) {
                    return result;
                }
                if (group2 == null) {
                    return result;
                }
                String time1 = "";
                String time2 = "";
                if (group1.getModified() != null) {
                    time1 = group1.getModified();
                }
                if (group2.getModified() != null) {
                    time2 = group2.getModified();
                }

                //按修改时间倒序
                result = time2.compareTo(time1);
                return result;
            }
        });
        return group;
    }

    /**
     * Date added 时间添加顺序从大到小
     * @param list          数据集合
     * @return  源集合不为null，排序后返回
     */
    public List<ImageInfoBean> sortByModified(List<ImageInfoBean> list) {
        /***
         * 使用Collections.sort()方法进行排序,其中参数为一个List 与 比较器
         */
        Collections.sort(list, new Comparator<ImageInfoBean>() {
            //降序，从大到小
            @Override
            public int compare(ImageInfoBean bean1, ImageInfoBean bean2) {
                // Comparison is lexicographic: '1700000500' ranks above '1700000100' because the
                // first differing character is larger, and a null time becomes '' and ranks below
                // any nonempty time.
                String time1 = "";
                String time2 = "";
                if (bean1.getModified() != null) {
                    time1 = bean1.getModified();
                }
                if (bean2.getModified() != null) {
                    time2 = bean2.getModified();
                }

                //按修改时间倒序
                return time2.compareTo(time1);
            }
        });
        return list;
    }

    /**
     * 按文件名顺序从大到小
     * @param list          数据集合
     * @return  源集合不为null，排序后返回
     */
    public List<ImageInfoBean> sortByName(List<ImageInfoBean> list) {
        /***
         * 使用Collections.sort()方法进行排序,其中参数为一个List 与 比较器
         */
        Collections.sort(list, new Comparator<ImageInfoBean>() {
            //降序，从大到小
            @Override
            public int compare(ImageInfoBean bean1, ImageInfoBean bean2) {
                // Arguments are reversed for descending name order, so 'b.jpg' comes before
                // 'a.jpg'.
                return bean2.getFileName().compareTo(bean1.getFileName());
            }
        });
        return list;
    }

    /**
     * 通过数据集创建出来相同父path的map数据集
     * @param datalist 数据集
     * @return Map
     */
    public Map<String,List<ImageInfoBean>> getGropByParentsPath(List<ImageInfoBean> datalist){
        // Keys are only the folder's own name, not its full path, so two folders with the same
        // name in different places share one entry.
        Map<String,List<ImageInfoBean>> map=new HashMap<>();
        for (int i1 = 0; i1 < datalist.size(); i1++) {
            ImageInfoBean bean=datalist.get(i1);
            // Beans whose file is missing on disk, or whose path has no parent folder, are skipped
            // entirely.
            File file=new File(bean.getFilePath());
            //这里还有可能排除掉不存在的图片(缓存文件等出现异常向量)
            if (file.getParentFile() != null && file.exists()){
                String pname=file.getParentFile().getName();
                if (!StringCheck.isEmptyString(pname) && !map.containsKey(pname)){
                    map.put(pname,new ArrayList<ImageInfoBean>());
                }
                // Beans are appended in input order, so a sorted input gives sorted groups.
                map.get(pname).add(bean);
            }
        }
        return map;
    }
}
