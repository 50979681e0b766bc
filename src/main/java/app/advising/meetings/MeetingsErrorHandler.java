/*
 * Error listener for a request from SetMeetingsFragment: maps the Volley error type to a string
 * resource shown through SetMeetingsFragment.showMessage, or writes a fixed text into the
 * fragment's message view, and in every case stops the loading spinner. Unlike
 * MeetingsFailureHandler, it leaves the action buttons as they are.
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

public class MeetingsErrorHandler implements Response.ErrorListener {
    public final SetMeetingsFragment fragment;

    public MeetingsErrorHandler(SetMeetingsFragment setMeetingsFragment) {
        this.fragment = setMeetingsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // NoConnectionError extends NetworkError, so it is checked first to get the timeout
            // text.
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_timeout));
            } else if (error instanceof com.android.volley.AuthFailureError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_auth_failure));
            } else if (error instanceof ServerError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_server));
            } else if (error instanceof NetworkError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_network));
            }else {
                this.fragment.messageView.setVisibility(View.VISIBLE);
                this.fragment.messageView.setText("Oop! something wrong..");
            }
        } catch (Exception e) {
            // Reached when getString throws, e.g. once the fragment is detached; the text is set
            // straight on messageView.
            this.fragment.messageView.setVisibility(View.VISIBLE);
            this.fragment.messageView.setText("Oop! something wrong..");
        }finally {
            // stop the spinner if it is still running
            if (fragment.loadingView.isStart()) fragment.loadingView.stop();
        }
    }


}
