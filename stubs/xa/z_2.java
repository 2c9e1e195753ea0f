// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): the result its
// start-up hands to the splash screen.
package xa;

public final class z_2<T> {
}
