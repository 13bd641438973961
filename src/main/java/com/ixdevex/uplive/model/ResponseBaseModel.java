package com.ixdevex.uplive.model;

import com.ixdevex.uplive.proto.ResultResponse;
import java.io.Serializable;

/**
 * The outcome of a backend call as the screens get it: the backend's code and message, and the
 * call's own response message when the code is success.
 */
public class ResponseBaseModel {
    public ResultResponse.Code code;
    public String msg;
    public Object data;

    public ResponseBaseModel() {
    }

    public ResponseBaseModel(ResultResponse.Code code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == ResultResponse.Code.SC_SUCCESS;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setCode(ResultResponse.Code code) {
        this.code = code;
    }
}
