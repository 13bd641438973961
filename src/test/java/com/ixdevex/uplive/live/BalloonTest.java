/*
 * Exercises the balloon game's rank dialog and prize-pool holder inside a Robolectric activity
 * against a local UpServer, and each test starts and stops its own server in try/finally. The rank
 * tests seed pops on the server and show BalloonRankDialog. They then reach its pages through
 * rankList, which waits for the dialog's view and matches child fragments by getType(). The row
 * helper renders one row by creating and binding a view holder directly, with no layout pass. The
 * prize-pool test inflates the binding, attaches it to the content view and lays the list out at a
 * fixed size so real child views exist.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.balloon.BalloonPrizePoolHolder;
import com.ixdevex.uplive.live.balloon.BalloonRankDialog;
import com.ixdevex.uplive.live.balloon.model.BalloonPrizeModel;
import com.ixdevex.uplive.live.balloon.rank.BalloonRankFragment;
import com.ixdevex.uplive.live.databinding.BalloonPoppingPrizePoolBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.UpServer;
import unnamed.LiveManager;

/** Events in the room: the balloon game's prize pool and its rank. */
@RunWith(RobolectricTestRunner.class)
public class BalloonTest {
    @Test
    public void rankListsTheRoomsPoppersByBalloons() throws Exception {
        UpServer server = Backend.start();
        try {
            UpServer.User host = server.addUser("13800000041", "secret41", "Host");
            UpServer.User a = server.addUser("13800000042", "secret42", "Ann");
            UpServer.User b = server.addUser("13800000043", "secret43", "Bob");
            // User a pops 500 once and b pops 10 then 20; page 0 is expected to rank b first with
            // 2 (a count of pops), while page 1 ranks a first with 500 (the summed amount).
            server.balloon.pop(host.uid, a.uid, 500);
            server.balloon.pop(host.uid, b.uid, 10);
            server.balloon.pop(host.uid, b.uid, 20);
            // Signed in as a, while the dialog is built for the host's uid, so the ranks read are
            // the host room's.
            BaseActivity room = (BaseActivity) SignedIn.home("13800000042", "secret42");
            BalloonRankDialog dialog = new BalloonRankDialog(new LiveManager(room), host.uid);
            dialog.show();
            RecyclerView ball = rankList(dialog, 0);
            // The page loads asynchronously, so the test waits; the count is 2 because two
            // distinct users popped in this room.
            Backend.await(() -> ball.getAdapter().getItemCount() == 2);
            assertEquals("1. Bob: 2", row(ball, 0));
            RecyclerView sky = rankList(dialog, 1);
            Backend.await(() -> sky.getAdapter().getItemCount() == 2);
            assertEquals("1. Ann: 500", row(sky, 0));
            // Closing and waiting until the dialog is detached lets the dismissal run before the
            // finally block stops the server.
            dialog.getView().findViewById(R.id.ivClose).performClick();
            Backend.await(() -> !dialog.isAdded());
        } finally {
            server.stop();
        }
    }

    @Test
    public void prizePoolShowsPrizesAndOpensOnesDetail() throws Exception {
        UpServer server = Backend.start();
        try {
            BaseActivity room = (BaseActivity) AppStart.launch();
            BalloonPrizePoolHolder holder = new BalloonPrizePoolHolder(new LiveManager(room));
            BalloonPoppingPrizePoolBinding binding = BalloonPoppingPrizePoolBinding.inflate(LayoutInflater.from(room));
            ((ViewGroup) room.findViewById(android.R.id.content)).addView(binding.getRoot());
            holder.initViewsByBinding(binding);
            // The first prize carries 1000, which the first laid-out row must show in tvDiamonds.
            holder.setPrizeList(Arrays.asList(new BalloonPrizeModel(7, "Rocket", "http://gift/7.png", 1000, true),
                    new BalloonPrizeModel(8, "Rose", "http://gift/8.png", 10, false)));
            // RecyclerView creates child views only during layout, so without this measure and
            // layout at 1080 by 300, getChildAt(0) would be null.
            binding.rvPrizeList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            binding.rvPrizeList.layout(0, 0, 1080, 300);
            View first = binding.rvPrizeList.getChildAt(0);
            assertEquals("1000", ((TextView) first.findViewById(R.id.tvDiamonds)).getText().toString());
            // Tapping a prize is expected to show a dialog, its detail.
            first.performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rankSaysSoWhenNotSignedIn() throws Exception {
        UpServer server = Backend.start();
        try {
            BaseActivity login = (BaseActivity) AppStart.launch();
            // Launched with no sign-in, so the rank request is expected to fail and the empty view
            // to carry balloon_rank_failed.
            BalloonRankDialog dialog = new BalloonRankDialog(new LiveManager(login), 1L);
            dialog.show();
            RecyclerView ball = rankList(dialog, 0);
            // The empty-state text sits beside the list in the list's parent, not inside the list.
            TextView empty = ((View) ball.getParent()).findViewById(R.id.tvBalloonRankEmpty);
            Backend.await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(login.getString(R.string.balloon_rank_failed), empty.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Waits for the dialog's view because the pages are created after show(); the cast assumes
     * every child fragment is a BalloonRankFragment, and an AssertionError names the type when no
     * page matches.
     */
    private static RecyclerView rankList(BalloonRankDialog dialog, int type) throws Exception {
        Backend.await(() -> dialog.getView() != null);
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (((BalloonRankFragment) page).getType() == type) {
                return page.getView().findViewById(R.id.rvBalloonRank);
            }
        }
        throw new AssertionError("no rank page " + type);
    }

    /**
     * Binds a holder of view type 0 at the position and reads it as a TextView, so it assumes the
     * row's item view is itself the text.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }
}
