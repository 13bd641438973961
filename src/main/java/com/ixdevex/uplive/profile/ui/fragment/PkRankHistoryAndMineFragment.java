package com.ixdevex.uplive.profile.ui.fragment;

/**
 * The PK rank history of a host: the history of PkRankHistoryFragment with the host's own place
 * in the PK rank above it (PkRankHistoryHolder shows it for this fragment).
 */
public class PkRankHistoryAndMineFragment extends PkRankHistoryFragment {
}
