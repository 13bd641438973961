package unnamed;

/** A page of a dialog's page stack (PageStackManager) that handles the back key itself. */
public interface DialogLifecycleListener {
    /** @return true when the page handled the back press */
    boolean onBackPressed();
}
