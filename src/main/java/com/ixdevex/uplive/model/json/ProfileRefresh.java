package com.ixdevex.uplive.model.json;

/**
 * Posted on the event bus when the signed-in user's own profile was fetched anew.
 */
public class ProfileRefresh {
}
