package code.junker;

/**
 * Stand-in for the junk-code library's string decoder. It decodes nothing: it hands back what it
 * is given.
 */
public final class JCoder {

    public static String decode(String s) {
        return s;
    }
}
