/*
 * A response holding an outbound URL and a platform string, both null until set.
 */
package in.welrotro.androidapp.retrofit;

public class StoreClickResponse
{
    public String out_url;
    public String platform;

    public StoreClickResponse()
    {
    }
}
