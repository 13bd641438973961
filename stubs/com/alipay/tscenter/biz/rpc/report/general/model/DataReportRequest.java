/* Stand-in for Alipay tscenter's data-report request (served by no registry): what is reported. */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData;
}
