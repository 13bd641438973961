package com.ixdevex.uplive.live.fansgroup;

/** Posted when the room's fans group changes: its member count, its name, and where the change came from. */
public class FansGroupEvent {
    private final int fansNumber;
    private final String groupName;
    private final String from;

    public FansGroupEvent(int fansNumber, String groupName, String from) {
        this.fansNumber = fansNumber;
        this.groupName = groupName;
        this.from = from;
    }

    public int getFansNumber() { return fansNumber; }
    public String getGroupName() { return groupName; }
    public String getFrom() { return from; }
}
