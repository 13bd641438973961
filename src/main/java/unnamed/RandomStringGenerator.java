/*
 * Builds a random string of 1 to 30 lowercase letters, drawing every value from the random field
 * of this instance cast to RandomHolder.
 */
package unnamed;

public abstract class RandomStringGenerator<D extends KeyedEntity<T, String>, T> extends GenericBase<D, T, String> {

    @Override
    public String randomString() {
        int length = ((RandomHolder) this).random.nextInt(30) + 1;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(25) yields 0 to 24, so the letters run from 'a' through 'y'.
            stringBuilder.append((char) ('a' + ((RandomHolder) this).random.nextInt(25)));
        }
        return stringBuilder.toString();
    }

    public RandomStringGenerator(Class<D> clazz) {
        super(clazz);
    }

}
