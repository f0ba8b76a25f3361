// Stand-in for ThrowableExtension (com.google.devtools.build.android.desugar.runtime), the helper that
// Android's desugar tool puts into a build and that no registry serves: prints a throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
