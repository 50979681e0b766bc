/*
 * Handles a successful meetings response, which is a JSON object with a boolean flag and a message
 * string. A true flag hands off to SetMeetingsFragment.unregisterCourse. A false flag restores the
 * action buttons and shows the server message. Malformed JSON or a missing key shows a generic
 * message, and the loading view is stopped in every case.
 */
package app.advising.meetings;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<String> {
    public final SetMeetingsFragment fragment;

    public JsonResponseListener(SetMeetingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.e("devlog",response);
        try {
            JSONObject responseJson = new JSONObject(response);

            // getBoolean and getString throw JSONException when a key is absent, so both keys must
            // exist even when flag is true and message goes unused.
            boolean flag = responseJson.getBoolean("flag");
            String message = responseJson.getString("message");

            if (flag) {
                SetMeetingsFragment.unregisterCourse(fragment);
            } else {
                fragment.cancelButton.setVisibility(View.VISIBLE);
                fragment.saveButton.setVisibility(View.VISIBLE);
                if (fragment.registered == 1)
                    fragment.deleteButton.setVisibility(View.VISIBLE);

                SetMeetingsFragment.showMessage(fragment, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SetMeetingsFragment.showMessage(fragment, "Oop! something wrong..");

            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.saveButton.setVisibility(View.VISIBLE);
            if (fragment.registered == 1)
                fragment.deleteButton.setVisibility(View.VISIBLE);

        } finally {
            if (fragment.loadingView.isStart())
                fragment.loadingView.stop();
        }
    }
}
