/*
 * Shows one announcement or one news item in an alert dialog built from a custom layout. A
 * constructor stores the model, and onCreateDialog inflates the view, finds its widgets and fills
 * them from whichever model is set, preferring the announcement when both are. News gets
 * HTML-rendered text and a formatted date, while announcements hide the date. With neither model
 * set, the views keep their layout defaults.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.AnnouncementModel;
import com.belsadex.cairocic.model.NewsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class InfoDialogFragment extends DialogFragment {

    public TextView titleView;
    public TextView dateView;
    public TextView descriptionView;
    public ImageView imageView;
    public ImageButton closeButton;
    public AnnouncementModel announcement;
    public NewsModel news;

    public InfoDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public InfoDialogFragment(AnnouncementModel announcement) {
        this.announcement = announcement;
    }

    @SuppressLint("ValidFragment")
    public InfoDialogFragment(NewsModel news) {
        this.news = news;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // attaches it.
        View dialogView = inflater.inflate(R.layout.fragment_dailog, null);


        builder.setView(dialogView);

        titleView = dialogView.findViewById(R.id.text_title);
        closeButton = dialogView.findViewById(R.id.close_button);
        dateView = dialogView.findViewById(R.id.text_date);
        descriptionView = dialogView.findViewById(R.id.text_descirption);
        imageView = dialogView.findViewById(R.id.image_event);


        if (announcement != null) {
            titleView.setText(announcement.getTitle());
            descriptionView.setText(announcement.getDescription());
            dateView.setVisibility(View.GONE);

            String image = announcement.getImagepath();
            // A null or empty path skips Picasso, so the image view keeps what the layout gives
            // it; otherwise the logo shows while loading and on failure.
            if (image != null && !image.isEmpty()) {
                RequestCreator request = Picasso.get().load(image);
                request.noFade();
                request.error(R.drawable.cic_logo);
                request.placeholder(R.drawable.cic_logo);
                request.into(imageView, null);
            }

        } else if (news != null) {
            titleView.setText(news.getTitle());
            // Html.fromHtml with a mode flag exists from API 24 (N), so older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionView.setText(Html.fromHtml(news.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            }else
                descriptionView.setText(Html.fromHtml(news.getDescription()));


            String pattern = "yyyy-MM-dd HH:mm:ss.SSS";

            Locale englishLoc = Locale.US;
            SimpleDateFormat fromFormat = new SimpleDateFormat(pattern, englishLoc);
            // The stored timestamp is read as UTC, but toFormat keeps the device's default zone,
            // so the shown day is the local day of that instant and can differ from the stored one
            // near midnight.
            fromFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Defaults to now, so an unparseable create date shows today's date instead of
            // failing.
            Date date = new Date();
            try {
                date = fromFormat.parse(news.getCreate_date());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Gives the weekday, day number, month abbreviation and year, in US English.
            SimpleDateFormat toFormat = new SimpleDateFormat("EEE, d MMM yyyy", englishLoc);

            dateView.setText(toFormat.format(date));

            String image = news.getImage_url();
            if (image != null && !image.isEmpty()) {
                RequestCreator request = Picasso.get().load(image);
                request.noFade();
                request.error(R.drawable.cic_logo);
                request.placeholder(R.drawable.cic_logo);
                request.into(imageView, null);
            }
        }

        // The close button dismisses the DialogFragment, which also removes its dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return builder.create();
    }

}
