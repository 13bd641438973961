/*
 * Declares an activity that adds nothing to BaseUpActivity's behavior.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseUpActivity;

public final class PartyFootprintActivity extends BaseUpActivity {
}
