package unnamed;

/** Why a load failed. */
public class LoadFailure {
}
