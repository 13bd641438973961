package com.ixdevex.uplive.main.livelist.novel.adapter;

import android.view.View;

import com.ixdevex.uplive.main.social.LiveListSocialHolder;

import unnamed.LiveManager;

/** A novel's card in the social lists: bound as a social card, without the rooms' label handling. */
public class NovelListHolder extends LiveListSocialHolder {
    public NovelListHolder(LiveManager manager, View itemView) {
        super(manager, itemView);
    }
}
