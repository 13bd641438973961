package unnamed;

/** Makes test entities of class D with random keys of type K. */
public abstract class GenericBase<D, T, K> {
    public final Class<D> entityClass;

    public GenericBase(Class<D> entityClass) {
        this.entityClass = entityClass;
    }

    public abstract K randomString();
}
