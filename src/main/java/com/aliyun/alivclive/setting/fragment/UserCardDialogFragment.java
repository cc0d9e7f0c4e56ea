/*
 * Builds its dialog from the fragment arguments in onCreateDialog: an avatar loaded through
 * AvatarLoader, a title, an ID line and a close button. The ban button is added only when the
 * flags allow it. Its click is forwarded to whatever PlaybackListener was set; without one, the
 * click only closes the dialog.
 */
package com.aliyun.alivclive.setting.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aliyun.alivclive.listener.PlaybackListener;
import com.aliyun.alivclive.utils.AvatarLoader;

/**
 * A viewer's card: avatar, name and id. Arguments: avatarUrl, username, userId, isArchor (true
 * when the card may offer moderation, i.e. the user is not the host), isForbid, isKickout. The
 * "禁言" button (ban from chat) shows only for isArchor and a user not yet banned, and calls the
 * playback listener's onPlay.
 */
public class UserCardDialogFragment extends DialogFragment {

    private PlaybackListener playbackListener;

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle, so the strings read as null and the flags as
        // false, which hides the ban button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String userId = args.getString("userId");
        String username = args.getString("username");

        ImageView avatar = new ImageView(getActivity());
        // 64dp in pixels is the avatar's minimum height, so the view keeps its space before the
        // image loads.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        avatar.setMinimumHeight(size);
        AvatarLoader.load(getActivity(), args.getString("avatarUrl"), avatar);

        // The title falls back to the id when username is null or empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.isEmpty(username) ? userId : username)
                .setMessage("ID: " + userId)
                .setView(avatar)
                .setNegativeButton("关闭", null);
        // isKickout must also be false for the button to appear.
        if (args.getBoolean("isArchor") && !args.getBoolean("isForbid") && !args.getBoolean("isKickout")) {
            builder.setPositiveButton("禁言", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (playbackListener != null) {
                        playbackListener.onPlay();
                    }
                }
            });
        }
        return builder.create();
    }
}
