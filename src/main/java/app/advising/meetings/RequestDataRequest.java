package app.advising.meetings;

import c.a.b.p;
import c.a.b.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded request carrying a caller-supplied "requestdata" string plus the stored token.
 */
public class RequestDataRequest extends h_2 {
    public final SetMeetingsFragment fragment;
    public final String requestData;

    public RequestDataRequest(SetMeetingsFragment setMeetingsFragment, int i, String str, p.b_2 listener, p.a_2 errorListener, String str2) {
        super(i, str, listener, errorListener);
        this.fragment = setMeetingsFragment;
        // Stored as given; a null value is put into the parameter map unchanged.
        this.requestData = str2;
    }

    @Override
    public Map<String, String> w() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("requestdata", this.requestData);
        hashMap.put("token", this.fragment.cicToken);
        return hashMap;
    }
}
