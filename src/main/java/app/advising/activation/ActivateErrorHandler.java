/*
 * Turns a failed activation request into a toast on the dialog that sent it by mapping the Volley
 * error type to a string resource. Every branch goes through
 * ActivateScheduleDialog.resetWithToast, so the Activate and Cancel buttons become usable again
 * whatever failed.
 */
package app.advising.activation;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.belsadex.cairocic.R;

public class ActivateErrorHandler implements Response.ErrorListener {
    public final ActivateScheduleDialog dialog;

    public ActivateErrorHandler(ActivateScheduleDialog activateScheduleDialog) {
        this.dialog = activateScheduleDialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before the NetworkError branch to get the timeout text instead of the network one.
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.getString(R.string.error_timeout));
            } else if (error instanceof com.android.volley.AuthFailureError) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.getString(R.string.error_auth_failure));
            } else if (error instanceof ServerError) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.getString(R.string.error_server));
            } else if (error instanceof NetworkError) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.getString(R.string.error_network));
            }else {
                ActivateScheduleDialog.resetWithToast(this.dialog, "Oop! something wrong..");
            }
        } catch (Exception e) {
            // Reached when getString throws because the dialog is no longer attached to an
            // activity; the buttons are still reset, with a fixed text.
            ActivateScheduleDialog.resetWithToast(this.dialog, "Oop! something wrong..");
        }
    }
}
