/*
 * Copies a rank-list protobuf item into a plain object with public fields and getters, so a row
 * can be kept and read without the protobuf type.
 */
package unnamed;

import com.ixdevex.uplive.proto.RankList;

/** One row of a rank list: the user, the place and the coins counted. */
public class RankItem {
    public long uid;
    public String username;
    public String avatar;
    public int gender;
    public int grade;
    public int rankNo;
    public long money;

    /**
     * Reads each of the seven fields once from the item into a fresh row; a null item fails with
     * NullPointerException.
     */
    public static RankItem from(RankList.Item item) {
        RankItem row = new RankItem();
        row.uid = item.getUid();
        row.username = item.getUsername();
        row.avatar = item.getAvatar();
        row.gender = item.getGender();
        row.grade = item.getGrade();
        row.rankNo = item.getRankNo();
        row.money = item.getMoney();
        return row;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public int getRankNo() {
        return rankNo;
    }

    public long getMoney() {
        return money;
    }
}
