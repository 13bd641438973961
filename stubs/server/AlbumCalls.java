/*
 * Part of the backend stand-in (see UpServer): the user's album. A photo is added only when it is
 * a picture the caller uploaded (a file of UploadCalls under /cdn/), at most MAX_PHOTOS of them;
 * a photo is deleted only when it is in the caller's album. Each answer is the album after it.
 */
package server;

import com.ixdevex.uplive.proto.ProfilePhotoSet;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;

public class AlbumCalls {
    public static final int MAX_PHOTOS = 9;

    private final UpServer server;

    AlbumCalls(UpServer server) {
        this.server = server;
    }

    AlbumCalls register() {
        server.route("/user/photo/set", (body, caller) ->
                set(SettingsCheckinCalls.signedIn(caller), ProfilePhotoSet.Request.parseFrom(body)));
        return this;
    }

    ProfilePhotoSet.Response set(UpServer.User caller, ProfilePhotoSet.Request request) throws UpServer.Refusal {
        List<String> photos = server.profileCalls.profile(caller.uid).photos;
        String url = request.getUrl();
        synchronized (photos) {
            if (request.getAction() == 1) {
                String prefix = server.baseUrl() + "/cdn/";
                UploadCalls.Stored stored = url.startsWith(prefix) ? server.uploads.files.get(url.substring(prefix.length())) : null;
                if (stored == null || stored.uid != caller.uid || photos.contains(url)) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
                }
                if (photos.size() >= MAX_PHOTOS) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
                }
                photos.add(url);
            } else if (request.getAction() == 2) {
                if (!photos.remove(url)) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
                }
            } else {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
            return ProfilePhotoSet.Response.newBuilder().addAllPhotos(photos).build();
        }
    }
}
