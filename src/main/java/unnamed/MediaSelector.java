package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdevex.ppmediaselector.MimeType;
import com.ixdevex.ppmediaselector.ui.MediaSelectorActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the media selector (the app's module ppmediaselector) for a result: the kinds of media,
 * how many, the rules items must pass, and the listener that gets the chosen files.
 */
public final class MediaSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** What the selector being opened shows; MediaSelectorActivity takes it when it starts. */
    public static class Spec {
        public Set<MimeType> mimeTypes = MimeType.ofImage();
        public boolean mediaTypeExclusive;
        public boolean showSingleMediaType;
        public int themeId;
        public boolean previewEnabled;
        public final List<MediaFilter> filters = new ArrayList<>();
        public SelectorCallbacks.ResultListener resultListener;
        public int spanCount = 3;
        public boolean countable;
        public int maxSelectable = 1;
    }

    static Spec pending;
    private final Activity activity;
    private final Spec spec = new Spec();

    private MediaSelector(Activity activity) {
        this.activity = activity;
    }

    public static MediaSelector from(Activity activity) {
        return new MediaSelector(activity);
    }

    public MediaSelector choose(Set<MimeType> mimeTypes) {
        return chooseWithOptions(mimeTypes, true, false);
    }

    /**
     * mediaTypeExclusive: pictures and videos can't be chosen together; showSingleMediaType: only
     * the one kind is listed.
     */
    public MediaSelector chooseWithOptions(Set<MimeType> mimeTypes, boolean mediaTypeExclusive, boolean showSingleMediaType) {
        spec.mimeTypes = EnumSet.copyOf(mimeTypes);
        spec.mediaTypeExclusive = mediaTypeExclusive;
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public MediaSelector theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public MediaSelector setPreviewEnabled(boolean enabled) {
        spec.previewEnabled = enabled;
        return this;
    }

    public MediaSelector addFilter(MediaFilter filter) {
        spec.filters.add(filter);
        return this;
    }

    public MediaSelector setOnResultListener(SelectorCallbacks.ResultListener listener) {
        spec.resultListener = listener;
        return this;
    }

    public MediaSelector spanCount(int spanCount) {
        spec.spanCount = Math.max(1, spanCount);
        return this;
    }

    public MediaSelector countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public MediaSelector maxSelectable(int maxSelectable) {
        spec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public void forResult(int requestCode) {
        pending = spec;
        activity.startActivityForResult(new Intent(activity, MediaSelectorActivity.class), requestCode);
    }

    /** The spec of the selector just opened (once). */
    public static Spec takePending() {
        Spec spec = pending;
        pending = null;
        return spec;
    }

    /** The chosen items' addresses in a selector's result. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<>() : uris;
    }

    /** The chosen items' files in a selector's result. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
