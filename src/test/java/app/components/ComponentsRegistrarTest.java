/*
 * Builds a Firebase ComponentRuntime from ComponentsRegistrar plus a ConfigSource supplied from
 * outside. It checks that each declared component is built from its dependencies. The config
 * source must reach the manager and the model, and StaticSource must come from its singleton. The
 * single set contribution must point back at the same ConfigManager.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import managers.ConfigManager;
import model.ModelImpl;
import registry.ReferrerSource;
import registry.SetSource;
import sources.ConfigSource;
import sources.ProviderSource;
import sources.RegistrationSource;
import sources.SimpleSource;
import sources.StaticSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentsRegistrarTest {
    @Test
    public void runtimeBuildsEachComponentFromItsDependencies() {
        // An empty anonymous instance, so assertSame can follow this exact object into the
        // components built from it.
        ConfigSource config = new ConfigSource() {
        };
        // Runnable::run as the executor runs any background initialisation on the test thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponentRegistrar(new ComponentsRegistrar())
                .addComponent(Component.of(config, ConfigSource.class))
                .build();

        ConfigManager manager = runtime.get(ConfigManager.class);
        assertSame(config, manager.source);
        assertSame(config, runtime.get(ModelImpl.class).source);
        assertTrue(runtime.get(ProviderSource.class).simpleSource.get() instanceof SimpleSource);
        assertSame(StaticSource.get(), runtime.get(StaticSource.class));
        assertSame(StaticSource.get(), runtime.get(RegistrationSource.class).staticSource);

        SetSource set = runtime.get(SetSource.class);
        assertEquals(1, set.entries.size());
        SetSource.Entry entry = set.entries.iterator().next();
        assertSame(ReferrerSource.class, entry.key);
        // Same instance as the one fetched above, so the runtime keeps one ConfigManager and the
        // set entry's provider returns it.
        assertSame(manager, entry.provider.get());
    }
}
