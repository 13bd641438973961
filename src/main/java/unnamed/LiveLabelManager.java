/*
 * Connects the label screen to the server. The constructor builds LiveLabelDC and requests the
 * label list right away. A MSG_SAVE message from the DC posts the chosen ids, and the server's
 * answer goes back through onSaved. Both requests pass through unpack, which turns a failed or
 * unreadable result into null, so the callbacks show the common error toast.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.LiveLabel;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.LinkedHashSet;
import java.util.Set;


/**
 * Runs the live-label settings: loads the labels and the anchor's choice, and saves a new choice
 * (MSG_SAVE with the set of label ids).
 */
public class LiveLabelManager extends LiveManager {
    public static final int MSG_SAVE = 1;

    private final LiveLabelDC dc;

    public LiveLabelManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new LiveLabelDC(this, inflater, container);
        setMainDC(dc);
        load();
    }

    void load() {
        // The list request carries no fields; the first lambda converts the raw result, and the
        // second receives the converted ListResponse or null.
        NetworkSender.sendRequest(context, LiveLabel.ListRequest.getDefaultInstance(), APIConfigs.getLiveLabelListUrl(),
                object -> unpack((ResultResponse.Result) object, LiveLabel.ListResponse.class),
                (LiveLabel.ListResponse labels) -> {
                    if (labels == null) {
                        showToastShort(R.string.pk_common_error_hint);
                    } else {
                        dc.show(labels);
                    }
                }, error -> showToastShort(R.string.pk_common_error_hint));
    }

    /**
     * Returns the payload as the given message type. It returns null when the code is not
     * SC_SUCCESS or when the payload cannot be parsed as that type; the parse error is logged.
     */
    static <T extends com.google.protobuf.Message> T unpack(ResultResponse.Result result, Class<T> type) {
        if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
            return null;
        }
        try {
            return result.getData().unpack(type);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SAVE) {
            return;
        }
        // msg.obj is the id set posted by the DC's save button.
        LiveLabel.Request request = LiveLabel.Request.newBuilder().addAllLabelId((Set<Integer>) msg.obj).build();
        showloading();
        // Success, null result and error all call dismissLoading, so the loading view shown just
        // before is taken down on every path.
        NetworkSender.sendRequest(context, request, APIConfigs.getLiveLabelSetUrl(),
                object -> unpack((ResultResponse.Result) object, LiveLabel.Response.class),
                (LiveLabel.Response saved) -> {
                    dismissLoading();
                    if (saved == null) {
                        showToastShort(R.string.pk_common_error_hint);
                        return;
                    }
                    // The ids the server returns, not the ones sent, become the saved set.
                    dc.onSaved(new LinkedHashSet<>(saved.getLabelIdList()));
                    showToastShort(R.string.live_label_saved);
                }, error -> {
                    dismissLoading();
                    showToastShort(R.string.pk_common_error_hint);
                });
    }
}
