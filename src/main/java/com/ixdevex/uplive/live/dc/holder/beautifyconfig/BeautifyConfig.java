/*
 * Drives the live-stream beauty panel. It is a bottom popup with four tabs (beauty sliders,
 * filters, micro-shaping, adjust), and every edit is written into one shared BeautifyConfigModel
 * that is posted to the manager as message 1004 after each change. Saved values are read from
 * preferences in initViews, the popup is built lazily on first show, and on destroy the config and
 * the user-change flags are written back. Server defaults arrive through LiveFilterConifgEvent.
 * The get*Values methods replace any field that still holds its reset value, and has no
 * user-change flag, with the server percentage divided by 100. One seek bar is shared by the
 * filter, micro-shaping and adjust tabs, and the visible recycler decides which field it edits.
 */
package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.BeautifyConfigActionModel;
import com.ixdevex.uplive.live.model.LiveBottomVisibleEvent;
import com.ixdevex.uplive.live.model.LiveFilterConifgEvent;
import com.ixdevex.uplive.live.model.LiveStartViewVisiable;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.proto.room.RoomFiltersConf;
import com.ixdevex.uplive.utils.MSeekBar;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppExecutors;
import unnamed.BaseHolder2;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.ModelFileCopier;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as listener for its own popup views, for the popup dismissal and for all four adapters, so
 * every panel interaction funnels into this one object and its beautifyConfig.
 */
public class BeautifyConfig extends BaseHolder2 implements View.OnClickListener, PopupWindow.OnDismissListener, BeautifyConfigAdapter.OnBeautyValuesChangedListener, BeautifyFilterAdapter.OnValueChangedListener, BeautifyMicroPlasticAdapter.OnMicroPlasticSelectedListener, BeautifyAdjustAdapter.OnAdjustSelectedListener {

    /**
     * The single config that every edit mutates and every post carries. initViews replaces it with
     * a parsed instance rather than mutating it when a saved copy exists.
     */
    public BeautifyConfigModel beautifyConfig = new BeautifyConfigModel();
    /**
     * Per-field flags recording whether the user moved a value. While a flag is clear, the
     * get*Values methods may overwrite that field with the server value. It is persisted alongside
     * the config in saveConfig.
     */
    public BeautifyConfigActionModel beautifyConfigAction;


    public View anchorView;
    public View popupView;
    public PopupWindow popupWindow;
    public View resetButton;
    public View openButton;
    public View closeButton;
    public RecyclerView beautifyRecycler;
    public RecyclerView commonRecycler;
    public RecyclerView microPlasticRecycler;
    public RecyclerView adjustRecycler;

    public TextView beautifyTab;
    public TextView filterTab;
    public TextView microPlasticTab;
    public TextView adjustTab;

    public HorizontalScrollView tabScrollView;

    public BeautifyFilterAdapter filterAdapter;
    public BeautifyConfigAdapter configAdapter;
    public BeautifyMicroPlasticAdapter microPlasticAdapter;
    public BeautifyAdjustAdapter adjustAdapter;
    public MSeekBar seekBar;

    /**
     * Stays null until the first LiveFilterConifgEvent, and every server-default fallback is
     * skipped while it is null.
     */
    public RoomFiltersConf.Response filterConfigResponse;

    /**
     * Index into the array from getMicroPlasticValues: 0 is thinnerHead and 1 is whiteTeeth. It
     * decides which field the shared seek bar writes.
     */
    public int microPlasticIndex = 0;
    /**
     * Index into the array from getAdjustValues: 0 is contrast, 1 saturation, 2 sharpen and 3
     * definition.
     */
    public int adjustIndex = 0;

    public BeautifyConfig(LiveManager manager) {
        super(manager);
        beautifyConfigAction = new BeautifyConfigActionModel();
    }

    /**
     * Started on a background thread from initViews, and nothing here waits for it, so it may
     * still be running when the popup is first shown.
     */
    private void copyModelFiles() {
        ModelFileCopier.copyModelFiles(getManager().getContext());
        Logger3.log("sensetime copyModelFiles");
    }


