/*
 * Error listener for SetMeetingsFragment requests that maps Volley error types to messages through
 * showMessage. Its finally block makes Cancel and Save visible again, shows Delete only when the
 * course's registered state is 1, and stops the spinner, so after any failure the student is back
 * at the buttons to retry.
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

public class MeetingsFailureHandler implements Response.ErrorListener {
    public final SetMeetingsFragment fragment;

    public MeetingsFailureHandler(SetMeetingsFragment setMeetingsFragment) {
        this.fragment = setMeetingsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // NoConnectionError is a subclass of NetworkError, so this order keeps it on the
            // timeout text.
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_timeout));
            } else if (error instanceof com.android.volley.AuthFailureError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_auth_failure));
            } else if (error instanceof ServerError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_server));
            } else if (error instanceof NetworkError) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.getString(R.string.error_network));
            }else {
                SetMeetingsFragment.showMessage(this.fragment, "Oop! something wrong..");
            }
        } catch (Exception e) {
            SetMeetingsFragment.showMessage(this.fragment, "Oop! something wrong..");
        }finally {
            // restore the action buttons and stop the spinner
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            this.fragment.saveButton.setVisibility(View.VISIBLE);
            // State 1 means the course already has meetings, so deleting them is offered; a course
            // at 0 has nothing to delete.
            if (fragment.registered == 1){
                this.fragment.deleteButton.setVisibility(View.VISIBLE);
            }
            if (this.fragment.loadingView.isStart()) this.fragment.loadingView.stop();
        }
    }

}
