/*
 * Stores each item class's values as one section of a YAML file, keyed by the class's simple name,
 * so several classes can share a file. saveChanges reads the whole document, replaces only this
 * class's section and rewrites it; init loads only this section into properties and then
 * validates.
 */
package com.fennolin.bpms.configuration;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration<E extends PropertyItem> extends DefaultConfiguration<E> {
	protected YamlConfiguration(Class clazz) {
		super(clazz);
	}

	@Override
	protected void saveChanges(File file) throws IOException {
		String configItemName = clazz.getSimpleName();
		Yaml yaml = new Yaml();
		Map<String, Map<String, String>> configsMap;
		try (FileInputStream in = new FileInputStream(file)) {
			// The file must already exist because it is read before writing; an empty file, such
			// as one just created by findFile, loads as null, which the next step replaces with an
			// empty map.
			configsMap = yaml.load(in);
		}
		// With class DbConfig and url=x stored, the section is written as DbConfig: {url: x}, and
		// other classes' sections are left untouched.
		Map<String, String> configItemMap = new HashMap<>((Map) properties);
		if (configsMap == null) configsMap = new HashMap<>();
		configsMap.remove(configItemName);
		configsMap.put(configItemName, configItemMap);
		try (Writer writer = new FileWriter(file.getAbsolutePath())) {
			yaml.dump(configsMap, writer);
		}
	}

	@Override
	public void init() throws InvalidConfigurationException, IOException {

		Yaml yaml = new Yaml();
		String configItemName = clazz.getSimpleName();
		if (propFile != null && propFile.exists())
		{
			Map<String, Map<String, String>> configsMap;
			try (FileInputStream in = new FileInputStream(propFile)) {
				configsMap = yaml.load(in);
			}
			if (configsMap != null && configsMap.get(configItemName) != null) {

				// putAll merges into the current values without clearing them; a missing section
				// leaves them unchanged, so validation alone decides.
				properties.putAll(configsMap.get(configItemName));
			}
		}
		validateRequiredFields();
	}
}
