/*
 * Complaint form. submit trims the three fields, refuses to send while any is empty, then posts
 * all three in one request behind a loading indicator. On a success code it unpacks the complaint
 * number from the result's data and shows it in a toast. The screen closes even if that unpacking
 * fails.
 */
package com.ixdevex.uplive.settings.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.InfringementComplaint;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * Files an infringement complaint: the content complained of, how it infringes and how to reach
 * the complainant, all required. The backend's complaint number is shown and the screen closes.
 */
public class InfringementComplaintFragment extends BaseUpFragment {
    public EditText target;
    public EditText description;
    public EditText contact;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        View view = inflater.inflate(R.layout.fragment_infringement_complaint, container, false);
        target = view.findViewById(R.id.complaintTarget);
        description = view.findViewById(R.id.complaintDescription);
        contact = view.findViewById(R.id.complaintContact);
        view.findViewById(R.id.complaintSubmit).setOnClickListener(v -> submit());
        return view;
    }

    void submit() {
        // Trimming makes a field of only spaces count as empty.
        String what = target.getText().toString().trim();
        String how = description.getText().toString().trim();
        String who = contact.getText().toString().trim();
        if (TextUtils.isEmpty(what) || TextUtils.isEmpty(how) || TextUtils.isEmpty(who)) {
            manager.showToastShort(R.string.complaint_incomplete);
            return;
        }
        InfringementComplaint.Request request = InfringementComplaint.Request.newBuilder()
                .setTarget(what).setDescription(how).setContact(who).build();
        manager.showloading();
        // The response is passed through whole, because the callback needs both the code and the
        // packed data.
        NetworkSender.sendRequest(getContext(), request, APIConfigs.getInfringementComplaintUrl(), object -> object,
                (ResultResponse.Result result) -> {
                    manager.dismissLoading();
                    // On a failed code the screen stays open with the entered text, so the user
                    // can retry.
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        manager.showToastShort(R.string.pk_common_error_hint);
                        return;
                    }
                    try {
                        // The data is an Any holding an InfringementComplaint.Response; unpack
                        // throws when it holds another type.
                        long id = result.getData().unpack(InfringementComplaint.Response.class).getComplaintId();
                        manager.showToastShort(manager.getString(R.string.complaint_submitted, id));
                    } catch (InvalidProtocolBufferException e) {
                        // On that failure the exception is only logged and no number is shown, but
                        // the request already succeeded, so the screen still closes.
                        Logger3.logException(e);
                    }
                    manager.getContext().finish();
                }, error -> {
                    // A transport error likewise keeps the form filled for another try.
                    manager.dismissLoading();
                    manager.showToastShort(R.string.pk_common_error_hint);
                });
    }
}
