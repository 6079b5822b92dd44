/*
 * Dialog button handler that ignores which button was pressed. It shows a long Snackbar, anchored
 * to the given view, with the maybe_next_time string.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.ixnevel.fincalc.R;
import com.google.android.material.snackbar.Snackbar;

public final class MaybeLaterClickListener implements DialogInterface.OnClickListener {
    public final View view;

    public MaybeLaterClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The message text comes from resources.
        Snackbar.make(view, view.getResources().getText(R.string.maybe_next_time), Snackbar.LENGTH_LONG).show();
    }
}
