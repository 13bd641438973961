package com.ixdevex.uplive.main.model;

/** Which items of a live list are on screen (the discover card keeps one; nothing reads it yet). */
public class LiveListVisibleItemModel {
}
