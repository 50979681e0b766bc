/*
 * Volley string request that posts fifteen of AdvisingFragment's profile fields as form parameters
 * for the major sheet call.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AdvisingRequest extends StringRequest {
    public final AdvisingFragment fragment;

    public AdvisingRequest(AdvisingFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("cicid", fragment.collegeId);
        parameters.put("id", fragment.studentId);
        parameters.put("prog", fragment.prog);
        parameters.put("maj", fragment.majorId);
        parameters.put("conc", fragment.concentration);
        parameters.put("grdscm", fragment.gradeScheme);
        parameters.put("cat", fragment.category);
        // Sends the untrimmed campus value; the trimmed copy is used only to pick the URL.
        parameters.put("campus", fragment.campusId);
        parameters.put("sco", fragment.sco);
        parameters.put("RefNo", fragment.refNo);
        parameters.put("lvl", fragment.level);
        parameters.put("gpa", fragment.gpa);
        parameters.put("cohort", fragment.cohort);
        parameters.put("passedCrs", fragment.passedCourses);
        parameters.put("token", fragment.authToken);
        return parameters;
    }
}
