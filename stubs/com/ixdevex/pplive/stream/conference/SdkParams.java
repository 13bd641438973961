// Stands in for the maker's stream SDK (com.ixdevex.pplive.stream), which no registry serves:
// the parameters a stream is pushed or pulled with. Minimal version for the PK state; the
// stream helper's version replaces it at the merge.
package com.ixdevex.pplive.stream.conference;

public class SdkParams {
    private int sdkType;
    private int liveType;

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
