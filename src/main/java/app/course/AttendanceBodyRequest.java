/*
 * Volley POST request whose body is a UTF-8 JSON object shaped as {"content":{"crs":course
 * code,"ss_no":student id}}, with both values read from the owning fragment when Volley asks for
 * the body.
 */
package app.course;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceBodyRequest extends StringRequest {


    public final AttendanceFragment owner;

    public AttendanceBodyRequest(AttendanceFragment owner, int method, String url,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public byte[] getBody() {
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            inner.put("crs", owner.courseCode);
            inner.put("ss_no", owner.studentId);
            // If a put throws, the trace is printed and whatever was built so far is still sent.
            mainObject.put("content", inner);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // On UnsupportedEncodingException the body is null, so the request goes out without
            // one.
            return mainObject.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
