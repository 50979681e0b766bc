/*
 * Holds one payment record as four strings, cornum, totfee, status and efid, with a getter and
 * setter for each. @Keep stops code shrinking from removing or renaming the class and its members,
 * so code that maps fields by name still finds them.
 */
package com.belsadex.cairocic.model;

import androidx.annotation.Keep;

@Keep
public class PaymentModel {
    public String cornum;
    public String totfee;
    public String status;
    public String efid;

    public String getCornum() {
        return cornum;
    }

    public void setCornum(String cornum) {
        this.cornum = cornum;
    }

    public String getTotfee() {
        return totfee;
    }

    public void setTotfee(String totfee) {
        this.totfee = totfee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEfid() {
        return efid;
    }

    public void setEfid(String efid) {
        this.efid = efid;
    }
}
