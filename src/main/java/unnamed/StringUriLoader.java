package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

/**
 * A wrapper class that can parse Strings into Uris and then delegates to a
 * {@link DataLoader} that knows how to handle Uris.
 *
 * @param <Data> The type of data that will be used to load the image.
 */
public class StringUriLoader<Data> implements DataLoader<String, Data> {

    /**
     * All real loading is delegated to this Uri loader.
     */
    public final DataLoader<Uri, Data> uriLoader;

    public StringUriLoader(DataLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Nullable
    public static Uri parseUri(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        final Uri uri;
        if (model.charAt(0) == '/') {
            uri = toFileUri(model);
        } else {
            final Uri parsedUri = Uri.parse(model);
            final String scheme = parsedUri.getScheme();
            if (scheme == null) {
                uri = toFileUri(model);
            } else {
                uri = parsedUri;
            }
        }
        return uri;
    }

    public static Uri toFileUri(final String path) {
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        return contentUri;
    }

    /**
     * Always true, because the model can only be judged after parsing. buildLoad returns null
     * instead when the delegate refuses the Uri.
     */
    @Override
    public boolean canHandle(@NonNull String model) {
        // The Uri loader is asked when the load is built.
        return true;
    }

    @Override
    public DataLoader.LoadResult<Data> buildLoad(@NonNull String model, int width, int height, @NonNull DecodeOptions options) {
        Uri uri = parseUri(model);
        // Uri from String model is null for an empty model.
        if (uri == null || !uriLoader.canHandle(uri)) {
            return null;
        }
        return uriLoader.buildLoad(uri, width, height, options);
    }

    /**
     * Factory for producing {@link StringUriLoader}s from {@link ParcelFileDescriptor}s.
     */
    public static class ParcelFileDescriptorFactory implements DataLoaderFactory<String, ParcelFileDescriptor> {

        @NonNull
        @Override
        public DataLoader<String, ParcelFileDescriptor> build(@NonNull MultiDataLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.create(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for producing {@link StringUriLoader}s from {@link AssetFileDescriptor}s.
     */
    public static final class AssetFileDescriptorFactory implements DataLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public DataLoader<String, AssetFileDescriptor> build(@NonNull MultiDataLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.create(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for producing {@link StringUriLoader}s from {@link InputStream}s.
     */
    public static class StreamFactory implements DataLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public DataLoader<String, InputStream> build(@NonNull MultiDataLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.create(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
