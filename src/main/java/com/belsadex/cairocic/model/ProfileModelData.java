/*
 * Holds a user profile as eighteen strings and carries it through a Parcel. writeToParcel writes
 * every field in declaration order, and CREATOR.createFromParcel reads them back in that same
 * order into a fresh instance. The two lists therefore form one format and must change together.
 * ProfileModel holds an instance of this class as its data field.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileModelData implements Parcelable {
    /**
     * Every field is stored as given with no parsing, so BirthDate and Phone keep whatever text
     * arrived, and a field that is never set stays null. Null also passes through the parcel
     * unchanged.
     */
    public String concentraion;
    public String PerEmail;
    public String cohort;
    public String ImageProfile;
    public String prog;
    public String Name;
    public String Gander;
    public String conc;
    public String School;
    public String CicEmail;
    public String National;
    public String major;
    public String Phone;
    public String maj;
    public String CicId;
    public String Id;
    public String sco;
    public String BirthDate;

    public String getConcentraion() {
        return concentraion;
    }

    public void setConcentraion(String concentraion) {
        this.concentraion = concentraion;
    }

    public String getPerEmail() {
        return PerEmail;
    }

    public void setPerEmail(String perEmail) {
        // Capitalised fields such as PerEmail are assigned without this because the parameter
        // differs from the field in case. Lowercase fields such as cohort need this because the
        // parameter shadows them.
        PerEmail = perEmail;
    }

    public String getCohort() {
        return cohort;
    }

    public void setCohort(String cohort) {
        this.cohort = cohort;
    }

    public String getImageProfile() {
        return ImageProfile;
    }

    public void setImageProfile(String imageProfile) {
        ImageProfile = imageProfile;
    }

    public String getProg() {
        return prog;
    }

    public void setProg(String prog) {
        this.prog = prog;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGander() {
        return Gander;
    }

    public void setGander(String gander) {
        Gander = gander;
    }

    public String getConc() {
        return conc;
    }

    public void setConc(String conc) {
        this.conc = conc;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getCicEmail() {
        return CicEmail;
    }

    public void setCicEmail(String cicEmail) {
        CicEmail = cicEmail;
    }

    public String getNational() {
        return National;
    }

    public void setNational(String national) {
        National = national;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * maj is a field separate from major, just as conc is separate from concentraion. Each pair is
     * kept and parcelled as two independent strings.
     */
    public String getMaj() {
        return maj;
    }

    public void setMaj(String maj) {
        this.maj = maj;
    }

    public String getCicId() {
        return CicId;
    }

    public void setCicId(String cicId) {
        CicId = cicId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSco() {
        return sco;
    }

    public void setSco(String sco) {
        this.sco = sco;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen writeString calls follow, one per field, and createFromParcel must read the
        // same eighteen in the same order. If Gander were dropped here, the reader would put
        // conc's value into Gander and shift every later field by one.
        dest.writeString(this.concentraion);
        dest.writeString(this.PerEmail);
        dest.writeString(this.cohort);
        dest.writeString(this.ImageProfile);
        dest.writeString(this.prog);
        dest.writeString(this.Name);
        dest.writeString(this.Gander);
        dest.writeString(this.conc);
        dest.writeString(this.School);
        dest.writeString(this.CicEmail);
        dest.writeString(this.National);
        dest.writeString(this.major);
        dest.writeString(this.Phone);
        dest.writeString(this.maj);
        dest.writeString(this.CicId);
        dest.writeString(this.Id);
        dest.writeString(this.sco);
        dest.writeString(this.BirthDate);
    }

    public static final Creator<ProfileModelData> CREATOR = new Creator<ProfileModelData>() {
        @Override
        public ProfileModelData createFromParcel(Parcel source) {
            // Builds the object with the default constructor and assigns the public fields
            // directly, one readString per field in write order, so no setters run.
            ProfileModelData data = new ProfileModelData();
            data.concentraion = source.readString();
            data.PerEmail = source.readString();
            data.cohort = source.readString();
            data.ImageProfile = source.readString();
            data.prog = source.readString();
            data.Name = source.readString();
            data.Gander = source.readString();
            data.conc = source.readString();
            data.School = source.readString();
            data.CicEmail = source.readString();
            data.National = source.readString();
            data.major = source.readString();
            data.Phone = source.readString();
            data.maj = source.readString();
            data.CicId = source.readString();
            data.Id = source.readString();
            data.sco = source.readString();
            data.BirthDate = source.readString();
            return data;
        }

        @Override
        public ProfileModelData[] newArray(int size) {
            // Lets Parcel allocate a ProfileModelData array of the requested size, with all slots
            // null, for reading arrays of profiles.
            return new ProfileModelData[size];
        }
    };
}
