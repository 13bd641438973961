/*
 * Request parameters that identify a file by md5 or gcid. The constructor requires at least one of
 * the two, while the file name and overwrite flag are optional and set later through setters.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class FileIdentityRequest extends BaseParams {

    public String md5;
    public String gcid;

    public String getFileName() {
        return fileName;
    }

    public String getGcid() {
        return gcid;
    }

    public String getMd5() {
        return md5;
    }

    public Boolean getOverwrite() {
        return overwrite;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOverwrite(Boolean overwrite) {
        this.overwrite = overwrite;
    }

    public String fileName;
    /**
     * Stays null unless setOverwrite is called; fileName likewise stays null until setFileName.
     */
    public Boolean overwrite;

    public FileIdentityRequest(String md5, String gcid) {
        // The request is rejected only when StringUtil.isEmpty holds for both values. One
        // identifier is enough, so md5 set with gcid null passes.
        if (StringUtil.isEmpty(md5) && StringUtil.isEmpty(gcid)) {
            throw new IllegalArgumentException("Parameter md5 or gcid can not be null !");
        }
        this.md5 = md5;
        this.gcid = gcid;
    }

}
