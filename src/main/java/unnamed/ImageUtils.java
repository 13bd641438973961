/*
 * Static helpers for Android bitmaps: decoding image files at a reduced sample size, scaling,
 * rotating, cropping to circles or rounded corners, blurring, capturing views, and compressing
 * images into files, the cache or memory. Most file-based methods follow one sequence: a
 * bounds-only decode fills outWidth/outHeight, an inSampleSize is chosen from them, the real
 * decode runs, a Matrix passed to Bitmap.createBitmap scales or rotates, and the result is
 * compressed into a FileOutputStream in the format RtlUtils.getCompressFormat picks from the
 * source path. The class keeps no state beyond its log tag. Ownership passes through arguments
 * instead: compressPngToKb and its wrappers recycle the bitmap they receive, and blurBitmap
 * overwrites its input. Copy helpers move files and content URIs byte for byte, getImageSize and
 * getExifRotation read dimensions and orientation without building a bitmap, and the methods at
 * the end expose these under the names the uploader uses.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.ixdevex.uplive.utils.RtlUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ImageUtils {
    public static final String TAG = "upload.ImageUtils";

    /**
     * Shrinks the pixel dimensions, not the JPEG quality. The bitmap is encoded once as JPEG at
     * quality 100 only to measure it. When that size exceeds target_size KB, both sides are
     * divided by the square root of the overshoot, so the pixel count falls by the overshoot
     * factor.
     */
    public static Bitmap compressBitmapToKb(Bitmap bitmap, double target_size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division truncates to whole KB before the value is widened, so 1,500 bytes
        // counts as 1 KB.
        double length = baos.toByteArray().length / 1024;
        if (length > target_size) {
            length = length / target_size;
            // Example: 400 KB against a target of 100 gives a ratio of 4 and a divisor of 2, so
            // 1000 × 800 becomes 500 × 400. The scaled result is not encoded or measured again.
            return ImageUtils.scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(length), bitmap.getHeight() / Math.sqrt(length));
        }
        Logger3.debug(TAG, "imageCompress result size = " + length + "k");
        return bitmap;
    }

    /**
     * Forces a layout at the view's current size and copies its drawing cache. Focus and pressed
     * state are cleared first so their highlight is not captured. Any exception yields null.
     */
    public static Bitmap captureViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        Bitmap bm = null;
        try {
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            bm = Bitmap.createBitmap(v.getDrawingCache());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Captures the root of the view's hierarchy rather than the view itself.
     */
    public static Bitmap captureRootViewBitmap(View view) {
        return captureViewBitmap(view.getRootView());
    }

    /**
     * Reads only the bounds and the file length through getImageSize, so the image is never fully
     * loaded. Oversized means more than 4096 × 4096 = 16,777,216 pixels or more than 10 MiB on
     * disk; either condition alone is enough.
     */
    public static boolean isOversized(String originFile) {
        int[] data = ImageUtils.getImageSize(originFile);
        return (data[0] * data[1] > 4096 * 4096) || (data[2] > 10 * 1024 * 1024);
    }

    /**
     * Mask-then-composite: the output, cleared to transparent, gets an opaque rounded rectangle
     * with corner radius pixels. The source is then drawn with SRC_IN, so only pixels inside that
     * shape survive and the corners stay transparent. The output has the source's size.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Crops the centred square whose side is the shorter edge and masks it to a circle filling
     * that square. Example: 400 × 600 gives radius 200, source rect (0,100)-(400,500) and a 400 ×
     * 400 output.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int w, h;
        float radius, left, top, right, bottom;
        Rect src, dest;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        if (w <= h) {
            // The radius comes from integer division, so an odd side of 401 gives radius 200 while
            // the output square stays 401 wide.
            radius = w / 2;
            left = 0;
            top = (h - w) / 2;
            right = w;
            bottom = h - top;
            w = h = (int) right;
        } else {
            radius = h / 2;
            left = (w - h) / 2;
            top = 0;
            right = w - left;
            bottom = h;
            w = h = (int) bottom;
        }
        src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        dest = new Rect(0, 0, w, h);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF rectF = new RectF(dest);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's opacity matters: SRC_IN keeps source pixels wherever the mask has alpha,
        // so this colour never shows in the output.
        int color = 0xff424242;
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dest, paint);
        return output;
    }

    /**
     * s and s1 are the target width and height in pixels, not factors, and are turned into
     * per-axis factors. The aspect ratio is kept only if the caller passes proportional values.
     * Example: 1000 × 800 to 500 × 400 gives 0.5 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap bm, double s, double s1) {

        float width = bm.getWidth();
        float height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) s) / width;
        float scaleHeight = ((float) s1) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //返回新的bitmap
        bm = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
        return bm;
    }

    /**
     * Decodes the file with a sample size chosen from its larger side and rotates it by angle
     * degrees. The result is written to targetPath at quality 100, in the format RtlUtils picks
     * for the source path. An Exception is printed and ends the call; an Error such as running out
     * of memory frees the rotated bitmap before rethrowing.
     */
    public static void rotateAndCompressFile(String originPath, String targetPath, int angle) {
        Bitmap originbitmap = null, newBitmap = null;
        try {
            //根据这个matrix生成新图片
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
            opts.inDither = false;
            opts.inPreferredConfig = null;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // This first pass fills only outWidth/outHeight. Each tier below is reached as soon as
            // either side meets its threshold.
            BitmapFactory.decodeFile(originPath, opts);
            Logger3.verbose("options" + opts.outHeight + "|" + opts.outWidth);
            // Example: a 4000 × 3000 photo hits the 3800 tier and gets 4, and 2000 × 1500 gets 2.
            // The decoder rounds other values down to a power of two, so 5 and 3 act as 4 and 2.
            if (opts.outHeight >= 4800 || opts.outWidth >= 4800) {
                opts.inSampleSize = 5;
            } else if (opts.outHeight >= 3800 || opts.outWidth >= 3800) {
                opts.inSampleSize = 4;
            } else if (opts.outHeight >= 2800 || opts.outWidth >= 2800) {
                opts.inSampleSize = 3;
            } else if (opts.outHeight >= 1600 || opts.outWidth >= 1600) {
                opts.inSampleSize = 2;
            } else {
                opts.inSampleSize = 1;
            }
            // Must be reset before the real decode, or decodeFile would again return only bounds
            // and no bitmap.
            opts.inJustDecodeBounds = false;

            originbitmap = BitmapFactory.decodeFile(originPath, opts);
            newBitmap = Bitmap.createBitmap(originbitmap, 0, 0, originbitmap.getWidth(),
                    originbitmap.getHeight(), matrix, true);

            // createBitmap can return the source itself when nothing changes (angle 0 at full
            // size). So the original is freed only when a separate rotated copy exists.
            if (!originbitmap.isRecycled() && newBitmap != originbitmap) {
                originbitmap.recycle();
            }

            FileOutputStream out = new FileOutputStream(targetPath);
            newBitmap.compress(RtlUtils.getCompressFormat(originPath), 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } catch (Error error) {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            throw error;
        }
        if (!newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Returns null if the file is missing or a
     * read fails, so callers must check.
     */
    public static byte[] readFileBytes(String filePath) {
        try {
            File donwloadfile = new File(filePath);
            InputStream in = new FileInputStream(donwloadfile);
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            in.close();
            outSteam.close();
            return outSteam.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps raw pixel data: the buffer needs at least w × h × 4 bytes in ARGB_8888 layout. Its
     * position is reset to 0, so a buffer already read or written elsewhere is still copied from
     * its start.
     */
    public static Bitmap bitmapFromBuffer(ByteBuffer buffer, int w, int h) {
        Bitmap bp2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        buffer.position(0);
        bp2.copyPixelsFromBuffer(buffer);
        return bp2;
    }

    /**
     * The file name is the cache key. If a file of that name already exists in the cache
     * directory, its path is returned and this bitmap is not written. Otherwise the format follows
     * the name via RtlUtils at quality 80. A write failure is only printed, and the path is still
     * returned.
     */
    public static String saveBitmapToCache(Bitmap bitmap, String fileName) {
        String filePath = AppContextProvider.getContext().getCacheDir() + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            return filePath;
        }
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(RtlUtils.getCompressFormat(fileName), 80, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Blurs in place: the result is copied back into the bitmap passed in, which is also what is
     * returned, so the caller's pixels are overwritten. A RenderScript context is created and
     * destroyed on every call. r is the blur radius in pixels; the intrinsic accepts values above
     * 0 up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int r) {
        RenderScript renderScript = RenderScript.create(context);
        Logger3.info("upload.ImageUtils", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

        // Create an Intrinsic Blur Script using the Renderscript
        Allocation allIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allOut = Allocation.createTyped(renderScript, allIn.getType());
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        blurScript.setInput(allIn);
        blurScript.setRadius(r);
        blurScript.forEach(allOut);

        allOut.copyTo(bitmap);

        renderScript.destroy();
        return bitmap;

    }

    /**
     * Writes only when targetPath does not exist yet. It fits the bitmap inside a size × size
     * square through calculateScaledSize, which keeps the aspect ratio and never enlarges. PNG is
     * lossless, so the quality of 70 does not change pixels. targetPath is returned whether or not
     * a file was written.
     */
    public static String saveScaledPng(Bitmap sourceBitmap, final String targetPath, int size) {
        try {
            if (!RtlUtils.isFileExists(targetPath)) {
                int[] sourceSize = {sourceBitmap.getWidth(), sourceBitmap.getHeight()};
                int[] targetSize = calculateScaledSize(sourceSize[0], sourceSize[1], size, size, 1);
                // resize图片
                Matrix matrix = new Matrix();
                matrix.postScale((float) targetSize[0] / sourceSize[0], (float) targetSize[1] / sourceSize[1]); //长和宽放大缩放的比例
                Bitmap resizeBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceSize[0], sourceSize[1], matrix, true);
                FileOutputStream out = new FileOutputStream(targetPath);
                resizeBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                out.close();
                resizeBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetPath;
    }

    /**
     * The thumbnail path is the source path plus ".normal", and an existing thumbnail is reused.
     * The source is fully decoded, then scaled to fit 300 × 300, so a 1200 × 800 photo becomes 300
     * × 200. It is written at quality 70 in the source's format.
     */
    public static String createNormalThumbnail(final String sourcePath) {
        String targetPath = null;
        try {
            if (!TextUtils.isEmpty(sourcePath)) {
                targetPath = sourcePath + ".normal";
            }

            if (!RtlUtils.isFileExists(targetPath)) {
                // Sizes come from a bounds-only decode, so the scale factors are known before the
                // full decode below.
                int[] sourceSize = ImageUtils.getImageSize(sourcePath);
                int[] targetSize = calculateScaledSize(sourceSize[0], sourceSize[1], 300, 300, 1);
                // resize图片
                Matrix matrix = new Matrix();
                matrix.postScale((float) targetSize[0] / sourceSize[0], (float) targetSize[1] / sourceSize[1]); //长和宽放大缩放的比例
                Bitmap sourceBitmap = BitmapFactory.decodeFile(sourcePath);
                Bitmap resizeBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceSize[0], sourceSize[1], matrix, true);
                FileOutputStream out = new FileOutputStream(targetPath);
                resizeBitmap.compress(RtlUtils.getCompressFormat(sourcePath), 70, out);
                out.close();
                sourceBitmap.recycle();
                resizeBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetPath;
    }


    /**
     * Delegates to compressPngToKb, which recycles the bitmap passed in and returns a newly
     * decoded one.
     */
    public static Bitmap compressBitmapToKbWith(Bitmap bitmap, int targetKb) {
        return compressPngToKb(bitmap, targetKb);
    }

    /**
     * Same consumption rule as above: the argument is recycled, so use only the returned bitmap.
     */
    public static Bitmap compressTo100Kb(Bitmap bitmap) {
        return compressPngToKb(bitmap, 100);
    }

    /**
     * Reaches compressPngToKb through compressBitmapToKbWith with a 100 KB target.
     */
    public static Bitmap compressBitmapTo100Kb(Bitmap bitmap) {
        return compressBitmapToKbWith(bitmap, 100);
    }

    /**
     * Two-pass decode: bounds first, then a real decode with the sample size
     * calculateSampleSizeForScreen picks for a 720 × 1280 screen.
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateSampleSizeForScreen(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Computes a truncated integer ratio against fixed 720 × 1280 bounds, using width for
     * landscape and height for portrait images. Example: 2000 × 1000 gives (int) 2.78 = 2, and
     * 1000 × 3000 gives (int) 2.34 = 2. Square images fall through both branches and stay at 1,
     * however big.
     */
    public static int calculateSampleSizeForScreen(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        int screenWidth = 720;
        int screenHeight = 1280;
        int sampleSize = 1;

        if (width > height && width > screenWidth) {
            sampleSize = (int) (width / (float) screenWidth);
        } else if (width < height && height > screenHeight) {
            sampleSize = (int) (height / (float) screenHeight);
        }

        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        return sampleSize;
    }

    // largest power of two that keeps both halved dimensions above the requested size
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: 4000 × 3000 with a 1000 × 1000 request has halves of 2000 × 1500. The first
            // check passes, so the size doubles to 2. Then 2000 / 2 = 1000 is not above 1000, so
            // the result is 2 and the decode is 2000 × 1500.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Encodes as PNG to measure the size in whole KB. It re-encodes with the quality lowered in
     * steps of 10, at most ten more passes, then decodes the last encoding into a new bitmap. The
     * input bitmap is recycled before returning, so callers must switch to the returned one.
     */
    public static Bitmap compressPngToKb(Bitmap bitmap, int target_size) {
        Bitmap rs_bitmap;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int length = baos.toByteArray().length;
        int l = length / (1024);
        Logger3.debug(TAG, "compress: length = " + l + " kb, target_size = " + target_size + " kb");
        // The quality drops by 10 on each pass while the output, in whole KB, is still above the
        // target and the quality is above 0.
        while (l > target_size && options > 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, options - 10, baos);
            options -= 10;
            l = baos.toByteArray().length / (1024);
        }
        // This recycle is why every wrapper above consumes its argument.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] array = baos.toByteArray();
        length = array.length;
        Logger3.debug(TAG, "compressed image length = " + (length / 1024) + " kb");
        rs_bitmap = BitmapFactory.decodeByteArray(array, 0, length);
        return rs_bitmap;
    }

    /**
     * Always writes to one fixed name in the cache directory: .jpg when RtlUtils picks JPEG for
     * filePath, .png otherwise. Each call therefore overwrites the previous picture with that
     * extension, and the returned path stays the same. Quality is 80, and a write failure is
     * printed while the path is still returned.
     */
    public static String saveSendPicToCache(Context context, Bitmap bitmap, String filePath) {
        String path = context.getCacheDir() + "/im_send_pic_cache"
                + (RtlUtils.getCompressFormat(filePath) == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png");
        File f = new File(path);
        FileHelper.prepareFile(f);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(f);
            bitmap.compress(RtlUtils.getCompressFormat(filePath), 80, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns true only after the PNG is written and closed and the media scan broadcast is sent;
     * any exception gives false.
     */
    public static boolean saveBitmapAsPng(String filePath, Bitmap bitmap, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            notifyMediaScanner(filePath, context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the media scanner to index the file through a broadcast carrying its file URI, so
     * galleries can list it.
     */
    public static void notifyMediaScanner(String filePath, Context context) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * Decodes with the screen-based sample size, then compresses with compressPngToKb toward 100
     * KB. That step recycles the intermediate decoded bitmap.
     */
    public static Bitmap loadCompressedBitmap(String filePath) {
        return ImageUtils.compressTo100Kb(decodeScaledBitmap(filePath));
    }

    /**
     * Draws at the view's current size, so the view must already be laid out; a zero width or
     * height makes createBitmap throw.
     */
    public static Bitmap viewToBitmap(View view) {
        return drawViewToBitmap(view, view.getWidth(), view.getHeight());
    }

    /**
     * Measures with the current width fixed and the current height as an upper bound, then draws
     * at the measured size. No layout pass runs, so children keep their existing positions.
     */
    public static Bitmap measureAndCaptureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.AT_MOST));
        return drawViewToBitmap(view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the view into a fresh ARGB_8888 bitmap of the given size; anything outside that area
     * is clipped.
     */
    public static Bitmap drawViewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Forces the window's decor view to the default display's size and copies its drawing cache,
     * capturing the whole window rather than one view.
     */
    public static Bitmap captureActivityScreenshot(Activity activity) {
        View v1 = activity.getWindow().getDecorView();
        Display dis = activity.getWindowManager().getDefaultDisplay();
        v1.layout(0, 0, dis.getWidth(), dis.getHeight());
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        return bitmap;
    }

    /**
     * A missing source returns silently without creating the target. Otherwise the target is
     * created or overwritten and bytes are streamed in 1444-byte chunks. Read and write errors
     * propagate as IOException.
     */
    public static void copyFile(String oldPath, String newPath) throws IOException {
        File origin = new File(oldPath);
        if (!origin.exists()) {
            return;
        }
        InputStream inStream = new FileInputStream(oldPath);
        FileOutputStream fs = new FileOutputStream(newPath);

        byte[] bs = new byte[1444];
        int length = 0;
        while ((length = inStream.read(bs)) != -1) {
            fs.write(bs, 0, length);
        }
        inStream.close();
        fs.close();
    }

    /**
     * Streams the content behind a URI into outFile in 4 KB chunks. Returns false when the
     * resolver gives no stream or a read or write fails. Both streams are closed in finally on
     * every path, including the early and successful returns.
     */
    public static boolean copyUriToFile(Context context, Uri inUri, File outFile) {
        ContentResolver contentResolver = context.getContentResolver();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = contentResolver.openInputStream(inUri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(outFile);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return false;
    }

    // scale image size to fit into the given bounds
    public static int[] calculateScaledSize(
            int width, Integer height, final int maxWidth, final int maxHeight, final int zoomIn) {
        // Images already within both bounds are returned unchanged, so nothing is ever enlarged.
        if (width > maxWidth || height > maxHeight) {
            int scaledWidth;
            int scaledHeight;
            // With zoomIn 1 and finite sizes, the side that overshoots most is pinned to its bound
            // and the other side is scaled by the same factor. Example: 1200 × 800 in 300 × 300
            // gives rates 4 and 2.67, so height = (int)(300 × 2.67 / 4) = 200 and width is 300.
            // For 800 × 1200 the result is 200 × 300.
            if (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE && zoomIn == 1) {
                double rate = width * 1.0 / maxWidth;
                double rateHeight = height * 1.0 / maxHeight;
                if (rate < rateHeight) {
                    scaledWidth = (int) (maxWidth * rate / rateHeight);
                    if (scaledWidth <= maxWidth) {
                        scaledHeight = maxHeight;
                    } else {
                        scaledHeight = maxHeight * maxWidth / scaledWidth;
                        scaledWidth = maxWidth;
                    }
                } else {
                    scaledHeight = (int) (maxHeight * rateHeight / rate);
                    if (scaledHeight > maxHeight) {
                        scaledWidth = maxWidth * maxHeight / scaledHeight;
                        scaledHeight = maxHeight;
                    } else {
                        scaledWidth = maxWidth;
                    }
                }
            } else {
                // Any other zoomIn, or a side equal to Integer.MAX_VALUE, returns the bounds
                // themselves and ignores the aspect ratio.
                scaledWidth = maxWidth;
                scaledHeight = maxHeight;
            }
            Logger3.verbose("countScaleSize zoomType:" + zoomIn + " srcWidth:" + width + " srcHeight:" + height + " width:" + maxWidth + " height:" + maxHeight + " scaleWidth:" + scaledWidth + " scaleHeight:" + scaledHeight);
            return new int[]{scaledWidth, scaledHeight};
        } else {
            return new int[]{width, height};
        }
    }

    /**
     * The sample size is the larger of the two rounded-up ratios, applied only when both sides
     * exceed their limits. Example: 4000 × 3000 with limits 1080 × 1920 gives ceil(3.70) = 4 and
     * ceil(1.56) = 2, so 4 and a 1000 × 750 decode. 2000 × 1000 with the same limits gives 2 and
     * 1, so the image decodes at full size.
     */
    public static Bitmap decodeSampledBitmap(String path, int widthLimit, int heightLimit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float widthRatio = (float) options.outWidth / widthLimit;
        float heightRatio = (float) options.outHeight / heightLimit;
        int widthDivisor = (int) Math.ceil(widthRatio);
        int heightDivisor = (int) Math.ceil(heightRatio);
        if (widthDivisor > 1 && heightDivisor > 1) {
            if (widthDivisor > heightDivisor) {
                options.inSampleSize = widthDivisor;
            } else {
                options.inSampleSize = heightDivisor;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Produces an upload copy no larger than 540 pixels on its longer side. Small files are copied
     * as they are. Others are decoded with a coarse sample size, scaled exactly to 540 and written
     * at quality 90 in the source's format. Errors are printed, not thrown.
     */
    public static void compressImageFile(String originPath, String targetPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
        BitmapFactory.decodeFile(originPath, opts);
        opts.inJustDecodeBounds = false;
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        //宽高不超过540且大小不超过100K的图片直接拷贝到上传目录
        if (outWidth <= 540.0F && outHeight <= 540.0F
                && (new File(originPath).length() <= 100 * 1024)) {
            try {
                File targetFile = new File(targetPath);
                // Equal lengths are taken to mean the target already holds this copy, so the copy
                // is skipped; a missing target has length 0 and is copied.
                if (new File(originPath).length() != targetFile.length()) {
                    File targetFileDir = targetFile.getParentFile();
                    if (!targetFileDir.exists()) {
                        targetFileDir.mkdirs();
                    }
                    copyFile(originPath, targetPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        //得到图片的缩放系数
        if (outWidth > outHeight && outWidth > 540.0F) {
            // 宽图压缩到540
            opts.inSampleSize = (int) (opts.outWidth / 540.0F);
        } else if (outWidth < outHeight && outHeight > 540.0F) {
            //竖图压缩到540
            opts.inSampleSize = (int) (opts.outHeight / 540.0F);
        } else {
            // Square images decode at full size here, and the matrix step below does all of the
            // shrinking.
            opts.inSampleSize = 1;
        }

        if (opts.inSampleSize <= 0) {
            opts.inSampleSize = 1;
        }
        // Example: 3000 × 2000 gives (int) 5.56 = 5, which the decoder rounds down to 4, so 750 ×
        // 500 is decoded. The step below then scales by 540 / 750 = 0.72 to 540 × 360.
        Bitmap newBitmap = BitmapFactory.decodeFile(originPath, opts);
        File targetFile = new File(targetPath);
        FileHelper.prepareFile(targetFile);

        //设置这个文件所在目录没有创建的话，首先创建其父目录
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        //先进行大小压缩
        try {
            if (newBitmap.getWidth() > 540.0F
                    || newBitmap.getHeight() > 540.0F) {
                Matrix matrix = new Matrix();
                float widthScale = 540.0F / (float) Math.max(newBitmap.getWidth(), newBitmap.getHeight());
                float heightScale = widthScale;
                matrix.postScale(widthScale, heightScale);
                Bitmap bMapRotate = Bitmap.createBitmap(newBitmap, 0, 0,
                        newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                        true);
                // The decoded bitmap is freed only when createBitmap returned a distinct scaled
                // copy.
                if (bMapRotate != newBitmap) {
                    newBitmap.recycle();
                }
                newBitmap = bMapRotate;
            }
            //再进行质量压缩
            FileOutputStream fos = new FileOutputStream(targetFile);
            newBitmap.compress(RtlUtils.getCompressFormat(originPath), 90, fos);
            //用完关闭
            fos.flush();
            fos.close();
            newBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat variant: files within 300 pixels a side and 20 KiB are copied as they are. Others are
     * capped to 1080 pixels wide and written at quality 80. Decoding adapts to the heap limit. If
     * anything fails while scaling or writing, the original file is copied to the target instead.
     */
    public static void compressChatImage(Context context, String originPath, String targetPath) {
        if (originPath == null || targetPath == null) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
        Bitmap bitmap = BitmapFactory.decodeFile(originPath, opts);
        if (bitmap != null) {
            Logger3.debug(TAG, "getChatImage file type=" + bitmap + " size " + bitmap.getByteCount());
        }
        opts.inJustDecodeBounds = false;

        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        //宽高不超过300且大小不超过20K的图片直接拷贝到上传目录
        if (outWidth <= 300
                && outHeight <= 300
                && (new File(originPath).length() <= 20 * 1024)) {
            try {
                File targetFile = new File(targetPath);
                if (new File(originPath).length() != targetFile.length()) {
                    File targetFileDir = targetFile.getParentFile();
                    if (!targetFileDir.exists()) {
                        targetFileDir.mkdirs();
                    }
                    copyFile(originPath, targetPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.verbose("getChatImage error =" + e);
            }
            return;
        }
        //获取虚拟机堆大小
        boolean scale = false;
        // Heaps under 70 MiB take the screen-bounded decodeSampledBitmap path. scale stays false
        // there, so no 1080-wide step follows.
        if (Runtime.getRuntime().maxMemory() / (1024 * 1024) < 70) {//放大降采样处理，减小内存
            Context androidContext = AppContextProvider.getContext();
            int screenWidth = RtlUtils.getScreenSize(androidContext);
            int screenHeight = RtlUtils.getScreenSize(androidContext);
            //得到图片的缩放系数
            bitmap = decodeSampledBitmap(originPath, screenWidth, screenHeight);
        } else {
            int inSampleSize = 1;
            //得到图片的缩放系数
            if (outWidth > 1080f) {
                // 宽图压缩到1080
                float futureOutWidth = 1080f;
                // Example: a 4000 × 3000 image gives (int) 3.70 = 3, which the decoder rounds down
                // to 2. The result is a 2000 × 1500 decode, which the width step below brings to
                // 1080 × 810.
                inSampleSize = (int) (opts.outWidth / futureOutWidth);
                scale = true;
            }
            // Raises the sample size by one while the full ARGB_8888 footprint (4 bytes a pixel)
            // divided by it still exceeds the heap limit.
            while (opts.outHeight * opts.outWidth * 4 / inSampleSize > Runtime.getRuntime().maxMemory()) {
                ++inSampleSize;
            }
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            opts.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(originPath, opts);
        }

        if (bitmap != null) {
            Logger3.debug(TAG, "getChatImage 压缩后 file type=" + bitmap + " size " + bitmap.getByteCount());
        }

        File targetFile = new File(targetPath);
        FileHelper.prepareFile(targetFile);
        //设置这个文件所在目录没有创建的话，首先创建其父目录
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }


        try {
            //先进行大小压缩
            if (scale) {
                Matrix matrix = new Matrix();
                // Scales the width to exactly 1080 and the height by the same factor, keeping the
                // aspect ratio.
                float widthScale = 1080f / (float) bitmap.getWidth();
                matrix.postScale(widthScale, widthScale);
                Bitmap bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bMapRotate != bitmap) {
                    bitmap.recycle();
                }
                bitmap = bMapRotate;
            }
            //再进行质量压缩
            FileOutputStream fos = new FileOutputStream(targetFile);
            bitmap.compress(RtlUtils.getCompressFormat(originPath), 80, fos);
            //用完关闭
            fos.flush();
            fos.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: the untouched original is copied so the target still holds an image when
            // compression fails.
            try {
                copyFile(originPath, targetPath);
            } catch (IOException e1) {
                Logger3.error(TAG, "getChatImage final copy file  error =" + e);
            }
            Logger3.error(TAG, "getChatImage error =" + e);

        }
    }

    /**
     * Strings starting with content: are treated as URIs and read through the ContentResolver.
     * Anything else is a file path, copied only when the lengths differ, after the target
     * directory is created. All failures are printed and ignored.
     */
    public static void copyFileOrContent(Context context, String originPath, String targetPath) {
        if (originPath == null || targetPath == null) {
            return;
        }
        try {
            File targetFile = new File(targetPath);
            if (originPath.startsWith("content:")) {//拷贝访问内容
                copyUriToFile(context, Uri.parse(originPath), targetFile);
            } else {
                if (new File(originPath).length() != targetFile.length()) {
                    File targetFileDir = targetFile.getParentFile();
                    if (!targetFileDir.exists()) {
                        targetFileDir.mkdirs();
                    }
                    copyFile(originPath, targetPath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches only the lowercased path suffix and does not require a dot, so "photo.JPG" gives
     * "jpg". Empty or null paths and other endings give an empty string.
     */
    public static String getImageExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.toLowerCase().endsWith("png")) {
                return "png";
            }
            if (filePath.toLowerCase().endsWith("jpg")) {
                return "jpg";
            }
            if (filePath.toLowerCase().endsWith("jpeg")) {
                return "jpeg";
            }
        }
        return "";
    }


    /**
     * Returns the clockwise rotation, in degrees, that the Exif orientation tag asks for. The JPEG
     * check is a substring test on the lowercased path, so any path containing jpg or jpeg
     * qualifies. A missing file or any other name gives 0 without opening the file.
     */
    public static int getExifRotation(String filePath) {
        if (!RtlUtils.isFileExists(filePath)) {
            return 0;
        }
        if (!(filePath.toLowerCase().contains("jpeg") || filePath.toLowerCase().contains("jpg"))) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // We only recognize a subset of orientation tag values.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Ignore failures while reading Exif headers.
            return 0;
        }
    }

    /**
     * @param filePath
     * @return int[3] [0]-width|[1]-height|[2]-size
     */
    public static int[] getImageSize(String filePath) {
        // The 0 and 1 defaults survive only if an exception is thrown before the decoder's values
        // are copied in. A missing file reports a length of 0, and the byte length is narrowed to
        // int.
        int[] result = new int[3];
        result[0] = 0;
        result[1] = 1;
        try {
            File file = new File(filePath);

            result[2] = (int) file.length();

            BitmapFactory.Options op = null;
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, op); // 取得图片的实际宽高

            result[0] = op.outWidth;
            result[1] = op.outHeight;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // The upload's names for the helpers above (Uploader.processImage).

    /** The Exif rotation of a JPEG, 0 for other files. */
    public static int readRotationDegree(String path) {
        return getExifRotation(path);
    }

    /** A big picture (chat, feed): kept large, compressed like a chat picture. */
    public static void compressBigImage(Context context, String originPath, String targetPath) {
        compressChatImage(context, originPath, targetPath);
    }

    /** A picture: at most 540 pixels a side, or copied as it is when small. */
    public static void compressImage(Context context, String originPath, String targetPath) {
        // Identical to compressAvatar; the context is not passed on.
        compressImageFile(originPath, targetPath);
    }

    /** An avatar: at most 540 pixels a side, or copied as it is when small. */
    public static void compressAvatar(String originPath, String targetPath) {
        compressImageFile(originPath, targetPath);
    }

    /**
     * Delegates to rotateAndCompressFile, so besides rotating it may downsample large images, and
     * it re-encodes at quality 100.
     */
    public static void rotate(String originPath, String targetPath, int degree) {
        rotateAndCompressFile(originPath, targetPath, degree);
    }

    /** [0] width, [1] height, [2] size in bytes. */
    public static int[] getImageInfo(String path) {
        return getImageSize(path);
    }
}
