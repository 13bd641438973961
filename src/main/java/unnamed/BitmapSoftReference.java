/*
 * Holds a Bitmap softly so the garbage collector can reclaim it under memory pressure, and records
 * in lastAccessTime the last moment get() found it still alive. equals and hashCode follow the
 * referenced bitmap, so two wrappers of the same bitmap are equal, and two cleared wrappers both
 * yield null and are equal too.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.lang.ref.SoftReference;

/**
 * 使用软引用包裹图片
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class BitmapSoftReference extends SoftReference<Bitmap> {
    //ms
    public long lastAccessTime = System.currentTimeMillis();

    public BitmapSoftReference(Bitmap referent) {
        super(referent);
    }

    @Override
    public Bitmap get() {
        Bitmap bt = super.get();
        if (bt != null) {
            lastAccessTime = System.currentTimeMillis();
        }
        return bt;
    }

    /**
     * 获取使用内存的字节数
     */
    public int getByteSize() {
        // Reads through super.get() so measuring size does not refresh lastAccessTime; e.g. 400
        // rows of 1600 bytes give 640000, and a cleared or recycled bitmap counts as 0.
        Bitmap bm = super.get();
        if (bm != null && !bm.isRecycled()) {
            return bm.getRowBytes() * bm.getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapSoftReference) {
            return this.get() == ((BitmapSoftReference) o).get();
        } else {
            return super.equals(o);
        }
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    @Override
    public int hashCode() {
        Bitmap bt = this.get();
        return bt != null ? bt.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[BitmapReference] " + super.toString() + " :: " + get();
    }
}
