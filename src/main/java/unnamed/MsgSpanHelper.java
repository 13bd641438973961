/*
 * Helpers for the live chat message list. They pick an item layout, classify messages by type,
 * build HTML runs of spaces that leave room for a level badge, and turn formatted HTML into a
 * Spanned text. bindSpanned starts the text path: it either reuses the Spanned cached on the
 * LiveMsgModel, or builds one on a background thread with buildSpannedAsync, which then hands it
 * to applySpanned on the main thread. The TextView's tag must be set to the same LiveMsgModel
 * before binding, or the built text is never shown.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.widget.AutoNewLineLayout;

public class MsgSpanHelper {
    /**
     * Runs on the main thread. The tag check is by reference: if the view was rebound to another
     * message while the text was being built, the result is dropped, so stale text never reaches a
     * reused row. The first Spanned built is cached on the model and never replaced here.
     */
    public static void applySpanned(Activity activity,final TextView textView,final LiveMsgModel msgModel,final Spanned spanned) {
        if (activity.isFinishing()) {
            return;
        }
        if (textView.getTag() == msgModel) {
            textView.setText(spanned);
            if (msgModel.getSpanned() == null) {
                msgModel.setSpanned(spanned);
            }
        }
    }

    /**
     * Runs off the main thread. It formats the content with the two colour strings, parses the
     * HTML with the legacy mode flag where that overload exists, and posts the result to the main
     * thread. It stops early if the activity is finishing, both here and again in applySpanned.
     */
    public static void buildSpannedAsync(final Activity activity, String content, String colorStart, String colorEnd, final TextView textView, final LiveMsgModel msgModel) {
        if (activity.isFinishing()) {
            return;
        }
        final Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(StringFormatter.format(
                content, colorStart,
                colorEnd), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(StringFormatter.format(content, colorStart, colorEnd));
        AppExecutors.getInstance().executeOnMainThread(new Runnable() {
            public void run() {
                MsgSpanHelper.applySpanned(activity, textView, msgModel, spanned);
            }
        });
    }

    /**
     * The type argument is not read. The occ style is checked first, so it wins over the new
     * message style.
     */
    public int getItemLayoutRes(int type) {
        return LiveUtils.isOccStyle() ? R.layout.adapter_live_msg_item_common_occ :
        LiveUtils.isNewMsgStyle ?  R.layout.live_msg_item_common_new : R.layout.live_msg_item_common;
    }

    public String passThrough(String content) {
        return content;
    }

    /**
     * Builds a run of space entries whose total width roughly covers the level view, so chat text
     * can flow past the badge. It returns an empty string for a null or GONE view, or when either
     * width is zero. Any exception is printed and reported, and the spaces built so far are
     * returned.
     */
    public String getSpaceHtml(final View ll_level, int spaceWidth, final LiveManager liveManager, int staticSpaceSize) {
        if (ll_level == null || ll_level.getVisibility() == View.GONE){
            return "";
        }

        final StringBuilder sbSpace = new StringBuilder();
        try {
            int spaceSize;
            boolean isMsgActivity = false;
            // Zero for both specs means unspecified, so the view reports its natural width even
            // before layout.
            ll_level.measure(0, 0);
            int width = ll_level.getMeasuredWidth();
            if (ll_level instanceof AutoNewLineLayout) {
                AutoNewLineLayout autoNewLineLayout = (AutoNewLineLayout) ll_level;
                width = autoNewLineLayout.getChildWidthForRoomChat();
                if(autoNewLineLayout.getLineCount() > 0){
                    isMsgActivity = true;
                }
            }
            if (width > 0 && spaceWidth > 0) {
                //Pixel 4 使用固定的额外空格数
                if("Pixel 4".equals(Build.MODEL)){
                    staticSpaceSize = 4;
                }
                // Example: width 100, spaceWidth 12 and a staticSpaceSize of 2 gives 100 / 12 + 2
                // = 10 spaces.
                spaceSize = width / spaceWidth + staticSpaceSize;
                for (int i = 0; i < spaceSize; i++) {
                    sbSpace.append(liveManager.getString(R.string.live_msg_sigle_space));
                    //是否需要强制换行
                    if(ll_level.getWidth() > 0 && ll_level.getWidth() / spaceWidth > 0 && i > 0 && (i % (ll_level.getWidth() / spaceWidth)) == 0 && isMsgActivity){
                        sbSpace.append("<br/>");
                    }
                }
                if (DebugUtils.isDebug()) {
                    Logger3.debug("getNormalSpace llLevel.getWidth() " + ll_level.getWidth() + ",spaceSize = " + spaceSize + ",getMeasuredWidth = " + width + ",sbSpace.toString() = " + sbSpace.toString() + ",spaceWidth = " + spaceWidth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
        return sbSpace.toString();
    }

    public String getDefaultSpaceHtml(final View ll_level, int spaceWidth, final LiveManager liveManager) {
        // Uses 2 as the fixed number of extra spaces.
        return getSpaceHtml(ll_level, spaceWidth, liveManager, 2);
    }

    /**
     * The cached Spanned is reused when no tag is given, or when the cached text still begins with
     * the tag. Otherwise the text is rebuilt on a background thread.
     */
    public void bindSpanned(final Activity activity, final String tag, final String contend, final String colorStart, final String colorEnd, final TextView textView, final LiveMsgModel msgModel) {
        if (msgModel.getSpanned() != null && (TextUtils.isEmpty(tag) || msgModel.getSpanned().toString().startsWith(tag))) {
            textView.setText(msgModel.getSpanned());
        } else {
            AppExecutors.getInstance().executeOnBackgroundThread(new Runnable() {
                public void run() {
                    MsgSpanHelper.buildSpannedAsync(activity, contend, colorStart, colorEnd, textView, msgModel);
                }
            });
        }
    }

    /**
     * Returns false for null. Type 6 with mType 15 is excluded before the red-pack check.
     * Otherwise the answer depends only on the type code list.
     */
    public boolean isSpanType(LiveMsgModel msgModel) {
        if (msgModel == null) {
            return false;
        }

        if (6 == msgModel.getType() && 15 == msgModel.getMType()) {
            return false;
        }
        if (msgModel.isRedPackGiftMsg()) {
            return true;
        }

        return 12 == msgModel.getType()
                || 36 == msgModel.getType()
                || 6 == msgModel.getType()
                || 27 == msgModel.getType()
                || 28 == msgModel.getType()
                || 34 == msgModel.getType()
                || 41 == msgModel.getType()
                || 33 == msgModel.getType()
                || 37 == msgModel.getType()
                || 38 == msgModel.getType()
                || 4 == msgModel.getType()
                || 31 == msgModel.getType()
                || 47 == msgModel.getType();
    }

    /**
     * Differs from isSpanType in three ways: type 1 counts when its tag is a GiftModel of type 13
     * or 28, type 33 does not count, and there is no red-pack check.
     */
    public boolean isGiftTypeMsg(LiveMsgModel msgModel) {
        if (1 == msgModel.getType() && msgModel.getTag() != null && msgModel.getTag() instanceof GiftModel) {
            GiftModel giftModel = (GiftModel) msgModel.getTag();
            if (giftModel.getType() == 13 || giftModel.getType() == 28) {
                return true;
            }
        }
        return 12 == msgModel.getType()
                || (6 == msgModel.getType() && msgModel.getMType() != 15)
                || 36 == msgModel.getType()
                || 47 == msgModel.getType()
                || 27 == msgModel.getType()
                || 28 == msgModel.getType()
                || 34 == msgModel.getType()
                || 41 == msgModel.getType()
                || 37 == msgModel.getType()
                || 38 == msgModel.getType()
                || 4 == msgModel.getType()
                || 31 == msgModel.getType();
    }
}
