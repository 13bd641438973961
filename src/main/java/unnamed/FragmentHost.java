package unnamed;

/**
 * A screen that hosts fragments and the lists and dialogs built for them.
 */
public interface FragmentHost {
}
