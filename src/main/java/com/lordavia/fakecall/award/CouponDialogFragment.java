/*
 * Shows a modal dialog congratulating the user on a free coupon and displaying the coupon code
 * stored under "KEY_COUPON_CODE" in the ad preferences file. The static show removes any dialog
 * tagged "AwardCouponDlg" and adds a new one in the same transaction, so repeated calls leave one
 * dialog under that tag. The dialog ignores back presses and outside taps; the OK button closes
 * it, and the copy button puts the shown code on the clipboard.
 */
package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.prize.CouponPrize;
import com.lordavia.fakecall.BaseApplication;
import com.lordavia.fakecall.prefs.AdPrefKeys;

public class CouponDialogFragment extends DialogFragment {
    private TextView descView;
    private TextView couponCodeView;

    public static CouponDialogFragment show(FragmentManager fm, CouponPrize prize) {
        FragmentTransaction ft = fm.beginTransaction();
        // Removing the old dialog and showing the new one in one transaction keeps a single dialog
        // under the tag.
        CouponDialogFragment existingDialog = (CouponDialogFragment) fm.findFragmentByTag("AwardCouponDlg");
        if (existingDialog != null) {
            ft.remove(existingDialog);
        }
        CouponDialogFragment dialog = newInstance();
        dialog.show(ft, "AwardCouponDlg");
        return dialog;
    }

    private static CouponDialogFragment newInstance() {
        CouponDialogFragment f = new CouponDialogFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-cancelable: back and outside taps are ignored, which leaves the OK button as the way
        // to close it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dlg_award_coupon, null);
        couponCodeView = (TextView) v.findViewById(R.id.coupon_code);
        SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences(AdPrefKeys.prefsName, Context.MODE_PRIVATE);
        // With no saved code the default is null, and the code view then shows empty text.
        String couponCode = prefs.getString("KEY_COUPON_CODE", null);
        couponCodeView.setText(couponCode);
        descView = (TextView) v.findViewById(R.id.desc);
        // note_congratulation is used as a format string whose placeholder is filled with the
        // free-coupon label.
        descView.setText(String.format(getString(R.string.note_congratulation), getString(R.string.label_free_coupon)));
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponDialogFragment.this.dismiss();
            }
        });

        v.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text the view currently shows, which is the stored code, under the
                // clip label "coupon code".
                ClipData clip = ClipData.newPlainText("coupon code", couponCodeView.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), R.string.note_copy_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        });

        // The dialog is built directly with the roller dialog style, and the layout inflated above
        // becomes its content.
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);

        return dialog;
    }
}
