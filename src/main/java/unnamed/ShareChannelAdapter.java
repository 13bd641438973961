package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

import java.util.List;
import java.util.Locale;

/**
 * The channels a new post can also be shared to, one cell each; a tap selects a channel, a
 * second tap on it unselects it (at most one is selected).
 */
public class ShareChannelAdapter extends BaseAdapter {
    private final LiveManager manager;
    private final List<PP_SHARE_CHANNEL> channels;
    private int selected = -1;

    public ShareChannelAdapter(LiveManager manager, List<PP_SHARE_CHANNEL> channels) {
        this.manager = manager;
        this.channels = channels;
    }

    public void selectChannel(int position) {
        selected = selected == position ? -1 : position;
        notifyDataSetChanged();
    }

    /** The selected channel, null for none. */
    public PP_SHARE_CHANNEL getSelectedChannel() {
        return selected >= 0 && selected < channels.size() ? channels.get(selected) : null;
    }

    /** The selected channel's name in lower case ("facebook"), empty for none. */
    public String getChannelName() {
        PP_SHARE_CHANNEL channel = getSelectedChannel();
        return channel == null ? "" : channel.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(manager.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(channels.get(position).name());
        cell.setSelected(position == selected);
        cell.setAlpha(selected < 0 || position == selected ? 1f : 0.5f);
        return cell;
    }
}
