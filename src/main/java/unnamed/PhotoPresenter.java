/*
 * Shows a list of photo addresses in a ViewPager, one full-screen image a page, with an "n/total"
 * line. The constructor picks the source: with a non-zero uid it stores the start position in
 * controller.pending and asks ProfileEngine for the profile, whose reply comes back as MSG_LOADED
 * and is shown at that pending page; with uid 0 it shows the address list from the intent
 * directly. Controller owns the photos list the adapter reads, and each change to it is followed
 * by notifyDataSetChanged.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.ProfileGet;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo preview (PhotoPreviewActivity): a user's album photos full screen, one a page, with
 * "n/total" above. The screen's extras: "uid", whose album is fetched from the backend (and fetched
 * again on refresh), or "photos", the addresses themselves; "position", the photo shown first.
 */
public class PhotoPresenter extends LiveManager {
    public static final String KEY_UID = "uid";
    public static final String KEY_PHOTOS = "photos";
    public static final String KEY_POSITION = "position";
    static final int MSG_LOADED = 1;

    public final Controller controller;
    public final long uid;

    public PhotoPresenter(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        controller = new Controller(this, inflater, container);
        setMainDC(controller);
        Intent intent = context.getIntent();
        // 0 means no uid was given; it selects the extras list and makes refresh do nothing.
        uid = intent.getLongExtra(KEY_UID, 0);
        int position = intent.getIntExtra(KEY_POSITION, 0);
        if (uid != 0) {
            // pending is set before refresh, which keeps it because the photo list is still empty
            // here.
            controller.pending = position;
            controller.refresh();
        } else {
            ArrayList<String> photos = intent.getStringArrayListExtra(KEY_PHOTOS);
            // A missing "photos" extra gives no pages and a blank index line.
            controller.setPhotos(photos == null ? new ArrayList<>() : photos, position);
        }
    }

    public Controller getController() {
        return controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            // On a failed reply the photos already shown stay as they are.
            if (model == null || !model.isSuccess()) {
                showToastShort(R.string.net_error);
                return;
            }
            ProfileGet.Response response = model.getData();
            controller.setPhotos(response.getInfo().getPhotosList(), controller.pending);
        }
    }

    /** The pager and its index line. */
    public static class Controller extends DCBase {
        public final ViewPager pager;
        public final TextView index;
        public final List<String> photos = new ArrayList<>();
        /** The page to show once the photos come (the one shown before a refresh). */
        int pending;
        private final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // A page's object is the image view itself, since instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PPImageView image = new PPImageView(container.getContext());
                // Each page loads its image when the pager creates it; destroyItem takes the view
                // out again.
                image.setImageURI(photos.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and recreate every page after
                // notifyDataSetChanged, so a new list never leaves old images on screen.
                return POSITION_NONE;
            }
        };

        Controller(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager);
            view = inflater.inflate(R.layout.photo_preview, container, false);
            pager = view.findViewById(R.id.photo_pager);
            index = view.findViewById(R.id.photo_index);
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndex();
                }
            });
        }

        public void setPhotos(List<String> list, int position) {
            photos.clear();
            photos.addAll(list);
            adapter.notifyDataSetChanged();
            if (!photos.isEmpty()) {
                // The position is clamped into range: with 5 photos, 7 becomes 4 and -2 becomes 0;
                // false switches without animation.
                pager.setCurrentItem(Math.max(0, Math.min(position, photos.size() - 1)), false);
            }
            showIndex();
        }

        void showIndex() {
            // The pager's index is 0-based, so page 2 of 5 shows "3/5"; with no photos the line is
            // blank.
            index.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
        }

        /** Loads the user's photos again (RefreshEvent), staying on the photo shown. */
        public void refresh() {
            PhotoPresenter presenter = (PhotoPresenter) manager;
            if (presenter.uid == 0) {
                return;
            }
            if (!photos.isEmpty()) {
                // The shown page is remembered so the reload returns to it; with no photos yet the
                // earlier pending value is kept.
                pending = pager.getCurrentItem();
            }
            new ProfileEngine(presenter).getProfile(presenter.uid, MSG_LOADED);
        }

        /** The screen is going back: the pages let go of their images. */
        public void handleBack() {
            // With the list empty the adapter reports zero pages, so the pager calls destroyItem
            // and removes every image view.
            photos.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
