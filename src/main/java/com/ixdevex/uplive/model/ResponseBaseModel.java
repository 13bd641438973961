package com.ixdevex.uplive.model;

/** The part every answer model of the backend shares: its result code and message. */
public class ResponseBaseModel {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
