/*
 * Volley string request that posts a caller-built requestdata string with the fragment's token;
 * the URL and method come from the caller, so one class serves any endpoint taking these two
 * fields.
 */
package app.advising.meetings;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestDataRequest extends StringRequest {
    public final SetMeetingsFragment fragment;
    public final String requestData;

    public RequestDataRequest(SetMeetingsFragment setMeetingsFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String requestData) {
        super(method, url, listener, errorListener);
        this.fragment = setMeetingsFragment;
        this.requestData = requestData;
    }

    @Override
    public Map<String, String> getParams() {
        // requestData is fixed at construction, while the token is read from the fragment when
        // Volley builds the body.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("requestdata", this.requestData);
        hashMap.put("token", this.fragment.cicToken);
        return hashMap;
    }
}
