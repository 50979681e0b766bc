/*
 * Turns a Volley error into a message on HomeFragment and stops its loading view.
 */
package app.fragments;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;

public class VolleyErrorListener implements com.android.volley.Response.ErrorListener {
    public final HomeFragment fragment;

    public VolleyErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {


        // The generic text is shown first. It stays for any error type not matched below, where
        // the method returns early.
        fragment.showMessage("Oops! something wrong.");

        RotateLoading loading = fragment.loadingView;
        if (loading.isStart()) {
            loading.stop();
        }
        // getString throws when the fragment is not attached to a context; the catch then leaves
        // the generic text in place.
        try {
            // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
            // before NetworkError to get the timeout text.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                fragment.showMessage(fragment.getString(R.string.error_timeout));
            } else if (error instanceof com.android.volley.AuthFailureError) {
                fragment.showMessage(fragment.getString(R.string.error_auth_failure));
            } else if (error instanceof com.android.volley.ServerError) {
                fragment.showMessage(fragment.getString(R.string.error_server));
            } else if (error instanceof com.android.volley.NetworkError) {
                fragment.showMessage(fragment.getString(R.string.error_network));
            } else return;
        } catch (Exception ignored) {
        }

    }
}
