/*
 * Maps a list of sub-classes, each a classid number paired with a classname text.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Sub-classes of one platform, found by their class names.
 */
public class PlatClassBean {

    /**
     * msg :
     * state : 200
     * parma : [{"classid":21,"classname":"最新资讯"}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the key is absent; each array object binds to one entry, e.g. classid 21
     * with its name.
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
     * Uses the same classid and classname keys as PlatIndexBean.ParmaBean but lacks its address
     * and smallpic fields, so one type cannot stand in for the other.
     */
    public static class ParmaBean {
        /**
         * classid : 21
         * classname : 最新资讯
         */

        private int classid;
        private String classname;

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }
    }
}
