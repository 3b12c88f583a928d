package br.com.jalvalor;

import static org.junit.Assert.assertTrue;

/**
 * The licence check refuses here. Where it sits in a static initializer the refusal comes as an
 * ExceptionInInitializerError the first time the class is touched in this JVM, and as a
 * NoClassDefFoundError that names it every later time.
 */
public final class Refusals {

    private Refusals() {
    }

    public static void assertLicenceRefusal(Throwable t) {
        if (t instanceof SecurityException) {
            return;
        }
        if (t instanceof ExceptionInInitializerError) {
            assertTrue(String.valueOf(t.getCause()), t.getCause() instanceof SecurityException);
            return;
        }
        assertTrue(String.valueOf(t), t instanceof NoClassDefFoundError && t.getCause() != null
                && String.valueOf(t.getCause().getMessage()).startsWith("Exception java.lang.SecurityException"));
    }
}
