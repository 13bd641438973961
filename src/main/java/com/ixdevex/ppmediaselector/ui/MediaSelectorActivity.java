/*
 * Reads the pending selection spec, builds a grid and an apply button in code, loads the matching
 * MediaStore rows into items, and keeps picks in selected in tap order. toggle is the only path
 * that changes selected. It checks the limit, image/video exclusivity and each filter in turn.
 * After every change, refreshApply and the adapter redraw from selected. apply gives the picks'
 * paths to the spec's listener. If the listener doesn't take them, it returns uris and paths as
 * the activity result.
 */
package com.ixdevex.ppmediaselector.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevex.ppmediaselector.MimeType;
import com.ixdevex.ppmediaselector.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterResult;
import unnamed.Logger3;
import unnamed.MediaFilter;
import unnamed.MediaSelector;

/**
 * The media selector: the device's pictures or videos (MediaStore), newest first, in a grid; a tap
 * chooses or unchooses one (up to the most allowed, each passing the filters, numbered when
 * countable), the button returns the chosen ones.
 */
public class MediaSelectorActivity extends Activity {
    public MediaSelector.Spec spec;
    public final List<Item> items = new ArrayList<>();
    public final List<Item> selected = new ArrayList<>();
    public GridView grid;
    public Button applyButton;
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The spec is read before super.onCreate so its theme is set before any view exists. With
        // no spec the screen finishes at once.
        spec = MediaSelector.takePending();
        if (spec != null && spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        // Height 0 with weight 1 lets the grid take all the space the wrap-content button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        applyButton = new Button(this);
        applyButton.setId(android.R.id.button1);
        root.addView(applyButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        loadItems();
        adapter = new ItemAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(items.get(position)));
        applyButton.setOnClickListener(v -> apply());
        refreshApply();
    }

    /** The media store's items of the chosen types. */
    private void loadItems() {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        // One "=?" term per chosen kind, joined by OR. For example, JPEG and PNG give "mime_type=?
        // OR mime_type=?" with arguments "image/jpeg" and "image/png".
        for (MimeType type : spec.mimeTypes) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.MediaColumns.MIME_TYPE).append("=?");
            args.add(type.getMimeTypeName());
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = getContentResolver().query(files, columns, where.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and leaves items empty. Any exception, including
            // one from the query itself, is logged, and the rows read so far are kept.
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                String mime = c.getString(1);
                // Duration is looked up by name and falls back to 0 when the column is absent or
                // null in this row.
                int durationIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                long duration = durationIndex < 0 || c.isNull(durationIndex) ? 0 : c.getLong(durationIndex);
                Uri uri = ContentUris.withAppendedId(MimeType.isVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                // Indices 2 and 3 follow the columns array: DATA is the file path and SIZE is the
                // byte size.
                items.add(new Item(id, mime, uri, c.getString(2), c.getLong(3), duration));
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public void toggle(Item item) {
        // Item doesn't override equals, so removal matches the same Item object, which is what the
        // grid passes back for a cell. Removing is never limited.
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged();
            refreshApply();
            return;
        }
        // With maxSelectable 9, the tenth pick is refused and the toast shows just "9".
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, String.valueOf(spec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        }
        // With mediaTypeExclusive, the first pick fixes the kind. Once a picture is chosen, a
        // video tap is ignored without any message.
        if (spec.mediaTypeExclusive && !selected.isEmpty() && selected.get(0).isVideo() != item.isVideo()) {
            return;
        }
        // Filters run in list order. The first one that applies and returns a result blocks the
        // pick and shows its message, and later filters aren't asked.
        for (MediaFilter filter : spec.filters) {
            FilterResult result = filter.needFiltering(item) ? filter.filter(this, item) : null;
            if (result != null) {
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        selected.add(item);
        adapter.notifyDataSetChanged();
        refreshApply();
    }

    private void refreshApply() {
        // When countable the label is, for example, "2/9", otherwise "OK". The button stays
        // disabled while nothing is chosen, so it can't return an empty list.
        applyButton.setText(spec.countable ? selected.size() + "/" + spec.maxSelectable : "OK");
        applyButton.setEnabled(!selected.isEmpty());
    }

    public void apply() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            uris.add(item.uri);
            paths.add(item.path);
        }
        // A listener that returns true takes the result. setResult isn't called then, so the
        // caller gets RESULT_CANCELED with no data.
        boolean handled = spec.resultListener != null && spec.resultListener.onResult(paths);
        if (!handled) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(MediaSelector.EXTRA_RESULT_SELECTION, uris);
            data.putStringArrayListExtra(MediaSelector.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** The picture decoded at about a cell's size. */
    private static android.graphics.Bitmap thumbnail(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        // The first decode only reads the bounds, then sampling uses the power of two at or below
        // the longer side divided by 256. For example, a 4000x3000 picture gives 15, then 8, so
        // about 500x375. If the first decode fails, the sample size is 1.
        options.inSampleSize = Integer.highestOneBit(Math.max(1, Math.max(options.outWidth, options.outHeight) / 256));
        options.inJustDecodeBounds = false;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /**
     * Reads items and selected straight from the activity, so every change to either must be
     * followed by notifyDataSetChanged.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MediaSelectorActivity.this);
                // Cell height is the grid width divided by spanCount, for example 1080/3 = 360.
                // Before the grid is measured it is 200, and a recycled cell keeps the height it
                // was made with.
                int size = parent.getWidth() > 0 ? parent.getWidth() / spec.spanCount : 200;
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(MediaSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(MediaSelectorActivity.this);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            Item item = items.get(position);
            ((ImageView) cell.getChildAt(0)).setImageBitmap(item.isImage() ? thumbnail(item.path) : null);
            int index = selected.indexOf(item);
            ((TextView) cell.getChildAt(1)).setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
