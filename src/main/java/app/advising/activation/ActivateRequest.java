package app.advising.activation;

import c.a.b.p;
import c.a.b.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded activation request identifying the student by both ids plus the token.
 */
public class ActivateRequest extends h_2 {
    public final ActivateScheduleDialog dialog;

    public ActivateRequest(ActivateScheduleDialog activateScheduleDialog, int i, String str, p.b_2 listener, p.a_2 errorListener) {
        super(i, str, listener, errorListener);
        this.dialog = activateScheduleDialog;
    }

    @Override
    public Map<String, String> w() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cicid", this.dialog.cicId);
        hashMap.put("id", this.dialog.studentJenzId);
        hashMap.put("token", this.dialog.cicToken);
        return hashMap;
    }
}
