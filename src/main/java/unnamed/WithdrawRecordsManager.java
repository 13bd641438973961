/*
 * WithdrawRecordsManager has no load message of its own: the DC registers one through
 * setLoadMessage. Until then loadWhat is -1 and only MSG_LOADED is handled. The request's
 * callbacks post MSG_LOADED with the model, or with null on a network error, and the DC then shows
 * rows or error text.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.WalletWithdrawRecords;

/**
 * The withdrawal records (WithdrawRecordsFragment): the message the DC's pull-to-refresh sends
 * loads the records, newest first.
 */
public class WithdrawRecordsManager extends LiveManager {
    public static final int MSG_LOADED = 2;
    final WithdrawRecordsDC dc;
    private int loadWhat = -1;

    public WithdrawRecordsManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new WithdrawRecordsDC(this, inflater, container);
        setMainDC(dc);
    }

    /** The message that loads the records (the one the DC's refresh sends). */
    void setLoadMessage(int what) {
        loadWhat = what;
    }

    @Override
    public void handleMessage(Message msg) {
        // This test comes first, so a load message equal to MSG_LOADED would start a new request
        // instead of showing the answer; the registered what has to differ from 2.
        if (msg.what == loadWhat) {
            NetworkSender.sendRequest(context, WalletWithdrawRecords.Request.getDefaultInstance(),
                    APIConfigs.getWalletWithdrawRecordsUrl(), r -> ProfileEngine.parse(r, WalletWithdrawRecords.Response.class),
                    (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                    error -> obtainMessage(MSG_LOADED, null).sendToTarget());
        } else if (msg.what == MSG_LOADED) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            // A null obj from the error callback and an unsuccessful reply both stop the spinner
            // and show the network error.
            if (model == null || !model.isSuccess()) {
                dc.showError(getString(R.string.net_error));
            } else {
                dc.showRecords(((WalletWithdrawRecords.Response) model.getData()).getRecordsList());
            }
        }
    }
}
