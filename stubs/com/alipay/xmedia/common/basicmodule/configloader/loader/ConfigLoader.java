/* Stand-in for the xMedia config loader (served by no registry): the config classes registered. */
package com.alipay.xmedia.common.basicmodule.configloader.loader;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ConfigLoader {
    private static final ConfigLoader INS = new ConfigLoader();
    public final Set<Class<?>> registered = new LinkedHashSet<>();

    public static ConfigLoader getIns() {
        return INS;
    }

    public synchronized void registerConfig(Class<?> configClass) {
        registered.add(configClass);
    }
}
