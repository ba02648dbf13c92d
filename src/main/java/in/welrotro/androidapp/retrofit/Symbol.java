/*
 * Holds a symbol's name, its image, two Turn entries and an image_index; ordering symbols sorts
 * them by image_index.
 */
package in.welrotro.androidapp.retrofit;

public class Symbol implements Comparable<Symbol> {
    public String name;
    public String image;
    public Turn turn3;
    public Turn turn2;
    public int image_index;

    @Override
    public int compareTo(Symbol symbol) {
        // Compares the two indexes as integers, so an index of 2 sorts before 5.
        return Integer.valueOf(this.image_index).compareTo(symbol.image_index);
    }
}
