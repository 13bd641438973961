package com.ixdevex.uplive.main.discover;

/** The labels the live lists show, as the hosting app configures them (ProfileConfigHelper). */
public interface LiveListLabelInterface {
}
