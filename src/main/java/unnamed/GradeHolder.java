/*
 * Drives the grade screen through its own message handling. The constructor builds the view
 * holder, makes it the main DC and queues MSG_LOAD. MSG_LOAD sends the user-grade request, and
 * both its success and error callbacks post MSG_LOADED back, carrying the response model or null,
 * so the result is shown through handleMessage. MSG_LOADED shows the network-error text for a null
 * or unsuccessful model; otherwise it hands the data to GradeDC, which fills in the level, the
 * experience text and the progress bar.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.UserGrade;

/** The grade screen (GradeFragment): the user's grade, experience and what the next grade needs. */
public class GradeHolder extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    final GradeDC dc;

    public GradeHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new GradeDC(this, inflater, container);
        setMainDC(dc);
        // The load is queued as a message rather than run inline, so handleMessage performs it
        // after the constructor has set dc.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            NetworkSender.sendRequest(context, UserGrade.Request.getDefaultInstance(), APIConfigs.getUserGradeUrl(),
                    r -> ProfileEngine.parse(r, UserGrade.Response.class),
                    (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                    error -> obtainMessage(MSG_LOADED, null).sendToTarget());
        } else if (msg.what == MSG_LOADED) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            if (model == null || !model.isSuccess()) {
                dc.showError(getString(R.string.net_error));
            } else {
                dc.showGrade(model.getData());
            }
        }
    }
}

final class GradeDC extends DCBase {
    final TextView grade;
    final TextView exp;
    final ProgressBar progress;
    final TextView state;

    GradeDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_grade, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.grade_title);
        grade = view.findViewById(R.id.grade_level);
        exp = view.findViewById(R.id.grade_exp);
        progress = view.findViewById(R.id.grade_progress);
        state = view.findViewById(R.id.grade_state);
    }

    void showGrade(UserGrade.Response response) {
        // Hides any earlier error text before the grade is shown.
        state.setVisibility(View.GONE);
        grade.setText(manager.getString(R.string.grade_level, response.getGrade()));
        exp.setText(manager.getString(R.string.grade_exp, response.getExp(), response.getNextGradeExp()));
        // Values above Integer.MAX_VALUE are clamped before the int cast instead of wrapping to a
        // negative bar value.
        progress.setMax((int) Math.min(Integer.MAX_VALUE, response.getNextGradeExp()));
        progress.setProgress((int) Math.min(Integer.MAX_VALUE, response.getExp()));
    }

    void showError(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
