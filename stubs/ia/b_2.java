// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): the keys of the
// addresses the app configures.
package ia;

public final class b_2 {
    /** The privacy policy address. */
    public static final b_2 z = new b_2("privacy_url");
    /** The terms of use address. */
    public static final b_2 y = new b_2("terms_url");

    public final String key;

    public b_2(String key) {
        this.key = key;
    }
}
