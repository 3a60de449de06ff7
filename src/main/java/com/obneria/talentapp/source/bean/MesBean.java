/*
 * Maps one page of messages: the msg/state envelope plus a parma array where each entry has an id,
 * title, content, time and its own state flag.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MesBean {

    /**
     * msg :
     * state : 200
     * parma : [{"id":8,"title":"审核通过","content":"您的申请已通过","time":"2018-03-26 16:54","state":0}]
     */

    private String msg;
    /**
     * This is the envelope status: the sample sends 200, and a missing key leaves 0.
     */
    private int state;
    /**
     * This is null when the key is missing; an empty array means the page holds no messages.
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
         * id : 8
         * title : 审核通过
         * content : 您的申请已通过
         * time : 2018-03-26 16:54
         * state : 0
         */

        private int id;
        private String title;
        private String content;
        /**
         * Date and time to the minute as text, e.g. 2018-03-26 16:54; nothing here parses it.
         */
        private String time;
        /**
         * 0 unread, 1 read.
         */
        private int state;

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

        /**
         * Reads this message's own state, not the envelope's: in the sample this one is 0 while
         * MesBean.getState returns 200.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
