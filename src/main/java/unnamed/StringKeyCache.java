/*
 * A contract for a cache of items keyed by strings, reporting entry count and byte size, and
 * supporting a maximum size, trimming and full eviction.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Collection;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public interface StringKeyCache<T> {

    Collection<String> keys();

    T put(String key, T item);

    T get(String key);

    T remove(String key);

    int count();

    long sizeBytes();

    void clear();

    void setMaxSize(long size);

    void evictAll();

    void trimToSize(int factor);

    /**
     * Returns a flag rather than the previous item, unlike put.
     */
    boolean putIfAbsent(String key, T bitmap);
}
