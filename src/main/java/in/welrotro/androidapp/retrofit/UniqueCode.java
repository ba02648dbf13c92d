/*
 * Holds a single code string and nothing else.
 */
package in.welrotro.androidapp.retrofit;

public class UniqueCode {

    public String code;
}
