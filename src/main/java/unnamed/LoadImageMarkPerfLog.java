/*
 * Holds one performance record for loading an image with a mark. The annotated fields hold the
 * media id, position, transparency, mark size, coordinates and percent, and fillParams copies each
 * one into the extend map under its @LogField key, plus "nt" from the inherited netType.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

@MpaasClassInfo(
        ExportJarName = "unknown", Level = "product",
        Product = ":android-phone-mobilecommon-multimediabiz"
)
@PerfCase(
        caseId = "UC-MM-C42",
        seedId = "LoadImageMarkPerf")
public class LoadImageMarkPerfLog extends BasePerfLog{

    @LogField(name = "mid")
    public String mediaId; //媒体ID

    @LogField(name = "pos")
    public int position = 5;

    @LogField(name = "tr")
    public int transparency = 80; //透明度

    @LogField(name = "mw")
    public int markWidth = 100; //标志宽度

    @LogField(name = "mh")
    public int markHeight = 100; //标志高度

    @LogField(name = "px")
    public Integer pointX; //X坐标

    @LogField(name = "py")
    public Integer pointY; //Y坐标

    @LogField(name = "per")
    public Integer percent; //百分比

    public LoadImageMarkPerfLog(PerfLogTag tag) {
        super(tag);
    }

    /**
     * String.valueOf writes a null mediaId or an unset pointX, pointY or percent as the text
     * "null" instead of leaving the key out.
     */
    @Override
    public void fillParams(Map<String, String> extendMap) {
        super.fillParams(extendMap);
        extendMap.put("mid", String.valueOf(mediaId));
        extendMap.put("pos", String.valueOf(position));
        extendMap.put("tr", String.valueOf(transparency));
        extendMap.put("mw", String.valueOf(markWidth));
        extendMap.put("mh", String.valueOf(markHeight));
        extendMap.put("px", String.valueOf(pointX));
        extendMap.put("py", String.valueOf(pointY));
        extendMap.put("per", String.valueOf(percent));
        extendMap.put("nt", String.valueOf(netType));
    }

    @Override
    public String getCaseId() {
        return "UC-MM-C42";
    }

    @Override
    public String getSeedId() {
        return "LoadImageMarkPerf";
    }
}
