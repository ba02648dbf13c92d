/*
 * Carries a search query and an int result flag, both set through the constructor.
 */
package in.welrotro.androidapp.retrofit;

public class SearchLogModel {
    public int isResult;
    public String query;

    public SearchLogModel(int isResult, String query) {
        this.isResult = isResult;
        this.query = query;
    }
}
