/*
 * Finds pictures on shared storage, groups them into albums and lists the albums. When the
 * write-storage permission is already held, MSG_REFRESH runs scan, which walks DCIM and Pictures
 * recursively, keeps files by extension and sorts them newest first. The result goes into the
 * static photoList, which albums groups by parent folder and photosOf reads for the grid screen.
 * PhotoAlbumListDC shows a row per album with cover, name and count, and a tapped row calls
 * openAlbum, which passes the album path and any Config on to the grid. Without the permission the
 * constructor only requests it.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.model.json.Config;
import com.ixdevex.uplive.model.user.PhotoModel;
import com.ixdevex.uplive.profile.ui.PhotoAlbumGridActivity;
import com.ixdevex.uplive.profile.ui.PhotoAlbumListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's photo albums (PhotoAlbumListActivity): the pictures under the shared DCIM and
 * Pictures folders, newest first, grouped by the folder that holds them. Reading them needs the
 * storage permission, asked for first; the screen's activity loads them once it is granted. A
 * tapped album opens its grid (PhotoAlbumGridActivity) with the same Config.
 */
public class PhotoAlbumListHolder extends LiveManager {
    /** Message: read the device's photos again. */
    public static final int MSG_REFRESH = 104;
    /**
     * The value is an album's folder path (a photo's parent), the same key photosOf looks up.
     */
    public static final String KEY_ALBUM = "album";
    static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp"};

    /** Every photo found on the device, newest first; the album grids read their photos from it. */
    public static List<PhotoModel> photoList = new ArrayList<>();

    final PhotoAlbumListDC dc;

    public PhotoAlbumListHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new PhotoAlbumListDC(this, inflater, container);
        setMainDC(dc);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Loading goes through the handler, so scan runs in handleMessage after the
            // constructor has finished.
            sendEmptyMessage(MSG_REFRESH);
        } else {
            // The answer goes to the activity under
            // PhotoAlbumListActivity.PERMISSION_REQUEST_CODE; this class loads nothing when it
            // comes.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PhotoAlbumListActivity.PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            // photoList is replaced before the albums are shown, so a grid opened afterwards reads
            // this scan.
            photoList = scan();
            dc.showAlbums(albums(photoList));
        }
    }

    /** The pictures under DCIM and Pictures, newest first. */
    static List<PhotoModel> scan() {
        List<File> files = new ArrayList<>();
        // Only these two shared public folders and their subfolders are walked; pictures stored
        // elsewhere are not found.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), files);
        }
        // Descending by lastModified: a file with 2000 ms comes before one with 1000 ms.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<PhotoModel> photos = new ArrayList<>();
        for (File file : files) {
            // The third argument, the parent folder path, becomes the photo's album key.
            photos.add(new PhotoModel(file.getPath(), Uri.fromFile(file).toString(), file.getParent()));
        }
        return photos;
    }

    private static void collect(File dir, List<File> out) {
        // listFiles gives null when the path is not a readable directory; that case and a null
        // folder both end this branch of the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (isPicture(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isPicture(String name) {
        // Lowercasing with Locale.ROOT lets "IMG.JPG" match ".jpg" whatever the device locale.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The photos by album folder, in the order of each album's newest photo. */
    static Map<String, List<PhotoModel>> albums(List<PhotoModel> photos) {
        // LinkedHashMap keeps insertion order, and photos arrive newest first, so albums are
        // ordered by their newest photo: photos from A, B, A give albums A then B.
        Map<String, List<PhotoModel>> albums = new LinkedHashMap<>();
        for (PhotoModel photo : photos) {
            albums.computeIfAbsent(photo.getAlbum(), a -> new ArrayList<>()).add(photo);
        }
        return albums;
    }

    /** The photos of one album, from the last scan. */
    public static List<PhotoModel> photosOf(String album) {
        // The whole photoList is regrouped on each call; an unknown album or an empty scan gives a
        // new empty list rather than null.
        List<PhotoModel> photos = albums(photoList).get(album);
        return photos == null ? new ArrayList<>() : photos;
    }

    void openAlbum(String album) {
        Intent intent = new Intent(context, PhotoAlbumGridActivity.class);
        intent.putExtra(KEY_ALBUM, album);
        // The Config from this screen's intent is passed on only when it is a Config; otherwise
        // the grid uses its own default.
        Object config = context.getIntent().getSerializableExtra(PhotoAlbumListActivity.CONFIG_KEY);
        if (config instanceof Config) {
            intent.putExtra(PhotoAlbumListActivity.CONFIG_KEY, (Config) config);
        }
        context.startActivity(intent);
    }
}

final class PhotoAlbumListDC extends DCBase {
    final TextView state;
    final RecyclerView list;
    final List<Map.Entry<String, List<PhotoModel>>> albums = new ArrayList<>();

    PhotoAlbumListDC(PhotoAlbumListHolder manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_photo_album, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.photo_album_title);
        state = view.findViewById(R.id.photo_state);
        list = view.findViewById(R.id.photo_list);
        list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_photo_album, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Map.Entry<String, List<PhotoModel>> album = albums.get(position);
                View item = holder.itemView;
                ((PPImageView) item.findViewById(R.id.album_cover)).setImageURI(Uri.parse(album.getValue().get(0).f()));
                ((TextView) item.findViewById(R.id.album_name)).setText(new File(album.getKey()).getName());
                ((TextView) item.findViewById(R.id.album_count)).setText(
                        manager.getString(R.string.photo_album_count, album.getValue().size()));
                item.setOnClickListener(v -> manager.openAlbum(album.getKey()));
            }

            @Override
            public int getItemCount() {
                return albums.size();
            }
        });
    }

    void showAlbums(Map<String, List<PhotoModel>> found) {
        albums.clear();
        albums.addAll(found.entrySet());
        list.getAdapter().notifyDataSetChanged();
        // The empty text shows only when the scan found no albums.
        state.setText(R.string.photo_album_empty);
        state.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
