package code.junker;

/**
 * Stand-in for the junk-code library's JunkProvider. The app calls f() only to vary its code,
 * so it does nothing.
 */
public final class JunkProvider {

    public static void f() {
    }
}
