/*
 * Two alphabetic index modes, default and i18n, with an entries list built once from values() in
 * declaration order.
 */
package com.ixdevex.uplive.utils.i18n.service;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AlphabeticIndexType {

    DEFAULT_TYPE,

    I18N_TYPE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AlphabeticIndexType> getEntries() {
        return $ENTRIES;
    }
}
