/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package in.welrotro.androidapp.launchers;

public class HoliLauncher {
}
