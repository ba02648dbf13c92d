package in.welrotro.androidapp.retrofit;

/**
 * A POJO model class for the response that is received from the add or delete user
 * account see <code>addOrDelAnAccount</code> method in the API interface.
 */
public class AccountAddDelModel {
    /**
     * id is a primitive int, so it reads 0 when the response leaves it out.
     */
    public String status;
    public String title;
    public String message;
    public int id;
}
