package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyFilterAdapter;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyFilterViewHolder;
import com.ixdevex.uplive.proto.room.RoomFiltersConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Beauty settings (issue 9, job 1): the backend's filters replace the list, the chosen one stays, a tap chooses. */
@RunWith(RobolectricTestRunner.class)
public class BeautifyFilterTest {
    @Test
    public void serverFiltersKeepTheChosenOneAndATapChooses() {
        BeautifyFilterAdapter adapter = new BeautifyFilterAdapter();
        List<String> chosen = new ArrayList<>();
        adapter.setOnValueChangedListener(chosen::add);
        adapter.setSelectedFilter(adapter.modelNames[5]);
        adapter.applyServerFilters(RoomFiltersConf.Response.newBuilder().addFilter(0).addFilter(2).addFilter(99).build());
        assertEquals(3, adapter.getItemCount());
        assertEquals(adapter.modelNames[5], adapter.items.get(2).modelName);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BeautifyFilterViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals(List.of(adapter.modelNames[2]), chosen);
        adapter.onBindViewHolder(row, 1);
        assertEquals(true, row.isChecked());
    }
}
