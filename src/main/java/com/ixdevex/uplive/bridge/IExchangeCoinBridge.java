package com.ixdevex.uplive.bridge;

import com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel;

import unnamed.LiveManager;

/** A coin-exchange dialog that the live room hands its manager and the current exchange settings. */
public interface IExchangeCoinBridge {
    void getBaseUpManager(LiveManager manager);

    void getDiamondExchangeConfigModel(DiamondExchangeConfigModel model);
}
