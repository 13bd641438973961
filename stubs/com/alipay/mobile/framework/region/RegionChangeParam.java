/* Stand-in for mPaaS's region change parameter (served by no registry): the new region. */
package com.alipay.mobile.framework.region;

public class RegionChangeParam {
    public String region;
}
