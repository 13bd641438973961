/*
 * Drives a one-field profile editor through its handler messages. A save request runs the
 * subclass's check on the trimmed text and, only when it returns 0, sends the subclass's
 * ProfileSet request through ProfileEngine. The answer returns as MSG_SAVED with the model in obj.
 * On success the DC's edited flag is cleared, a ProfileUpdateEvent is posted and the screen
 * closes; on failure a toast names the cause.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Runs the editor of one profile field (SignEditManager, UNoEditManager): 1000 asks whether to
 * save the changes on leaving, 10014 checks the text and saves it, 10013 takes the answer.
 */
public abstract class ProfileFieldEditManager extends LiveManager {
    public static final int MSG_ASK_SAVE = 1000;
    public static final int MSG_SAVED = 10013;
    public static final int MSG_SAVE = 10014;
    public final ProfileEngine engine;

    public ProfileFieldEditManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        engine = new ProfileEngine(this);
    }

    public abstract ProfileFieldEditDC getFieldDC();

    /** @return the string of the rule the text breaks, or 0 when it may be saved */
    protected abstract int check(String text);

    protected abstract ProfileSet.Request request(String text);

    /** @return the string telling why the backend refused, for its code */
    protected int refusal(ResultResponse.Code code) {
        return code == ResultResponse.Code.SC_SENSITIVE_CONTENT ? R.string.edit_sensitive : R.string.net_error;
    }

    @Override
    public void handleMessage(Message msg) {
        // The text is read for every message, though only MSG_SAVE uses it.
        String text = getFieldDC().getText();
        switch (msg.what) {
            case MSG_ASK_SAVE:
                showAlert(R.string.query_is_save_change, 0, R.string.cancel, R.string.ok,
                        (dialog, which) -> {
                            getFieldDC().setEdited(false);
                            context.finish();
                        }, (dialog, which) -> sendEmptyMessage(MSG_SAVE));
                break;
            case MSG_SAVE:
                int rule = check(text);
                if (rule != 0) {
                    showToastShort(rule);
                    return;
                }
                showloading();
                engine.setProfile(request(text), MSG_SAVED);
                break;
            case MSG_SAVED:
                dismissLoading();
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // Null means the request got no answer at all. A refused answer gets refusal's
                // string, e.g. SC_SENSITIVE_CONTENT shows edit_sensitive.
                if (model == null) {
                    showToastShort(R.string.net_error);
                } else if (!model.isSuccess()) {
                    showToastShort(refusal(model.getCode()));
                } else {
                    getFieldDC().setEdited(false);
                    EventBusHelper.post(new ProfileUpdateEvent());
                    showToastShort(R.string.profile_edit_saved);
                    context.finish();
                }
                break;
            default:
                break;
        }
    }
}
