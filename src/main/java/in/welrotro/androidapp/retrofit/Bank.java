package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for banks that are encountered in the API
 * response.
 */
public class Bank implements Parcelable, Cloneable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("count")
    @Expose
    public Integer count;
    @SerializedName("id")
    @Expose
    public Integer id;
    public boolean isChecked = false;

    public Bank() {
    }

    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {

        @Override
        public Bank createFromParcel(Parcel parcel) {
            return new Bank(parcel);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them: name, count, id, isChecked.
     * Changing one order without the other misreads every field.
     */
    public Bank(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // Safe to unbox here because writeToParcel always writes the primitive isChecked, which is
        // never null.
        isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(count);
        dest.writeValue(id);
        dest.writeValue(isChecked);
    }

    /**
     * Deep copy made by writing this bank to a parcel and reading it back.
     */
    @Override
    public Object clone() {
        // The round trip copies through a byte array, so the clone shares no mutable state with
        // this bank.
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        byte[] bytes = p.marshall();

        Parcel d = Parcel.obtain();
        d.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end. Without rewinding, createFromParcel
        // would read past the data.
        d.setDataPosition(0);
        // Built through CREATOR rather than super.clone(), so a subclass still clones into a plain
        // Bank.
        return CREATOR.createFromParcel(d);
    }

    /**
     * @return the bank name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the bank name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the count for this bank
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param count the count for this bank
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @return the bank id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the bank id
     */
    public void setId(Integer id) {
        this.id = id;
    }

}
