/*
 * Shows a dialog for another app won on the wheel, with its name, icon and description, an install
 * button that opens its store listing through StoreLauncher, and an OK button that closes it. The
 * static show resolves the prize's texts with the caller's context, packs them with the icon
 * resource and store URL into the arguments, removes any dialog tagged "AwardMoreAppDlg" and shows
 * the new one; onCreateDialog reads the same keys back. Because the data travels in the arguments,
 * a dialog rebuilt by the fragment manager can redraw the same content. This dialog does not call
 * setCancelable(false), unlike the coupon and native ad dialogs.
 */
package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.prize.MoreAppPrize;
import com.lordavia.fakecall.StoreLauncher;

public class MoreAppDialogFragment extends DialogFragment {

    private TextView appNameView;
    private ImageView appIconView;
    private TextView appDescView;
    private Button okButton;
    private Button installButton;

    private int appIconRes;
    private String appName;
    private String appDesc;
    private String appUrl;

    public static MoreAppDialogFragment newInstance() {
        MoreAppDialogFragment f = new MoreAppDialogFragment();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are set only by show, so a fragment made through newInstance alone has none
        // here.
        appName = getArguments().getString("ARG_APP_NAME");
        appDesc = getArguments().getString("ARG_APP_DESC");
        // Drawable resource id of the app icon, stored as an int by show.
        appIconRes = getArguments().getInt("ARG_APP_ICON");
        appUrl = getArguments().getString("ARG_APP_URL");
        View v = View.inflate(getContext(), R.layout.dlg_award_more_app, null);

        appNameView = (TextView) v.findViewById(R.id.app_name);
        appNameView.setText(appName);
        appDescView = (TextView) v.findViewById(R.id.app_desc);
        appDescView.setText(appDesc);
        appIconView = (ImageView) v.findViewById(R.id.app_icon);
        appIconView.setImageResource(appIconRes);
        installButton = (Button) v.findViewById(R.id.btn_install);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URL saved from the arguments is handed to StoreLauncher with the
                // dialog's context.
                StoreLauncher.openStoreListing(getContext(), appUrl);
            }
        });
        okButton = (Button) v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppDialogFragment.this.dismiss();
            }
        });

        // The dialog is built directly with the roller dialog style, and the layout inflated above
        // becomes its content.
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);
        return dialog;
    }

    public static MoreAppDialogFragment show(Context ctx, FragmentManager fm, MoreAppPrize prize) {

        FragmentTransaction ft = fm.beginTransaction();
        MoreAppDialogFragment existingDialog = (MoreAppDialogFragment) fm.findFragmentByTag("AwardMoreAppDlg");
        // The old dialog is removed in the same transaction that shows the new one, so only one
        // stays under the tag.
        if (existingDialog != null) {
            ft.remove(existingDialog);
        }
        MoreAppDialogFragment dialog = newInstance();
        // onCreateDialog reads these prize fields back under the same keys.
        Bundle args = new Bundle();
        args.putCharSequence("ARG_APP_NAME", prize.getAppName(ctx));
        args.putInt("ARG_APP_ICON", prize.getAppIcon());
        args.putString("ARG_APP_URL", prize.getAppUrl());
        args.putString("ARG_APP_DESC", prize.getAppDesc(ctx));
        dialog.setArguments(args);
        dialog.show(ft, "AwardMoreAppDlg");
        return dialog;
    }
}
