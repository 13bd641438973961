package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Posted on the event bus when the picked photos changed: the addresses now picked, in order. */
public class PhotoSelectedEvent {
    private final List<String> selectUrls;

    public PhotoSelectedEvent(List<String> selectUrls) {
        this.selectUrls = new ArrayList<>(selectUrls);
    }

    public List<String> getSelectUrls() {
        return selectUrls;
    }
}
