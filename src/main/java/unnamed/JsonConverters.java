/*
 * Turns objects into JSON text in two steps. toJsonable gives the object to the first registered
 * converter that accepts its class and returns non-null. toJson then quotes a simple result, or
 * wraps a collection or map in the org.json classes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class JsonConverters {

    public static List<JsonConverter> converters = new ArrayList<>();

    static {
        // Order sets priority: an earlier converter that accepts a class and returns non-null
        // wins, so inserting one before BeanConverter changes results for classes both accept.
        converters.add(new SimpleValueConverter());
        converters.add(new DateConverter());
        converters.add(new EnumConverter());
        converters.add(new CollectionConverter());
        converters.add(new ArrayConverter());
        converters.add(new MapConverter());
        converters.add(new BeanConverter());
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }

        Object jsonable = toJsonable(object);

        if (JsonTypeChecker.isSimpleType(jsonable.getClass())) {
            // quote adds the surrounding quotes and escapes, so a value whose toString is a"b
            // comes back as "a\"b".
            return org.json.JSONObject.quote(jsonable.toString());
        }

        if (Collection.class.isAssignableFrom(jsonable.getClass())) {
            // Collection results are cast to List here, so a converter must return a List for
            // collection input.
            List<Object> objs = (List<Object>) jsonable;
            org.json.JSONArray jsonArray = new org.json.JSONArray(objs);
            return jsonArray.toString();
        }

        if (Map.class.isAssignableFrom(jsonable.getClass())) {
            Map<String, Object> dataMap = (Map<String, Object>) jsonable;
            org.json.JSONObject jsonObject = new org.json.JSONObject(dataMap);
            return jsonObject.toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + jsonable.getClass());
    }

    public static Object toJsonable(Object object) {
        if (object == null) {
            return null;
        }

        for (JsonConverter converter : converters) {
            if (converter.canConvert(object.getClass())) {
                Object jsonable = converter.convert(object);
                // A null result lets the next converter try. If none yields a value, the exception
                // below is thrown.
                if (jsonable != null) {
                    return jsonable;
                }
            }
        }

        throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
    }
}
