/*
 * POST request for schedule activation whose form body carries the CIC id, the value stored as
 * StudentJENZID, and the token, all read from the dialog.
 */
package app.advising.activation;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ActivateRequest extends StringRequest {
    public final ActivateScheduleDialog dialog;

    public ActivateRequest(ActivateScheduleDialog activateScheduleDialog, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.dialog = activateScheduleDialog;
    }

    /**
     * Volley calls this when it builds the body, so the dialog's fields as they stand at send time
     * are used; onCreateDialog fills them with "" as default, never null.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cicid", this.dialog.cicId);
        hashMap.put("id", this.dialog.studentJenzId);
        hashMap.put("token", this.dialog.cicToken);
        return hashMap;
    }
}
