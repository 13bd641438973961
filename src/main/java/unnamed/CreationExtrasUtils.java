/*
 * Returns the single shared CreationExtras.Empty instance. The owner parameter is never read, so a
 * null owner gets the same result.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.jetbrains.annotations.NotNull;

/**
 * Always supplies empty {@link CreationExtras}, whatever the owner.
 */
public final class CreationExtrasUtils {

    @NotNull
    public static CreationExtras emptyCreationExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
