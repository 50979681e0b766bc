/*
 * Volley string request that posts the selected course's meetings string, from course.getMtgs(),
 * together with the fragment's token.
 */
package app.advising.meetings;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class MeetingsRequest extends StringRequest {
    public final SetMeetingsFragment fragment;

    public MeetingsRequest(SetMeetingsFragment setMeetingsFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = setMeetingsFragment;
    }

    @Override
    public Map<String, String> getParams() {
        // Read when Volley builds the body, so changes made to the course before sending are
        // included.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mtgs", fragment.course.getMtgs());
        hashMap.put("token", fragment.cicToken);
        return hashMap;
    }
}
