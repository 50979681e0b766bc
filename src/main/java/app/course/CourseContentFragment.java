/*
 * Shows the lecture files of one course in a list, and lets the user open each file in a browser
 * or download it to external storage. onCreate reads the course code and name from the fragment
 * arguments. onCreateView picks the API base URL by campus, reads the token, asks for storage
 * write permission and enqueues the course-files request with a listener that gets this fragment.
 * LectureAdapter draws rows from the shared lectures list. Each download button starts a
 * DownloadTask that saves the file into a folder named by session and year, then refreshes the
 * list. The task's callbacks use whatever dialog the progressDialog field holds when they run.
 */
package app.course;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.GradesActivity;
import com.belsadex.cairocic.model.CouresContentResponseLectures;
import com.belsadex.cairocic.network.APIClient;

import app.network.api.ApiService;
import shared.session.SessionHelper;
import org.ocpsoft.prettytime.PrettyTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public  class CourseContentFragment extends Fragment {

    public TextView messageView;
    /**
     * Log entries from this fragment carry the GradesActivity class name, because TAG is built
     * from that class.
     */
    public static String TAG = GradesActivity.class.getName();

    public String token , courseCode , courseName;
    public RotateLoading loadingView;
    public ApiService service;
    public ListView courseList;
    /**
     * Backs LectureAdapter; it starts empty, getView reads it by position, and showLoadError
     * checks its size to choose the empty-list message.
     */
    public ArrayList<CouresContentResponseLectures> lectures;
    public LectureAdapter adapter ;
    public SharedPreferences prefs = null;
    /**
     * A new dialog is assigned on each download click, and DownloadTask shows, updates and
     * dismisses whichever dialog this field holds at the time.
     */
    public ProgressDialog progressDialog;
    public CourseContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments use the keys "Code" and "Name"; with no bundle, both fields stay null.
        Bundle bundle =  getArguments();
        if (bundle != null) {
            courseCode = bundle.getString("Code");
            courseName = bundle.getString("Name");
        }
        Log.e("rami",courseCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coure_content, container, false);

        courseList = (ListView) view.findViewById(R.id.course_list);
        loadingView = (RotateLoading) view.findViewById(R.id.rotateloading);
        messageView = (TextView) view.findViewById(R.id.text_message);
        messageView.setVisibility(View.GONE);
        // A campus value of exactly "MAIN" selects the first base URL, and any other value selects
        // the second.
        String baseUrl = SessionHelper.getCampus(getActivity()).equals("MAIN") ? "https://cms.campus.example/mobileapp/"
                : "https://cms.campus.example/mobileapp6/";
        service = APIClient.getClient(baseUrl).create(ApiService.class);
        token = SessionHelper.getToken(getActivity());

        prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);
        // The trimmed preference value replaces the token read from SessionHelper above; a missing
        // key gives an empty string.
        token = prefs.getString("cictoken", "").trim();
        String campus = prefs.getString("campus", "").trim();
        String session = prefs.getString("currentSession", "").trim();
        String year = prefs.getString("currentYear", "").trim();
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Request code 100 is only a tag for
        // the reply, and the download click checks again because the user may refuse.
        if (permissionCheck != 0) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
        getActivity().setTitle(courseName);
        lectures  = new ArrayList<>();
        adapter = new LectureAdapter();
        courseList.setAdapter(adapter);
        // The spinner runs until the request finishes; showLoadError stops it on failure.
        loadingView.start();
        service.getCourseFiles(courseCode, token).enqueue(new CourseContentResponseListener(this));
        return view;
    }


    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The added separator
     * makes "/x/CIC-A" fail to match "/x/CIC-AB/f", and makes a file equal to base count as
     * outside. Any IOException also counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public final void showMessage(String message){
        try {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }catch (Exception e){

        }
    }


    /**
     * Code 2 shows the parser error and code 0 shows the evaluation notice; any other code only
     * stops the spinner and may show the empty-list text. The empty-list text is set first, so for
     * 0 or 2 the later message replaces it. For example, err 0 with no lectures ends with the
     * evaluation notice.
     */
    public void showLoadError(int err) {
        if(loadingView.isStart())
            loadingView.stop();
        if(lectures.size()<1){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("There is no files");
        }
        if (err == 2) {
            showMessage(getString(R.string.error_parser));
        }
        if (err == 0) {
            showMessage("Sorry! go to portal.campus.example to evaluate this Course");
        }
    }

    /**
     * Rows are bound by position straight from lectures, so getItem and getItemId play no part in
     * rendering.
     */
    public class LectureAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return lectures.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is. A new row is inflated with no parent, and every
            // field below is set again so no stale values remain.
            if(view==null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                view = layoutInflater.inflate(R.layout.lectures_item_list, null);
            }
            TextView attachText = (TextView) view.findViewById(R.id.text_attach);
            TextView timeText = (TextView) view.findViewById(R.id.text_time);
            TextView doctorText = (TextView) view.findViewById(R.id.text_doctor);
            TextView weekText = (TextView) view.findViewById(R.id.text_week);
            TextView showText = (TextView) view.findViewById(R.id.text_show);
            TextView downloadText = (TextView) view.findViewById(R.id.text_download);

            attachText.setText(lectures.get(i).getName());

            // crdate holds Unix seconds as text; times 1000 gives milliseconds, e.g. "60" becomes
            // 60000 ms. Text that is not a number throws NumberFormatException.
            Date dateobj = new Date((Long.parseLong(lectures.get(i).getCrdate()) * 1000));
            PrettyTime bookingDateTimeHelper = new PrettyTime();
            // PrettyTime formats the date relative to now, giving text such as "2 days ago".
            timeText.setText(bookingDateTimeHelper.format(dateobj));
            doctorText.setText("Dr."+lectures.get(i).getLastname());
            weekText.setText("Week: "+lectures.get(i).getWeeks());

            // The lambda captures position i, so each row opens its own lecture URL through
            // ACTION_VIEW.
            showText.setOnClickListener(vv->{
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lectures.get(i).getUrl()));
                        startActivity(browserIntent);
                    }
            );

            downloadText.setOnClickListener(v -> {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Downloading...");
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                // execute this when the downloader must be fired

                final DownloadTask downloadTask = new DownloadTask();
                // make sure the application have permissions
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without permission, the task never runs and the dialog is never shown; dismiss
                // only clears it.
                if (permissionCheck != 0) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(),"No Permission",Toast.LENGTH_SHORT).show();
                }else {
                    // The argument order is url, name with dots removed, file extension, session
                    // and year, which doInBackground reads as strings[0] to strings[4]. For
                    // example, a name "a.b" becomes "ab".
                    downloadTask.execute(lectures.get(i).getUrl(), lectures.get(i).getName().replace(".",""),lectures.get(i).getFileext(),lectures.get(i).getSess(),lectures.get(i).getYr());
                }

                // Inside this lambda, this is the LectureAdapter. Cancelling the dialog cancels
                // the task through the listener.
                progressDialog.setOnCancelListener(new DownloadCancelListener(this, downloadTask));
            });

            // This must build the same name and folder as DownloadTask, which is the name without
            // dots plus the extension inside "CIC-"+session+year, so the check finds what a
            // download wrote.
            String fileName = lectures.get(i).getName().replace(".","")+lectures.get(i).getFileext();
            String Session = lectures.get(i).getSess();
            String Year = lectures.get(i).getYr();
            // After a successful download, notifyDataSetChanged binds the rows again, so this
            // check turns the button into a disabled "Already Exist".
            if (checkifFileExist(fileName,Session,Year)) {
                downloadText.setText("Already Exist");
                downloadText.setEnabled(false);

            }else{
                downloadText.setText("Download");
                downloadText.setEnabled(true);

            }
            return view;
        }

        /**
         * Returns false if the folder or the file resolves outside its parent, or does not exist.
         */
        private boolean checkifFileExist(String FIleName,String Session,String Year){
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            File folder = new File(root.getAbsolutePath(),
                    "CIC-"+Session+Year);
            if (!isWithin(root, folder) || !folder.exists()) {
                return false;
            }
            File pdfFile = new File(folder, FIleName);
            if (!isWithin(folder, pdfFile) || !pdfFile.exists()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Takes five strings, reports percent progress as Integer, and returns true only when the
     * whole body was written.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            Log.e("Rami",strings[3]+strings[4]);
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            File folder = new File(root.getAbsolutePath(),
                    "CIC-"+strings[3]+strings[4]);
            if (!isWithin(root, folder)) {
                return false;
            }
            // The mkdirs result is only logged; if the folder still cannot be created,
            // createNewFile fails below and the task returns false.
            if (!folder.exists()) {
                //create folder
                try{
                    boolean b = folder.mkdirs();
                    String message = b ? "Directory Created." : "Directory Creation something wrong.";
                    Log.e("Rami",message);
                }catch (Exception e){
                    Log.e("Rami",e.getMessage().toString());
                    e.printStackTrace();
                    return false;
                }

            }
            //create file
            File pdfFile = new File(folder, strings[1]+strings[2]);
            Log.e("Rami",strings[1]+strings[2]);
            if (!isWithin(folder, pdfFile)) {
                return false;
            }
            // The empty file made here is overwritten by the FileOutputStream later, and the
            // finally block deletes it if the download fails.
            if (!pdfFile.exists()) {
                try {
                    pdfFile.createNewFile();
                } catch (IOException e) {
                    Log.e("Rami",e.getMessage().toString());
                    e.printStackTrace();
                    return false;
                }
                Log.e(TAG,"File Created");
            }
            InputStream input = null;
            HttpURLConnection connection = null;
            FileOutputStream output = null;
            boolean result = false;
            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                //Handle non succes responses (failed)
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }

                // get the length of the file
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(pdfFile);
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                // Reads in 1024-byte chunks. total is a long so total*100 cannot overflow; 512000
                // of 1024000 bytes gives 50.
                while((count=input.read(data))!=-1){
                    // Cancellation is checked once per chunk, and returning false here lets
                    // finally delete the partial file.
                    if (isCancelled()) {
                        input.close();
                        return false;
                    }
                    total+=count;
                    //update progress bar
                    if (fileLength>0) {
                        //set the progress percentage.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
                result=true;
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException: " + e.getMessage());
                return false;
            } catch (ProtocolException e) {
                Log.e(TAG, "ProtocolException: " + e.getMessage());
                return false;
            } catch (IOException e) {
                Log.e(TAG, "IOException: " + e.getMessage());
                return false;
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
                return false;
            } finally {
                // Output is closed before input, and the connection is disconnected only after
                // both streams are closed.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // A failed or cancelled download leaves no empty or partial file behind.
                if (!result) {
                    pdfFile.delete();
                }
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            // The task runs only after the permission check passes, so the dialog shown here
            // belongs to that same click.
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            // A maximum of 100 matches the percentages computed in doInBackground.
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            if (result) {
                // notifyDataSetChanged calls getView again, so the file-exists check now disables
                // this row's button.
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(),"File downloaded", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(),"Download error", Toast.LENGTH_LONG).show();
        }
    }

}
