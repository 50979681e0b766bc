/*
 * Handles the server's JSON reply to a meetings request: a true flag registers the course through
 * SetMeetingsFragment.registerCourse, while a false one brings back the action buttons and shows
 * the server's message. The finally block stops the spinner on every path, success included.
 */
package app.advising.meetings;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingsResponseHandler implements Response.Listener<String> {
    public final SetMeetingsFragment fragment;

    public MeetingsResponseHandler(SetMeetingsFragment setMeetingsFragment) {
        this.fragment = setMeetingsFragment;
    }


    @Override
    public void onResponse(String response) {
        Log.e("alex", response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // getBoolean accepts true or the string "true"; a missing or other value throws
            // JSONException and leads to the generic message below, as does a reply without
            // "message".
            boolean flag = jSONObject.getBoolean("flag");
            String message = jSONObject.getString("message");
            if (flag) {
                SetMeetingsFragment.registerCourse(this.fragment);
            } else {
                // Same button rule as MeetingsFailureHandler: Delete only for a course in state 1.
                this.fragment.cancelButton.setVisibility(View.VISIBLE);
                this.fragment.saveButton.setVisibility(View.VISIBLE);
                if (this.fragment.registered == 1) {
                    this.fragment.deleteButton.setVisibility(View.VISIBLE);
                }
                SetMeetingsFragment.showMessage(this.fragment, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SetMeetingsFragment.showMessage(this.fragment, "Oop! something wrong..");
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            this.fragment.saveButton.setVisibility(View.VISIBLE);
            if (this.fragment.registered == 1) {
                this.fragment.deleteButton.setVisibility(View.VISIBLE);
            }
        }finally {
            // stop the spinner if it is still running
            if (fragment.loadingView.isStart()) fragment.loadingView.stop();
        }

    }


}
