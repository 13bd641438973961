/*
 * Binds one privilege row of BoostGradeAdapter by hand and reads its views, with no server and no
 * list. The model has amount 3, a unit price of 4000 and 7 days. The row must show the total 3 ×
 * 4000 = 12,000 with a grouping comma, and the days as "7 days left".
 */
package com.ixdevex.uplive.activereward;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.activereward.adapter.BoostGradeAdapter;
import com.ixdevex.uplive.activereward.model.PrivilegeConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.LiveManager;

/** Events in the room: a bean reward privilege row shows its goods, total price and days left. */
@RunWith(RobolectricTestRunner.class)
public class BoostGradeTest {
    @Test
    public void rowShowsAmountTotalPriceAndDays() throws Exception {
        BaseActivity screen = (BaseActivity) AppStart.launch();
        BoostGradeAdapter adapter = new BoostGradeAdapter(new LiveManager(screen), Arrays.asList(
                new PrivilegeConfigModel(1, 1, "Entry car", "http://goods/1.png", 3, 4000, 7)));
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points, so
        // the row inflates into a plain FrameLayout and no RecyclerView is needed.
        BoostGradeAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Entry car", row.getMName().getText().toString());
        assertEquals(View.VISIBLE, row.getMCountLayout().getVisibility());
        assertEquals("12,000", row.getMPrice().getText().toString());
        assertEquals("7 days left", ((TextView) row.itemView.findViewById(R.id.item_boost_grade_day)).getText().toString());
    }
}
