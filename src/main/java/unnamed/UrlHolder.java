/*
 * Request parameters carrying a single URL, set at construction and replaceable through setUrl.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class UrlHolder extends BaseParams {
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
