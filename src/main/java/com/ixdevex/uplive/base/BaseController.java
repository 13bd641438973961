/*
 * Lets a DC build its views from one layout resource. The constructor does not use the inflater or
 * container it is given; views appear only after setView, which inflates into the view field and
 * then calls initViews.
 */
package com.ixdevex.uplive.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DCBase;
import unnamed.LiveManager;

/**
 * A DC whose views come from one layout: setView inflates it and then calls initViews.
 */
public abstract class BaseController extends DCBase {

    public BaseController(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
    }

    public void setView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(layoutId, container, false);
        initViews();
    }

    public abstract void initViews();

    /**
     * This reads the view that setView inflated, so setView must run first.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public int getDimensionPixelSize(int resId) {
        return manager.getDimenForPixSize(resId);
    }
}
