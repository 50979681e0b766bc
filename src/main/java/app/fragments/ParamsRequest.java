package app.fragments;

import c.a.b.p.a_2;
import c.a.b.p.b_2;
import c.a.b.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose parameters come from the fragment's fields when the request is built.
 */
public class ParamsRequest extends h_2 {
    public final HomeFragment fragment;

    public ParamsRequest(HomeFragment fragment, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> w() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cohort", fragment.cohort);
        params.put("sco", fragment.sco);
        params.put("maj", fragment.majorId);
        params.put("token", fragment.cicToken);
        return params;
    }
}
