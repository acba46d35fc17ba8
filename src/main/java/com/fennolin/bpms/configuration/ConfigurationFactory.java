/*
 * Caches configurations per property-item class and per profile, the profile being the system
 * property named by DefaultConfiguration.PROFILE_SYSTEM_PROPERTY, or the empty string when it is
 * unset. One static cache holds configurations that passed validation in init, the other holds
 * "raw" ones built with validation failures ignored. Each getter reads the current profile,
 * returns a cached instance when there is one, and otherwise builds a YamlConfiguration,
 * initializes it and stores it. DefaultConfiguration reads the per-profile collections returned
 * here to resolve ${...} variables.
 */
package com.fennolin.bpms.configuration;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationFactory {
	/**
	 * The outer key is the property-item class and the inner key is the profile string; the
	 * synchronized wrapper covers only calls on the outer map, and each inner map is a plain
	 * HashMap.
	 */
	private static Map<Class, Map<String, Configuration>> instanses = Collections.synchronizedMap(new HashMap<>());
	private static Map<Class, Map<String, Configuration>> rawInstanses = Collections.synchronizedMap(new HashMap<>());

	public static <E extends PropertyItem> Configuration<E> getConfiguration(Class<E> clazz) throws IOException,
			InvalidConfigurationException {
		String profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY) == null ?
				"" : System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);

		// The profile is read on every call, so changing the system property at runtime makes
		// later calls build and cache a separate instance for the new profile.
		if (instanses.containsKey(clazz) && instanses.get(clazz).containsKey(profile)) {
			return instanses.get(clazz).get(profile);
		}
		Configuration<E> configuration = new YamlConfiguration<>(clazz);

		// init runs before anything is cached, so if it throws for missing required keys or an
		// unreadable file, nothing is stored and the next call tries again.
		configuration.init();
		if (instanses.containsKey(clazz)) {
			instanses.get(clazz).put(profile, configuration);
		} else {
			Map<String, Configuration> configurationMap = new HashMap<>();
			configurationMap.put(profile, configuration);
			instanses.put(clazz, configurationMap);
		}
		return configuration;
	}

	public static <E extends PropertyItem> DefaultConfiguration<E> getRawConfiguration(Class<E> clazz) throws IOException {
		String profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY) == null ?
				"" : System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		// The raw cache is consulted only when the class has no validated entry at all; if
		// validated entries exist for other profiles only, a new raw instance is built and stored.
		if (instanses.containsKey(clazz)) {
			if (instanses.get(clazz).containsKey(profile)) {
				// The cast holds because getConfiguration only ever stores YamlConfiguration
				// instances.
				return (DefaultConfiguration<E>) instanses.get(clazz).get(profile);
			}
		} else if (rawInstanses.containsKey(clazz)) {
			if (rawInstanses.get(clazz).containsKey(profile)) {
				return (DefaultConfiguration<E>) rawInstanses.get(clazz).get(profile);
			}
		}

		DefaultConfiguration<E> configuration = new YamlConfiguration<>(clazz);

		// Only InvalidConfigurationException is swallowed, so a raw configuration may lack
		// required values, but an IOException still reaches the caller.
		configuration.initIgnoreValidation();
		if (rawInstanses.containsKey(clazz)) {
			rawInstanses.get(clazz).put(profile, configuration);
		} else {
			Map<String, Configuration> configurationMap = new HashMap<>();
			configurationMap.put(profile, configuration);
			rawInstanses.put(clazz, configurationMap);
		}
		return configuration;
	}

	/**
	 * Only validated configurations are reloaded, for every profile; the first failure stops the
	 * loop and leaves the remaining ones with their old values.
	 */
	public static void reInitAll() throws IOException, InvalidConfigurationException {
		for (Map.Entry<Class, Map<String, Configuration>> entry : instanses.entrySet()) {
			for (Map.Entry<String, Configuration> configEntry : entry.getValue().entrySet()) {
				configEntry.getValue().reInit();
			}
		}
	}

	public static Collection<Configuration> getInstances() {
		String profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY) == null ?
				"" : System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		// A new list is filled on each call, so callers get a snapshot of the instances for the
		// current profile only.
		List<Configuration> configurations = new ArrayList<>();
		for (Map.Entry<Class, Map<String, Configuration>> entry : instanses.entrySet()) {
			for (Map.Entry<String, Configuration> configEntry : entry.getValue().entrySet()) {
				if (configEntry.getKey().equals(profile)) {
					configurations.add(configEntry.getValue());
				}
			}
		}
		return configurations;
	}

	public static Collection<Configuration> getRawInstances() {
		String profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY) == null ?
				"" : System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		List<Configuration> configurations = new ArrayList<>();
		for (Map.Entry<Class, Map<String, Configuration>> entry : rawInstanses.entrySet()) {
			for (Map.Entry<String, Configuration> configEntry : entry.getValue().entrySet()) {
				if (configEntry.getKey().equals(profile)) {
					configurations.add(configEntry.getValue());
				}
			}
		}
		return configurations;
	}
}
