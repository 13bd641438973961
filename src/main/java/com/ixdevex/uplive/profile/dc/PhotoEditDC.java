/*
 * Builds the album editor's screen and turns taps into EditEvents posted on the event bus:
 * ACTION_ADD from the add button and ACTION_DELETE with a photo's url from a grid cell. showPhotos
 * replaces the grid's url list and toggles the empty-state text. PhotoHolder runs the add flow. An
 * incoming Uri shows loading, marks the photo pending and starts an upload, whose answer returns
 * as an UploadEvent. While a photo is pending, that event either sends MSG_ADD with the new url to
 * the manager or dismisses loading and shows a toast.
 */
package com.ixdevex.uplive.profile.dc;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.live.model.event.UploadEvent;
import com.ixdevex.uplive.model.user.PhotoModel;
import com.ixdevex.uplive.utils.Uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AvatarUpdateEvent;
import unnamed.DCBase;
import unnamed.EditEvent;
import unnamed.EventBusHelper;
import unnamed.LiveManager;
import unnamed.PhotoEditHolder;
import unnamed.PhotoGridHolder;

/**
 * The album editor's views: the album's photos as a grid (a tap asks to delete one) and the add
 * button, which asks for a new photo; both go out as an EditEvent for the screen's helper.
 */
public class PhotoEditDC extends DCBase {
    final TextView state;
    final RecyclerView grid;
    /**
     * The grid's backing list of photo urls; showPhotos replaces its contents and notifies the
     * adapter.
     */
    public final List<String> photos = new ArrayList<>();
    final PhotoHolder photoHolder;

    public PhotoEditDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        photoHolder = new PhotoHolder(manager);
        view = inflater.inflate(R.layout.fragment_photo_album, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.photo_edit_title);
        View add = view.findViewById(R.id.photo_add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> EventBusHelper.post(new EditEvent(EditEvent.ACTION_ADD, null)));
        state = view.findViewById(R.id.photo_state);
        grid = view.findViewById(R.id.photo_list);
        grid.setLayoutManager(new GridLayoutManager(manager.getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PhotoGridHolder cell = new PhotoGridHolder(manager);
                View item = cell.initContentView(parent);
                // The cell object is kept in the view's tag under R.id.ivPhoto so onBindViewHolder
                // can get it back from the plain ViewHolder.
                item.setTag(R.id.ivPhoto, cell);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PhotoGridHolder cell = (PhotoGridHolder) holder.itemView.getTag(R.id.ivPhoto);
                String url = photos.get(position);
                // The url serves as both the photo's id and its address, and no album is given.
                cell.bind(new PhotoModel(url, url, null));
                // Set anew on each bind so a recycled cell deletes the url it now shows.
                cell.photoView.setOnClickListener(v -> EventBusHelper.post(new EditEvent(EditEvent.ACTION_DELETE, url)));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }

    public PhotoHolder getPhotoHolder() {
        return photoHolder;
    }

    public void showPhotos(List<String> album) {
        photos.clear();
        photos.addAll(album);
        grid.getAdapter().notifyDataSetChanged();
        // The text is always the empty message; only its visibility follows the list.
        state.setText(R.string.photo_edit_empty);
        state.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The photo being added: a picked (cropped) picture is uploaded, and once the upload answers
     * with its address the photo is added to the album. Back is held while an upload is out.
     */
    public static class PhotoHolder {
        final LiveManager manager;
        Uri pending;

        PhotoHolder(LiveManager manager) {
            this.manager = manager;
        }

        public void onEvent(Uri uri) {
            // A Uri without a path can't be uploaded from a file path, so it is dropped before
            // loading is shown or anything is marked pending.
            if (uri == null || uri.getPath() == null) {
                return;
            }
            // Marked before the upload starts, so back is held and the answer is accepted from
            // this point on.
            pending = uri;
            manager.showloading();
            HashMap<String, Object> params = new HashMap<>();
            params.put("module", Uploader.PHOTO_MODULE);
            // The upload's result is read as data.url; a missing result or a missing data node
            // puts a null url in the UploadEvent.
            Uploader.uploadFromPath(manager.getContext(), Uploader.UploadType.IMAGE, uri.getPath(), params,
                    (path, type, result) -> EventBusHelper.post(new UploadEvent(
                            result == null || result.getChild("data") == null ? null : result.getChild("data").getString("url"))));
        }

        public void onEvent(UploadEvent event) {
            // An UploadEvent that arrives while nothing is pending is ignored.
            if (pending == null) {
                return;
            }
            // Cleared first so back is released whatever the outcome.
            pending = null;
            if (event.isSuccess()) {
                manager.obtainMessage(PhotoEditHolder.MSG_ADD, event.getUrl()).sendToTarget();
            } else {
                manager.dismissLoading();
                manager.showToastShort(R.string.photo_edit_upload_failed);
            }
        }

        /** The avatar changed: the profile is read again. */
        public void onEvent(AvatarUpdateEvent event) {
            manager.sendEmptyMessage(PhotoEditHolder.MSG_LOAD);
        }

        public boolean onBackPressed() {
            return pending != null;
        }
    }
}
