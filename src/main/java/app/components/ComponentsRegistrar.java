/*
 * Registers the SDK's components with Firebase's component runtime, each pairing a type with the
 * dependencies handed to its factory. ConfigManager and ModelImpl receive ConfigSource,
 * ProviderSource gets SimpleSource through a provider, and RegistrationSource receives
 * StaticSource. Every SetSource.Entry is contributed into a set, each given a ConfigManager
 * provider, and SetSource receives that whole set.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Arrays;
import java.util.List;

import managers.ConfigManager;
import model.ModelImpl;
import registry.SetSource;
import sources.ConfigSource;
import sources.ProviderSource;
import sources.RegistrationSource;
import sources.SimpleSource;
import sources.StaticSource;

/**
 * Declares the SDK's components to Firebase's component runtime: each with the dependencies its
 * factory asks the container for. ConfigSource comes from the host.
 */
@SuppressWarnings("unchecked")
public class ComponentsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // The runtime orders construction by these dependencies, not by list position, and a
        // required dependency that nothing registers makes container start-up fail.
        // Dependency.setOf collects every Entry contributed through intoSetBuilder, including
        // entries from other registrars, and an empty set is allowed.
        return Arrays.asList(
                Component.builder(ConfigManager.class)
                        .add(Dependency.required(ConfigSource.class))
                        .factory(ConfigManagerComponentFactory.INSTANCE).build(),
                Component.builder(ModelImpl.class)
                        .add(Dependency.required(ConfigSource.class))
                        .factory(ModelComponentFactory.INSTANCE).build(),
                Component.builder(SimpleSource.class)
                        .factory(SimpleComponentFactory.INSTANCE).build(),
                Component.builder(ProviderSource.class)
                        .add(Dependency.requiredProvider(SimpleSource.class))
                        .factory(ProviderComponentFactory.INSTANCE).build(),
                Component.builder(StaticSource.class)
                        .factory(StaticComponentFactory.INSTANCE).build(),
                Component.builder(RegistrationSource.class)
                        .add(Dependency.required(StaticSource.class))
                        .factory(RegistrationComponentFactory.INSTANCE).build(),
                Component.intoSetBuilder(SetSource.Entry.class)
                        .add(Dependency.requiredProvider(ConfigManager.class))
                        .factory(ReferrerComponentFactory.INSTANCE).build(),
                Component.builder(SetSource.class)
                        .add(Dependency.setOf(SetSource.Entry.class))
                        .factory(SetComponentFactory.INSTANCE).build());
    }
}
