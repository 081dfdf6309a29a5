package android.support.v7.widget.fancy;

/** The fork's DefaultItemAnimator: the support one under the fork's package. */
public class DefaultItemAnimator extends android.support.v7.widget.DefaultItemAnimator {
}
