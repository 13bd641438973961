package unnamed;

/**
 * A battle-pass badge event's data, handed to BattlePassBadgeInterface.handleBattlePassBadgeEvent.
 */
public class BattlePassData {
}
