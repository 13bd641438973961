package com.ixdevex.uplive.model.event;

/**
 * Posted on the event bus when the session token was fetched again after it had expired.
 */
public class AgainTokenSuccess {
}
