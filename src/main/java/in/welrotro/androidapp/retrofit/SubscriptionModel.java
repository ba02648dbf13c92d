/*
 * A subscription entry with id, name, priority and subscribed flag, all at their defaults until
 * set.
 */
package in.welrotro.androidapp.retrofit;

public class SubscriptionModel {

    public String id;
    public String name;
    public int priority;
    public boolean is_subscribed;

    public SubscriptionModel() {
    }
}
