package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.otaliastudios.transcoder.internal.transcode.TranscodeEngine;
import com.otaliastudios.transcoder.internal.utils.ThreadPool;

import java.io.FileDescriptor;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Entry point to enqueue transcode operations.
 * Just fill a {@link TranscodeRequest} through its {@link TranscodeRequest.Builder} and
 * call the {@link #transcodeAsync(TranscodeRequest)} method:
 *
 * <pre>
 * TranscodeRequest request = <request building>;
 * Future<Void> future = VideoTranscoder.create().transcodeAsync(request);
 * future.get(); // or let it run async
 * </pre>
 *
 * The returned future's get() method will throw
 * any {@link Exception} that was encountered during transcoding.
 */
public class VideoTranscoder {

    /**
     * Identifies video tracks.
     */
    public final static int TRACK_VIDEO = 0;

    /**
     * Identifies audio tracks.
     */
    public final static int TRACK_AUDIO = 1;

    @NonNull
    public static VideoTranscoder create() {
        return new VideoTranscoder();
    }

    /**
     * Creates a {@link TranscodeRequest.Builder} using the given data source.
     *
     * @param dataSource A data source.
     * @return A request builder.
     */
    @NonNull
    public static TranscodeRequest.Builder fromSource(@NonNull k21 dataSource) {
        return new TranscodeRequest.Builder(dataSource);
    }

    /**
     * Creates a {@link TranscodeRequest.Builder} from a file descriptor.
     *
     * @param fileDescriptor File descriptor.
     * @return A transcoder builder.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static TranscodeRequest.Builder fromFileDescriptor(@NonNull FileDescriptor fileDescriptor) {
        return new TranscodeRequest.Builder(fileDescriptor);
    }

    /**
     * Creates a {@link TranscodeRequest.Builder} from a file path.
     *
     * @param filePath File path.
     * @return A transcoder builder.
     */
    @NonNull
    public static TranscodeRequest.Builder fromPath(@NonNull String filePath) {
        return new TranscodeRequest.Builder(filePath);
    }

    /**
     * Transcodes the given request asynchronously.
     *
     * @param request The request.
     * @return A Future you can use to control the job.
     */
    @NonNull
    public Future<Void> transcodeAsync(@NonNull final TranscodeRequest request) {
        return  ThreadPool.getExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TranscodeEngine.transcode(request);
                return null;
            }
        });
    }
}
