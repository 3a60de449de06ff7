/*
 * Maps the home page task reply, whose parma is a JSON array, so it binds to a List of ParmaBean
 * rather than to one object as in IndexBean.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * The user's tasks shown on the home page.
 */
public class IndexTaskBean {

    /**
     * msg :
     * state : 200
     * parma : [{"id":3,"title":"提交材料","content":"带上身份证复印件","time":"2018-03-26"}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the reply has no parma key and empty when it sends []; check both before
     * reading the first task.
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

    /**
     * Has the same four keys as TaskListBean.ParmaBean, but the classes are separate, so a field
     * added to one does not appear in the other.
     */
    public static class ParmaBean {
        /**
         * id : 3
         * title : 提交材料
         * content : 带上身份证复印件
         * time : 2018-03-26
         */

        private int id;
        private String title;
        private String content;
        /**
         * Date only, as text such as 2018-03-26, with no time of day.
         */
        private String time;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
