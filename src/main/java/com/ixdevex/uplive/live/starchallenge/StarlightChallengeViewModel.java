package com.ixdevex.uplive.live.starchallenge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixdevex.uplive.proto.activity.StarlightChallenge;

/** Holds the last starlight challenge the page shows; null means nothing to show. */
public class StarlightChallengeViewModel extends ViewModel {
    private final MutableLiveData<StarlightChallenge.Response> starlightChallenge = new MutableLiveData<>();

    public MutableLiveData<StarlightChallenge.Response> getStarlightChallenge() {
        return starlightChallenge;
    }

    public void setStarlightChallenge(StarlightChallenge.Response response) {
        starlightChallenge.setValue(response);
    }
}
