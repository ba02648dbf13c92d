/*
 * Wraps a single gender string that is set through the constructor.
 */
package in.welrotro.androidapp.retrofit;

public class UserGenderDetailsModel {

    public String gender;

    public UserGenderDetailsModel(String gender) {
        this.gender = gender;
    }
}
