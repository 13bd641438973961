package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ResponseAdapterFactory extends sd0.a {
	public static final sd0.a FACTORY = new ResponseAdapterFactory();

	@Override
    public sd0<?, ?> a(final Type type, Annotation[] annotations, il7 retrofit) {
		if (sd0.a.c(type) != rd0.class) {
			return null;
		}

		final Type responseType = h89.g(type);
		return new sd0<Object, rd0<?>>() {
			@Override
			public Type responseType() {
				return responseType;
			}

			@Override
			public rd0<Object> a(rd0<Object> call) {
				return call;
			}
		};
	}
}
