package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.model.mall.RankTypeModel;

/** The guardians of a host: one list with no period, shown as the contribution page. */
public class GuardianRankDC extends ContributionRankPage {
    public GuardianRankDC(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup container,
                          RankTypeModel model) {
        super(manager, inflater, container, model, "");
    }
}
