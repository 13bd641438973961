/*
 * Hosts the preview controller for the one feed item passed in through the launching intent. The
 * constructor reads the item and the opening page, finishes the screen if no item arrived, and
 * only then builds an image or video preview chosen by the item's dynamic type. Each preview logs
 * a show event tagged with the page it was opened from. getDC exposes the preview as the main
 * controller, and handleMessage forwards toast requests only while that preview is an image one.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;

public class FeedMediaDC extends LiveManager {
    public AlbumSaveFragment contentDC;
    public static final int MSG_SHOW_TOAST = 50003;
    public FeedContentModel content;
    public int showType;

    public FeedMediaDC(BaseFragment context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, container);
        content = getContext().getIntent().getParcelableExtra("content");;
        // 0: list page, 1: details page
        showType = getContext().getIntent().getIntExtra("showType", 0);
        Logger3.d("feedlistdc", "media manager 来自 " + (showType == 1 ? "详情页" : "列表页"));
        // Without content the screen finishes and initDC is skipped, so contentDC stays null.
        if (content == null) {
            getContext().finish();
            return;
        }
        initDC(inflater, container);
    }

    @Override
    public DCBase getDC() {
        // Each call also sets mainDC, which keeps it in step with whatever contentDC currently
        // holds.
        mainDC = contentDC;
        return mainDC;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_SHOW_TOAST:
                // message.obj must be an Integer, which is unboxed for showToastSys. A null or any
                // other object is ignored, and so are video previews.
                if(contentDC instanceof ImagePreviewDC && message.obj != null && message.obj instanceof Integer) {
                    showToastSys(((Integer)message.obj).intValue());
                }
                break;
            default:
                break;
        }
    }

    public void initDC(LayoutInflater inflater, ViewGroup container) {
        // Type 1 gets the image preview. Types that FeedTypeUtils counts as video get the video
        // preview. Any other type falls back to an image preview and logs no event.
        if (content.getDynamicType() == 1) {
            contentDC = new ImagePreviewDC(this, inflater, container, content);
            // A showType other than 0 or 1 logs no event, but the preview is still built.
            if (showType == 0) {
                EventTracker.onEvent("feed_list_preview_show", "feed_image");
            } else if (showType == 1) {
                EventTracker.onEvent("feed_details_preview_show", "feed_image");
            }
        } else if (FeedTypeUtils.isVideoType(content.getDynamicType())) {
            if (showType == 0) {
                EventTracker.onEvent("feed_list_preview_show", "feed_video");
            } else if (showType == 1) {
                EventTracker.onEvent("feed_details_preview_show", "feed_video");
            }
            contentDC = new VideoPreviewDC(this, inflater, container, content);
        } else {
            contentDC = new ImagePreviewDC(this, inflater, container, content);
        }
    }
}
