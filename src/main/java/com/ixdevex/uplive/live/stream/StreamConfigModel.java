package com.ixdevex.uplive.live.stream;

import android.content.Context;

/**
 * How a stream object is made (IStreamSdkManagerInterface.createStreamObject): made with the
 * application's context.
 */
public class StreamConfigModel {
    private final Context context;

    public StreamConfigModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
