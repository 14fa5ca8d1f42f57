/*
 * Hosts the lucky roller screen. On first creation it puts LuckyRollerFragment straight into
 * android.R.id.content, so the activity sets no layout of its own, and every view, spin and dialog
 * belongs to the fragment.
 */
package com.lordavia.fakecall.award;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the lucky roller; the fragment does all the work.
 */
public class LuckyRollerAct extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LuckyRollerFragment.newInstance())
                    .commit();
        }
    }
}
