/*
 * Tests how ConfigurationFactory hands out AsyncConfig and how a DefaultConfiguration reloads it.
 * getConfiguration validates and writes default values into the file, while getRawConfiguration
 * skips the check. Both methods return one shared instance. reInit and reInitAll reread the file,
 * and the profile system property chooses which file is used. Each test selects its own profile,
 * so no two tests share a file.
 */
package com.fennolin.bpms.configuration;

import static com.fennolin.bpms.configuration.TestFiles.profile;
import static com.fennolin.bpms.configuration.TestFiles.read;
import static com.fennolin.bpms.configuration.TestFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;
import com.fennolin.bpms.configuration.properties.AsyncConfig;

import java.io.File;

import org.junit.jupiter.api.Test;

class ConfigurationFactoryTest {

	/**
	 * Initialising this field runs TestFiles.home, which sets user.home and the mode before any
	 * configuration in this class is loaded.
	 */
	static final File HOME = TestFiles.home();
	/**
	 * The closing brace is left off so that tests can append more keys, such as ", Queue.Host:
	 * Kafka}", before closing the map.
	 */
	static final String VALID = "AsyncConfig: {async.input_queue: in, async.output_queue: out, async.engine.name: e1";

	@Test
	void validatedConfigurationIsSeededCheckedAndCached() throws Exception {
		File file = profile(HOME, "validated");
		// On an empty profile the message lists the three mandatory keys in declaration order.
		InvalidConfigurationException e = assertThrows(InvalidConfigurationException.class,
				() -> ConfigurationFactory.getConfiguration(AsyncConfig.class));
		assertTrue(e.getMessage().contains("async.input_queue, async.output_queue, async.engine.name"), e.getMessage());
		// The file was seeded with defaults even though validation then failed.
		assertEquals("ActiveMq", read(file).get("AsyncConfig").get("Queue.Host"));

		write(file, VALID + "}\n");
		Configuration<AsyncConfig> config = ConfigurationFactory.getConfiguration(AsyncConfig.class);
		assertEquals("out", config.getProperty(AsyncConfig.OUTPUT_QUEUE));
		assertEquals(file, config.getFile());
		// Both factory methods return the instance already created, not a new one.
		assertSame(config, ConfigurationFactory.getConfiguration(AsyncConfig.class));
		assertSame(config, ConfigurationFactory.getRawConfiguration(AsyncConfig.class));
	}

	@Test
	void rawConfigurationSkipsValidation() throws Exception {
		profile(HOME, "raw");
		DefaultConfiguration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		assertFalse(config.validateValue(AsyncConfig.INPUT_QUEUE));
		assertFalse(config.validateValue(AsyncConfig.OUTPUT_QUEUE));
		assertFalse(config.validateValue(AsyncConfig.SERVER_NAME));
		// Queue is valid without being set because it has a default value, which is ActiveMq.
		assertTrue(config.validateValue(AsyncConfig.Queue));
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		File file = profile(HOME, "reload");
		write(file, VALID + ", Queue.Host: Kafka}\n");
		DefaultConfiguration<AsyncConfig> config = (DefaultConfiguration<AsyncConfig>) ConfigurationFactory
				.getConfiguration(AsyncConfig.class);
		assertEquals("Kafka", config.getProperty(AsyncConfig.Queue));

		// The rewrite drops Queue.Host, so after reInit the value falls back to ActiveMq;
		// reloading does not keep the earlier Kafka value.
		write(file, VALID.replace(": in,", ": in2,") + "}\n");
		config.reInit();
		assertEquals("in2", config.getProperty(AsyncConfig.INPUT_QUEUE));
		assertEquals("ActiveMq", config.getProperty(AsyncConfig.Queue));

		write(file, VALID.replace(": in,", ": in3,") + "}\n");
		// reInitAll reaches this instance because it is the one the factory cached.
		ConfigurationFactory.reInitAll();
		assertEquals("in3", config.getProperty(AsyncConfig.INPUT_QUEUE));

		write(file, "AsyncConfig: {}\n");
		// reInit validates and throws on the empty section; reInitIgnoreValidation loads it anyway
		// and leaves the key unset.
		assertThrows(InvalidConfigurationException.class, config::reInit);
		config.reInitIgnoreValidation();
		assertFalse(config.validateValue(AsyncConfig.INPUT_QUEUE));
	}

	@Test
	void profileAndModeLocateTheFile() throws Exception {
		System.clearProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		DefaultConfiguration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		// With no profile set, the file sits directly in the config folder, with no profile
		// subfolder.
		assertEquals(new File(HOME, ".asaf/resources/config/IpmsConfig.yml"), config.getFile());

		File file = profile(HOME, "other");
		// changeProfile rereads the property, switches to that profile's file and creates it.
		config.changeProfile();
		assertEquals(file, config.getFile());
		assertTrue(file.exists());
	}
}
