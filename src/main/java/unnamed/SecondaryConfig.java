package unnamed;

import java.util.Optional;

/**
 * The secondary id of a Kakao sign-in, where the app has one.
 */
public interface SecondaryConfig {
    Optional<Integer> getOptionalId();

    String getSecondaryName();
}
