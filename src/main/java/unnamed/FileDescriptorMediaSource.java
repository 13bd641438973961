/*
 * Hands one file descriptor region, with the same descriptor, offset and length, to both
 * MediaExtractor and MediaMetadataRetriever.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.IOException;

public class FileDescriptorMediaSource extends BaseMediaInput {
    @NonNull
    public final FileDescriptor descriptor;
    public final long offset;
    public final long length;

    public FileDescriptorMediaSource(@NonNull FileDescriptor descriptor) {
        // Starts at offset 0 and uses the same large default length that replaces a non-positive
        // length.
        this(descriptor, 0, 576460752303423487L);
    }

    public FileDescriptorMediaSource(@NonNull FileDescriptor descriptor, long offset, long length) {
        this.descriptor = descriptor;
        this.offset = offset;
        // A length of zero or less is replaced by the default, so neither media class ever
        // receives a non-positive length.
        this.length = length <= 0 ? 576460752303423487L : length;
    }

    @Override
    public void setExtractorSource(@NonNull MediaExtractor extractor) throws IOException {
        // Any IOException from setDataSource passes on to the caller.
        extractor.setDataSource(descriptor, offset, length);
    }

    @Override
    public void setRetrieverSource(@NonNull MediaMetadataRetriever retriever) {
        retriever.setDataSource(descriptor, offset, length);
    }
}
