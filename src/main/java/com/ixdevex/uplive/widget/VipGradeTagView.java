package com.ixdevex.uplive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** The VIP badge beside a name, from a user label such as "vip3"; hidden for any other label. */
public class VipGradeTagView extends AppCompatTextView {
    public VipGradeTagView(Context context) {
        super(context);
    }

    public VipGradeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the label is a VIP label: "vip" and its level. */
    public boolean isVip(String label) {
        return label != null && label.toLowerCase(Locale.ENGLISH).matches("vip\\d+");
    }

    public void setData(String label) {
        if (TextUtils.isEmpty(label) || !isVip(label)) {
            setText("");
            setVisibility(View.GONE);
        } else {
            setText(label.toUpperCase(Locale.ENGLISH));
            setVisibility(View.VISIBLE);
        }
    }

    /** Shows the badge of a VIP level ("vip" and the level); hidden for 0 (no VIP). */
    public void setGrade(int vipLevel) {
        setData(vipLevel > 0 ? "vip" + vipLevel : null);
    }

    /** A member without a VIP grade shows the member badge instead. */
    public void setShowMember(int memberShip) {
        if (memberShip > 0 && TextUtils.isEmpty(getText())) {
            setText(com.ixdevex.uplive.R.string.member);
            setVisibility(View.VISIBLE);
        }
    }
}
