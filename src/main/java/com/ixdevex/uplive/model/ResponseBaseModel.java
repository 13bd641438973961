package com.ixdevex.uplive.model;

import java.io.Serializable;

/**
 * Base of the models that the app makes from the backend's answers.
 */
public class ResponseBaseModel implements Serializable {
}
