/*
 * Builds the chat line shown for a fight message. setData takes the fight payload from the message
 * model, and getText chooses a localized template by the payload's action code and fills it with
 * the user name, the streak count and gift names read from the model's two tags. Name, grade and
 * separate-name display are switched off, so the whole line comes from getText. Any exception is
 * logged and yields an empty line, as does an action other than 2 or 3.
 */
package unnamed;

import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.holder.LiveMsgChatBaseHolder;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;

public class PokemonFightMessageHolder extends LiveMsgChatBaseHolder {
    public ConnectorUser.UserFight userFight;

    public PokemonFightMessageHolder(FragmentHost host) {
        super(host);
    }

    @Override
    public boolean showUserGrade() {
        return false;
    }

    @Override
    public boolean showUserNameAlone() {
        return false;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getText() {
        try {
            if (userFight== null) {
                return "";
            }
            int action = userFight.getAction();
            if (action == 2) {
                // For action 2 the first tag is read as the prize gift and the second as the game
                // gift, and a missing gift becomes an empty name.
                GiftModel gamePrizesGift = (GiftModel) model.getTag();
                GiftModel gameGift = (GiftModel) model.getTag2();

                String gameGiftName = gameGift == null ? "" : gameGift.getName();
                String gamePrizesGiftName = gamePrizesGift == null ? "" : gamePrizesGift.getName();

                // Gift id 2005 uses a template that takes the prize name twice, with the streak
                // count between; any other id uses the failure template with the count, the game
                // gift and then the prize.
                if (2005l==userFight.getGiftId()) {
                    return StringFormatter.format(getManager().getString(R.string.live_pokemon_click_msg), getName(getUserInfo()), gamePrizesGiftName,String.valueOf( userFight.getNumContinuous()),gamePrizesGiftName);
                }else {
                    return StringFormatter.format(getManager().getString(R.string.live_pokemon_fight_gift_fail), getName(getUserInfo()), String.valueOf(userFight.getNumContinuous()), gameGiftName, gamePrizesGiftName);
                }
            } else if (action == 3) {
                GiftModel gamePrizesGift = (GiftModel) model.getTag();
                String gamePrizesGiftName = gamePrizesGift == null ? "" : gamePrizesGift.getName();

                // Without a prize gift the line is the user name joined directly to a fixed
                // string, with no formatting.
                if (gamePrizesGift == null) {
                    return  getName(getUserInfo()) + getManager().getString(R.string.live_pokemon_fight_click_success);
                }
                return StringFormatter.format(getManager().getString(R.string.live_pokemon_catch_new), getName(getUserInfo()), gamePrizesGiftName,gamePrizesGiftName);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return "";
    }

    @Override
    public void setNameAndText() {
        setTextDefault();
    }

    @Override
    public void setData(LiveMsgModel model) {
        // A message of any other type leaves the earlier userFight in place.
        if (model.getMessage() instanceof ConnectorUser.UserFight) {
            userFight = (ConnectorUser.UserFight) model.getMessage();
        }
        super.setData(model);
    }

    @Override
    public boolean showNoticeIcon() {
        return isOccStyle;
    }

    @Override
    public int getNoticeIconRes() {
        return R.mipmap.live_chat_msg_broadcast_icon;
    }
}
