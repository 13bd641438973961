/*
 * Holds a response's type, start, end, duration, level, count and expiry values, with plain
 * getters and setters that read and write the fields unchanged.
 */
package unnamed;

import com.ixdevex.uplive.model.ResponseBaseModel;

public class ResponseModel extends ResponseBaseModel {

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    public int type;
    public long startTime;
    public long endTime;
    /**
     * duration is stored on its own; nothing here derives it from startTime and endTime or keeps
     * the three consistent.
     */
    public long duration;
    public int level;
    public int count;
    /**
     * expireTime is likewise an independent value and is not checked against endTime here.
     */
    public long expireTime;

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
