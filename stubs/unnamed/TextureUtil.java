/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: GL texture helpers.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public final class TextureUtil {
    private TextureUtil() {
    }

    /** A new external (camera) texture's id. */
    public static int createOesTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        return textures[0];
    }
}
