/*
 * Dialog button handler that sets UserHasReviewed in the private FinCalcData preferences. It then
 * opens the app's store listing with an ACTION_VIEW intent. If the launch throws, a Snackbar on
 * the given view shows the error.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final View view;

    public RateAppClickListener(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fincalc"));
        // The reviewed flag is stored before the store page opens, so it stays set even if
        // startActivity fails.
        SharedPreferences.Editor editor = context.getSharedPreferences("FinCalcData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("UserHasReviewed", true);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // getMessage may be null, so a fixed fallback text is shown instead.
            Snackbar.make(view, e.getMessage() != null ? e.getMessage() : "That wasn't supposed to happen!", Snackbar.LENGTH_LONG).show();
        }
    }
}
