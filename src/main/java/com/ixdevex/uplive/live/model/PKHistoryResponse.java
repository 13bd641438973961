package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The PK record of a host: wins, losses, draws.
 */
public class PKHistoryResponse extends ResponseBaseModel {
    public int win;
    public int lose;
    public int draw;

    public int getWin() {
        return win;
    }

    public int getLose() {
        return lose;
    }

    public int getDraw() {
        return draw;
    }
}
