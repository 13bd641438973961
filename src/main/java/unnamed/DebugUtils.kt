package unnamed

import com.ixdevex.uplive.common.AppSettings

/**
 * Switches for testing the app on a device: kept in the "debug" preferences, all off unless set.
 */
object DebugUtils {
    /** Store purchases are consumed once credited, unless a tester turned that off to keep them. */
    @JvmStatic
    fun isConsumeEnabled(): Boolean = !AppSettings.getPreferences("debug").getBoolean("keep_purchases", false)
}
