/*
 * Turns a failed advising request into a message on the owning AdvisingFragment and stops that
 * fragment's small loading spinner. onErrorResponse picks a string resource by the Volley error's
 * class and passes it to AdvisingFragment.showErrorMessage. An error type that matches no branch,
 * such as a parse error, shows no message but still stops the spinner.
 */
package app.fragments;

import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.belsadex.cairocic.R;

public class AdvisingErrorListener implements Response.ErrorListener {
    public final AdvisingFragment fragment;

    public AdvisingErrorListener(AdvisingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // In Volley NoConnectionError is a subclass of NetworkError, so this branch has to
            // stay ahead of the NetworkError one for a lost connection to get the timeout text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AdvisingFragment.showErrorMessage(fragment, fragment.getString(R.string.error_timeout));
            } else if (error instanceof AuthFailureError) {
                AdvisingFragment.showErrorMessage(fragment, fragment.getString(R.string.error_auth_failure));
            } else if (error instanceof ServerError) {
              AdvisingFragment.showErrorMessage(fragment, fragment.getString(R.string.error_server));
            } else if (error instanceof NetworkError) {
                AdvisingFragment.showErrorMessage(fragment, fragment.getString(R.string.error_network));
            }
        } catch (Exception e) {
            // ignore errors while showing the message
        }finally {
            // Runs even if showing the message throws, and isStart keeps it from stopping a
            // spinner that is not running.
            if (fragment.loadingView.isStart()) {
                fragment.loadingView.stop();
                fragment.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
