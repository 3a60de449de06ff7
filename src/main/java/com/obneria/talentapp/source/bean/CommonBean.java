package com.obneria.talentapp.source.bean;

/**
 * Reply that carries only a state and a message, for posts whose payload nobody reads.
 */
public class CommonBean {

    /**
     * msg : 发送成功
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
