// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): "no value".
package jb;

public final class k_2 {
}
