/*
 * Shows the signed-in user's profile from values stored in the "CIC" preferences. onCreateView
 * turns those values into labelled strings held in fields, attaches ProfileAdapter, and adds a
 * header with the name, CIC email, a second line and a tappable avatar. ProfileAdapter renders
 * three fixed groups (academic, contact, personal), each with one child that reads the fields
 * prepared in onCreateView. Account type 1 relabels the academic values as School, Title and Room,
 * and its header shows the school instead of the ID.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import shared.session.SessionHelper;

import app.profile.ui.ProfileImageDialog;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends androidx.fragment.app.Fragment {

   public SharedPreferences prefs;
   // Strings
   public String studentName;
   /**
    * Each labelled string below is reassigned in onCreateView before the adapter is attached, so
    * these defaults never reach the adapter.
    */
   public String cicEmail = " --- ";
   public String school = " --- ";
   public String studentId;
   // Academic Info
   public String programText = "Program: --- ";
   public String majorText = "Major: --- ";
   public String concText = "Conc.: --- ";
   public String cohortText = "Cohot: --- ";

   // Contact Info
   public String telText = " Tel: --- ";
   public String emailText = "Email: --- ";

   //Personal Info
   public String addressText = " Address: --- ";
   public String birthdayText = "Date of Birth: --- ";
   public String nationalIdText = "National Id: --- ";
   public String citizenshipText = "Citizenship: --- ";
   public String genderText = "Gander: --- ";


   public ProfileAdapter adapter;
   public ExpandableListView expandableListView;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      final View root = inflater.inflate(R.layout.fragment_profile, container, false);

      expandableListView = root.findViewById(R.id.expandable_list_view);
      RotateLoading loadingView = root.findViewById(R.id.rotateloading);

      // Get data from shared preferences
      prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);
      // Data
      this.studentName = prefs.getString("StudentName", "").trim();
      this.cicEmail = prefs.getString("CicEmail", "").trim();
      this.school = prefs.getString("school", "").trim();
      // Unlike the other values, the ID is not trimmed.
      this.studentId = prefs.getString("StudentCICID", "");


      String campus = prefs.getString("campus", "").trim();
      // Student Academic Info
      if (SessionHelper.getAccountType(getActivity()) == 1) {
         this.programText = "School: " + prefs.getString("school", "");
         this.majorText = "Title: " + prefs.getString("major", "");
         this.concText = "--";
         this.cohortText = "Room: " + prefs.getString("cohort", "");
      } else {
         this.programText = "Program: " + prefs.getString("school", "") + " " + prefs.getString("prog", "");
         this.majorText = "Major: " + prefs.getString("major", "");
         this.concText = "Conc.: " + prefs.getString("conc", "");
         this.cohortText = "Cohort: " + prefs.getString("cohort", "");
      }


      // Student Contacts
      this.telText = " Tel: " + prefs.getString("tel", "");
      this.emailText = "Email: " + prefs.getString("email", "").trim();
      // This overwrites the raw CIC email read above with a labelled form. The contact group shows
      // the labelled form, and the header strips the label back off.
      this.cicEmail = "CIC Email: " + prefs.getString("CicEmail", "").trim();


      // Student Personal Info
      this.addressText = " Address: " + prefs.getString("address", "");
      this.birthdayText = "Date of Birth: " + prefs.getString("birthday", "").trim();
      this.nationalIdText = "National Id: " + prefs.getString("nationalId", "").trim();
      this.citizenshipText = "Citizenship: " + prefs.getString("citizenship", "").trim();
      this.genderText = "Gander: " + prefs.getString("gander", "");


      // The adapter is created only after every field it reads has been assigned.
      adapter = new ProfileAdapter();
      expandableListView.setAdapter(adapter);
      ExpandableListView profileInfoListView = expandableListView;
      LayoutInflater inflater1 = LayoutInflater.from(getActivity());
      View userOfSyllabusView = inflater1.inflate(R.layout.layout_student_user_info, null);
      TextView name = userOfSyllabusView.findViewById(R.id.name);
      TextView email = userOfSyllabusView.findViewById(R.id.email);
      TextView tel = userOfSyllabusView.findViewById(R.id.tel);
      CircleImageView userImage = userOfSyllabusView.findViewById(R.id.userimage);
      // Tapping the avatar opens ProfileImageDialog through the activity's fragment manager.
      userImage.setOnClickListener(v -> new ProfileImageDialog().show(getActivity().getSupportFragmentManager(), "profileImageFragment"));


      // The Picasso request is made only when a stored profile image URL exists. The placeholder
      // shows while loading and stays on failure.
      if (!SessionHelper.getProfileImageUrl(getActivity()).isEmpty()) {
         com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(SessionHelper.getProfileImageUrl(getActivity()));
         imageRequest.noFade();
         imageRequest.error(R.drawable.placeholder);
         imageRequest.placeholder(R.drawable.placeholder);
         imageRequest.into(userImage, null);
      }

      name.setText(studentName);
      // Removing "CIC Email:" from "CIC Email: x" leaves " x", keeping the space that followed the
      // colon.
      email.setText(cicEmail.replace("CIC Email:", ""));
      // Account type 1 shows the school on this line; any other type shows the student ID.
      tel.setText(SessionHelper.getAccountType(getActivity()) == 1 ? school : studentId);
      profileInfoListView.addHeaderView(userOfSyllabusView);

      return root;
   }


   /**
    * The three groups map to fixed positions: 0 academic, 1 contact, 2 personal. No group or child
    * objects are exposed, so getGroup and getChild return null and every id is 0.
    */
   public class ProfileAdapter extends BaseExpandableListAdapter {


      @Override
      public int getGroupCount() {
         // The count must stay in step with the three branches in getGroupView and getChildView.
         return 3;
      }

      @Override
      public int getChildrenCount(int groupPosition) {
         return 1;
      }

      @Override
      public Object getGroup(int groupPosition) {
         return null;
      }

      @Override
      public Object getChild(int groupPosition, int childPosition) {
         return null;
      }

      @Override
      public long getGroupId(int groupPosition) {
         return 0;
      }

      @Override
      public long getChildId(int groupPosition, int childPosition) {
         return 0;
      }

      @Override
      public boolean hasStableIds() {
         return false;
      }

      @Override
      public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

         if (convertView == null) {
            // Group headers are recycled, and the title is reset on every call for the given
            // position.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.header_item_list, null);

         }
         TextView title = convertView.findViewById(R.id.text_title);
         String item = groupPosition == 0 ? "Academic Info" : groupPosition == 1 ? "Contact Info" : "Personal Info";
         title.setText(item);
         return convertView;
      }

      @Override
      public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
         View childView;
         // Each group uses a different layout, and a new one is inflated on every call instead of
         // reusing convertView. The values are copied from the prepared fields.
         if (groupPosition == 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            childView = inflater.inflate(R.layout.layout_student_academic_info, null);
            TextView program = childView.findViewById(R.id.program);
            TextView major = childView.findViewById(R.id.major);
            TextView conc = childView.findViewById(R.id.conc);
            TextView cohort = childView.findViewById(R.id.cohort);

            program.setText(programText);
            major.setText(majorText);
            conc.setText(concText);
            cohort.setText(cohortText);
         } else if (groupPosition == 1) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            childView = inflater.inflate(R.layout.layout_student_contacts, null);
            TextView tel = childView.findViewById(R.id.tel);
            TextView cicEmail = childView.findViewById(R.id.cic_email);
            TextView email = childView.findViewById(R.id.email);

            tel.setText(telText);
            // The outer class is named here because the local TextView called cicEmail hides the
            // field.
            cicEmail.setText(ProfileFragment.this.cicEmail);
            email.setText(emailText);
         } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            childView = inflater.inflate(R.layout.layout_student_personal_info, null);
            TextView address = childView.findViewById(R.id.address);
            TextView birthday = childView.findViewById(R.id.birthday);
            TextView nationalId = childView.findViewById(R.id.national_id);
            TextView citizenship = childView.findViewById(R.id.citizenship);
            TextView gander = childView.findViewById(R.id.gander);
            address.setText(addressText);
            birthday.setText(birthdayText);
            nationalId.setText(nationalIdText);
            citizenship.setText(citizenshipText);
            gander.setText(genderText);
         }
         return childView;
      }

      @Override
      public boolean isChildSelectable(int groupPosition, int childPosition) {
         // The single child row of each group only displays information and cannot be selected.
         return false;
      }
   }
}
