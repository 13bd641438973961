package unnamed;

import android.util.SparseArray;
import android.view.View;

/** Finds the views of a dialog's layout once and keeps them. */
public class DialogViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** The same as getView. */
    public <T extends View> T findView(int id) {
        return getView(id);
    }
}
