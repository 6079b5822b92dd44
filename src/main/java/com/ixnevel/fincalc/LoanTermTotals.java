/*
 * Shows the loan term totals screen by inflating its layout; no stored values are read or saved
 * here.
 */
package com.ixnevel.fincalc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LoanTermTotals extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The base activity must finish its own setup before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_term_totals);

    }  // End onCreate()

}
