/*
 * Continues a complaint submission once the instance-ID task finishes. On success it stores the
 * token on the fragment and calls sendCompliance. On failure it stops the spinner, shows a network
 * error toast and brings the submit button back. It runs on the main thread, as ComplaintFragment
 * registers it.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.belsadex.cairocic.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public class ComplaintCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public final ComplaintFragment fragment;

    public ComplaintCompleteListener(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed task sends no complaint; the form comes back for another try.
        if (!task.isSuccessful()) {
            fragment.loading.stop();
            Toast.makeText(fragment.getActivity(), R.string.error_network, Toast.LENGTH_LONG).show();
            fragment.submitButton.setVisibility(View.VISIBLE);
            return;
        }
        fragment.tokenId = task.getResult().getToken();
        fragment.sendCompliance();
    }
}
