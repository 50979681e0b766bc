/*
 * Loads announcements and important dates for the home screen and shows them as an auto-scrolling
 * card pager plus a list of dated entries. onCreateView builds the views, reads the user's stored
 * values from the "CIC" preferences and queues one POST request whose success callback is
 * parseNewsResponse. parseNewsResponse fills the news and importantDates lists, then attaches the
 * two inner adapters, which read those lists directly by position. Once news exist,
 * startAutoScroll runs a Timer that steps the pager, and onDestroyView cancels that Timer.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import shared.session.SessionHelper;

import app.dialog.InfoDialogFragment;
import app.network.api.Urls;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.ImportantDatesModel;
import com.belsadex.cairocic.model.NewsModel;
import com.belsadex.cairocic.utilities.MyApplication;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends androidx.fragment.app.Fragment {

    public ArrayList<NewsModel> news;
    public ArrayList<ImportantDatesModel> importantDates;
    public ListView listView;
    public RotateLoading loadingView;
    public TextView messageView;
    public ViewPager viewPager;
    public CircleIndicator indicator;

    /**
     * Read from preferences in onCreateView and kept on the fragment, which is the first argument
     * handed to ParamsRequest.
     */
    public String majorId;
    public String cohort;
    public String cicToken;
    public String sco;

    /**
     * Passed as the request tag when the request is queued.
     */
    public String tag = "HomeFragment";
    public SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        listView = rootView.findViewById(R.id.list_view);
        loadingView = rootView.findViewById(R.id.rotateloading);
        messageView = rootView.findViewById(R.id.text_message);
        indicator = rootView.findViewById(R.id.circle);

        // Get data from shared preferences
        prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);

        String campusName = prefs.getString("campus", "").trim();
        cohort = prefs.getString("cohort", "").trim();
        sco = prefs.getString("sco", "").trim();
        majorId = prefs.getString("majorId", "").trim();
        cicToken = prefs.getString("cictoken", "").trim();

        // Initialize News Array List
        news = new ArrayList<>();
        importantDates = new ArrayList<>();
        messageView.setVisibility(View.GONE);
        // Starting the Loading progress bar till the end of fitching the data
        loadingView.start();


        // Campus "MAIN" selects the portal announcements endpoint; any other campus value selects
        // the zcic endpoint.
        String url = SessionHelper.getCampus(getActivity()).equals("MAIN") ? Urls.portalAnnouncementsUrl : Urls.zcicPortalAnnouncementsUrl;
        // Success goes to parseNewsResponse. Failures go to VolleyErrorListener, which also
        // receives this fragment.
        com.android.volley.Request<String> stringRequest = new ParamsRequest(this, com.android.volley.Request.Method.POST, url, this::parseNewsResponse, new VolleyErrorListener(this));
        // Volley DefaultRetryPolicy: 10000 ms timeout, one retry, backoff multiplier 1.0, so the
        // retry also waits 10000 ms.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
        return rootView;
    }

    // Titles, subtitles and descriptions arrive Base64-encoded.
    public void parseNewsResponse(String response) {
        Log.e("jdoe", response.trim());
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // Both arrays are read before any item is parsed, so a response without "dates" throws
            // here and shows the error message even when "data" holds announcements.
            JSONArray jsonArray = jsonObject1.getJSONArray("data");
            JSONArray datesArray = jsonObject1.getJSONArray("dates");
            for (int i = 0; i < jsonArray.length(); i++) {
                NewsModel model = new NewsModel();
                JSONObject newsObjet = (JSONObject) jsonArray.get(i);
                byte[] titleDecode = Base64.decode(newsObjet.getString("title"), Base64.DEFAULT);
                String title = new String(titleDecode, "UTF-8");
                model.setTitle(title);

                // Only the subtitle is trimmed after decoding; the title and description are
                // stored exactly as decoded.
                byte[] subtitleDecode = Base64.decode(newsObjet.getString("subtitle"), Base64.DEFAULT);
                String subtitle = new String(subtitleDecode, "UTF-8");
                model.setSubtitle(subtitle.trim());

                byte[] descriptionDecode = Base64.decode(newsObjet.getString("description"), Base64.DEFAULT);
                String description = new String(descriptionDecode, "UTF-8");
                model.setDescription(description);

                // These fields are stored as plain trimmed strings. A missing key makes getString
                // throw JSONException, which ends the whole parse.
                model.setImage_url(newsObjet.getString("image_url").trim());
                model.setCreate_date(newsObjet.getString("create_date").trim());
                model.setSchool(newsObjet.getString("school").trim());
                model.setCohort(newsObjet.getString("cohort").trim());
                model.setMajor(newsObjet.getString("major").trim());
                model.setId(newsObjet.getString("id").trim());
                news.add(model);
            }

            for (int i = 0; i < datesArray.length(); i++) {
                ImportantDatesModel model = new ImportantDatesModel();
                JSONObject importantDateObj = (JSONObject) datesArray.get(i);
                model.setDate(importantDateObj.getString("date_name"));
                model.setDescription(importantDateObj.getString("description"));
                importantDates.add(model);
            }

            // The pager adapter and indicator are set up, and scrolling starts, only when at least
            // one announcement was parsed.
            if (news.size() > 0) {
                NewsPagerAdapter adapter = new NewsPagerAdapter();
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);
                startAutoScroll();
            } else {
                showMessage("Currently there is no  Announcement");
            }
            // With no dates, the list view gets no adapter and no message is shown for it.
            if (importantDates.size() > 0) {
                ImportantDatesAdapter adapter = new ImportantDatesAdapter();
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jdoe", e.getMessage());
            showMessage("Oops! something wrong.");
        } catch (UnsupportedEncodingException e) {
            Log.e("jdoe", e.getMessage());
            showMessage("Oops! something wrong.");
            e.printStackTrace();
        } finally {
            // Runs on success and on both caught failures, so the spinner started in onCreateView
            // stops once parsing finishes.
            if (loadingView.isStart())
                loadingView.stop();
        }
    }

    /**
     * Static, so the page position is shared by every HomeFragment instance and survives view
     * re-creation until the runnable resets it.
     */
    public static int currentPage = 0;

    // The auto-scroll timer of the shown pager, cancelled with the view.
    public Timer swipeTimer;

    // Advances the pager every 3 seconds, wrapping back to the first page.
    public final void startAutoScroll() {

        // The no-argument Handler binds to the looper of the calling thread, normally the main
        // thread. The Timer thread posts through it so that setCurrentItem runs on that thread.
        final android.os.Handler handler = new android.os.Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Post-increment shows the current index and then advances it. With three
                // announcements, ticks show pages 0, 1, 2; the fourth tick finds 3 >= 3, resets to
                // 0 and shows page 0 again.
                if (currentPage >= news.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // An earlier timer is cancelled first, so each call leaves one timer with the same 3000 ms
        // delay and period.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 3000, 3000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Timer field is not cleared after cancelling. A later startAutoScroll cancels it
        // again, and a repeated Timer.cancel has no effect.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Any exception thrown while updating the view is caught and ignored, so callers inside
     * parseNewsResponse still reach its finally block.
     */
    public final void showMessage(String message) {
        try {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } catch (Exception e) {
        }
    }


    /**
     * Each page is built on demand from news at its position, and getCount follows the list's
     * current size.
     */
    public class NewsPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so a page matches
            // its key only by identity.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(HomeFragment.this.getActivity())
                    .inflate(R.layout.event_item_list, container, false);

            TextView title = layout.findViewById(R.id.text_title);
            TextView text_date = layout.findViewById(R.id.text_date);
            ImageView image = layout.findViewById(R.id.image_event);
            CardView cardView = layout.findViewById(R.id.card_view);

            title.setText(news.get(position).getTitle());

            String createDate = news.get(position).getCreate_date();
            // create_date is parsed as a UTC timestamp with milliseconds. If parsing fails,
            // eventStartDate keeps the current time, so the card shows today's date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", new Locale("US"));
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date eventStartDate = new Date();
            try {
                eventStartDate = sdf.parse(createDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // No time zone is set on this formatter, so the UTC instant is shown in the device's
            // default zone. A late-evening UTC timestamp can therefore show the next day east of
            // UTC. The pattern gives an unpadded day and a three-letter month.
            SimpleDateFormat newSdf = new SimpleDateFormat("d MMM yyyy", Locale.US);
            String newDate = newSdf.format(eventStartDate);
            text_date.setText(newDate);

            String path = news.get(position).getImage_url();
            // With a null or empty URL, no Picasso request is made and the image view keeps
            // whatever its layout sets. Otherwise the logo shows while loading and stays if
            // loading fails.
            if (path != null && !path.isEmpty()) {

                com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(path);
                imageRequest.noFade();
                imageRequest.error(R.drawable.cic_logo);
                imageRequest.placeholder(R.drawable.cic_logo);
                imageRequest.into(image, null);
            }

            // position is final, so each card opens the dialog for the announcement it was built
            // from.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoDialogFragment msgFragment = new InfoDialogFragment(news.get(position));
                    msgFragment.show(HomeFragment.this.getActivity().getSupportFragmentManager(), "editSessionAndYearFragmentDialog");
                }
            });
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }

    /**
     * Lists the important dates, one row per entry, with the formatted date as the title and the
     * description under it.
     */
    public class ImportantDatesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return importantDates.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads importantDates directly, so no item object or id is exposed through
            // these methods.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            // Recycled rows are reused, and both text views are overwritten on every call, so no
            // stale text remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.news_item_list, null);
            }

            TextView title = convertView.findViewById(R.id.text_news_title);
            TextView subtitle = convertView.findViewById(R.id.text_subtitle);

            String date = importantDates.get(i).getDate();
            // date_name uses the same UTC timestamp pattern as create_date. If parsing fails, the
            // row shows the current date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", new Locale("US"));
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date createdDate = new Date();
            try {
                createdDate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Formats as full weekday, two-digit day, full month name and year in the device's
            // default time zone.
            SimpleDateFormat newSdf = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.US);
            String newDate = newSdf.format(createdDate);
            title.setText(newDate);
            subtitle.setText(importantDates.get(i).getDescription());
            return convertView;
        }
    }
}
