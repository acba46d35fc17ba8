package com.fennolin.bpms.configuration;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Gives each test class a fresh home folder (asaf.yama.mode=1) and reads and writes the YAML file.
 */
public class TestFiles {

	/**
	 * Must run before DefaultConfiguration loads, as it reads user.home and the mode once.
	 */
	public static File home() {
		try {
			File home = Files.createTempDirectory("home").toFile();
			System.setProperty("user.home", home.getPath());
			System.setProperty("asaf.yama.mode", "1");
			return home;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Selects the profile and returns its file under the home's configuration folder.
	 */
	public static File profile(File home, String profile) {
		System.setProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY, profile);
		return new File(home, ".asaf/resources/config/" + profile + "/IpmsConfig.yml");
	}

	public static void write(File file, String yaml) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	public static Map<String, Map<String, String>> read(File file) throws IOException {
		return new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
