package com.ixdevex.uplive.live.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.LiveStartEvent;
import com.ixdevex.uplive.live.model.RoomInfoModel;

import unnamed.EventBusHelper;

/**
 * The go-live start screen over the host's camera: the live's title and cover, and the button
 * that starts the live. Starting needs the camera and the microphone: when one is missing the
 * screen asks for them (request 202, which the host's screen answers by starting once granted);
 * when both are held it posts LiveStartEvent. Shown again during a live (reshow) it keeps the
 * live's room and its button saves instead of starting. A picked cover comes back as request 1100.
 */
public class LiveStartFragment extends Fragment {
    public static final String ARG_RESHOW = "reshow";
    public static final int REQUEST_LIVE_START_PERMISSION = 202;
    public static final int REQUEST_PICK_COVER = 1100;
    public static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public boolean reshow;
    public long roomId;
    public RoomInfoModel roomInfo;
    public Uri coverUri;
    public EditText titleEdit;
    public ImageView coverView;
    public TextView permissionHint;
    public Button startButton;

    public static LiveStartFragment newInstance(boolean reshow) {
        LiveStartFragment fragment = new LiveStartFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_RESHOW, reshow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reshow = getArguments() != null && getArguments().getBoolean(ARG_RESHOW);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_start, container, false);
        titleEdit = view.findViewById(R.id.etLiveTitle);
        coverView = view.findViewById(R.id.ivStartCover);
        permissionHint = view.findViewById(R.id.tvStartPermissionHint);
        startButton = view.findViewById(R.id.btnStartLive);
        startButton.setText(reshow ? R.string.live_start_save : R.string.live_start_go);
        startButton.setOnClickListener(v -> onStartClicked());
        view.findViewById(R.id.ivStartClose).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        coverView.setOnClickListener(v -> pickCover());
        if (coverUri != null) {
            coverView.setImageURI(coverUri);
        }
        return view;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getLiveTitle() {
        return titleEdit == null ? "" : titleEdit.getText().toString().trim();
    }

    public boolean hasLivePermissions() {
        for (String permission : LIVE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onStartClicked() {
        if (reshow) {
            // During a live the screen only edits: saving takes it off again.
            EventBusHelper.post(new com.ixdevex.uplive.live.model.RemoveStartFragment());
            return;
        }
        if (hasLivePermissions()) {
            permissionHint.setVisibility(View.GONE);
            EventBusHelper.post(new LiveStartEvent());
        } else {
            ActivityCompat.requestPermissions(requireActivity(), LIVE_PERMISSIONS, REQUEST_LIVE_START_PERMISSION);
        }
    }

    private void pickCover() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            requireActivity().startActivityForResult(intent, REQUEST_PICK_COVER);
        }
    }

    /** The cover picker's answer, passed on by the host's screen. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_COVER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            coverUri = data.getData();
            if (coverView != null) {
                coverView.setImageURI(coverUri);
            }
        }
    }

    /** A permission answer, passed on by the host's screen: the hint shows while one is missing. */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LIVE_START_PERMISSION || permissionHint == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        permissionHint.setVisibility(granted ? View.GONE : View.VISIBLE);
    }

    /** Back first closes the title's keyboard; the screen handles back only then. */
    public boolean isBackHandled() {
        if (titleEdit != null && titleEdit.hasFocus()) {
            titleEdit.clearFocus();
            return true;
        }
        return false;
    }
}
