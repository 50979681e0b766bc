/*
 * Builds a Volley string request whose form parameters are HomeFragment's cohort, sco, majorId and
 * cicToken fields, sent under the keys cohort, sco, maj and token.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ParamsRequest extends StringRequest {
    public final HomeFragment fragment;

    public ParamsRequest(HomeFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley asks for these when it builds a POST or PUT body, so the fragment's values are
        // read at send time, not when the request is constructed.
        HashMap<String, String> params = new HashMap<>();
        params.put("cohort", fragment.cohort);
        params.put("sco", fragment.sco);
        params.put("maj", fragment.majorId);
        params.put("token", fragment.cicToken);
        return params;
    }
}
