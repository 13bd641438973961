package unnamed;

import com.ixdevex.uplive.live.capture.CaptureShareModel;

/** Told when a screen capture of the room is ready to share. */
public interface ShareListener {
    void onCaptureShare(CaptureShareModel captureShareModel);
}
