package com.obneria.talentapp.source.bean;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Article list response. parma is a CopyOnWriteArrayList, so it can be changed while another loop
 * is iterating over it.
 */
public class ArticleListBean {

    /**
     * msg :
     * state : 1
     * parma : [{"id":1472,"type":"1","title":"南昌周刊","summary":"南昌周刊","img":"","pubTime":"2018-03-26 16:54:47","url":"","source":"","readCnt":0,"classId":0,"class":{"classid":"6","classname":" 南昌周刊 ","parentid":"4","rootid":"4","smallpic":"","address":"","sorts":"0"}}]
     */

    public String msg;
    public int state;
    public CopyOnWriteArrayList<ParmaBean> parma;

    public static class ParmaBean implements Comparable {
        /**
         * id : 1472
         * type : 1
         * title : 南昌周刊
         * summary : 南昌周刊
         * img :
         * pubTime : 2018-03-26 16:54:47
         * url :
         * source :
         * readCnt : 0
         * classId : 0
         * class : {"classid":"6","classname":" 南昌周刊 ","parentid":"4","rootid":"4","smallpic":"","address":"","sorts":"0"}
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

        /**
         * Orders by classX.sorts, lower first. Example: sorts 2 vs 1 gives 1, 1 vs 2 gives -1, and
         * a null class on either side gives 0.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            ParmaBean parmaBean = (ParmaBean) o;
            if (parmaBean.classX != null && classX != null) {
                return Integer.compare(classX.sorts, parmaBean.classX.sorts);
            } else {
                return 0;
            }
        }

        /**
         * The sample sends these numbers as quoted strings such as "6". Gson's int reading parses
         * numeric strings into the int fields.
         */
        public static class ClassBean {
            /**
             * classid : 6
             * classname :  南昌周刊
             * parentid : 4
             * rootid : 4
             * smallpic :
             * address :
             * sorts : 0
             */

            public int classid;
            public String classname;
            public int parentid;
            public int rootid;
            public String smallpic;
            public String address;
            public int sorts;
        }
    }
}
