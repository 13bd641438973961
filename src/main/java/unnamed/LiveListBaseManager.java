package unnamed;

/**
 * The live lists' manager under the name some cards import; it is
 * com.ixdevex.uplive.main.livelist.LiveListBaseManager.
 */
public interface LiveListBaseManager extends LiveListDialogManager {
}
