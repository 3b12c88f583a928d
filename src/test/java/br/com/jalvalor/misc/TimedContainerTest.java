/*
 * Checks, with real sleeps, that an entry is timed from its latest put and that the container runs
 * as a daemon thread.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The container that forgets each entry a timeout after it was put.
 */
public class TimedContainerTest {

    @Test
    public void aKeyPutAgainKeepsItsNewValueUntilThatExpires() throws Exception {
        TimedContainer container = new TimedContainer(1000);
        container.put("key", "old");
        Thread.sleep(600);
        container.put("key", "new");
        Thread.sleep(700);
        // At 1300 ms the first put is past its 1000 ms timeout but the second is only 700 ms old;
        // at 2000 ms that one has expired too.
        assertEquals("new", container.get("key"));
        Thread.sleep(700);
        assertNull(container.get("key"));
    }

    @Test
    public void itsExpiryThreadDoesNotKeepTheJvmAlive() {
        assertTrue(new TimedContainer().isDaemon());
    }
}
