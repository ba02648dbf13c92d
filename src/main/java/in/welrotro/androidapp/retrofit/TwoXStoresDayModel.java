/*
 * Holds two lists of StoreModel entries, day0 and day1, with getters and setters. The fields are
 * also public, so both routes reach the same lists.
 */
package in.welrotro.androidapp.retrofit;

import java.util.List;

public class TwoXStoresDayModel {

    public List<StoreModel> day0;
    public List<StoreModel> day1;

    public List<StoreModel> getDay0() {
        return day0;
    }

    public List<StoreModel> getDay1() {
        return day1;
    }

    public void setDay0(List<StoreModel> day0) {
        this.day0 = day0;
    }

    public void setDay1(List<StoreModel> day1) {
        this.day1 = day1;
    }
}
