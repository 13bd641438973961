/*
 * Callback with separate success, failure and cancel events, each receiving the source and a value
 * that may be null.
 */
package unnamed;

@NullChecked
public interface ResultCallback<T> {

    void onSuccess(ResultSource<T> call, @NullableParam Object value);

    void onFailure(ResultSource<T> call, @NullableParam Object value);

    void onCancel(ResultSource<T> call, @NullableParam Object value);
}
