/*
 * Maps one page of platforms: the msg/state envelope plus a parma array whose entries each give a
 * classid, classname, address and smallpic image address.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * A page of platforms. Each entry carries what PlatActivity reads from its extras.
 */
public class PlatIndexBean {

    /**
     * msg :
     * state : 200
     * parma : [{"classid":20,"classname":"人才平台","address":"南昌市","smallpic":"http://host/p.jpg"}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the key is absent and empty on a page with no platforms.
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
     * Shares the classid and classname keys with PlatClassBean.ParmaBean and adds address and
     * smallpic.
     */
    public static class ParmaBean {
        /**
         * classid : 20
         * classname : 人才平台
         * address : 南昌市
         * smallpic : http://host/p.jpg
         */

        private int classid;
        private String classname;
        private String address;
        private String smallpic;

        /**
         * Returns 0 when the key was absent, since the field is a primitive int; the sample gives
         * 20.
         */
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }
    }
}
