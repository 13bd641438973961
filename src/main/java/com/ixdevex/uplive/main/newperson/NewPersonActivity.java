package com.ixdevex.uplive.main.newperson;

import android.os.Bundle;

import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The new people's rooms (or, with rank_list_key 10001, the potential anchors'), opened from the
 * rank cards of the home lists.
 */
public class NewPersonActivity extends BaseUpActivity {
    private NewPersonManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int rankListType = getIntent().getIntExtra("rank_list_key", 0);
        manager = new NewPersonManager(this, rankListType);
        NewPersonDC dc = new NewPersonDC(manager, getLayoutInflater(), null, rankListType);
        manager.setDC(dc);
        setContentView(dc.getView());
        manager.refreshData();
    }
}
