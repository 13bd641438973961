package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;


/** The official-authentication badge beside a name: shown for an auth type above 0. */
public class OfficialAuthView extends AppCompatImageView {
    private int authState;

    public OfficialAuthView(Context context) {
        super(context);
    }

    public OfficialAuthView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the badge for auth at the size of the two dimension resources. */
    public void setAuth(int auth, int widthRes, int heightRes) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = getResources().getDimensionPixelSize(widthRes);
            params.height = getResources().getDimensionPixelSize(heightRes);
            setLayoutParams(params);
        }
        setAuthState(auth);
    }

    public void setAuthState(int auth) {
        authState = auth;
        if (auth > 0) {
            setImageResource(android.R.drawable.btn_star_big_on);
        }
        setVisibility(auth > 0 ? View.VISIBLE : View.GONE);
    }

    public int getAuthState() {
        return authState;
    }
}
