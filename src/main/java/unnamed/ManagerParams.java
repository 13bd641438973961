package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.base.BaseFragment;

/**
 * A screen's manager as handed to its controllers with the screen's parameters: the fragment,
 * inflater and container it was made with (the parameters of the controller's views).
 */
public class ManagerParams extends LiveManager {
    public ManagerParams(BaseActivity activity) {
        super(activity);
    }

    public ManagerParams(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
    }
}
