/*
 * A popup dialog that tells the user about a VIP upgrade, with a title built from the current VIP
 * level, a caller-supplied message, a close button and a button that opens the VIP grade screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.profile.ui.VipGradeActivity;
import com.helen.uptk.R;

public class VipPushDialog extends Dialog implements View.OnClickListener {

    /**
     * All content is set here, so the dialog is ready to show once constructed; the title string
     * is formatted with the VIP level and then read as HTML.
     */
    public VipPushDialog(@NonNull Context context, String tips) {
        super(context, R.style.popupdialog);
        setContentView(R.layout.dialog_vip_push);
        ((TextView)findViewById(com.unity3d.R.id.title)).setText(Html.fromHtml(StringFormatter.format(context.getString(R.string.vip_upgrade_dialog_title), UserSession.getVipLevel())));
        ((TextView)findViewById(com.unity3d.R.id.content)).setText(tips);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.jump_to_vip).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
            // Opens the VIP grade screen without dismissing, so the dialog stays open behind it.
            case R.id.jump_to_vip:
                Navigator.startActivity(getContext(), VipGradeActivity.class);
                break;
        }
    }
}
