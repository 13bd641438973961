package com.ixdevex.uplive.main.home;

/**
 * The home screen of a guest, opened once the guest has signed in.
 */
public class GuestLoginActivity extends MainActivity {
}
