/*
 * Maps one page of saved articles: the msg/state envelope plus a parma array whose entries each
 * hold an id, title, summary, img, pubTime, url and source.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * A page of the user's favourite articles, with the article keys of ArticleListBean.
 */
public class MyCollectionListBean {

    /**
     * msg :
     * state : 200
     * parma : [{"id":1472,"title":"南昌周刊","summary":"南昌周刊","img":"","pubTime":"2018-03-26 16:54:47","url":"http://host/a?id=1472","source":""}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the key is missing and empty when the page has no items; check both before
     * indexing.
     */
    private List<ParmaBean> parma;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ParmaBean> getParma() {
        return parma;
    }

    public void setParma(List<ParmaBean> parma) {
        this.parma = parma;
    }

    public static class ParmaBean {
        /**
         * id : 1472
         * title : 南昌周刊
         * summary : 南昌周刊
         * img :
         * pubTime : 2018-03-26 16:54:47
         * url : http://host/a?id=1472
         * source :
         */

        private int id;
        private String title;
        private String summary;
        /**
         * The sample sends this empty, so test for empty text as well as null before loading an
         * image.
         */
        private String img;
        /**
         * Date and time to the second as text, e.g. 2018-03-26 16:54:47, a finer format than the
         * time fields in MesBean and IndexBean.
         */
        private String pubTime;
        /**
         * In the sample, the page address carries the entry's id as a query value, e.g. id=1472
         * for id 1472.
         */
        private String url;
        /**
         * This is also empty in the sample, so it can arrive as empty text rather than null.
         */
        private String source;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
