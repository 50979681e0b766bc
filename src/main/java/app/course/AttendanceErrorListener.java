/*
 * Handles a failed attendance request on the main-campus path. It first shows a generic error and
 * stops the loader. It then replaces the text with a string resource chosen by the Volley error
 * type. Error types not listed keep the generic text.
 */
package app.course;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.belsadex.cairocic.R;

public class AttendanceErrorListener implements Response.ErrorListener {

    // Reference to outer class
    public final AttendanceFragment owner;

    public AttendanceErrorListener(AttendanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AttendanceFragment.showMessageOn(owner, "Oops! something wrong.");
        if (owner.loader.isStart())
            owner.loader.stop();
        // getString needs the fragment attached to a context; if it is detached the exception is
        // caught and the generic message stays.
        try {
            // Timeout and no-connection share one text; NoConnectionError is a subclass of
            // NetworkError in Volley, so it must be tested before the NetworkError branch.
            if (error instanceof TimeoutError || error instanceof
                    NoConnectionError)
                owner.showMessageText(owner.getString(R.string.error_timeout));
            else if (error instanceof AuthFailureError)
                owner.showMessageText(owner.getString(R.string.error_auth_failure));
            else if (error instanceof ServerError)
                owner.showMessageText(owner.getString(R.string.error_server));
            else if (error instanceof NetworkError)
                owner.showMessageText(owner.getString(R.string.error_network));
        } catch (Exception e) {
        }
    }
}
