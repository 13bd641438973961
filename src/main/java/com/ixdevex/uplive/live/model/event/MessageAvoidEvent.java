package com.ixdevex.uplive.live.model.event;

import java.util.List;

/**
 * Posted when the user chose which kinds of room messages to hide.
 */
public class MessageAvoidEvent {
    public List<Integer> selectedList;

    public MessageAvoidEvent(List<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    public List<Integer> getSelectedList() {
        return selectedList;
    }
}
