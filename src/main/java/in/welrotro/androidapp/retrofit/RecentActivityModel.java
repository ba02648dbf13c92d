/*
 * Plain holder for one activity entry: amount, date, name, status, type.
 */
package in.welrotro.androidapp.retrofit;

import java.util.Date;

public class RecentActivityModel {
    public float amount;
    public Date date;
    public String name;
    public String status;
    public String type;

}
