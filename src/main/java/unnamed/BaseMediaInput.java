package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import java.io.IOException;

/** A media source that can feed an extractor and a metadata retriever. */
public abstract class BaseMediaInput {
    public abstract void setExtractorSource(MediaExtractor extractor) throws IOException;

    public abstract void setRetrieverSource(MediaMetadataRetriever retriever);
}
