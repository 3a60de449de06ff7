/*
 * Maps the login reply: the msg/state envelope plus one parma object with an int id and a string
 * token.
 */
package com.obneria.talentapp.source.bean;

/**
 * Login reply. parma holds the user id and token that later requests send.
 */
public class LoginBean {

    /**
     * msg :
     * state : 200
     * parma : {"id":7,"token":"a1b2c3"}
     */

    private String msg;
    private int state;
    /**
     * A single object here, left null when the reply omits parma, so check it before calling getId
     * or getToken.
     */
    private ParmaBean parma;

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

    public ParmaBean getParma() {
        return parma;
    }

    public void setParma(ParmaBean parma) {
        this.parma = parma;
    }

    public static class ParmaBean {
        /**
         * id : 7
         * token : a1b2c3
         */

        private int id;
        /**
         * Kept as the exact text sent, e.g. a1b2c3; the bean neither trims nor checks it.
         */
        private String token;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
