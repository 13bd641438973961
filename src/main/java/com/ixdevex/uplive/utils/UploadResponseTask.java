/*
 * Applies an upload-type query result to the shared UploadSettings and then resumes the given
 * Uploader through finishUpload, so the settings are written before the upload route is chosen.
 */
package com.ixdevex.uplive.utils;

import com.ixdevex.uplive.proto.upload.NewUploadType;

import unnamed.UploadSettings;

public class UploadResponseTask implements Runnable {
    private final NewUploadType.Response response;
    private final Uploader uploader;

    public UploadResponseTask(Uploader uploader, NewUploadType.Response response) {
        this.uploader = uploader;
        this.response = response;
    }

    @Override
    public void run() {
        UploadSettings.reset();
        if (response != null) {
            UploadSettings.setUploadType(response.getUploadType());
            UploadSettings.setUploadFileSize(response.getUploadFileSize());
        } else {
            // A null response falls back to upload type 0, the same value onCheckFailed sets when
            // the query itself fails.
            UploadSettings.setUploadType(0);
        }
        uploader.finishUpload();
    }
}
