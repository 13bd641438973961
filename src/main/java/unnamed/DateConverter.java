package unnamed;

import java.util.Date;

/** A date is written as its milliseconds since the epoch. */
public class DateConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object object) {
        return ((Date) object).getTime();
    }
}
