package app.course;

import c.a.b.AuthFailureError;
import c.a.b.NetworkError;
import c.a.b.NoConnectionError;
import c.a.b.Response;
import c.a.b.ServerError;
import c.a.b.TimeoutError;
import c.a.b.VolleyError;

import com.belsadex.cairocic.R;

public class AttendanceErrorListener implements Response.ErrorListener {

    // Reference to outer class
    public final AttendanceFragment owner;

    public AttendanceErrorListener(AttendanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AttendanceFragment.showMessageOn(owner, "Oops! something wrong.");
        if (owner.loader.l)
            owner.loader.c();
        try {
            if (error instanceof TimeoutError || error instanceof
                    NoConnectionError)
                owner.showMessageText(owner.getString(R.string.error_timeout));
            else if (error instanceof AuthFailureError)
                owner.showMessageText(owner.getString(R.string.error_auth_failure));
            else if (error instanceof ServerError)
                owner.showMessageText(owner.getString(R.string.error_server));
            else if (error instanceof NetworkError)
                owner.showMessageText(owner.getString(R.string.error_network));
        } catch (Exception e) {
        }
    }
}
