package com.obneria.talentapp.source.bean;

/**
 * Reply of the policy list of type 2. Only state and msg are read.
 */
public class JdBean {

    /**
     * msg :
     * state : 200
     */

    private String msg;
    private int state;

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
}
