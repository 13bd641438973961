/*
 * Wraps a non-null Drawable as a cacheable resource. get returns a new drawable built from the
 * wrapped drawable's constant state when one exists, so callers don't share one mutable instance.
 * initialize asks the bitmap behind a bitmap or GIF drawable to prepare for drawing ahead of use.
 */
package unnamed;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  public final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  @NonNull
  @Override
  public final T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    return constantState == null ? drawable : (T) constantState.newDrawable();
  }

  @Override
  public void initialize() {
    // Other drawable types get no preparation.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
