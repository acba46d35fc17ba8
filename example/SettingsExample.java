/*
 * Loads saved settings into the system properties, then fetches ten configurations without
 * validation and opens the settings dialog on them. The program exits once the modal dialog
 * closes. The properties file is read first so that the profile it records is set before any
 * configuration looks up its file. The dialog gets the working directory as its profile folder,
 * which is where that properties file is read from.
 */
import com.fennolin.bpms.configuration.ConfigurationFactory;
import com.fennolin.bpms.configuration.DefaultConfiguration;
import com.fennolin.bpms.configuration.properties.AsyncConfig;
import com.fennolin.bpms.configuration.properties.BpmnRepositoryPersistence;
import com.fennolin.bpms.configuration.properties.DaivaConfig;
import com.fennolin.bpms.configuration.properties.DeploymentManagerConfig;
import com.fennolin.bpms.configuration.properties.GeneralConfig;
import com.fennolin.bpms.configuration.properties.MasterPersistenceConfig;
import com.fennolin.bpms.configuration.properties.MetaProcessPersistence;
import com.fennolin.bpms.configuration.properties.SqlLoaderConfig;
import com.fennolin.bpms.configuration.properties.UIServiceConfig;
import com.fennolin.bpms.configuration.properties.UiConfig;
import com.fennolin.bpms.configuration.ui.ConfigMainDialog;

import java.io.File;
import java.io.FileInputStream;

/**
 * The host program's part: loads the ten configurations and opens the settings dialog on them.
 */
public class SettingsExample {

	/**
	 * The configurations are held in a raw DefaultConfiguration array, which is what these two
	 * warnings cover.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void main(String[] args) throws Exception {
		// the dialog records the last chosen profile here
		File yamaConfig = new File("YamaConfig.properties");
		// If there is no such file, nothing is loaded and the run goes on with the system
		// properties as they are.
		if (yamaConfig.exists()) {
			try (FileInputStream in = new FileInputStream(yamaConfig)) {
				System.getProperties().load(in);
			}
		}
		// The raw variant skips validation, so missing mandatory keys do not throw here; the
		// dialog shows them as red tabs instead.
		DefaultConfiguration[] configs = {
				ConfigurationFactory.getRawConfiguration(AsyncConfig.class),
				ConfigurationFactory.getRawConfiguration(BpmnRepositoryPersistence.class),
				ConfigurationFactory.getRawConfiguration(DaivaConfig.class),
				ConfigurationFactory.getRawConfiguration(DeploymentManagerConfig.class),
				ConfigurationFactory.getRawConfiguration(GeneralConfig.class),
				ConfigurationFactory.getRawConfiguration(MasterPersistenceConfig.class),
				ConfigurationFactory.getRawConfiguration(MetaProcessPersistence.class),
				ConfigurationFactory.getRawConfiguration(SqlLoaderConfig.class),
				ConfigurationFactory.getRawConfiguration(UIServiceConfig.class),
				ConfigurationFactory.getRawConfiguration(UiConfig.class) };
		System.out.println("Configuration file: " + configs[0].getFile());

		ConfigMainDialog dialog = new ConfigMainDialog(configs);
		// new File("") resolves to the working directory, the same folder the properties file is
		// read from above.
		dialog.setDefaultProfileConfigFilePath(new File("").getAbsolutePath());
		// The listener is called after Apply has saved.
		dialog.addListener(e -> System.out.println("Settings saved"));
		dialog.setVisible(true);
		// the dialog is modal: it has been closed here
		System.exit(0);
	}
}
