package unnamed;

import com.ixdevex.uplive.model.json.RechargeConfigModel;

import java.util.List;

/** One line of the recharge list: the recharge option and the rewards that come with it. */
public class RechargeConfigEntry {
    private final RechargeConfigModel config;
    private final List<RewardInfo> rewards;

    public RechargeConfigEntry(RechargeConfigModel config, List<RewardInfo> rewards) {
        this.config = config;
        this.rewards = rewards;
    }

    public RechargeConfigModel getConfig() {
        return config;
    }

    public List<RewardInfo> getRewards() {
        return rewards;
    }

    @Override
    public String toString() {
        return "RechargeConfigEntry{config=" + config + ", rewards=" + rewards.size() + "}";
    }
}
