/*
 * Builds the dp, sp and px dimension maps once on a background thread and hands them to
 * PixelUtils. DimensHelperAutoGenCode fills all three maps, and only after that are they set on
 * PixelUtils.
 */
package com.ixdevex.uplive.utils.dimens;

import com.ixdevex.uplive.utils.PixelUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import unnamed.AppExecutors;

public final class DimensHelper {

    @NotNull
    public static final DimensHelper INSTANCE = new DimensHelper();

    private DimensHelper() {

    }

    public final void initOnceDimen() {
        // Runs on the executor from AppExecutors.k(), so PixelUtils keeps its earlier maps until
        // this task finishes; each call builds new maps and replaces them again.
        AppExecutors.k().executeOnBackgroundThread(() -> {
            HashMap<Integer, Float> dimenDpMap = new HashMap<>();
            HashMap<Integer, Float> dimenSpMap = new HashMap<>();
            HashMap<Integer, Float> dimenPxMap = new HashMap<>();
            DimensHelperAutoGenCode.INSTANCE.sourceCode(dimenDpMap, dimenSpMap, dimenPxMap);

            // The maps are fully filled before any setter runs, so PixelUtils never receives a
            // half-built map from this task.
            PixelUtils.INSTANCE.setDimenDpMap(dimenDpMap);
            PixelUtils.INSTANCE.setDimenSpMap(dimenSpMap);
            PixelUtils.INSTANCE.setDimenPxMap(dimenPxMap);
        });
    }
}
