/*
 * Checks which fields three wallet models keep when they are put in a Bundle, written to a Parcel
 * and read back. WithdrawStatusModel keeps all four fields set on it. RankTypeModel keeps only its
 * expire time: last time comes back as -1 and rank type as null. RechargeConfigModel keeps its
 * product id but loses its pay type.
 */
package com.ixdevex.uplive.model.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.ixdevex.uplive.model.json.RechargeConfigModel;
import com.ixdevex.uplive.profile.manager.RankListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bundle and Parcel are Android classes, so the test needs the Robolectric runtime to run on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletModelsTest {

    /** The wallet screens hand their models on in a Bundle, which goes through a Parcel. */
    private static Bundle handOn(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // Writing leaves the position at the end of the data. Rewinding to 0 lets the read start
        // at the bundle just written.
        parcel.setDataPosition(0);
        // The test's class loader lets the read find the app's Parcelable model classes held in
        // the bundle.
        Bundle read = parcel.readBundle(WalletModelsTest.class.getClassLoader());
        parcel.recycle();
        return read;
    }

    @Test
    public void modelsKeepWhatTheyParcelAndDropTheRest() {
        WithdrawStatusModel status = new WithdrawStatusModel();
        status.setBill(12345L);
        status.setHasBindPayPal(true);
        status.setRate(0.25f);
        status.setMinValue(10);
        RankTypeModel rank = new RankTypeModel();
        rank.setLastTime(99);
        rank.setRankType(RankListManager.RankType.STAR);
        rank.setExpireTime(7);
        RechargeConfigModel config = new RechargeConfigModel();
        config.setProductId("diamond_60");
        config.setPayType("HW");

        Bundle bundle = new Bundle();
        bundle.putParcelable("status", status);
        bundle.putParcelable("rank", rank);
        bundle.putParcelable("config", config);
        Bundle read = handOn(bundle);

        WithdrawStatusModel status2 = read.getParcelable("status");
        assertEquals(12345L, status2.getBill());
        assertEquals(true, status2.isHasBindPayPal());
        // A delta of 0 asks for an exact match, which works because 0.25 has an exact binary float
        // value.
        assertEquals(0.25f, status2.getRate(), 0f);
        assertEquals(10, status2.getMinValue());
        RankTypeModel rank2 = read.getParcelable("rank");
        assertEquals(7, rank2.getExpireTime());
        // The 99 set before parcelling does not survive; the read model reports -1.
        assertEquals(-1, rank2.getLastTime());
        assertNull(rank2.getRankType());
        RechargeConfigModel config2 = read.getParcelable("config");
        assertEquals("diamond_60", config2.getProductId());
        assertNull(config2.getPayType());
    }
}
