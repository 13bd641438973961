package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.model.mall.RankTypeModel;

/** An enabled (fan) rank list in a card of three: the contribution page's rows and header. */
public class FansRankDC extends ContributionRankPage {
    public FansRankDC(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup container,
                      RankTypeModel model, String periodTypeValue) {
        super(manager, inflater, container, model, periodTypeValue);
    }
}
