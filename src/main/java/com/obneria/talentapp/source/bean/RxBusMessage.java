/*
 * An event for the RxBus, made of a required integer id plus an optional typed data payload or
 * text message. The two-argument constructors each set only one payload, so the other getter
 * returns null.
 */
package com.obneria.talentapp.source.bean;

public class RxBusMessage<T> {

    private int mMsgId;

    private T data;

    private String mMsg;

    public RxBusMessage(int msgId) {
        mMsgId = msgId;
    }

    public RxBusMessage(int msgId, T data) {
        this.mMsgId = msgId;
        this.data = data;
    }

    public RxBusMessage(int msgId, String msg) {
        this.mMsgId = msgId;
        mMsg = msg;
    }


    public int getmMsgId() {
        return mMsgId;
    }

    public T getData() {
        return data;
    }

    public String getmMsg() {
        return mMsg;
    }
}
