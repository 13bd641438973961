/*
 * Finds an implementation of a service type through ServiceLoader and can memoize it per class.
 * The memo map is exposed directly through interfaces.
 */
package com.ixdevex.uplive.utils

import java.util.ServiceLoader

import unnamed.Logger3

object ClassInterfaceLoader {
    private val loaded: MutableMap<Class<*>, Any> = mutableMapOf()

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun <T> getInterface(clazz: Class<T>, memoryCache: Boolean = true): T? {
        if (memoryCache) {
            loaded[clazz]?.let {
                // Reuses a cached entry when it is an instance of clazz, so an implementation
                // of an interface is returned from the cache.
                if (clazz.isInstance(it)) {
                    return clazz.cast(it)
                }
            }
        }
        return try {
            @Suppress("UNCHECKED_CAST")
            ServiceLoader.load(clazz).toList().let { list ->
                Logger3.debug("ClassInterface", "getInterface clazz $clazz")
                // Only the first non-null provider is returned and cached. An empty provider list
                // yields null, and any Exception during loading is logged and yields null.
                list.forEach { instance ->
                    if (instance != null) {
                        if (memoryCache){
                            loaded[clazz] = instance
                        }
                        return instance
                    }
                }
                null
            }
        } catch (e: Exception) {
            Logger3.debug("ClassInterface", e.toString())
            null
        }
    }

    /**
     * Returns the live backing map, not a copy, so readers see later additions.
     */
    val interfaces: Map<Class<*>, Any>
        get() = loaded
}
