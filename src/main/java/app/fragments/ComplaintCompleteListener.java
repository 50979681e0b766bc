package app.fragments;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Bridges the token request to the complaint write: the token is stored first, because
 * sendCompliance reads it.
 */
public class ComplaintCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public final ComplaintFragment fragment;

    public ComplaintCompleteListener(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed task returns silently, so no complaint is sent.
        if (!task.isSuccessful()) {
            return;
        }
        fragment.tokenId = task.getResult().getToken();
        fragment.sendCompliance();
    }
}
