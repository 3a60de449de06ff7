/*
 * Carries the policy list response as plain getter and setter pairs: a message, a numeric state
 * and a list of entries. Each entry holds an id, a title, a picture link, a date string and a page
 * link. No value is checked or converted on the way in or out.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * The policy list of type 0. It comes in one piece, without pages.
 */
public class YLBean {

    /**
     * msg :
     * state : 200
     * parma : [{"id":1,"title":"标题","pic":"http://host/1.jpg","time":"2018-03-26","url":"http://host/a?id=1"}]
     */

    private String msg;
    private int state;
    /**
     * Null until set, which differs from an empty list, so a reader of getParma must handle both
     * cases.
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
         * id : 1
         * title : 标题
         * pic : http://host/1.jpg
         * time : 2018-03-26
         * url : http://host/a?id=1
         */

        private int id;
        private String title;
        private String pic;
        /**
         * Kept as text, as in the sample value 2018-03-26, and never parsed into a date type.
         */
        private String time;
        private String url;

        /**
         * Returns 0 when the id was never set.
         */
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * The page link for the entry, stored exactly as given.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
