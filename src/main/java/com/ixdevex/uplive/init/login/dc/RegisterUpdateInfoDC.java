/*
 * Registration profile screen controller. The constructor inflates the layout, and initViews binds
 * the views and wires them so every nickname edit and gender change re-checks the Next button.
 * submit reads the fields at the moment it is called and combines them with two pieces of state
 * set from outside: the avatar URL set by onEvent after an upload, and the country set by
 * onCountrySelected. The built request goes to the manager as a message rather than over the
 * network from here. The remaining methods serve the manager after a submit: showInviteDialog lets
 * the user retry without a code, and finishRegistration replaces the task with the home screen.
 */
package com.ixdevex.uplive.init.login.dc;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.selectcountry.GiftActionListener;
import com.ixdevex.uplive.selectcountry.model.Country;
import com.ixdevex.uplive.utils.Uploader;

import java.util.HashMap;

import unnamed.EventBusHelper;
import unnamed.LiveManager;
import unnamed.UpdateInfoEvent;
import unnamed.UriResolver;

/**
 * The views of the profile that a new user fills in: avatar, nickname, gender and an invite
 * code. Next is on once nickname and gender are given, and sends the profile (message 10014).
 */
public class RegisterUpdateInfoDC extends BaseController {
    /**
     * what value of the message posted to the manager, which carries the built ProfileSet.Request.
     */
    public static final int MSG_SUBMIT = 10014;
    /**
     * Gender values put in the request; 0 means nothing is checked and keeps Next off.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public ImageView avatarView;
    public EditText nicknameEdit;
    public RadioGroup genderGroup;
    public EditText inviteEdit;
    public Button nextButton;
    /**
     * Changes only when an upload answer holds a data child, and is sent as it stands in every
     * submit.
     */
    private String avatar = "";
    /**
     * Null until a country is picked; the country code is added to the request only when one was
     * picked.
     */
    private Country selectedCountry;

    public RegisterUpdateInfoDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.register_update_info, inflater, container);
    }

    @Override
    public void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nicknameEdit = findViewById(R.id.et_nickname);
        genderGroup = findViewById(R.id.rg_gender);
        inviteEdit = findViewById(R.id.et_invite_code);
        nextButton = findViewById(R.id.btn_next);
        // A tap on the avatar only posts an UpdateInfoEvent; this class does not pick the picture
        // itself.
        avatarView.setOnClickListener(v -> EventBusHelper.post(new UpdateInfoEvent()));
        // onClickNext only recomputes whether Next is enabled; it does not submit.
        genderGroup.setOnCheckedChangeListener((group, id) -> onClickNext());
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onClickNext();
            }
        });
        // Only the Next button submits.
        nextButton.setOnClickListener(v -> submit());
        // Runs once after wiring so Next starts disabled when the fields start empty.
        onClickNext();
    }

    /** Turns Next on once the nickname and the gender are given. */
    public void onClickNext() {
        // The nickname is trimmed, so spaces alone count as empty; "Ann" with Female checked
        // enables Next.
        nextButton.setEnabled(getNickname().length() > 0 && gender() != 0);
    }

    private int gender() {
        int checked = genderGroup.getCheckedRadioButtonId();
        // An unchecked group (id -1) or any other checked id gives 0.
        return checked == R.id.rb_male ? GENDER_MALE : checked == R.id.rb_female ? GENDER_FEMALE : 0;
    }

    public void submit() {
        // Values are read at tap time; the invite code is trimmed and may be empty.
        ProfileSet.Request.Builder request = ProfileSet.Request.newBuilder().setUsername(getNickname())
                .setAvatar(avatar).setGender(gender()).setInviteCode(inviteEdit.getText().toString().trim());
        if (selectedCountry != null) {
            request.setCountryCode(selectedCountry.getCode());
        }
        // Submitting only posts the message; any server answer is handled by whoever receives
        // MSG_SUBMIT.
        manager.sendMessage(manager.obtainMessage(MSG_SUBMIT, request.build()));
    }

    public String getNickname() {
        return nicknameEdit.getText().toString().trim();
    }

    public String getAvatar() {
        return avatar;
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * True when any invite code was typed, after trimming.
     */
    public boolean isInviteRequired() {
        return inviteEdit.getText().toString().trim().length() > 0;
    }

    /** The invite code was not taken: the user may correct it or go on without one. */
    public void showInviteDialog() {
        // The first listener clears the code and submits again without it; the second puts focus
        // back in the field so the code can be corrected.
        manager.showAlert(R.string.hint, R.string.register_invite_invalid, R.string.register_invite_skip,
                R.string.ok, (dialog, which) -> {
                    inviteEdit.setText("");
                    submit();
                }, (dialog, which) -> inviteEdit.requestFocus());
    }

    /** The profile is kept: the home screen opens in place of the sign-in screens. */
    public void finishRegistration() {
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to
        // registration; finish also closes the current one.
        Intent intent = new Intent(manager.getContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        manager.getContext().startActivity(intent);
        manager.getContext().finish();
    }

    public void onCountrySelected(GiftActionListener.ActionEvent event) {
        // Only stored; it takes effect at the next submit.
        selectedCountry = event.country;
    }

    /** A picture was picked for the avatar: it is uploaded, and its address is the avatar sent. */
    public void onEvent(Uri uri) {
        // The picked picture is previewed at once and cleared again if the upload fails.
        avatarView.setImageURI(uri);
        manager.showloading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", Uploader.REGISTER_MODULE);
        // The Uri is resolved to a file path for the uploader; the callback always dismisses
        // loading, and an answer without a data child counts as a network error.
        Uploader.uploadFromPath(manager.getContext(), Uploader.UploadType.IMAGE_AVATAR,
                UriResolver.getPath(manager.getContext(), uri), params, (path, type, result) -> {
                    manager.dismissLoading();
                    if (result == null || result.getChild("data") == null) {
                        avatarView.setImageURI(null);
                        manager.showToastShort(R.string.net_error);
                    } else {
                        // The uploaded picture's URL becomes the avatar sent by later submits.
                        avatar = result.getChild("data").getString("url");
                    }
                });
    }

    /**
     * Never consumes Back; false leaves it to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }
}
