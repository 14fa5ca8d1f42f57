/*
 * Shows a non-cancelable dialog whose prize is a native ad. The static show removes any dialog
 * tagged "AwardNativeAdDlg" and adds a new one; onCreateDialog asks NativeAdManager for a
 * banner-sized ad view, places it in the frame_ad container, and wires the OK button, which is the
 * only way to close the dialog.
 */
package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.NativeAdProvider;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.fakecall.ads.NativeAdManager;

public class NativeAdDialogFragment extends DialogFragment {
    private Button okButton;

    public static NativeAdDialogFragment show(FragmentManager fm, NativeAdPrize prize) {
        FragmentTransaction ft = fm.beginTransaction();
        NativeAdDialogFragment existingDialog = (NativeAdDialogFragment) fm.findFragmentByTag("AwardNativeAdDlg");
        if (existingDialog != null) {
            ft.remove(existingDialog);
        }
        NativeAdDialogFragment dialog = newInstance();
        dialog.show(ft, "AwardNativeAdDlg");
        return dialog;
    }

    private static NativeAdDialogFragment newInstance() {
        NativeAdDialogFragment f = new NativeAdDialogFragment();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the user has to press OK.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dlg_award_native_ad, null);

        FrameLayout frameAd = (FrameLayout) v.findViewById(R.id.frame_ad);
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The ad is requested at the manager's banner size with a listener that overrides no
        // callbacks.
        View adView = NativeAdManager.getInstance().getAdView(NativeAdManager.bannerAdSize, new NativeAdProvider.NativeAdListener() {
        });

        // With no ad view the frame keeps its layout content; otherwise the frame is cleared first
        // so the ad is its only child.
        if (adView != null) {
            frameAd.removeAllViews();
            frameAd.addView(adView);
        }
        okButton = (Button) v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdDialogFragment.this.dismiss();
            }
        });

        // The dialog is built directly with the roller dialog style, and the layout holding the ad
        // becomes its content.
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);
        return dialog;
    }
}
