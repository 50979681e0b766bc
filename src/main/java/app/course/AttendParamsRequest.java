/*
 * Volley POST request that sends the attendance lookup as form parameters. Volley calls getParams
 * when it builds the body, so the values are read from the owning fragment at that moment, not
 * when the request is constructed.
 */
package app.course;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AttendParamsRequest extends StringRequest {

    // Reference to outer class
    public final AttendanceFragment owner;

    public AttendParamsRequest(AttendanceFragment owner,
                               int method, String url, Response.Listener<String>
                                       listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> parameters = new HashMap<>();
        // Keys are sent exactly as written; values come from preferences and default to empty
        // strings when missing.
        parameters.put("cicid", owner.studentId);
        parameters.put("jenzId", owner.jenzId);
        parameters.put("crs", owner.courseCode);
        parameters.put("Sco", owner.sco);
        parameters.put("Maj",owner.majorId);
        parameters.put("token", owner.token);

        return parameters;
    }
}
