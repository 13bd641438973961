/*
 * Shows a cached image that fades out at a random spot. createDrawable starts an async load and
 * returns the drawable held so far, which is null before the first load finishes; applyBitmap then
 * wraps the bitmap, installs it with setDrawable and sizes it with getBounds. getBounds reads the
 * installed drawable, so setDrawable must come first.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;

import com.aig.image.core.ImageLoader;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

import java.util.Random;

import kotlin.Unit;

public class CacheImageDrawable extends AnimatedDrawable {

  public String imageUrl;
  public BitmapDrawable drawable;

  public CacheImageDrawable(Context context, String imageUrl) {
    super(context);
    this.imageUrl = imageUrl;
  }

  /**
   * 异步加载缓存图片，返回当前已有的图片（加载完成前可能为空）
   */
  @Override
  public Drawable createDrawable() {
    ImageLoader.loadCacheBitmap(getContext(), imageUrl, (bitmap) -> applyBitmap(bitmap));
    return drawable;
  }

  /**
   * 用加载到的bitmap生成图片，设置并更新边界
   * @param bitmap 加载到的图片
   */
  private Unit applyBitmap(Bitmap bitmap) {
    drawable = new BitmapDrawable(getContext().getResources(), bitmap);
    setDrawable(drawable);
    drawable.setBounds(getBounds());
    return null;
  }

  /**
   * 返回位置：宽度固定，高度按图片比例
   */
  @Override public Rect getBounds() {
    int widthSize = DensityUtils.dip2px(AnimationConfigs.INSTANCE.getFreeScaleSize(100));
    // Height keeps the image's aspect ratio: width 300 with intrinsic 200x100 gives 300*100/200 =
    // 150.
    int heightSize = (int)((float) widthSize * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
    // The rect extends left and up from the origin, e.g. (-300, -150, 0, 0).
    return new Rect(0 - widthSize, 0 - heightSize, 0, 0);
  }

  /**
   * 获取动画
   * 随机位置，透明度从255渐变到0
   */
  @Override public ValueAnimator createAnimator() {
    Random random = new Random();
    // x falls between 20% and 80% of the layout width, and y between 30% and 50% of the height.
    float x = AnimationConfigs.INSTANCE.getLayoutWidth() * (0.2f + random.nextFloat() * 0.6f);
    float y = AnimationConfigs.INSTANCE.getLayoutHeight() * (0.3f + random.nextFloat() * 0.2f);
    final AnimationFrame startFrame = new AnimationFrame(x, y)
        .scale(1.0f).alpha(255);

    final AnimationFrame endFrame = new AnimationFrame(x, y)
        .scale(1.0f).alpha(0);
    // This drawable acts as the evaluator between the two frames, and only alpha differs between
    // them.
    ValueAnimator animator = ValueAnimator.ofObject(this, startFrame, endFrame);
    animator.setDuration(1000);
    animator.setInterpolator(new AccelerateInterpolator());
    return animator;
  }
}
