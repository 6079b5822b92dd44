/*
 * Gives a popup's close control its click action: any click dismisses the PopupWindow passed to
 * the constructor, whichever view was clicked.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the comparison popup it was built with when its view is clicked.
 */
public final class QuoteComparisonDismissListener implements View.OnClickListener {
    /**
     * Popup closed by every click on the view this listener is attached to.
     */
    public final PopupWindow popup;

    public QuoteComparisonDismissListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }
}
