/*
 * Fills a ViewPager with the post's resource URLs, one image view to a page, and opens on the page
 * given by the intent's position extra, while the index text follows the page. When saving is
 * granted, the current page's URL is copied on a worker thread into a public pictures folder by
 * saveToAlbumDir. The media store is then told on the manager's thread, and the toast text goes
 * back as a string resource id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture post's pictures full screen (FeedMediaDC): one page a picture with its index; a tap
 * closes the screen, a long press offers to save the shown picture to the album. The result comes
 * back as a FeedMediaDC.MSG_SHOW_TOAST message with the text to show.
 */
public class ImagePreviewDC extends AlbumSaveFragment {
    public ViewPager pager;
    public TextView index;
    /**
     * The pages are built from this list; bindContent replaces its contents and then tells the
     * adapter.
     */
    public final List<String> urls = new ArrayList<>();

    public ImagePreviewDC(LiveManager manager, LayoutInflater inflater, ViewGroup container, FeedContentModel content) {
        super(manager, inflater, container);
        setView(R.layout.feed_image_preview, inflater, container);
        // bindContent reads pager and index, so the views from initViews must be in place by this
        // call.
        bindContent(content);
    }

    @Override
    public void initViews() {
        pager = findViewById(R.id.pager);
        index = findViewById(R.id.index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem hands back the view itself as the page's key, so the key and the
                // view are compared directly.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PPImageView image = new PPImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageURI(urls.get(position));
                // A tap on any page closes the whole activity.
                image.setOnClickListener(v -> manager.getContext().finish());
                bindLongClickToSave(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
    }

    @Override
    public void bindContent(FeedContentModel feedContent) {
        this.feedContent = feedContent;
        urls.clear();
        urls.addAll(feedContent.getResourceUrls());
        pager.getAdapter().notifyDataSetChanged();
        // The starting page comes from the intent's position extra, 0 when the extra is absent.
        pager.setCurrentItem(manager.getContext().getIntent().getIntExtra("position", 0));
        // Called directly, because the page listener is not told when the page does not change, as
        // when it stays on page 0.
        showIndex();
    }

    private void showIndex() {
        // A single picture hides the index; the third page of five shows 3/5.
        index.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        index.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
    }

    @Override
    public void onSaveGranted() {
        if (urls.isEmpty()) return;
        // The URL and the application context are taken on the calling thread before the worker
        // starts, so the page shown at the long press is the one saved and no activity is held.
        String url = urls.get(pager.getCurrentItem());
        Context context = manager.getContext().getApplicationContext();
        new Thread(() -> {
            int text;
            try {
                File file = saveToAlbumDir(context, url, ".jpg");
                // The album refresh is posted from the worker and runs on the manager's thread.
                manager.post(() -> notifyAlbumRefresh(file));
                text = R.string.feed_save_album_success;
            } catch (Exception e) {
                Logger3.logException(e);
                text = R.string.feed_save_album_failed;
            }
            // The message targets the manager, with MSG_SHOW_TOAST as its what and the string id
            // of success or failure as its obj.
            Message.obtain(manager, FeedMediaDC.MSG_SHOW_TOAST, text).sendToTarget();
        }, "feed-save").start();
    }

    /**
     * Copies the resource at url (an address or a local path) into the pictures folder of the
     * app's name and answers the new file.
     */
    static File saveToAlbumDir(Context context, String url, String defaultExt) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // A folder that is missing and cannot be made fails the save at once.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        String name = Uri.parse(url).getLastPathSegment();
        // The extension comes from the URL's last path segment when that segment has a dot after
        // its first character. b.png gives .png, while photo or .nomedia gives defaultExt.
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : defaultExt;
        File file = new File(dir, "feed_" + System.currentTimeMillis() + ext);
        // An address containing :// is opened as a URL stream; anything else is read as a local
        // file path.
        try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Both streams close before the catch runs, so the partial file is already closed when
            // it is deleted and the error is rethrown.
            file.delete();
            throw e;
        }
        return file;
    }
}
