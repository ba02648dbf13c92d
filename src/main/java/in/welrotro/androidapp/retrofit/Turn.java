/*
 * Plain holder for a turn's description, name and image; Symbol keeps two of these as turn2 and
 * turn3.
 */
package in.welrotro.androidapp.retrofit;

public class Turn {
    public String description;
    public String name;
    public String image;
}
