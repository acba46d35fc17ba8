/*
 * Tests how values are read and written. A lookup falls back to class defaults, and ${name}
 * variables are filled from system properties, the environment and other loaded configurations. A
 * value from a validated load is not replaced by a later raw load. Setting a property marks the
 * configuration dirty only when the value changes, and saving rewrites only the configuration's
 * own section of the shared file.
 */
package com.fennolin.bpms.configuration;

import static com.fennolin.bpms.configuration.TestFiles.profile;
import static com.fennolin.bpms.configuration.TestFiles.read;
import static com.fennolin.bpms.configuration.TestFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolin.bpms.configuration.properties.AsyncConfig;
import com.fennolin.bpms.configuration.properties.DaivaConfig;
import com.fennolin.bpms.configuration.properties.MasterPersistenceConfig;
import com.fennolin.bpms.configuration.properties.MetaProcessPersistence;
import com.fennolin.bpms.configuration.properties.SqlLoaderConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

	static final File HOME = TestFiles.home();

	@Test
	void getPropertyFallsBackToDefaultsAndFillsVariables() throws Exception {
		File file = profile(HOME, "read");
		System.setProperty("test.host", "h1");
		// Queue.Host is an empty string, and the test expects the default to be used for it.
		// queue.ip.port becomes "h1:1" from the system property set above. ${databaseName} is
		// expected to come from MasterPersistenceConfig, ${PATH} from the environment, and
		// ${no.such.name} stays as written.
		write(file, "AsyncConfig: {queue.protocol: STOMP, Queue.Host: '', queue.ip.port: '${test.host}:1',"
				+ " async.engine.peer: '${databaseName}', async.chat.peer: '${no.such.name}', async.bot.peer: '${PATH}'}\n");
		// MasterPersistenceConfig is loaded first so that its values can fill ${databaseName}.
		ConfigurationFactory.getRawConfiguration(MasterPersistenceConfig.class);
		Configuration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);

		assertEquals("STOMP", config.getProperty(AsyncConfig.QUEUE_PROTOCOL));
		assertEquals("ActiveMq", config.getProperty(AsyncConfig.Queue));
		// This key is absent from the file, so the class default is returned.
		assertEquals("khash", config.getProperty(AsyncConfig.RABBIT_QUEUE_VIRTUALHOST));
		assertEquals("h1:1", config.getProperty(AsyncConfig.QUEUE_IP));
		assertEquals("midhco", config.getProperty(AsyncConfig.SERVER_PEER));
		assertEquals("${no.such.name}", config.getProperty(AsyncConfig.CHAT_SERVER_PEER));
		assertEquals(System.getenv("PATH"), config.getProperty(AsyncConfig.TELEGRAMBOT_SERVER_PEER));
	}

	@Test
	void unresolvedVariableKeepsItsPlace() throws Exception {
		File file = profile(HOME, "unresolved");
		System.setProperty("home.dir", "/u");
		write(file, "AsyncConfig: {async.mail.peer: '${missing}:${home.dir}'}\n");
		Configuration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		// Each variable is filled separately: "${missing}:${home.dir}" becomes "${missing}:/u",
		// leaving the unknown variable in place.
		assertEquals("${missing}:/u", config.getProperty(AsyncConfig.MAIL_SERVER_PEER));
	}

	@Test
	void validatedValueIsNotOverwrittenByRawOne() throws Exception {
		File file = profile(HOME, "validatedFirst");
		write(file, "MetaProcessPersistence: {user: bob, password: secret}\nAsyncConfig: {async.mail.peer: '${user}'}\n");
		// The validated load supplies user bob; the raw SqlLoaderConfig load after it must not
		// replace that value.
		ConfigurationFactory.getConfiguration(MetaProcessPersistence.class);
		ConfigurationFactory.getRawConfiguration(SqlLoaderConfig.class);
		Configuration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		assertEquals("bob", config.getProperty(AsyncConfig.MAIL_SERVER_PEER));
	}

	@Test
	void saveRewritesOnlyItsOwnSection() throws Exception {
		File file = profile(HOME, "save");
		write(file, "MasterPersistenceConfig: {user: bob}\n");
		Configuration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);

		// The value equals the current default, so the configuration is not marked dirty.
		config.setProperty(AsyncConfig.Queue, "ActiveMq");
		assertFalse(config.isDirty());
		config.setProperty(AsyncConfig.INPUT_QUEUE, "in");
		assertTrue(config.isDirty());
		// Saving clears the dirty flag and leaves the MasterPersistenceConfig section exactly as
		// it was.
		config.saveChanges();

		assertFalse(config.isDirty());
		Map<String, Map<String, String>> yaml = read(file);
		assertEquals("in", yaml.get("AsyncConfig").get("async.input_queue"));
		assertEquals(Collections.singletonMap("user", "bob"), yaml.get("MasterPersistenceConfig"));
	}

	@Test
	void savingAgainReplacesThePropertiesFile() throws Exception {
		profile(HOME, "resave");
		// This configuration is built directly, not through the factory.
		DefaultConfiguration<DaivaConfig> config = new DefaultConfiguration<>(DaivaConfig.class);
		config.setProperty(DaivaConfig.THREAD_POOL_SIZE, "7");
		config.saveChanges();
		// The second save replaces the file's contents instead of appending, so the key appears on
		// exactly one line.
		config.saveChanges();
		assertEquals(1, Files.readAllLines(config.getFile().toPath()).stream()
				.filter(line -> line.startsWith(DaivaConfig.THREAD_POOL_SIZE.getKey() + "=")).count());
	}
}
