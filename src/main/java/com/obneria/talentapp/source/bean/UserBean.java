/*
 * Maps the profile header reply: the msg/state envelope plus a parma array whose entries each hold
 * a picture address, a username, a count and an isAuthentication flag.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Profile header data. parma is a list, of which only the first entry is used.
 */
public class UserBean {

    /**
     * msg :
     * state : 200
     * parma : [{"pic":"http://host/head.jpg","username":"张三","count":2,"isAuthentication":false}]
     */

    private String msg;
    private int state;
    /**
     * Guard against null or empty before calling get(0) on this list, since get(0) on an empty
     * list throws IndexOutOfBoundsException.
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
         * pic : http://host/head.jpg
         * username : 张三
         * count : 2
         * isAuthentication : false
         */

        private String pic;
        private String username;
        /**
         * Number of unread messages.
         */
        private int count;
        /**
         * The field is a primitive boolean, so a reply without this key reads as false, the same
         * as a sent false.
         */
        private boolean isAuthentication;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns 0 when the key is absent, as the field is a primitive int; the sample gives 2.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(boolean isAuthentication) {
            this.isAuthentication = isAuthentication;
        }
    }
}
