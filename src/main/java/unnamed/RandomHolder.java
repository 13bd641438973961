package unnamed;

import java.util.Random;

/** Gives the random source that generators draw from. */
public interface RandomHolder {
    Random random = new Random();
}
