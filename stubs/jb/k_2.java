// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): "no value".
package jb;

public final class k_2 {
    public static final k_2 a = new k_2();
}
