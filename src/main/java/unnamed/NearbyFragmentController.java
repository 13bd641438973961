package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.main.livelist.LiveListBaseManager;

/** The nearby tab's manager: its DC holds the nearby rooms' page. */
public class NearbyFragmentController extends LiveListBaseManager {
    public NearbyFragmentController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        setMainDC(new NearbyFragmentDc(this, inflater, container));
    }
}
