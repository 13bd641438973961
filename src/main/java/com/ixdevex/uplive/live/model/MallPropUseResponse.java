package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to using a mall prop: the function it turned on.
 */
public class MallPropUseResponse extends ResponseBaseModel {
    public Integer funcode = 0;

    public Integer getFuncode() {
        return funcode;
    }
}
