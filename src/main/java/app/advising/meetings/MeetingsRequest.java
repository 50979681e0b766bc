package app.advising.meetings;

import c.a.b.p;
import c.a.b.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded request that posts the selected course's meetings with the stored token.
 */
public class MeetingsRequest extends h_2 {
    public final SetMeetingsFragment fragment;

    public MeetingsRequest(SetMeetingsFragment setMeetingsFragment, int i, String str, p.b_2 listener, p.a_2 errorListener) {
        super(i, str, listener, errorListener);
        this.fragment = setMeetingsFragment;
    }

    @Override
    public Map<String, String> w() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mtgs", fragment.course.getMtgs());
        hashMap.put("token", fragment.cicToken);
        return hashMap;
    }
}
