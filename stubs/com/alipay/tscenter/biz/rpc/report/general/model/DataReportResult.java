/* Stand-in for Alipay tscenter's data-report answer (served by no registry). */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}
