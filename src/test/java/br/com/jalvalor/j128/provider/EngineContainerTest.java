/*
 * Registers small engines in an EngineContainer and checks its lookups by name and alias, which
 * ignore case. It also checks the refusal of clashing names and that the container follows name
 * and alias changes made after registration.
 */
package br.com.jalvalor.j128.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import br.com.jalvalor.jca.EngineType;

import org.junit.Test;

/**
 * The name and alias rules of the containers that a structured provider registers its engines
 * through.
 */
public class EngineContainerTest {

    /** An engine of no particular type: the container never asks for it. */
    private static class Engine implements EngineInformation {
        private final EngineNameSpec nameSpec;

        Engine(String name, String[] aliases) {
            nameSpec = new EngineNameSpec(name, aliases);
        }

        public EngineType getEngineType() { return null; }
        public EngineNameSpec getNameSpec() { return nameSpec; }
        public Class getEngineClass() { return Object.class; }
        public boolean isActive() { return true; }
        /**
         * Forwarding to the name spec is what lets the container hear later setName and addAlias
         * calls on a registered engine.
         */
        public void addValueChangeListener(ValueChangeListener listener) { nameSpec.addValueChangeListener(listener); }
        public void removeValueChangeListener(ValueChangeListener listener) { nameSpec.removeValueChangeListener(listener); }
        public void toString(StringBuffer buffer, String indent) { buffer.append(nameSpec.getName()); }
    }

    @Test
    public void looksUpNamesAndAliasesIgnoringCase() {
        EngineContainer container = new EngineContainer(null);
        Engine sha = new Engine("SHA", new String[] { "SHA-1", "SHA1" });
        // A null alias array is accepted and means an engine with no aliases.
        Engine md5 = new Engine("MD5", null);
        container.addEngine(sha);
        container.addEngine(md5);
        assertSame(sha, container.getEngine("sha"));
        assertSame(sha, container.getEngine("sha-1"));
        assertSame(md5, container.getEngine("Md5"));
        assertNull(container.getEngine("MD2"));
        // Size counts engines, not names: four names and aliases, two engines.
        assertEquals(2, container.size());
        container.removeEngine("SHA");
        // Removing an engine by its name drops its aliases too.
        assertNull(container.getEngine("SHA1"));
    }

    @Test
    public void refusesASecondEngineOfTheSameName() {
        EngineContainer container = new EngineContainer(null);
        container.addEngine(new Engine("RSA", null));
        try {
            // Names clash ignoring case, and the clash is reported when adding.
            container.addEngine(new Engine("rsa", null));
            fail("two engines named RSA");
        } catch (NameConflictException expected) {
        }
    }

    @Test
    public void reportsAnAliasConflictAtTheNextLookup() {
        EngineContainer container = new EngineContainer(null);
        container.addEngine(new Engine("DES", new String[] { "X" }));
        Engine other = new Engine("IDEA", null);
        container.addEngine(other);
        // The alias is added after registration, so no add call can refuse it; it clashes with the
        // X of DES ignoring case.
        other.getNameSpec().addAlias("x");
        try {
            // The clash surfaces at the next lookup, even of a name that is not part of it.
            container.getEngine("DES");
            fail("alias x is mapped twice");
        } catch (NameConflictException expected) {
        }
        other.getNameSpec().removeAlias("x");
        // Once the clashing alias is gone, lookups work again.
        assertSame(other, container.getEngine("idea"));
    }

    @Test
    public void forwardsChangesToItsListeners() {
        EngineContainer container = new EngineContainer(null);
        final int[] changes = new int[1];
        container.addValueChangeListener(new ValueChangeListener() {
            public void valueChanged() { changes[0]++; }
        });
        Engine engine = new Engine("RC4", null);
        container.addEngine(engine);
        engine.getNameSpec().setName("ARC4");
        // One notice for the add and one for the rename.
        assertEquals(2, changes[0]);
        // The engine is found under its new name, matched ignoring case.
        assertSame(engine, container.getEngine("arc4"));
    }
}
