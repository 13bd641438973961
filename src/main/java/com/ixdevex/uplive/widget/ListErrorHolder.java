/*
 * Drives an error or empty-state overlay inside a list screen. It looks up the overlay, its image
 * and its text once. Each show method then sets the text and picture and makes the overlay
 * visible, while showLayout hides it. Tapping the description sends message 102 through the
 * manager provided by BaseHolder.
 */
package com.ixdevex.uplive.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseHolder;

import unnamed.LiveManager;

/**
 * 错误提示
 *
 */
public class ListErrorHolder extends BaseHolder implements View.OnClickListener {

    private RelativeLayout layoutError;
    private ImageView ivImage;
    private TextView txtDes;
    private TextView txtTry;
    /**
     * This is the root passed in by the caller, returned unchanged by getView.
     */
    private View view;

    public ListErrorHolder(LiveManager manager, View view) {
        super(manager);
        this.view = view;
        initViews(view);
    }

    @Override
    public void initViews(View view) {
        layoutError = view.findViewById(R.id.layoutError);
        ivImage = layoutError.findViewById(R.id.ivImage);
        txtDes = layoutError.findViewById(R.id.txtDes);
        // The description text is the tap target; txtTry gets no click listener here.
        txtDes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDes:
                getManager().sendEmptyMessage(102);
                break;
        }
    }

    public void showEmptyError() {
        txtDes.setText(R.string.live_empty_live_null);
        ivImage.setImageDrawable(getManager().getContext().getResources().getDrawable(R.mipmap.empty_anchor));
        layoutError.setVisibility(View.VISIBLE);
    }

    public void showError(String msg, int drawablesId, int isCanTryAgain) {
        txtDes.setText(msg);
        ivImage.setImageDrawable(getManager().getContext().getResources().getDrawable(drawablesId));
        // The try label is looked up only on the first showError call; the other show methods
        // never touch it.
        if (txtTry == null) {
            txtTry = layoutError.findViewById(R.id.txtTry);
        }
        // isCanTryAgain goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        txtTry.setVisibility(isCanTryAgain);
        layoutError.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        txtDes.setText(R.string.net_error_refresh);
        ivImage.setImageDrawable(getManager().getContext().getResources().getDrawable(R.mipmap.error_net));
        layoutError.setVisibility(View.VISIBLE);
    }

    public void showEmptyError(String msg) {
        txtDes.setText(msg);
        ivImage.setImageDrawable(getManager().getContext().getResources().getDrawable(R.mipmap.empty_anchor));
        layoutError.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    public void showLayout() {
        // Hides the overlay; only the show methods make it visible again.
        layoutError.setVisibility(View.GONE);
    }
}
