package unnamed;

import com.ixdevex.pplive.stream.conference.SdkParams;

/** Which stream driver an SDK type runs on: the maker's custom RTC runs on the RTC driver. */
public final class SdkTypeUtils {
    private SdkTypeUtils() {
    }

    public static int toDriverType(int sdkType) {
        return sdkType == SdkParams.SDK_CUSTOM_RTC ? SdkParams.SDK_RTC : sdkType;
    }
}
