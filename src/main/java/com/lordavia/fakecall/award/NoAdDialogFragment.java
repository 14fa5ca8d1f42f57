/*
 * Shows a dialog for a won ad-free period, with the prize name worked into a congratulation
 * message and an OK button that closes it. The static show puts the name into the arguments,
 * removes any dialog tagged "AwardNoAdDlg" and shows a new one; onCreateDialog reads the name
 * back. The expiry is saved by LuckyRollerFragment before show is called, so this class only
 * displays the result.
 */
package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.prize.NoAdPrize;

public class NoAdDialogFragment extends DialogFragment {
    private TextView descView;

    public static NoAdDialogFragment show(Context ctx, FragmentManager fm, NoAdPrize prize) {
        FragmentTransaction ft = fm.beginTransaction();
        NoAdDialogFragment existingDialog = (NoAdDialogFragment) fm.findFragmentByTag("AwardNoAdDlg");
        // Removing the old dialog in the same transaction as the new show keeps one dialog under
        // the tag.
        if (existingDialog != null) {
            ft.remove(existingDialog);
        }
        NoAdDialogFragment dialog = newInstance();
        Bundle args = new Bundle();
        // The title is resolved with the caller's context, and onCreateDialog reads it back under
        // this same key.
        args.putString("ARG_TITLE", prize.getName(ctx));
        dialog.setArguments(args);
        dialog.show(ft, "AwardNoAdDlg");
        return dialog;
    }

    private static NoAdDialogFragment newInstance() {
        NoAdDialogFragment f = new NoAdDialogFragment();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dlg_award_no_ad, null);
        descView = (TextView) v.findViewById(R.id.desc);
        // Relies on the arguments set in show; the title is the prize name resolved there.
        String title = getArguments().getString("ARG_TITLE");
        // The same congratulation format string as the coupon dialog, with its placeholder filled
        // by the prize name.
        descView.setText(String.format( getString(R.string.note_congratulation),title));


        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoAdDialogFragment.this.dismiss();
            }
        });

        // No setCancelable(false) call here, so a back press also closes this dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);
        return dialog;
    }
}
