/*
 * Carries three string fields as a Parcelable; @Keep tells code shrinking to keep the class.
 * writeToParcel writes crscat, crstype, crses_no, and readFromParcel reads them back in that same
 * order. All three are strings, so swapping the order on either side would put values into the
 * wrong fields without any error.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AdvisingRuleModel implements Parcelable {
    public String crscat, crstype, crses_no;
    public AdvisingRuleModel(){

    }

    /**
     * CREATOR calls this constructor, which delegates to readFromParcel so that both ways of
     * building an instance share one read order.
     */
    public AdvisingRuleModel(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){

        crscat = in.readString();
        crstype = in.readString();
        crses_no = in.readString();

    }

    public String getCrscat() {
        return crscat;
    }

    public void setCrscat(String crscat) {
        this.crscat = crscat;
    }

    public String getCrstype() {
        return crstype;
    }

    public void setCrstype(String crstype) {
        this.crstype = crstype;
    }

    public String getCrses_no() {
        return crses_no;
    }

    public void setCrses_no(String crses_no) {
        this.crses_no = crses_no;
    }

    public static final Creator<AdvisingRuleModel> CREATOR = new Creator<AdvisingRuleModel>() {
        @Override
        public AdvisingRuleModel createFromParcel(Parcel in) {
            return new AdvisingRuleModel(in);
        }

        @Override
        public AdvisingRuleModel[] newArray(int size) {
            return new AdvisingRuleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crscat);
        dest.writeString(crstype);
        dest.writeString(crses_no);
    }
}
