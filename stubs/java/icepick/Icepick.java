// Stand-in for Icepick (frankiesardo:icepick, not served by any registry). Icepick saves the fields a
// class marks @State through classes its annotation processor generates; no class here marks one,
// so there is nothing to save or restore.
package icepick;

import android.os.Bundle;

public class Icepick {

    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
