/*
 * A Retrofit call adapter factory that claims only methods returning Call<T>. It hands each Call
 * back unchanged and reports T as the body type. For any other return type get returns null, so
 * Retrofit moves on to the next factory.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class ResponseAdapterFactory extends CallAdapter.Factory {
	public static final CallAdapter.Factory FACTORY = new ResponseAdapterFactory();

	@Override
    public CallAdapter<?, ?> get(final Type type, Annotation[] annotations, Retrofit retrofit) {
		if (getRawType(type) != Call.class) {
			return null;
		}

		// For Call<List<User>> this yields List<User>. A raw Call here is not a ParameterizedType,
		// so the cast throws ClassCastException.
		final Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
		return new CallAdapter<Object, Call<?>>() {
			@Override
			public Type responseType() {
				return responseType;
			}

			@Override
			public Call<Object> adapt(Call<Object> call) {
				return call;
			}
		};
	}
}
