/*
 * Shows one feed post's video full screen. The constructor inflates the layout and binds the
 * content: the cover image goes up and the video view is pointed at the first resource URL. Once
 * the player is prepared it loops the video, hides the cover and starts playing. A tap on the view
 * finishes the host activity, and the long press is bound through bindLongClickToSave.
 * onSaveGranted copies the video into the album on a background thread and reports the outcome
 * through the manager.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;

/**
 * A video post full screen (FeedMediaDC): the cover until the video (the first resource) plays,
 * in a loop; a tap closes the screen, a long press offers to save the video to the album.
 */
public class VideoPreviewDC extends AlbumSaveFragment {
    public VideoView videoView;
    public PPImageView cover;

    public VideoPreviewDC(LiveManager manager, LayoutInflater inflater, ViewGroup container, FeedContentModel content) {
        super(manager, inflater, container);
        // bindContent uses cover and videoView, so the view has to be set before it runs.
        setView(R.layout.feed_video_preview, inflater, container);
        bindContent(content);
    }

    @Override
    public void initViews() {
        videoView = findViewById(R.id.video);
        cover = findViewById(R.id.cover);
        view.setOnClickListener(v -> manager.getContext().finish());
        bindLongClickToSave(view);
    }

    @Override
    public void bindContent(FeedContentModel feedContent) {
        this.feedContent = feedContent;
        cover.setImageURI(feedContent.getCoverUrl());
        // With no resource URL the cover stays on screen and no video is set.
        if (!feedContent.getResourceUrls().isEmpty()) {
            videoView.setVideoURI(Uri.parse(feedContent.getResourceUrls().get(0)));
            // The cover is hidden only once the player is prepared, so the still image covers the
            // view until the video can actually play.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                cover.setVisibility(View.GONE);
                videoView.start();
            });
        }
    }

    @Override
    public void onDestroy() {
        // Ends playback when the screen goes away, so the looping video does not keep running.
        videoView.stopPlayback();
    }

    @Override
    public void onSaveGranted() {
        // A post without a resource has nothing to save, so nothing is shown either.
        if (feedContent.getResourceUrls().isEmpty()) return;
        String url = feedContent.getResourceUrls().get(0);
        // The application context is taken so that the background thread does not hold on to the
        // screen's activity.
        Context context = manager.getContext().getApplicationContext();
        // The save runs off the main thread. Both outcomes are posted back through the manager, so
        // the album refresh and the toasts happen there.
        new Thread(() -> {
            try {
                java.io.File file = ImagePreviewDC.saveToAlbumDir(context, url, ".mp4");
                manager.post(() -> {
                    notifyAlbumRefresh(file);
                    manager.showToastShort(R.string.feed_save_album_success);
                });
            } catch (Exception e) {
                // Any failure while saving is logged and ends in the failure toast.
                Logger3.logException(e);
                manager.post(() -> manager.showToastShort(R.string.feed_save_album_failed));
            }
        }, "feed-save").start();
    }
}
