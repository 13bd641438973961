package unnamed;

import com.ixdevex.uplive.proto.MallMountInfo;

/** A mount's animation resource: the first of its resources that is not an image. */
public final class MountResourceUtils {
    private MountResourceUtils() {
    }

    public static String getResourceUrl(MallMountInfo.MountInfo info) {
        if (info == null) {
            return "";
        }
        for (String url : info.getResourcesList()) {
            if (!MountImageResolver.isImage(url)) {
                return url;
            }
        }
        return "";
    }
}
