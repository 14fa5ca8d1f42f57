package com.lordavia.fakecall.award;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.a.l;
import android.support.v4.a.r;
import android.support.v4.a.w;
import android.view.View;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.prize.NoAdPrize;

public class NoAdDialogFragment extends l {
    private TextView descView;

    public static NoAdDialogFragment show(Context ctx, r fm, NoAdPrize prize) {
        w ft = fm.a();
        // The lookup tag matches the one used for the new dialog below; keep them identical.
        NoAdDialogFragment existingDialog = (NoAdDialogFragment) fm.a("AwardNoAdDlg");
        if (existingDialog != null) {
            ft.a(existingDialog);
        }
        NoAdDialogFragment dialog = newInstance();
        Bundle savedInstanceState = new Bundle();
        // The title is resolved with the caller's context, and c() reads it back under this same
        // key.
        savedInstanceState.putString("ARG_TITLE", prize.getName(ctx));
        dialog.g(savedInstanceState);
        dialog.a(ft, "AwardNoAdDlg");
        return dialog;
    }

    private static NoAdDialogFragment newInstance() {
        NoAdDialogFragment f = new NoAdDialogFragment();
        f.a(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        View v = View.inflate(i(), R.layout.dlg_award_no_ad, null);
        descView = (TextView) v.findViewById(R.id.desc);
        String title = h().getString("ARG_TITLE");
        // The congratulation pattern takes the prize name as its one argument.
        descView.setText(String.format( a(R.string.note_congratulation),title));


        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoAdDialogFragment.this.a();
            }
        });

        Dialog dialog = new Dialog(j(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(v);
        return dialog;
    }
}
