package app.profile.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import b.b.k.i_2;
import b.n.d.k;

import c.b.b.r.h_2;
import c.c.a.u;
import c.c.a.y;

import com.belsadex.cairocic.R;

public class ProfileImageDialog extends k {

  public ImageView avatar;

  @Override
  public Dialog A0(Bundle savedInstanceState) {
    i_2.a_2 builder = new i_2.a_2(k());
    View fragment = LayoutInflater.from(k()).inflate(R.layout.fragment_profile_image, null);
    builder.b(fragment);
    avatar = fragment.findViewById(R.id.image);
    y builder1 = u.d().e(h_2.i(k()));
    builder1.c_4 = true;
    builder1.a(R.drawable.placeholder);
    builder1.d(R.drawable.placeholder);
    builder1.c(avatar , null);
    return builder.a();
  }
}
