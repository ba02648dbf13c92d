/*
 * Plain holder for a store id and name, exposed through read-only getters.
 */
package in.welrotro.androidapp.retrofit;

public class RecentlyVisitedStoresModel {

    public int id;
    public String name;

    public RecentlyVisitedStoresModel() {

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
