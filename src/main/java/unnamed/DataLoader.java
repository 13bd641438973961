package unnamed;

/**
 * Turns a model (an address, a Uri...) into the data an image is decoded from.
 *
 * @param <Model> what the caller asks for
 * @param <Data> what the load yields
 */
public interface DataLoader<Model, Data> {

    /** Whether this loader can load the model at all. */
    boolean canHandle(Model model);

    /** The load of the model at the given size, or null when it can't be built. */
    LoadResult<Data> buildLoad(Model model, int width, int height, DecodeOptions options);

    /** A built load: the key that caches it and the fetcher of its data. */
    final class LoadResult<Data> {
        public final Object sourceKey;
        public final Data data;

        public LoadResult(Object sourceKey, Data data) {
            this.sourceKey = sourceKey;
            this.data = data;
        }
    }
}
