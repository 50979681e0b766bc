/*
 * Cancels the given DownloadTask, interrupting its thread, when its progress dialog is cancelled;
 * the adapter argument is accepted but never stored.
 */
package app.course;

import android.content.DialogInterface;

public class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final CourseContentFragment.DownloadTask task;
    public  DownloadCancelListener(CourseContentFragment.LectureAdapter outerInstance, CourseContentFragment.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
