/*
 * Builds a Volley string request whose form body carries a course number, a student id and a
 * token, all read from the given SetMeetingsFragment, while the caller supplies the method, URL
 * and listeners.
 */
package app.advising.meetings;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CrsRequest extends StringRequest {
    public final SetMeetingsFragment fragment;

    public CrsRequest(SetMeetingsFragment fragment, int method, String resourceUrl, Response.Listener<String> responseListener, Response.ErrorListener errorResponseListener) {
        super(method, resourceUrl, responseListener, errorResponseListener);
        this.fragment = fragment;
    }

    // Form parameters sent with the request.
    @Override
    public Map<String, String> getParams() {
        // Volley reads these when it builds the body, so the fragment's course, studentId and
        // cicToken must already be set.
        Map<String, String> params = new HashMap<>();
        params.put("crs_no", fragment.course.getCrs_no());
        params.put("id", fragment.studentId);
        params.put("token", fragment.cicToken);

        return params;
    }
}
