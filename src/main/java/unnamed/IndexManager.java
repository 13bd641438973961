package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.helen.uptk.R;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;

/**
 * Runs the topic screen (TopicFragment): its share link requests (20001) go to ShareUrlController,
 * whose answer (20002) goes to shareUrlListener.
 */
public class IndexManager extends LiveManager {
    private final ShareUrlController shareUrlController;
    /** Gets the share link answers: the topic page's onShareUrlResponse, set by whoever makes the page. */
    public com.ixdevex.uplive.net.ApiCallbacks.ResponseListener<ShareUrlInfo> shareUrlListener;

    public IndexManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        shareUrlController = new ShareUrlController(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20001:
                shareUrlController.requestShareUrl((DynamicTopicGetShareUrl.Request) msg.obj);
                break;
            case 20002:
                if (shareUrlListener != null) {
                    shareUrlListener.onResponse((ShareUrlInfo) msg.obj);
                }
                break;
            case 20003:
                showToastSys(R.string.live_share_error);
                break;
            case 10000:
                showNetErrorToast();
                break;
            default:
                break;
        }
    }

    /** The topic page that the topic's info goes to (its setTopic). */
    public TopicFragment topicPage;

    /** Asks for the topic with its counts; a refused or failed call shows the net error. */
    public void requestTopic(long topicId) {
        com.ixdevex.uplive.net.NetworkSender.sendRequest(getContext(),
                com.ixdevex.uplive.proto.DynamicTopicInfo.Request.newBuilder().setTopicId(topicId).build(),
                com.ixdevex.uplive.common.APIConfigs.getTopicInfoUrl(), object -> {
                    com.ixdevex.uplive.proto.ResultResponse.Result result = (com.ixdevex.uplive.proto.ResultResponse.Result) object;
                    if (result.getCode() != com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
                        return null;
                    }
                    try {
                        return result.getData().unpack(com.ixdevex.uplive.proto.DynamicTopicInfo.Response.class).getTopic();
                    } catch (Exception e) {
                        Logger3.logException(e);
                        return null;
                    }
                }, (com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic) -> {
                    if (topic == null) {
                        showNetErrorToast();
                    } else if (topicPage != null) {
                        topicPage.setTopic(topic);
                    }
                }, error -> showNetErrorToast());
    }
}
