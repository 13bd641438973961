package unnamed;

/** Builds a DataLoader, possibly from the other loaders the multi-factory holds. */
public interface DataLoaderFactory<Model, Data> {
    DataLoader<Model, Data> build(MultiDataLoaderFactory multiFactory);

    /** Releases what the factory holds. */
    void teardown();
}
