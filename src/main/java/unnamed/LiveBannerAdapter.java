/*
 * Feeds a ViewPager one image page per banner, built from the items list, and hands a clicked
 * page's banner to the listener. setItems replaces the list, and because getItemPosition answers
 * POSITION_NONE, the pager then drops and rebuilds every page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.aig.image.core.view.PPImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the room's banner carousel: one picture a banner; a click hands the banner to the
 * listener (which opens its page).
 */
public class LiveBannerAdapter extends PagerAdapter {
    public interface OnBannerClickListener {
        void onBannerClick(LiveBannerItem item);
    }

    public final List<LiveBannerItem> items = new ArrayList<>();
    public OnBannerClickListener listener;

    /**
     * The banners are copied into items, so later changes to the caller's list do not reach the
     * pager; a null list leaves the carousel empty.
     */
    public void setItems(List<LiveBannerItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LiveBannerItem item = items.get(position);
        PPImageView image = new PPImageView(container.getContext());
        image.setImageURI(item.getImageUrl());
        // The banner is captured when the page is made, but listener is read at click time, so a
        // listener set after the page exists still hears its clicks.
        image.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClick(item);
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as stale, so after setItems each page is destroyed and
        // instantiated anew from items.
        return POSITION_NONE;
    }
}
