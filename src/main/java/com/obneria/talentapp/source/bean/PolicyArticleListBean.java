package com.obneria.talentapp.source.bean;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Policy article list response. Its entries have the same shape as ArticleListBean but sort the
 * other way.
 */
public class PolicyArticleListBean {

    /**
     * msg :
     * state : 1
     * parma : [{"id":1134,"type":"1","title":"培养对象","summary":"培养对象","img":"","pubTime":"2017-11-11 10:01:19","url":"","source":"","readCnt":0,"classId":0,"class":{"classid":"7","classname":" 人才政策 ","parentid":"4","rootid":"4","smallpic":"","address":"","sorts":"1"}}]
     */

    public String msg;
    public int state;
    public List<ParmaBean> parma;

    /**
     * Implements raw Comparable, so compareTo casts its argument to this ParmaBean.
     */
    public static class ParmaBean implements Comparable {
        /**
         * id : 1134
         * type : 1
         * title : 培养对象
         * summary : 培养对象
         * img :
         * pubTime : 2017-11-11 10:01:19
         * url :
         * source :
         * readCnt : 0
         * classId : 0
         * class : {"classid":"7","classname":" 人才政策 ","parentid":"4","rootid":"4","smallpic":"","address":"","sorts":"1"}
         */

        public int id;
        public int type;
        public String title;
        public String summary;
        public String img;
        public String pubTime;
        public String url;
        public String source;
        public int readCnt;
        public int classId;
        /**
         * class is a Java keyword, so the JSON key is mapped onto classX.
         */
        @SerializedName("class")
        public ClassBean classX;

        @Override
        public int compareTo(@NonNull Object o) {
            ParmaBean parmaBean = (ParmaBean) o;
            if(parmaBean.classX != null && classX != null){
                // Puts higher sorts first. Example: sorts 3 vs 1 gives -1, 1 vs 3 gives 1. A null
                // class on either side gives 0.
                return Integer.compare(parmaBean.classX.sorts, classX.sorts);
            }
            return 0;
        }

        public static class ClassBean {
            /**
             * classid : 7
             * classname :  人才政策
             * parentid : 4
             * rootid : 4
             * smallpic :
             * address :
             * sorts : 1
             */

            public int classid;
            public String classname;
            public int parentid;
            public int rootid;
            public String smallpic;
            public String address;
            /**
             * Sent as a quoted number like "1" and parsed into an int.
             */
            public int sorts;
        }
    }
}
