// Stand-in for the desugar runtime's ThrowableExtension (injected by the desugar tool; no artifact).
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
