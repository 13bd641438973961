/*
 * Constants for four status values, a tag string and four numbered codes, shared by any class that
 * implements or names this interface.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public interface StatusCodes {
    public final static int STATUS_IDLE = 0;
    /**
     * -1 lies outside the 0 to 2 range used by the other three status values.
     */
    public final static int STATUS_NONE = -1;
    public final static int STATUS_ACTIVE = 1;
    public final static int STATUS_PAUSED = 2;

    public final static String MDN_BIZ_TAG  = "mdn-biz";
    public final static int CODE_10 = 10;
    public final static int CODE_11 = 11;
    public final static int CODE_12 = 12;
    public final static int CODE_13 = 13;

}
