package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.base.BaseFragment;

/**
 * A screen that hosts fragments and the lists and dialogs built for them: the manager of an
 * activity or of a fragment.
 */
public class FragmentHost extends LiveManager {
    public FragmentHost(BaseActivity activity) {
        super(activity);
    }

    public FragmentHost(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
    }
}
