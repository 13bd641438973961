/*
 * Shows a row's level badge as "Lv.N" and hides it at level 0 or below; if the layout has no
 * R.id.txtGrade, every call does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The user-level badge of a row (the TextView R.id.txtGrade): "Lv.N", hidden for level 0.
 */
public class LevelViewHelper {
    private final TextView gradeView;

    public LevelViewHelper(View parent) {
        gradeView = parent.findViewById(R.id.txtGrade);
    }

    public void setGrade(int grade) {
        if (gradeView == null) {
            return;
        }
        gradeView.setVisibility(grade > 0 ? View.VISIBLE : View.GONE);
        // The text is set even while the badge is hidden, so a later setVisibility shows the last
        // grade.
        gradeView.setText("Lv." + grade);
    }

    public void setVisibility(int visibility) {
        if (gradeView != null) {
            gradeView.setVisibility(visibility);
        }
    }
}
