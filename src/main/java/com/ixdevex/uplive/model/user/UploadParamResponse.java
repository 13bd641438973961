package com.ixdevex.uplive.model.user;

/**
 * What the server answers to a request for an upload address (UploadDao.getUploadParam): where to
 * put the file and where it can be read afterwards.
 */
public class UploadParamResponse {
    public String uploadUrl;
    public String fileUrl;

    public UploadParamResponse(String uploadUrl, String fileUrl) {
        this.uploadUrl = uploadUrl;
        this.fileUrl = fileUrl;
    }
}
