package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.a.l;
import android.support.v4.a.r;
import android.support.v4.a.w;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.ads.AdLoadListener;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.fakecall.ads.NativeAdManager;

public class NativeAdDialogFragment extends l {
    private Button okButton;

    public static NativeAdDialogFragment show(r fm, NativeAdPrize prize) {
        w ft = fm.a();
        // The lookup tag is the same one the new dialog gets below, so an earlier ad dialog is
        // passed to the same transaction first.
        NativeAdDialogFragment existingDialog = (NativeAdDialogFragment) fm.a("AwardNativeAdDlg");
        if (existingDialog != null) {
            ft.a(existingDialog);
        }
        NativeAdDialogFragment dialog = newInstance();
        dialog.a(ft, "AwardNativeAdDlg");
        return dialog;
    }

    private static NativeAdDialogFragment newInstance() {
        NativeAdDialogFragment f = new NativeAdDialogFragment();
        f.a(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        b(false);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        View v = View.inflate(i(), R.layout.dlg_award_native_ad, null);

        FrameLayout frameAd = (FrameLayout) v.findViewById(R.id.frame_ad);
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View adView = NativeAdManager.getInstance().getNativeAdView(NativeAdManager.bannerAdSize, new AdLoadListener() {
        });

        // When no ad view is available, the frame keeps whatever the layout placed in it.
        if (adView != null) {
            // Clears the frame first so it holds only the ad view.
            frameAd.removeAllViews();
            frameAd.addView(adView);
        }
        okButton = (Button) v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdDialogFragment.this.a();
            }
        });

        Dialog dialog = new Dialog(j(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);
        return dialog;
    }
}
