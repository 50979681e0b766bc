/*
 * Shows the user's profile picture in a dialog. It inflates a layout that holds an ImageView and,
 * when the session has an image url, loads that url into the view with Picasso.
 */
package app.profile.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import shared.session.SessionHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.belsadex.cairocic.R;

public class ProfileImageDialog extends DialogFragment {

  /**
   * Set in onCreateDialog, so it is null until the dialog is created.
   */
  public ImageView avatar;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View fragment = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_image, null);
    builder.setView(fragment);
    avatar = fragment.findViewById(R.id.image);
    // As in the profile header: an empty url is not loaded, so the layout's placeholder shows.
    if (SessionHelper.getProfileImageUrl(getActivity()).isEmpty())
      return builder.create();
    // The placeholder shows while the image loads and stays if the download fails. noFade drops
    // the fade-in when the picture arrives.
    RequestCreator builder1 = Picasso.get().load(SessionHelper.getProfileImageUrl(getActivity()));
    builder1.noFade();
    builder1.error(R.drawable.placeholder);
    builder1.placeholder(R.drawable.placeholder);
    builder1.into(avatar, null);
    return builder.create();
  }
}
