/*
 * Volley string request whose form body holds only the student's college id under the key "cicid";
 * the activity argument is accepted but not kept.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.belsadex.cairocic.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class CollegeIdRequest extends StringRequest {
    public final String collegeId;

    public CollegeIdRequest(MainActivity activity,int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String studentCollegeId) {
        super(method, url, responseListener, errorListener);
        collegeId = studentCollegeId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        // The id is fixed when the request is constructed, unlike AdvisingRequest, which reads its
        // fields at send time.
        parameters.put("cicid", collegeId);
        return parameters;
    }
}
