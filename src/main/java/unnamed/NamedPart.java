/*
 * Parameter object extending BaseParams that holds one mutable name, set through the constructor
 * or the setter.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class NamedPart extends BaseParams {
    public String name;

    public NamedPart(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
