package unnamed;

import com.ixdevex.uplive.live.model.RewardCheckResponse;

/** Shows whether sharing the room earns a reward. */
public interface RewardHolder {
    void onRewardCheck(RewardCheckResponse response);
}
