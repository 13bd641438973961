/*
 * Builds the grid for one album and keeps it in step with two lists it owns: the album's photos
 * and the addresses picked. refresh reloads the photos from PhotoAlbumListHolder's last scan and
 * then reapplies the picked addresses, so check marks survive a reload; setSelectUrls marks each
 * photo and redraws the whole grid. Each cell is a PhotoGridHolder kept as its row view's tag, and
 * a tap on its photo goes to the holder's onPhotoTapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.model.user.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The album grid's views: a PhotoGridHolder a photo, three (four on wide screens) a row. */
public class PhotoAlbumGridDC extends DCBase {
    final TextView state;
    final RecyclerView grid;
    final List<PhotoModel> photos = new ArrayList<>();
    final List<String> selectUrls = new ArrayList<>();

    PhotoAlbumGridDC(PhotoAlbumGridHolder manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_photo_album, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        // The title is the album folder's last path segment, so "/storage/emulated/0/DCIM/Camera"
        // shows "Camera"; with no album extra it is empty.
        toolBar.setTitle(manager.album == null ? "" : new File(manager.album).getName());
        state = view.findViewById(R.id.photo_state);
        grid = view.findViewById(R.id.photo_list);
        int screenWidth = CommonUtils.getScreenWidth(manager.getContext());
        // The column count comes from the screen width in pixels: a width of 1080 gives 3 columns,
        // 1440 gives 4.
        grid.setLayoutManager(new GridLayoutManager(manager.getContext(), screenWidth > 1080 ? 4 : 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The cell is made once per view holder and stored under the R.id.ivPhoto tag, so
                // onBindViewHolder can find it again without a ViewHolder subclass.
                PhotoGridHolder cell = new PhotoGridHolder(manager, manager.config);
                View item = cell.initContentView(parent);
                item.setTag(R.id.ivPhoto, cell);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PhotoGridHolder cell = (PhotoGridHolder) holder.itemView.getTag(R.id.ivPhoto);
                PhotoModel photo = photos.get(position);
                cell.bind(photo);
                // The listener is set again on each bind because rows are recycled; it captures
                // the photo at this position.
                cell.photoView.setOnClickListener(v -> manager.onPhotoTapped(photo));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }

    /** Reads the album's photos again from the last scan of the device. */
    public void refresh() {
        photos.clear();
        photos.addAll(PhotoAlbumListHolder.photosOf(((PhotoAlbumGridHolder) manager).album));
        // A copy is passed because setSelectUrls clears selectUrls before copying; passing the
        // list itself would empty it and lose every pick.
        setSelectUrls(new ArrayList<>(selectUrls));
        state.setText(R.string.photo_album_empty);
        state.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The photos now picked: each photo's check box shows whether it is among them. */
    public void setSelectUrls(List<String> urls) {
        selectUrls.clear();
        if (urls != null) {
            selectUrls.addAll(urls);
        }
        for (PhotoModel photo : photos) {
            // Photos are matched by f(), the same value PhotoAlbumGridHolder adds to or removes
            // from the picked list.
            photo.setSelected(selectUrls.contains(photo.f()));
        }
        // The whole grid is redrawn, so every cell's check box reflects the new picks.
        grid.getAdapter().notifyDataSetChanged();
    }
}
