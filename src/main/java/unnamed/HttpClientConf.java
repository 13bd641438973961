/*
 * Switch flags read from the JSON keys nbNetDl, nbNetUp and nbnuss, each defaulting to 1 when the
 * key is absent. A switch counts as enabled only when its value is exactly 1, so 0, 2 or -1 all
 * disable it.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class HttpClientConf {

   @JSONField(name = "nbNetDl")
   public int downloadSwitch = 1;

   @JSONField(name = "nbNetUp")
   public int uploadSwitch = 1;

   @JSONField(name = "nbnuss")
   public int nbnussSwitch = 1;


   public boolean isDownloadEnabled() {
      return downloadSwitch == 1;
   }

   public boolean isUploadEnabled() {
      return uploadSwitch == 1;
   }

   @Override
   public String toString() {
      return "HttpClientConf{" +
              "nbNetDLSwitch=" + downloadSwitch +
              ", nbNetUPSwitch=" + uploadSwitch +
              '}';
   }
}
