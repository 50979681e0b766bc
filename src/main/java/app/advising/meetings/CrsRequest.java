package app.advising.meetings;

import c.a.b.p;
import c.a.b.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form body is built from the fragment's state at the moment the body is requested,
 * not when the request is created.
 */
public class CrsRequest extends h_2 {
    public final SetMeetingsFragment fragment;

    public CrsRequest(SetMeetingsFragment fragment, int method, String resourceUrl, p.b_2 responseListener, p.a_2 errorResponseListener) {
        super(method, resourceUrl, responseListener, errorResponseListener);
        this.fragment = fragment;
    }

    // Form parameters sent with the request.
    @Override
    public Map<String, String> w() {
        Map<String, String> params = new HashMap<>();
        params.put("crs_no", fragment.course.getCrs_no());
        params.put("id", fragment.studentId);
        // Values go into the HashMap as they stand, including null when a field is unset.
        params.put("token", fragment.authToken);

        return params;
    }
}
