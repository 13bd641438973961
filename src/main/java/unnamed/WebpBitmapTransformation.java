/*
 * Adapts a Glide bitmap Transformation to animated WebP drawables. transform runs the delegate on
 * the first frame, stores the delegate and its result on the drawable with setFrameTransformation,
 * and returns the original resource. equals, hashCode and the disk cache key depend only on the
 * delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.aig.image.glide.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class WebpBitmapTransformation implements Transformation<WebpDrawable> {

	public final Transformation<Bitmap> delegate;

	public WebpBitmapTransformation(Transformation<Bitmap> wrapped) {
		// checkNotNull throws at construction, so delegate is never null in the other methods.
		this.delegate = Preconditions.checkNotNull(wrapped);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof WebpBitmapTransformation) {
			WebpBitmapTransformation other = (WebpBitmapTransformation) o;
			return delegate.equals(other.delegate);
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		return delegate.hashCode();
	}
	
	@Override
	public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
		WebpDrawable drawable = resource.get();
		BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
		Bitmap first = drawable.getFirstFrame();
		Resource<Bitmap> firstResource = new BitmapResource(first, pool);
		Resource<Bitmap> transformedResource = delegate.transform(context, firstResource, outWidth, outHeight);
		// A different result means the temporary first-frame wrapper gets recycled. When the
		// delegate returned its input as is, recycling is skipped because the result still holds
		// that bitmap.
		if (!firstResource.equals(transformedResource)) {
			firstResource.recycle();
		}
		Bitmap transformed = transformedResource.get();
		drawable.setFrameTransformation(delegate, transformed);
		// The input resource is returned because the drawable was changed in place.
		return resource;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		delegate.updateDiskCacheKey(messageDigest);
	}
}
