/*
 * Builds a bottom picker or dialog with up to three option wheels from a PickerConfig. The
 * constructor inflates either a caller layout passed to a custom listener, or the default layout
 * whose title bar and buttons are styled from the config, then styles the wheels. Data goes to
 * OptionsWheel as nested lists for linked wheels or as three flat lists for independent ones. Each
 * data or selection setter re-applies config.option1 to option3. Button clicks are told apart by
 * view tags; submit reports the three current indices, and both buttons dismiss.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

import java.util.List;

public class OptionsPickerView<T>  extends BasePickerView implements View.OnClickListener {

    /**
     * Both buttons share one click listener, and onClick tells them apart by these tags.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    /**
     * Created in initView; the data and selection setters all go through it.
     */
    public OptionsWheel<T> wheelView;

    public OptionsPickerView(PickerConfig pickerOptions) {
        super(pickerOptions.context);
        // Assigned before initView, which reads the config throughout.
        this.config = pickerOptions;
        initView(pickerOptions.context);
    }

    public final void initView(Context context) {
        // The base setup runs before the layout is inflated into contentContainer.
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        initEvents();

        CustomLayoutListener layoutRes = config.customListener;
        // With a custom listener the default title and buttons are not wired, so onClick is
        // reached only if that layout sets it up; both branches must provide an optionspicker
        // LinearLayout for the lookup below.
        if (layoutRes != null) {
            layoutRes.onLayoutInflated(LayoutInflater.from(context).inflate(config.layoutRes, contentContainer));
        } else {
            LayoutInflater.from(context).inflate(config.layoutRes, contentContainer);
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rv_top_bar = (RelativeLayout) findViewById(R.id.rv_topbar);
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Empty config texts fall back to the library's submit and cancel strings; an empty
            // title shows nothing.
            btnSubmit.setText(TextUtils.isEmpty(config.textConfirm) ? context.getResources().getString(R.string.pickerview_submit) : config.textConfirm);
            btnCancel.setText(TextUtils.isEmpty(config.textCancel) ? context.getResources().getString(R.string.pickerview_cancel) : config.textCancel);
            tvTitle.setText(TextUtils.isEmpty(config.textTitle) ? "" : config.textTitle);
            btnSubmit.setTextColor(config.textColorConfirm);
            btnCancel.setTextColor(config.textColorCancel);
            tvTitle.setTextColor(config.textColorTitle);
            rv_top_bar.setBackgroundColor(config.bgColorTitle);
            btnSubmit.setTextSize(config.textSizeSubmitCancel);
            btnCancel.setTextSize(config.textSizeSubmitCancel);
            tvTitle.setTextSize(config.textSizeTitle);
        }
        LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
        optionspicker.setBackgroundColor(config.bgColorWheel);
        wheelView = new OptionsWheel<>(optionspicker, config.restoreItem);
        if (config.optionsSelectChangeListener != null) {
            wheelView.setOptionsSelectChangeListener(config.optionsSelectChangeListener);
        }
        wheelView.setTextContentSize(config.textSizeContent);
        wheelView.setItemsVisible(config.itemsVisibleCount);
        wheelView.setAlphaGradient(config.alphaGradient);
        wheelView.setLabels(config.label1, config.label2, config.label3);
        wheelView.setTextXOffset(config.xOffset1, config.xOffset2, config.xOffset3);
        wheelView.setCyclic(config.cyclic1, config.cyclic2, config.cyclic3);
        wheelView.setTypeface(config.font);
        setOutSideCancelable(config.cancelable);
        wheelView.setDividerColor(config.dividerColor);
        wheelView.setDividerType(config.dividerType);
        wheelView.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelView.setTextColorOut(config.textColorOut);
        wheelView.setTextColorCenter(config.textColorCenter);
        wheelView.setCenterLabel(config.centerLabel);
    }

    /**
     * 应用配置中的选中项
     */
    public final void applyCurrentItems() {
        // The indices come from config, so the setSelected methods store them there first and
        // every data setter re-applies them.
        if (wheelView != null) {
            wheelView.setCurrentItems(config.option1, config.option2, config.option3);
        }
    }

    public void onSubmitClick() {
        if (config.optionsSelectListener != null) {
            // All three indices are passed, even when fewer wheels carry data.
            int[] optionsCurrentItems = wheelView.getCurrentItems();
            config.optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    @Override
    public boolean isDialog() {
        return config.isDialog;
    }

    public void setOptions(List<T> options1) {
        // A single list is handled as a linked picker with the second and third levels null.
        setLinkedOptions(options1, null, null);
    }

    public void setLinkedOptionsPair(List<T> options1, List<List<T>> options2) {
        setLinkedOptions(options1, options2, null);
    }

    public void setOptionsTriple(List<T> options1, List<T> options2, List<T> options3){
        // Linkage is switched off before the three independent lists are set.
        wheelView.setLinkage(false);
        wheelView.setNonLinkedPicker(options1, options2, options3);
        applyCurrentItems();
    }
    public void setLinkedOptions(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        wheelView.setLinkedPicker(options1, options2, options3);
        applyCurrentItems();
    }


    public void setSelectedOption(int option1) {
        // Kept in config, so a later data setter still restores it; for example
        // setSelectedOption(2) then setOptions(list) selects index 2.
        config.option1 = option1;
       applyCurrentItems();
    }
    public void setSelectedOptionPair(int option1, int option2) {
        config.option1 = option1;
        config.option2 = option2;
       applyCurrentItems();
    }
    public void setSelectedOptionTriple(int option1, int option2, int option3) {
        config.option1 = option1;
        config.option2 = option2;
        config.option3 = option3;
        applyCurrentItems();
    }



    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // A custom layout may lack tvTitle, in which case the call does nothing.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The view tag is read as a String; the cancel listener is optional, and the picker is
        // dismissed after either button.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            onSubmitClick();
        } else if (tag.equals(TAG_CANCEL)) {
            if (config.cancelListener != null) {
                config.cancelListener.onClick(v);
            }
        }
        dismiss();
    }
}
