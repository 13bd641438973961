package unnamed;

/** Profile storage, as the hosting app configures it (ProfileConfigHelper). */
public interface ProfileDao {
}
