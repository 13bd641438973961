/*
 * Lets the user pick a cover image from the .jpg files found in the directories passed in the
 * activity's cover_path string-array extra. loadCoverFiles builds the file list, shows the first
 * file as background and preview, and gives the same list to a horizontal snapping gallery whose
 * scroll callback updates selectedFile and the preview. Tapping finish closes the activity and, if
 * a file is selected, posts its absolute path on the event bus. The instance registers on the
 * event bus in its constructor, unregisters in onDestroy, and reloads the list when a permission
 * event of type 1 arrives.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.ImageLoader;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.record.coverselect.RecordCoverSelectAdapter;
import com.ixdevex.uplive.record.widget.GallaryLinearSnapHelper;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.GallaryRecyclerView;
import com.helen.uptk.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CoverSelectFragment extends BaseController {

    public PPImageView backgroundView;
    public PPImageView previewView;
    /**
     * The cover reported on finish; set to the first file on each successful load and to the
     * snapped item afterwards, and left unchanged when no files are found.
     */
    public File selectedFile;
    /**
     * Shared by the adapter, the scroll listener and the item decoration, so a gallery position
     * indexes straight into this list.
     */
    public List<File> coverFiles;
    public RecordCoverSelectAdapter adapter;

    public CoverSelectFragment(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_cover_select, inflater, container);

        // Pairs with the unregister in onDestroy; without it the permission event subscriber below
        // is never called.
        EventBusHelper.register(this);
    }

    @Override
    public void initViews() {
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.finish).setOnClickListener(this);

        backgroundView = view.findViewById(R.id.background);
        previewView = view.findViewById(R.id.preview);

        // Must run after backgroundView and previewView are assigned, since a non-empty load
        // writes to both.
        loadCoverFiles();

        // Only when dark status-bar text is supported is the toolbar pushed below the status bar:
        // with a 72px status bar at density 3 the top margin is 72 + 30 = 102px.
        if (com.gyf.immersionbar.ImmersionBar.isSupportStatusBarDarkFont()) {
            View toolbar = view.findViewById(R.id.toolbar);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.getStatusBarHeight(manager.getContext()) + PixelUtils.dip2px(manager.getContext(), 10);
            toolbar.setLayoutParams(params);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                manager.context.finish();
                break;
            case R.id.finish:
                EventTracker.onEvent("Change_cover_page_complete_click", UserSession.getEventParams());
                manager.context.finish();
                // The activity is finished either way; the event is posted only when a file is
                // selected, which is not the case if no cover files were ever found.
                if (selectedFile == null) return;
                EventBusHelper.post(new CoverSelectedEvent(selectedFile.getAbsolutePath()));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLivePermissionEvent(LivePermissionEvent event) {
        // Only type 1 triggers a reload; other types are ignored.
        if (event.getType() == 1) {
            loadCoverFiles();
        }
    }

    public static final String EXTRA_COVER_PATH = "cover_path";

    public final void loadCoverFiles() {
        String[] extra = manager.context.getIntent().getStringArrayExtra(EXTRA_COVER_PATH);

        // A fresh list on each call, so a reload replaces the files rather than appending;
        // File.listFiles gives no guaranteed order within a directory.
        coverFiles = new ArrayList<>();

        for (String path : extra) {
            File file = new File(path);
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg");
                }
            });
            // listFiles returns null when the path is not a readable directory, so such entries
            // are skipped instead of failing.
            if (files != null) {
                coverFiles.addAll(Arrays.asList(files));
            }
        }

        // With no images the gallery is left unconfigured and only an alert is shown.
        if (coverFiles.size() == 0) {
            manager.showAlert("error");
            return;
        }

        backgroundView.setImageURI(Uri.fromFile(coverFiles.get(0)));
        // The assignment inside the call makes the first file the initial selection.
        previewView.setImageURI(Uri.fromFile(selectedFile = coverFiles.get(0)));

        Point size = new Point();
        manager.context.getWindow().getWindowManager().getDefaultDisplay().getSize(size);

        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(manager.context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new RecordCoverSelectAdapter());
        recyclerView.setOnItemScrollChangeListener(new GallaryRecyclerView.OnItemScrollChangeListener() {
            @Override
            public void onChange(int current) {
                Logger3.d("OnItemScrollChangeListener", StringFormatter.format("OnItemScrollChangeListener = %d", current));
                EventTracker.onEvent("Change_cover_page_sliding_choice_usage", UserSession.getEventParams());
                // Positions outside the list, such as -1, are ignored so selectedFile is never set
                // to an out-of-range entry.
                if (current >= 0 && current < coverFiles.size()) {
                    selectedFile = coverFiles.get(current);
                    previewView.setImageURI(Uri.fromFile(selectedFile));
                }
            }
        });
        // Attaching a snap helper sets the fling listener, so this check keeps a reload from
        // attaching a second one.
        if (recyclerView.getOnFlingListener() == null) {
            GallaryLinearSnapHelper snapHelper = new GallaryLinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }

        // Disk caches for these URIs are cleared off the main thread so later loads of these paths
        // read the files rather than earlier cached data.
        AppExecutors.getInstance().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                for (File file : coverFiles) {
                    ImageLoader.clearDiskCaches(Uri.fromFile(file));
                }
            }
        });
        adapter.setData(coverFiles);


        // Side padding so the first and last items can scroll to the centre
        int margin = (RtlUtils.getScreenWidth(manager.context) - PixelUtils.dip2px(manager.context, 60) - PixelUtils.dip2px(manager.context, 45)) / 2;

        // Removing the old decoration before adding the new one keeps offsets from stacking when
        // the list is reloaded.
        if (coverDecoration != null) {
            recyclerView.removeItemDecoration(coverDecoration);
        }
        // margin is (screen width − 60dp − 45dp) / 2; at 1080px wide and density 3 that is (1080 −
        // 180 − 135) / 2 = 382px with integer division.
        recyclerView.addItemDecoration(coverDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildPosition(view);
                if (pos == 0) {
                    outRect.set(margin, 0, 0, 0);
                }
                // Not an else: with a single file, position 0 is also the last, so it keeps the
                // left margin and gains the right one.
                if (pos == coverFiles.size() - 1) {
                    outRect.set(outRect.left, 0, margin, 0);
                }
            }
        });
    }

    public GallaryRecyclerView recyclerView;

    /**
     * Kept so the next load can remove it before adding its own.
     */
    private RecyclerView.ItemDecoration coverDecoration;

}