    @Override
    public void initViews(View anchorView) {
        // Kept for show(), which anchors the popup to this view; show therefore relies on
        // initViews having run.
        this.anchorView = anchorView;
        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
            copyModelFiles();
        });
        // Reads the JSON that saveConfig writes under the same key. An empty string means nothing
        // was saved, and the default model is kept.
        String beautifyConfigJson = CurrentUserManager.getPreferences().getString("beautifyConfig1", "");
        try {
            if (!TextUtils.isEmpty(beautifyConfigJson)) {
                // Replaces the default model wholesale and posts it at once, so the saved look is
                // applied before the panel is ever opened.
                beautifyConfig = new Gson().fromJson(beautifyConfigJson, BeautifyConfigModel.class);
                getManager().sendMessage(getManager().obtainMessage(1004, beautifyConfig));
            }
            String actionJson = CurrentUserManager.getBeautifyConfigAction();
            if (!TextUtils.isEmpty(actionJson)) {
                // Parsed after the config, so if config parsing throws, this line is skipped and
                // the flags created in the constructor remain.
                beautifyConfigAction = new Gson().fromJson(actionJson, BeautifyConfigActionModel.class);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and whichever model was not reassigned keeps its
            // default instance.
            Logger3.log("BeautifyConfigHolder initView error" + e);
        }
    }

    @Override
    public boolean canRegisterEventBus() {
        return true;
    }

    /**
     * Builds the popup once. Later calls return at the guard, so adapters, listeners and the seek
     * bar are created a single time and keep their state across show and dismiss.
     */
    public final void initPopup() {
        if (popupWindow != null) return;
        popupView = View.inflate(getManager().getContext(), R.layout.beautify_filter_config_popup, null);
        popupWindow = PopupWindowUtils.buildPopWithAni(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clicks on the popup root are routed to onClick as well, where they are matched by id
        // like every other view.
        popupView.setOnClickListener(this);
        resetButton = popupView.findViewById(R.id.reset);
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setOnClickListener(this);
        openButton = popupView.findViewById(R.id.open);
        closeButton = popupView.findViewById(R.id.close);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        tabScrollView = (HorizontalScrollView) popupView.findViewById(R.id.hscrollview);
        beautifyTab = (TextView) popupView.findViewById(R.id.txtBeautify);
        beautifyTab.setOnClickListener(this);
        filterTab = (TextView) popupView.findViewById(R.id.txtFilter);
        filterTab.setOnClickListener(this);
        microPlasticTab = (TextView) popupView.findViewById(R.id.txtMicroPlastic);
        microPlasticTab.setOnClickListener(this);
        adjustTab = (TextView) popupView.findViewById(R.id.txtAdjust);
        adjustTab.setOnClickListener(this);

        seekBar = (MSeekBar) popupView.findViewById(R.id.seekbar);
        commonRecycler = popupView.findViewById(R.id.recyclerCommon);
        // Filter grid with four columns. While this recycler is the visible one, the seek bar is
        // treated as filter strength.
        commonRecycler.setLayoutManager(new GridLayoutManager(getManager().context, 4));

        beautifyRecycler = popupView.findViewById(R.id.recyclerView);
        beautifyRecycler.setLayoutManager(new GridLayoutManager(getManager().context, 2));


        microPlasticRecycler = popupView.findViewById(R.id.recyclerMicroPlastic);
        microPlasticRecycler.setLayoutManager(new GridLayoutManager(getManager().context, 4));

        adjustRecycler = popupView.findViewById(R.id.recyclerAdjust);
        adjustRecycler.setLayoutManager(new GridLayoutManager(getManager().context, 4));


        configAdapter = new BeautifyConfigAdapter();
        configAdapter.setOnValueChangedListener(this);
        // If the filter config arrived before the first show, getBeautyValues already folds in
        // server defaults here; otherwise onEvent refreshes the adapter later.
        configAdapter.setValues(getBeautyValues());
        beautifyRecycler.setAdapter(configAdapter);

        filterAdapter = new BeautifyFilterAdapter();
        filterAdapter.setOnValueChangedListener(this);
        filterAdapter.setSelectedFilter(beautifyConfig.filterName);
        // filterConfigResponse may still be null at this point. onEvent passes the response again
        // if it arrives while the popup is showing.
        filterAdapter.applyServerFilters(filterConfigResponse);
        commonRecycler.setAdapter(filterAdapter);

        microPlasticAdapter = new BeautifyMicroPlasticAdapter();
        microPlasticAdapter.setOnValueChangedListener(this);
        microPlasticAdapter.setSelectedIndex(microPlasticIndex);
        microPlasticAdapter.setValues(getMicroPlasticValues());
        microPlasticRecycler.setAdapter(microPlasticAdapter);

        adjustAdapter = new BeautifyAdjustAdapter();
        adjustAdapter.setOnValueChangedListener(this);
        adjustAdapter.setSelectedIndex(adjustIndex);
        adjustAdapter.setValues(getAdjustValues());
        adjustRecycler.setAdapter(adjustAdapter);

        // Branch order matters: the first visible recycler decides which field the progress
        // writes. Progress is divided by 100, so 65 becomes 0.65. Only changes made by the user
        // write the field.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (microPlasticRecycler.getVisibility() == View.VISIBLE) {
                    setMicroPlasticValue(progress / 100f);
                } else if (adjustRecycler.getVisibility() == View.VISIBLE) {
                    setAdjustValue(progress / 100f);
                } else if (commonRecycler.getVisibility() == View.VISIBLE) {
                    // Filter strength is written directly instead of through a helper. Setting the
                    // beautify-value flag is what stops the 0.3f fallback in the filter tab and in
                    // onEvent from replacing it.
                    beautifyConfig.filterStrength = progress / 100f;
                    sendConfigUpdate();
                    if (beautifyConfigAction != null) {
                        beautifyConfigAction.setUserChangeBeautifyValue(true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Selecting the beauty tab first hides the seek bar and the other recyclers, which gives
        // the popup a known starting state.
        beautifyTab.performClick();
        // Must run after the adapters and buttons exist, because setPanelEnabled dereferences
        // them.
        setPanelEnabled(beautifyConfig.beautyEnabled);
    }

    /**
     * Every change path ends here. It posts the whole model rather than the changed field, using
     * message code 1004, the same code initViews uses for the saved config.
     */
    public final void sendConfigUpdate() {
        getManager().sendMessage(getManager().obtainMessage(1004, beautifyConfig));
    }

    /**
     * Values the user has not changed and that still hold their defaults take the server config.
     */
    public final float[] getBeautyValues() {
        float ruddy = beautifyConfig.redden;
        float smooth = beautifyConfig.smooth;
        float whiten = beautifyConfig.whiten;
        float enlargeEye = beautifyConfig.enlargeEye;
        float shrinkFace = beautifyConfig.shrinkFace;
        float shrinkJaw = beautifyConfig.shrinkJaw;
        float narrowFace = beautifyConfig.narrowFace;
        float roundEye = beautifyConfig.roundEye;


        // The literals compared below equal what resetBeautyValues writes, for example 0.36f for
        // redden. == on floats matches because the field was assigned that exact literal. Example:
        // redden is still 0.36f with no user flag and the server ruddy is 50, so 50 / 100f gives
        // 0.5f. That value is also written back, so the next call sees 0.5f, which is not 0.36f,
        // and keeps it.
        if (filterConfigResponse != null) {
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeReddenValue() && ruddy == 0.36f) {
                ruddy = filterConfigResponse.getBeauty().getRuddy() / 100f;
                beautifyConfig.redden = ruddy;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeSmoothValue() && smooth == 0.7f) {
                smooth = filterConfigResponse.getBeauty().getBuffing() / 100f;
                beautifyConfig.smooth = smooth;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeWhitenValue() && whiten == 0.2f) {
                whiten = filterConfigResponse.getBeauty().getBrightening() / 100f;
                beautifyConfig.whiten = whiten;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeEnlargeEyeValue() && enlargeEye == 0f) {
                enlargeEye = filterConfigResponse.getBeauty().getBigEye() / 100f;
                beautifyConfig.enlargeEye = enlargeEye;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeShrinkFaceValue() && shrinkFace == 0f) {
                shrinkFace = filterConfigResponse.getBeauty().getThinFace() / 100f;
                beautifyConfig.shrinkFace = shrinkFace;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeShrinkJawValue() && shrinkJaw == 0f) {
                shrinkJaw = filterConfigResponse.getBeauty().getSmallFace() / 100f;
                beautifyConfig.shrinkJaw = shrinkJaw;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeNarrowFaceValue() && narrowFace == 0.12f) {
                narrowFace = filterConfigResponse.getBeauty().getNarrowFace() / 100f;
                beautifyConfig.narrowFace = narrowFace;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeRoundEyeValue() && roundEye == 0f) {
                roundEye = filterConfigResponse.getBeauty().getRoundEye() / 100f;
                beautifyConfig.roundEye = roundEye;
            }
        }

        // This order is the contract with onBeautyValuesChanged: index 0 is redden through index 7
        // roundEye.
        return new float[]{ruddy, smooth, whiten, enlargeEye, shrinkFace, shrinkJaw, narrowFace, roundEye};
    }

    /**
     * Same fallback rule as getBeautyValues, with 0f as the reset value for both fields. Server
     * values are written back into the model. The returned order matches microPlasticIndex and
     * setMicroPlasticValue.
     */
    public final float[] getMicroPlasticValues() {
        float capitulum = beautifyConfig.thinnerHead;
        float whiteTeeth = beautifyConfig.whiteTeeth;

        if (filterConfigResponse != null) {
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangethinnerHeadValue() && capitulum == 0f) {
                capitulum = filterConfigResponse.getMicroShaping().getCapitulum() / 100f;
                beautifyConfig.thinnerHead = capitulum;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeWhiteTeethValue() && whiteTeeth == 0f) {
                whiteTeeth = filterConfigResponse.getMicroShaping().getWhiteTeeth() / 100f;
                beautifyConfig.whiteTeeth = whiteTeeth;
            }
        }

        return new float[]{capitulum, whiteTeeth};
    }

    /**
     * Same fallback rule for the adjust tab, again writing server values back. The returned order
     * matches adjustIndex and setAdjustValue.
     */
    public final float[] getAdjustValues() {
        float contrast = beautifyConfig.contrast;
        float saturation = beautifyConfig.saturation;
        float sharpening = beautifyConfig.sharpen;
        float definition = beautifyConfig.definition;

        if (filterConfigResponse != null) {
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeConstractValue() && contrast == 0f) {
                contrast = filterConfigResponse.getAdjust().getContrast() / 100f;
                beautifyConfig.contrast = contrast;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeSaturationValue() && saturation == 0f) {
                saturation = filterConfigResponse.getAdjust().getSaturation() / 100f;
                beautifyConfig.saturation = saturation;
            }
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeSharpenValue() && sharpening == 0f) {
                sharpening = filterConfigResponse.getAdjust().getSharpening() / 100f;
                beautifyConfig.sharpen = sharpening;
            }
            // definition is compared with 0.2f rather than 0f because resetAdjustValues writes
            // 0.2f for it.
            if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeClearValue() && definition == 0.2f) {
                definition = filterConfigResponse.getAdjust().getDefinition() / 100f;
                beautifyConfig.definition = definition;
            }
        }

        return new float[]{contrast, saturation, sharpening, definition};
    }


    /**
     * Does nothing while the activity is finishing. Otherwise it builds the popup if needed,
     * attaches the dismiss listener again and hides the bottom bar, which onDismiss shows again.
     */
    public void show() {
        if (getManager().getContext().isFinishing()) {
            return;
        }
        initPopup();
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        EventBusHelper.post(new LiveBottomVisibleEvent(View.INVISIBLE));
    }

    /**
     * Does nothing before initPopup has created the window.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // One handler for every clickable view in the popup, and the view id picks the branch.
        int i = v.getId();
        if (i == R.id.open) {
            // Open and close both return early when the panel is already in the requested state,
            // so nothing is posted twice.
            if (beautifyConfig.beautyEnabled) {
                return;
            }
            beautifyConfig.beautyEnabled = true;
            setPanelEnabled(true);
            sendConfigUpdate();
        } else if (i == R.id.close) {
            if (!beautifyConfig.beautyEnabled) {
                return;
            }
            // Disabling goes through a confirmation dialog. The state only changes in
            // onCloseConfirmed, which is reached through the listener passed here.
            getManager().showAlert(R.string.hint, R.string.live_beauty_close_hint, R.string.cancel,
                    R.string.live_nature, null, (dialog, which) -> onCloseConfirmed(dialog, which));
        } else if (i == R.id.beautifyPop) {
            // Dismisses only when the beauty recycler is exactly INVISIBLE. In either case the
            // per-tab reset below still runs.
            if (beautifyRecycler != null && beautifyRecycler.getVisibility() == View.INVISIBLE) {
                dismiss();
            }
            // From here on, this branch performs the same per-tab reset as the reset button, and
            // only while beauty is enabled.
            if (beautifyConfig.beautyEnabled) {
                if (beautifyRecycler != null && beautifyRecycler.getVisibility() == View.VISIBLE) {
                    // The reset writes the default literals and clears the flags first, so the
                    // getBeautyValues call that follows can substitute server values where a
                    // response exists.
                    resetBeautyValues();
                    if (configAdapter != null) {
                        configAdapter.setValues(getBeautyValues());
                        configAdapter.notifyDataSetChanged();
                    }
                } else if (microPlasticRecycler != null && microPlasticRecycler.getVisibility() == View.VISIBLE) {
                    // Keeps the selected item, zeros both fields, then lets getMicroPlasticValues
                    // pull server defaults. The seek bar moves to the selected item's new value;
                    // for example, a server white-teeth value of 30 gives progress 30.
                    microPlasticAdapter.setSelectedIndex(microPlasticIndex);
                    resetMicroPlasticValues();
                    microPlasticAdapter.setValues(getMicroPlasticValues());
                    seekBar.setProgress((int) (getMicroPlasticValues()[microPlasticIndex] * 100));
                    microPlasticAdapter.notifyDataSetChanged();
                } else if (adjustRecycler != null && adjustRecycler.getVisibility() == View.VISIBLE) {
                    // Same sequence as the micro-shaping reset, using adjustIndex and the adjust
                    // fallbacks; definition resets to 0.2f before any server value applies.
                    adjustAdapter.setSelectedIndex(adjustIndex);
                    resetAdjustValues();
                    adjustAdapter.setValues(getAdjustValues());
                    seekBar.setProgress((int) (getAdjustValues()[adjustIndex] * 100));
                    adjustAdapter.notifyDataSetChanged();
                } else {
                    // Starts from the current strength. For any filter other than "default" it
                    // forces 0.65f and progress 65, then uses the server filterParam instead when
                    // known; for example, 40 gives 0.4f and progress 40. The selected filter name
                    // is not changed.
                    seekBar.setProgress((int) (beautifyConfig.filterStrength * 100));
                    if (!"default".equals(beautifyConfig.filterName)) {
                        beautifyConfig.filterStrength = 0.65f;
                        seekBar.setProgress(65);
                        if (filterConfigResponse != null) {
                            beautifyConfig.filterStrength = filterConfigResponse.getFilterParam() / 100f;
                            seekBar.setProgress(filterConfigResponse.getFilterParam());
                        }
                    }
                    filterAdapter.setSelectedFilter(beautifyConfig.filterName);
                    filterAdapter.notifyDataSetChanged();
                }
                // A single post after whichever tab was reset.
                sendConfigUpdate();
            }

        } else if (i == R.id.reset) {
            // Same per-tab reset as the branch above, without the dismiss check, and ignored while
            // beauty is disabled.
            if (beautifyConfig.beautyEnabled) {
                if (beautifyRecycler != null && beautifyRecycler.getVisibility() == View.VISIBLE) {
                    resetBeautyValues();
                    if (configAdapter != null) {
                        configAdapter.setValues(getBeautyValues());
                        configAdapter.notifyDataSetChanged();
                    }
                } else if (microPlasticRecycler != null && microPlasticRecycler.getVisibility() == View.VISIBLE) {
                    microPlasticAdapter.setSelectedIndex(microPlasticIndex);
                    resetMicroPlasticValues();
                    microPlasticAdapter.setValues(getMicroPlasticValues());
                    seekBar.setProgress((int) (getMicroPlasticValues()[microPlasticIndex] * 100));
                    microPlasticAdapter.notifyDataSetChanged();
                } else if (adjustRecycler != null && adjustRecycler.getVisibility() == View.VISIBLE) {
                    adjustAdapter.setSelectedIndex(adjustIndex);
                    resetAdjustValues();
                    adjustAdapter.setValues(getAdjustValues());
                    seekBar.setProgress((int) (getAdjustValues()[adjustIndex] * 100));
                    adjustAdapter.notifyDataSetChanged();
                } else {
                    seekBar.setProgress((int) (beautifyConfig.filterStrength * 100));
                    if (!"default".equals(beautifyConfig.filterName)) {
                        beautifyConfig.filterStrength = 0.65f;
                        seekBar.setProgress(65);
                        if (filterConfigResponse != null) {
                            beautifyConfig.filterStrength = filterConfigResponse.getFilterParam() / 100f;
                            seekBar.setProgress(filterConfigResponse.getFilterParam());
                        }
                    }
                    filterAdapter.setSelectedFilter(beautifyConfig.filterName);
                    filterAdapter.notifyDataSetChanged();
                }
                sendConfigUpdate();
            }

        } else if (i == R.id.txtBeautify) {
            // Clears any label the debug path in onValueChanged(int, float) put on the seek bar.
            seekBar.setTextPrefix("");
            scrollToTab(beautifyTab);
            beautifyTab.setTextColor(getManager().getColor(R.color.white));
            beautifyTab.getPaint().setFakeBoldText(true);
            filterTab.setTextColor(getManager().getColor(R.color.white_50));
            filterTab.getPaint().setFakeBoldText(false);
            microPlasticTab.setTextColor(getManager().getColor(R.color.white_50));
            microPlasticTab.getPaint().setFakeBoldText(false);
            adjustTab.setTextColor(getManager().getColor(R.color.white_50));
            adjustTab.getPaint().setFakeBoldText(false);
            // The beauty sliders have their own controls, so the shared seek bar is hidden on this
            // tab.
            beautifyRecycler.setVisibility(View.VISIBLE);
            commonRecycler.setVisibility(View.GONE);
            microPlasticRecycler.setVisibility(View.GONE);
            adjustRecycler.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
        } else if (i == R.id.txtFilter) {
            seekBar.setTextPrefix("");
            scrollToTab(filterTab);
            beautifyTab.setTextColor(getManager().getColor(R.color.white_50));
            beautifyTab.getPaint().setFakeBoldText(false);
            filterTab.setTextColor(getManager().getColor(R.color.white));
            filterTab.getPaint().setFakeBoldText(true);
            microPlasticTab.setTextColor(getManager().getColor(R.color.white_50));
            microPlasticTab.getPaint().setFakeBoldText(false);
            adjustTab.setTextColor(getManager().getColor(R.color.white_50));
            adjustTab.getPaint().setFakeBoldText(false);
            beautifyRecycler.setVisibility(View.GONE);
            commonRecycler.setVisibility(View.VISIBLE);
            microPlasticRecycler.setVisibility(View.GONE);
            adjustRecycler.setVisibility(View.GONE);
            // The "default" filter has no strength to edit, so the seek bar is hidden for it.
            if ("default".equals(beautifyConfig.filterName)) {
                seekBar.setVisibility(View.GONE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
                float filterValue = beautifyConfig.filterStrength;
                // 0.3f is treated as the untouched filter strength. Only then, with no user
                // change, is the server filterParam shown; for example, 55 gives progress 55. The
                // model field is not written here, while onEvent does write it.
                if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeBeautifyValue() && filterValue == 0.3f) {
                    if (filterConfigResponse != null) {
                        filterValue = filterConfigResponse.getFilterParam() / 100f;
                    }
                }
                seekBar.setProgress((int) (filterValue * 100));
            }
        } else if (i == R.id.txtMicroPlastic) {
            seekBar.setTextPrefix("");
            scrollToTab(microPlasticTab);
            beautifyTab.setTextColor(getManager().getColor(R.color.white_50));
            beautifyTab.getPaint().setFakeBoldText(false);
            filterTab.setTextColor(getManager().getColor(R.color.white_50));
            filterTab.getPaint().setFakeBoldText(false);
            microPlasticTab.setTextColor(getManager().getColor(R.color.white));
            microPlasticTab.getPaint().setFakeBoldText(true);
            adjustTab.setTextColor(getManager().getColor(R.color.white_50));
            adjustTab.getPaint().setFakeBoldText(false);
            beautifyRecycler.setVisibility(View.GONE);
            commonRecycler.setVisibility(View.GONE);
            microPlasticRecycler.setVisibility(View.VISIBLE);
            adjustRecycler.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            // getMicroPlasticValues may write server defaults into the model before the seek bar
            // shows the selected item's value.
            seekBar.setProgress((int) (getMicroPlasticValues()[microPlasticIndex] * 100));
        } else if (i == R.id.txtAdjust) {
            seekBar.setTextPrefix("");
            scrollToTab(adjustTab);
            beautifyTab.setTextColor(getManager().getColor(R.color.white_50));
            beautifyTab.getPaint().setFakeBoldText(false);
            filterTab.setTextColor(getManager().getColor(R.color.white_50));
            filterTab.getPaint().setFakeBoldText(false);
            microPlasticTab.setTextColor(getManager().getColor(R.color.white_50));
            microPlasticTab.getPaint().setFakeBoldText(false);
            adjustTab.setTextColor(getManager().getColor(R.color.white));
            adjustTab.getPaint().setFakeBoldText(true);
            beautifyRecycler.setVisibility(View.GONE);
            commonRecycler.setVisibility(View.GONE);
            microPlasticRecycler.setVisibility(View.GONE);
            adjustRecycler.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            // getAdjustValues may write server defaults into the model before the seek bar shows
            // the selected item's value.
            seekBar.setProgress((int) (getAdjustValues()[adjustIndex] * 100));
        }
    }

    /**
     * The only place beauty is switched off. It also records a tracking event before posting the
     * disabled config.
     */
    private void onCloseConfirmed(DialogInterface dialog, int which) {
        beautifyConfig.beautyEnabled = false;
        setPanelEnabled(false);
        EventTracker.onEvent("chatroom_anchor_beauty_click");
        sendConfigUpdate();
    }

    /**
     * Scrolls so the tab's centre sits a quarter of the screen width from the left edge. Example:
     * a screen 1080 wide and a tab at x 600 with width 200 give 700, and 700 - 270 = 430.
     * HorizontalScrollView clamps targets that fall outside its range.
     */
    public final void scrollToTab(TextView tab) {
        if (tabScrollView != null) {
            int screenWidth = getManager().getContext().getWindowManager().getDefaultDisplay().getWidth();
            int itemStart = (int) tab.getX() + tab.getWidth() / 2;
            tabScrollView.scrollTo(itemStart - screenWidth / 4, 0);
        }
    }

    /**
     * Writes the literals that getBeautyValues treats as untouched and clears every flag, so the
     * next getBeautyValues call can substitute server values. roundEye is the exception: it takes
     * the server value directly when a response is known, else 0f.
     */
    public final void resetBeautyValues() {
        if (beautifyConfig != null) {
            beautifyConfig.redden = 0.36f;
            beautifyConfig.smooth = 0.7f;
            beautifyConfig.whiten = 0.2f;
            beautifyConfig.enlargeEye = 0f;
            beautifyConfig.shrinkFace = 0f;
            beautifyConfig.shrinkJaw = 0f;
            beautifyConfig.narrowFace = 0.12f;
            if (filterConfigResponse != null) {
                beautifyConfig.roundEye = filterConfigResponse.getBeauty().getRoundEye() / 100f;
            } else {
                beautifyConfig.roundEye = 0f;
            }
        }
        if (beautifyConfigAction != null) {
            beautifyConfigAction.setUserChangeReddenValue(false);
            beautifyConfigAction.setUserChangeSmoothValue(false);
            beautifyConfigAction.setUserChangeWhitenValue(false);
            beautifyConfigAction.setUserChangeEnlargeEyeValue(false);
            beautifyConfigAction.setUserChangeShrinkFaceValue(false);
            beautifyConfigAction.setUserChangeShrinkJawValue(false);
            beautifyConfigAction.setUserChangeNarrowFaceValue(false);
            beautifyConfigAction.setUserChangeRoundEyeValue(false);
        }
    }

    /**
     * Zeros both micro-shaping fields and clears their flags. 0f is the value
     * getMicroPlasticValues treats as untouched.
     */
    public final void resetMicroPlasticValues() {
        beautifyConfig.thinnerHead = 0f;
        beautifyConfig.whiteTeeth = 0f;
        if (beautifyConfigAction != null) {
            beautifyConfigAction.setUserChangethinnerHeadValue(false);
            beautifyConfigAction.setUserChangeWhiteTeethValue(false);
        }
    }

    /**
     * Resets contrast, saturation and sharpen to 0f and definition to 0.2f, matching the values
     * getAdjustValues treats as untouched, and clears their flags.
     */
    public final void resetAdjustValues() {
        beautifyConfig.contrast = 0f;
        beautifyConfig.saturation = 0f;
        beautifyConfig.sharpen = 0f;
        beautifyConfig.definition = 0.2f;
        if (beautifyConfigAction != null) {
            beautifyConfigAction.setUserChangeConstractValue(false);
            beautifyConfigAction.setUserChangeSaturationValue(false);
            beautifyConfigAction.setUserChangeSharpenValue(false);
            beautifyConfigAction.setUserChangeClearValue(false);
        }
    }

    /**
     * Requires initPopup to have run, because it dereferences the buttons, the tabs and
     * configAdapter. Disabling hides reset and disables the filter, adjust and micro-shaping tabs
     * but leaves the beauty tab clickable. The beauty adapter is told the state and redrawn in
     * both cases.
     */
    public final void setPanelEnabled(boolean enabled) {
        if (enabled) {
            closeButton.setBackgroundResource(0);
            openButton.setBackgroundResource(R.drawable.set_button_rounded);
            resetButton.setVisibility(View.VISIBLE);
            filterTab.setEnabled(true);
            adjustTab.setEnabled(true);
            microPlasticTab.setEnabled(true);
            configAdapter.setBeautyEnabled(true);
        } else {
            resetButton.setVisibility(View.GONE);
            openButton.setBackgroundResource(0);
            closeButton.setBackgroundResource(R.drawable.set_button_rounded);
            filterTab.setEnabled(false);
            adjustTab.setEnabled(false);
            microPlasticTab.setEnabled(false);
            configAdapter.setBeautyEnabled(false);
        }
        configAdapter.notifyDataSetChanged();
    }

    /**
     * Serialises both models as JSON: the config under the key initViews reads, and the flags
     * through CurrentUserManager, so the next initViews restores them.
     */
    private void saveConfig() {
        CurrentUserManager.getPreferences().edit().putString("beautifyConfig1", new Gson().toJson(beautifyConfig)).apply();
        CurrentUserManager.saveBeautifyConfigAction(new Gson().toJson(beautifyConfigAction));
    }

    @Override
    public void onDestroy() {
        // The save is queued on a background thread after base teardown. It serialises the fields
        // as they are when the task runs.
        super.onDestroy();
        //后台存储美颜配置
        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
            saveConfig();
        });
    }

    @Override
    public void onDismiss() {
        EventBusHelper.post(new LiveBottomVisibleEvent(View.VISIBLE));
        EventBusHelper.post(new LiveStartViewVisiable(true));
    }

    @Override
    public void onBeautyValuesChanged(float[] values, int changedIndex) {
        beautifyConfig.redden = values[0];
        beautifyConfig.smooth = values[1];
        beautifyConfig.whiten = values[2];
        beautifyConfig.enlargeEye = values[3];
        beautifyConfig.shrinkFace = values[4];
        beautifyConfig.shrinkJaw = values[5];
        beautifyConfig.narrowFace = values[6];
        beautifyConfig.roundEye = values[7];
        sendConfigUpdate();
        if (beautifyConfigAction != null) {
            switch (changedIndex) {
                case 0: {
                    beautifyConfigAction.setUserChangeReddenValue(true);
                    break;
                }
                case 1: {
                    beautifyConfigAction.setUserChangeSmoothValue(true);
                    break;
                }
                case 2: {
                    beautifyConfigAction.setUserChangeWhitenValue(true);
                    break;
                }
                case 3: {
                    beautifyConfigAction.setUserChangeEnlargeEyeValue(true);
                    break;
                }
                case 4: {
                    beautifyConfigAction.setUserChangeShrinkFaceValue(true);
                    break;
                }
                case 5: {
                    beautifyConfigAction.setUserChangeShrinkJawValue(true);
                    break;
                }
                case 6: {
                    beautifyConfigAction.setUserChangeNarrowFaceValue(true);
                    break;
                }
                case 7: {
                    beautifyConfigAction.setUserChangeRoundEyeValue(true);
                    break;
                }

            }
        }
    }

    @Override
    public void onValueChanged(String filterName) {
        if ("default".equals(filterName)) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }
        beautifyConfig.filterName = filterName;
        sendConfigUpdate();
    }

    @Override
    public void onValueChanged(int code, float value) {
        if (DebugUtils.isDebug() && seekBar.getVisibility() == View.VISIBLE && beautifyRecycler.getVisibility() == View.VISIBLE) {
            Logger3.log("美颜调整：" + getManager().getString(code) + "=" + value);
            seekBar.setTextPrefix(getManager().getString(code));
            seekBar.setProgress((int) (value * 100));
        }
    }

    @Override
    public void onMicroPlasticSelected(int index) {
        microPlasticIndex = index;
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress((int) (getMicroPlasticValues()[microPlasticIndex] * 100));
        sendConfigUpdate();
    }

    /**
     * Writes the seek bar value into the selected field and flags it as user-changed, so later
     * fallbacks leave it alone. An index other than 0 or 1 writes nothing but still refreshes the
     * adapter values and posts.
     */
    public final void setMicroPlasticValue(float value) {
        switch (microPlasticIndex) {
            case 0: {
                beautifyConfig.thinnerHead = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangethinnerHeadValue(true);
                }
                break;
            }
            case 1: {
                beautifyConfig.whiteTeeth = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangeWhiteTeethValue(true);
                }
                break;
            }
        }
        microPlasticAdapter.setValues(getMicroPlasticValues());
        sendConfigUpdate();
    }

    @Override
    public void onAdjustSelected(int index) {
        adjustIndex = index;
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress((int) (getAdjustValues()[adjustIndex] * 100));
        sendConfigUpdate();
    }

    /**
     * Writes the seek bar value into the adjust field chosen by adjustIndex and flags it. An index
     * outside 0 to 3 writes nothing, but the adapter values are still refreshed and posted.
     */
    public final void setAdjustValue(float value) {
        switch (adjustIndex) {
            case 0: {
                beautifyConfig.contrast = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangeConstractValue(true);
                }
                break;
            }
            case 1: {
                beautifyConfig.saturation = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangeSaturationValue(true);
                }
                break;
            }
            case 2: {
                beautifyConfig.sharpen = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangeSharpenValue(true);
                }
                break;
            }
            case 3: {
                beautifyConfig.definition = value;
                if (beautifyConfigAction != null) {
                    beautifyConfigAction.setUserChangeClearValue(true);
                }
                break;
            }
        }
        adjustAdapter.setValues(getAdjustValues());
        sendConfigUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveFilterConifgEvent event) {
        try {
            if (event != null) {
                filterConfigResponse = event.getResponse();

                Logger3.logWithTag("BeautifyConfigHolder", "fliterConfigResponse:: " + filterConfigResponse);

                //接口配置信息返回的时候，如果美颜的弹框是打开状态，则主动触发一次刷新
                if (popupWindow != null && popupWindow.isShowing()) {
                    Logger3.logWithTag("BeautifyConfigHolder", "美颜配置接口返回数据时，美颜弹框已经打开，刷新数据--->");
                    if (configAdapter != null) {
                        configAdapter.setValues(getBeautyValues());
                        configAdapter.notifyDataSetChanged();
                    }
                    //滤镜值更新
                    if (filterAdapter != null) {
                        filterAdapter.setSelectedFilter(beautifyConfig.filterName);
                        filterAdapter.applyServerFilters(filterConfigResponse);
                        filterAdapter.notifyDataSetChanged();

                        float filterValue = beautifyConfig.filterStrength;
                        // This writes the server strength back into the model so the post below
                        // carries it; for example, filterParam 45 gives 0.45f and progress 45.
                        if (beautifyConfigAction != null && !beautifyConfigAction.isUserChangeBeautifyValue() && filterValue == 0.3f) {
                            if (filterConfigResponse != null) {
                                filterValue = filterConfigResponse.getFilterParam() / 100f;
                                beautifyConfig.filterStrength = filterValue;
                            }
                        }
                        if (commonRecycler.getVisibility() == View.VISIBLE) {
                            seekBar.setProgress((int) (filterValue * 100));
                        }
                    }
                    //微整形值更新
                    if (microPlasticAdapter != null) {
                        microPlasticAdapter.setValues(getMicroPlasticValues());
                        microPlasticAdapter.notifyDataSetChanged();
                    }
                    //调整值更新
                    if (adjustAdapter != null) {
                        adjustAdapter.setValues(getAdjustValues());
                        adjustAdapter.notifyDataSetChanged();
                    }
                    // Posts once after all four tabs are refreshed, carrying any server defaults
                    // the get*Values calls wrote.
                    sendConfigUpdate();
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from reading the response, is logged and swallowed, and
            // the refreshes already done are kept.
            Logger3.logError(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStopConferenceEvent(UserStopConferenceEvent event) {
        if (!isShowOrWatch) {
            dismiss();
        }
    }
}
