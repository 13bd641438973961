/*
 * Defines a callback for when a resource of type R is ready. The callback receives a target that
 * can set and read a Drawable and exposes the View that displays it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface DrawableRequestListener<R> {

    boolean onResourceReady(R resource, DrawableTarget drawableTarget);

    interface DrawableTarget {

        /**
         * 设置Drawable
         */
        void setDrawable(Drawable drawable);

        /**
         * 获取目标View
         */
        View getView();

        /**
         * 获取当前Drawable
         */
        @Nullable
        Drawable getCurrentDrawable();
    }
}
