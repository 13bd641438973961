/*
 * Holds an action with an integer type, a string payload and a long priority, plus an optional
 * window event listener. Actions sort by priority, lowest first, and count as equal when type,
 * data and priority all match.
 */
package unnamed;

import java.util.Objects;

public class Action implements Comparable<Action> {
    //定义类型
    public int type;
    public String data;
    /**
     * Only this field drives compareTo.
     */
    public long priority;
    /**
     * Not part of equals, hashCode or toString, so two actions with different listeners can still
     * be equal.
     */
    public WindowEventListener listener;

    public Action(int type, String data, long priority) {
        this.type = type;
        this.data = data;
        this.priority = priority;
    }

    @Override
    public int compareTo(Action a) {
        if (priority > a.getPriority()) {
            return 1;
        } else if (priority < a.getPriority()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Action)) {
            return false;
        }
        Action a = (Action) obj;
        if (getType() != a.getType()
                || getPriority() != a.getPriority()
                || !Objects.equals(getData(), a.getData())) {
            return false;
        }
        return true;
    }

    public String getData() {
        return data;
    }

    public WindowEventListener getListener() {
        return listener;
    }

    public long getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal actions get equal hash
        // codes.
        return Objects.hash(getType(), getData(), getPriority());
    }

    public void setOnWindowEventListener(WindowEventListener windowEventListener) {
        this.listener = windowEventListener;
    }

    @Override
    public String toString() {
        return "Action{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", priority=" + priority +
                '}';
    }
}
