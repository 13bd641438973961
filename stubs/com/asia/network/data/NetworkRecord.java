/*
 * Stand-in for com.asia.network.data.NetworkRecord of the maker's network library (com.asia.network,
 * served by no registry): the timings and the error of one network connection. Its builder and
 * error views write into the record itself.
 */
package com.asia.network.data;

/**
 * Each use time is the update call's argument minus the matching start time, and the total is
 * measured from createTime instead. For example, a connect started at 1000 and updated at 1250
 * gives connectUseTime 250.
 */
public class NetworkRecord {
    public final String id;
    public String url = "";
    public int requestType;
    public final long createTime = System.currentTimeMillis();
    public long connectStartTime;
    public long connectUseTime;
    public long tcpStartTime;
    public long tcpUseTime;
    public long totalUseTime;
    private final ErrorType errorType = new ErrorType();

    public NetworkRecord(String id) {
        this.id = id;
    }

    public class Builder {
        public Builder setUrl(String value) {
            url = value;
            return this;
        }

        public Builder setRequestType(int value) {
            requestType = value;
            return this;
        }
    }

    public static class ErrorType {
        public int type;
        public int code;
        public String desc = "";

        public ErrorType setType(int value) {
            type = value;
            return this;
        }

        public ErrorType setCode(int value) {
            code = value;
            return this;
        }

        public ErrorType setDesc(String value) {
            desc = value;
            return this;
        }

        @Override
        public String toString() {
            return "ErrorType{" + type + "," + code + "," + desc + "}";
        }
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public ErrorType errorType() {
        return errorType;
    }

    public void setConnectStartTime(long time) {
        connectStartTime = time;
    }

    public void updateConnectTime(long now) {
        connectUseTime = now - connectStartTime;
    }

    public void setTcpStartTime(long time) {
        tcpStartTime = time;
    }

    public void updateTcpUseTime(long now) {
        tcpUseTime = now - tcpStartTime;
    }

    public void updateTotalUseTime(long now) {
        totalUseTime = now - createTime;
    }

    @Override
    public String toString() {
        return "NetworkRecord{" + id + "," + url + ",connect=" + connectUseTime + ",tcp=" + tcpUseTime
                + ",total=" + totalUseTime + "}";
    }
}
