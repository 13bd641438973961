package unnamed;

/** Gives the loader that handles one model class and data class. */
public interface MultiDataLoaderFactory {
    <Model, Data> DataLoader<Model, Data> create(Class<Model> modelClass, Class<Data> dataClass);
}
