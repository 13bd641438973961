/*
 * Describes a game a room can open, with its id, name, page and "more" page placement, and moves
 * it between Android components as a Parcelable. The parcel constructor and writeToParcel handle
 * the same eight values in the same order: gameId, name, url, gameIndex, gameName, gameIcon,
 * showInMorePage, orderInMorePage. CREATOR hands the parcel to that constructor to rebuild an
 * instance.
 */
package com.ixdevex.uplive.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game a room was opened with: its id, name and page.
 */
public class LiveGameModel implements Parcelable {
    public int gameId;
    public String name;
    public String url;

    public LiveGameModel() {
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, dropping or reordering a field on
     * one side only shifts every later read and corrupts the rebuilt model.
     */
    protected LiveGameModel(Parcel in) {
        gameId = in.readInt();
        name = in.readString();
        url = in.readString();
        gameIndex = in.readString();
        gameName = in.readString();
        gameIcon = in.readString();
        showInMorePage = in.readInt();
        orderInMorePage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is the contract the parcel constructor depends on.
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(gameIndex);
        dest.writeString(gameName);
        dest.writeString(gameIcon);
        dest.writeInt(showInMorePage);
        dest.writeInt(orderInMorePage);
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the parcelled values.
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances and arrays when
     * unparcelling; without it the class cannot be read back.
     */
    public static final Creator<LiveGameModel> CREATOR = new Creator<LiveGameModel>() {
        @Override
        public LiveGameModel createFromParcel(Parcel in) {
            return new LiveGameModel(in);
        }

        @Override
        public LiveGameModel[] newArray(int size) {
            return new LiveGameModel[size];
        }
    };
    /**
     * These fields are declared after CREATOR, yet they are still written and read by both parcel
     * methods.
     */
    public String gameIndex;
    public String gameName;
    public String gameIcon;

    public String getGameIndex() {
        return gameIndex;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    /** Where the game shows in the room's "more" page: 1 the bottom bar, 2 the page, 3 both. */
    public int showInMorePage;
    /** The game's place in the "more" page. */
    public int orderInMorePage;

    public int getShowInMorePage() {
        return showInMorePage;
    }

    public int getOrderInMorePage() {
        return orderInMorePage;
    }
}
