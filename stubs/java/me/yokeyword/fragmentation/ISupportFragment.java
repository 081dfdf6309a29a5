// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry).
package me.yokeyword.fragmentation;

/** A fragment taking part in the support-fragment stack. */
public interface ISupportFragment {
}
