/*
 * Reads the display size in pixels through the WindowManager and the density from the system
 * resources. Width and height come from getRealSize on the default display, and each returns -1
 * when no WindowManager is available.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtil {

    public static int getScreenWidth(){
        WindowManager windowManager = (WindowManager)ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(windowManager == null){
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // getRealSize reports the full display, including areas taken by system bars.
        return point.x;
    }

    public static int getScreenHeight(){
        WindowManager windowManager = (WindowManager)ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(windowManager == null){
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getDensityDpi(){
        // Uses the system Resources, so no context is needed here.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
