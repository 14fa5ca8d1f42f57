/*
 * Shows a bottom sheet asking whether to leave the app, and what it offers depends on whether the
 * user has rated the app. If the rated flag in preferences is set or this is the pro version, the
 * buttons are exit and cancel and the rating prompt is hidden. Otherwise the confirm button opens
 * the store rating and keeps the activity open, while the cancel button exits. onStart stretches
 * the dialog across the bottom of the screen.
 */
package com.lordavia.fakecall.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.BaseApplication;
import com.lordavia.fakecall.StoreLauncher;
import com.lordavia.fakecall.prefs.AppPrefKeys;

public class ExitDialogFragment extends DialogFragment {

    public ExitDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_exit, container, false);
        Button sureBtn = (Button) view.findViewById(R.id.btn_sure);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);

        final SharedPreferences pre = getActivity().getSharedPreferences(AppPrefKeys.prefsName, Context.MODE_PRIVATE);
        // Defaults to false when the key has never been written, so a new user sees the rating
        // prompt.
        final boolean isCommented = pre.getBoolean(AppPrefKeys.isCommentedKey, false);

        if (isCommented || BaseApplication.isProVersion()) {
            sureBtn.setText(R.string.sure_exit_app);
            cancelBtn.setText(android.R.string.cancel);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            view.findViewById(R.id.rate_prompt_layout).setVisibility(View.GONE);
        } else {
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses after launching the rating, without finishing the activity,
                    // so the activity stays open.
                    StoreLauncher.rateApp(getActivity());
                    dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this branch the cancel button is the one that closes the activity.
                    dismiss();
                    getActivity().finish();
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown as a plain embedded view, so the
        // window is only sized when a dialog exists.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyle;
    }
}
