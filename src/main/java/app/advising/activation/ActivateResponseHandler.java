/*
 * Reads the server's JSON reply to the activation request, then either finishes activation or
 * resets the dialog with a message.
 */
package app.advising.activation;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateResponseHandler implements Response.Listener<String> {
    public final ActivateScheduleDialog dialog;


    public ActivateResponseHandler(ActivateScheduleDialog activateScheduleDialog) {
        this.dialog = activateScheduleDialog;
    }

    @Override
    public void onResponse(String response) {
        Log.e("alex", response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Both keys are required: a reply like {"flag":1} without "message" throws
            // JSONException and ends in the generic toast, not in activation. A positive flag
            // activates; 0 or below shows the server's text, e.g. {"flag":0,"message":"X"} toasts
            // X.
            int flag = jSONObject.getInt("flag");
            String message = jSONObject.getString("message");
            if (flag > 0) {
                ActivateScheduleDialog.activateSchedule(this.dialog);
            } else {
                ActivateScheduleDialog.resetWithToast(this.dialog,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ActivateScheduleDialog.resetWithToast(this.dialog,"Oops! Error Try again");
        }
    }
}
