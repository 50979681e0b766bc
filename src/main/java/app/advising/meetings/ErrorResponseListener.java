/*
 * Handles a failed meetings request by turning the Volley error type into a message shown through
 * SetMeetingsFragment.showMessage. It then puts the fragment's action buttons back and stops its
 * loading view. That restoring step sits in the finally block, so it runs whatever the outcome,
 * even if building the message throws.
 */
package app.advising.meetings;

import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.belsadex.cairocic.R;

public class ErrorResponseListener implements Response.ErrorListener {
    public final SetMeetingsFragment fragment;

    public ErrorResponseListener(SetMeetingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested here
            // first and gets the timeout text rather than the network text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                SetMeetingsFragment.showMessage(fragment, fragment.getString(R.string.error_timeout));
            } else if (error instanceof com.android.volley.AuthFailureError) {
                SetMeetingsFragment.showMessage(fragment, fragment.getString(R.string.error_auth_failure));
            } else if (error instanceof ServerError) {
                SetMeetingsFragment.showMessage(fragment, fragment.getString(R.string.error_server));
            } else if (error instanceof NetworkError) {
                SetMeetingsFragment.showMessage(fragment, fragment.getString(R.string.error_network));
            }else
                SetMeetingsFragment.showMessage(fragment,"Oop! something wrong..");

        }catch (Exception e){
            SetMeetingsFragment.showMessage(fragment,"Oop! something wrong..");

        }finally {
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.saveButton.setVisibility(View.VISIBLE);
            // Only when registered equals 1 is the delete button shown again; any other value
            // leaves it as it was.
            if (fragment.registered == 1)
                fragment.deleteButton.setVisibility(View.VISIBLE);

            if (fragment.loadingView.isStart())
                fragment.loadingView.stop();
        }
    }
}
