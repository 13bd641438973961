/*
 * Holds one cell of a photo grid. initContentView inflates the cell layout and initViews finds its
 * views, sizes the image square for the screen and wires the check area to post message 1001 with
 * the bound photo. bind then stores a PhotoModel, sets the check icon and loads its thumbnail, but
 * skips the load when the view already shows that photo. The inflate path must run before bind,
 * because bind uses the views that initViews assigns.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.model.json.Config;
import com.ixdevex.uplive.model.user.PhotoModel;
import com.ixdevex.uplive.utils.PixelUtils;
import com.helen.uptk.R;

public class PhotoGridHolder extends BaseHolder {

    /**
     * 图片
     */
    public PPImageView photoView;

    /**
     * 选中框
     */
    public View checkLayout;

    public ImageView checkStatus;

    public PhotoModel photo;

    /**
     * Width and height passed to resize before each thumbnail load.
     */
    public int thumbWidth = 120;

    public int thumbHeight = 120;

    public Config config;

    public PhotoGridHolder(LiveManager manager) {
        super(manager);
    }

    public PhotoGridHolder(LiveManager manager, Config config) {
        super(manager);
        this.config = config;
    }

    public final RelativeLayout.LayoutParams createItemLayoutParams() {
        int screenWidth = CommonUtils.getScreenWidth(getManager().getContext());
        int width;
        // A screen wider than 1080 px gives four columns, otherwise three, after subtracting eight
        // two_dp gaps; e.g. with 1440 px and two_dp of 4 px, (1440 - 32) / 4 = 352 px square.
        if (screenWidth > 1080) {
            width = (screenWidth - 8 * PixelUtils.getDimensionPixelSize(getManager().getContext(),
                    R.dimen.two_dp)) / 4;
        } else {
            width = (screenWidth - 8 * PixelUtils.getDimensionPixelSize(getManager().getContext(),
                    R.dimen.two_dp)) / 3;
        }
        return new RelativeLayout.LayoutParams(width, width);
    }

    public void bind(PhotoModel photo) {
        this.photo = photo;
        // Only forWhat 1 shows the check area; this branch never hides it again.
        if (config != null && config.forWhat == 1) {
            checkLayout.setVisibility(View.VISIBLE);
        }
        if (photo != null) {
            checkStatus.setBackgroundResource(photo.g() ? R.mipmap.im_icon_checked : R.mipmap
                    .im_icon_select_normal);
        }
        if (photo == null || TextUtils.isEmpty(photo.f())) {
            return;
        }
        // The tag holds d() of the last loaded photo, so rebinding the same photo skips a second
        // load.
        if (photoView.getTag() != null && photoView.getTag().equals(photo.d())) {
            return;
        }
        try {
            photoView.resize(thumbWidth, thumbHeight).setImageURI(Uri.parse(photo.f()));
            photoView.setTag(photo.d());
        } catch (Exception e) {
            Logger3.logError(e);
        }

    }

    @Override
    public View initContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getManager().getContext()).inflate(R.layout.item_photo_grid, parent, false);
        initViews(view);
        return view;
    }

    @Override
    public void initViews(View view) {
        photoView = (PPImageView) view.findViewById(R.id.ivPhoto);
        checkLayout = view.findViewById(R.id.llCheck);
        checkStatus = (ImageView) view.findViewById(R.id.ivCheckStatus);

        checkLayout.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                // Reads the photo field when clicked, so the message carries whichever photo was
                // bound last.
                getManager().sendMessage(getManager().obtainMessage(1001, photo));
            }
        });


        RelativeLayout.LayoutParams params = createItemLayoutParams();

        photoView.setLayoutParams(params);
    }
}
