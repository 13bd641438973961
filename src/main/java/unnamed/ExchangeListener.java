package unnamed;

/**
 * Opens the coin exchange (coins for diamonds) from the room's panels.
 */
public interface ExchangeListener {
    void showExchangeCoinDialog();
}
