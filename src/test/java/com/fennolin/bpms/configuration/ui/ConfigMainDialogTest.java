/*
 * Drives ConfigMainDialog without showing it, finding its Swing components by walking the
 * component tree. The tests check tab titles and colours, the advanced toggle, editing and Apply,
 * field kinds, the browse button and profile creation. When the dialog opens a modal window,
 * answer starts a timer before the blocking call. The timer fires on the event thread inside that
 * modal loop, finds the window and acts on it, so the call returns.
 */
package com.fennolin.bpms.configuration.ui;

import static com.fennolin.bpms.configuration.TestFiles.profile;
import static com.fennolin.bpms.configuration.TestFiles.read;
import static com.fennolin.bpms.configuration.TestFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolin.bpms.configuration.ConfigurationFactory;
import com.fennolin.bpms.configuration.DefaultConfiguration;
import com.fennolin.bpms.configuration.TestFiles;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * Raw Class and DefaultConfiguration arrays need these warnings suppressed.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
class ConfigMainDialogTest {

	// Class initialisation sets the temporary home before any configuration loads.
	static final File HOME = TestFiles.home();

	@Test
	void tabsFollowTheTenConfigurations() throws Exception {
		File file = profile(HOME, "tabs");
		Class[] classes = { AsyncConfig.class, BpmnRepositoryPersistence.class, DaivaConfig.class,
				DeploymentManagerConfig.class, GeneralConfig.class, MasterPersistenceConfig.class,
				MetaProcessPersistence.class, SqlLoaderConfig.class, UIServiceConfig.class, UiConfig.class };
		DefaultConfiguration[] configs = new DefaultConfiguration[classes.length];
		for (int i = 0; i < classes.length; i++)
			configs[i] = ConfigurationFactory.getRawConfiguration(classes[i]);
		ConfigMainDialog dialog = new ConfigMainDialog(configs);
		JTabbedPane tabs = all(dialog, JTabbedPane.class).get(0);

		assertEquals(Arrays.asList("Async Settings", "Bpmn Repository Persistence", "Daiva Configuration",
				"Deployment Manager", "General Settings", "Master DB Settings", "Meta Persistence",
				"Sql Loader Persistence", "UI-Service", "UI Config"), titles(tabs));
		// AsyncConfig's tab is red because its mandatory keys are unset; MasterPersistenceConfig
		// has none, so its tab is black.
		assertEquals(Color.RED, tabs.getForegroundAt(0));
		assertEquals(Color.BLACK, tabs.getForegroundAt(1));
		// The dialog is expected to open on the eighth tab, SqlLoaderConfig.
		assertEquals(7, tabs.getSelectedIndex());

		configs[0].setProperty(AsyncConfig.INPUT_QUEUE, "in");
		configs[0].setProperty(AsyncConfig.OUTPUT_QUEUE, "out");
		configs[0].setProperty(AsyncConfig.SERVER_NAME, "e1");
		// refreshColors recomputes the tab colours after the three mandatory keys are filled in.
		dialog.refreshColors();
		assertEquals(Color.BLACK, tabs.getForegroundAt(0));
		// setDefaultConfig selects the tab of the given class: GeneralConfig is fifth, so index 4.
		dialog.setDefaultConfig(GeneralConfig.class);
		assertEquals(4, tabs.getSelectedIndex());

		for (DefaultConfiguration config : configs)
			config.saveChanges();
		HashSet<String> sections = new HashSet<>();
		for (Class clazz : classes)
			sections.add(clazz.getSimpleName());
		// Every configuration saves to the same profile file, one section per class simple name.
		assertEquals(sections, read(file).keySet());
	}

	@Test
	void advancedShowsOptionalKeys() throws Exception {
		profile(HOME, "advanced");
		ConfigMainDialog dialog = new ConfigMainDialog(ConfigurationFactory.getRawConfiguration(AsyncConfig.class),
				ConfigurationFactory.getRawConfiguration(MasterPersistenceConfig.class));
		JTabbedPane tabs = all(dialog, JTabbedPane.class).get(0);
		SingleConfigPanel async = (SingleConfigPanel) tabs.getComponentAt(0);
		SingleConfigPanel master = (SingleConfigPanel) tabs.getComponentAt(1);

		// Without advanced mode only the mandatory keys are listed, as bold HTML labels. A
		// configuration with none shows a single notice instead.
		assertEquals(Arrays.asList("<html><b>async.input_queue:", "<html><b>async.output_queue:",
				"<html><b>async.engine.name:"), labels(async));
		assertEquals(Arrays.asList("No mandatory configuration is needed !"), labels(master));
		// The advance button toggles every key on; a second click brings back the three mandatory
		// ones.
		dialog.advance.doClick();
		assertEquals(AsyncConfig.values().length, labels(async).size());
		assertEquals(MasterPersistenceConfig.values().length, labels(master).size());
		dialog.advance.doClick();
		assertEquals(3, labels(async).size());
	}

	@Test
	void editedFieldIsMarkedAndSavedByApply() throws Exception {
		File file = profile(HOME, "apply");
		DefaultConfiguration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		ConfigMainDialog dialog = new ConfigMainDialog(config);
		List<String> heard = new ArrayList<>();
		dialog.addListener(e -> heard.add("saved"));
		// The first field and the first label belong to async.input_queue, the first mandatory
		// key.
		JTextField field = all(dialog, JTextField.class).get(0);
		JLabel label = all(dialog, JLabel.class).get(0);

		// Emptying a mandatory field turns its label red; a changed value turns it blue and marks
		// the configuration dirty.
		edit(field, "");
		assertEquals(Color.RED, label.getForeground());
		edit(field, "orders");
		assertEquals(Color.BLUE, label.getForeground());
		assertTrue(config.isDirty());

		// Apply opens a message dialog, and closing it lets the click return.
		answer(JOptionPane.class, pane -> SwingUtilities.getWindowAncestor(pane).dispose());
		// Apply saves, notifies the listener once and resets the label to black.
		button(dialog, "Apply").doClick();
		assertEquals(Arrays.asList("saved"), heard);
		assertFalse(config.isDirty());
		assertEquals(Color.BLACK, label.getForeground());
		assertEquals("orders", read(file).get("AsyncConfig").get("async.input_queue"));
	}

	@Test
	void fieldsFollowTheKeyType() throws Exception {
		profile(HOME, "types");
		DefaultConfiguration<SqlLoaderConfig> config = ConfigurationFactory.getRawConfiguration(SqlLoaderConfig.class);
		config.setProperty(SqlLoaderConfig.PASSWORD, "s3cret");
		ConfigMainDialog dialog = new ConfigMainDialog(config);
		List<JTextField> fields = all(dialog, JTextField.class);

		assertFalse(fields.get(0) instanceof JPasswordField);
		// The second field is a password field and carries no tooltip.
		assertTrue(fields.get(1) instanceof JPasswordField);
		assertNull(fields.get(1).getToolTipText());
		// The other two classes show one password field each when the second constructor argument
		// is true.
		for (Class clazz : new Class[] { MasterPersistenceConfig.class, BpmnRepositoryPersistence.class })
			assertEquals(1, all(new SingleConfigPanel<>(ConfigurationFactory.getRawConfiguration(clazz), true),
					JPasswordField.class).size());
		assertEquals(1, all(dialog, JButton.class).stream().filter(b -> b.getText().equals("...")).count());

		File chosen = new File(HOME, "queries.xml");
		chosen.createNewFile();
		// The chooser is answered by selecting the file and approving it. The path goes into the
		// third field and into the configuration without an Apply.
		answer(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		button(dialog, "...").doClick();
		assertEquals(chosen.getPath(), fields.get(2).getText());
		assertEquals(chosen.getPath(), config.getProperty(SqlLoaderConfig.CACHE_QUERY_MAP_ADDRESS));
	}

	@Test
	void newProfileSwitchesEveryTab() throws Exception {
		File base = profile(HOME, "base");
		write(base, "AsyncConfig: {async.input_queue: base-in}\n");
		DefaultConfiguration<AsyncConfig> config = ConfigurationFactory.getRawConfiguration(AsyncConfig.class);
		ConfigMainDialog dialog = new ConfigMainDialog(config);
		// The profile folder is HOME, where YamaConfig.properties is expected to be written.
		dialog.setDefaultProfileConfigFilePath(HOME.getPath());
		assertEquals("base-in", all(dialog, JTextField.class).get(0).getText());

		answer(JOptionPane.class, pane -> {
			all(pane, JTextField.class).get(0).setText("second");
			button(pane, "OK").doClick();
		});
		dialog.createNewProfile();
		// The new profile's file sits beside the base profile's folder, under config/second.
		File second = new File(base.getParentFile().getParentFile(), "second/IpmsConfig.yml");
		assertEquals(second, config.getFile());
		assertTrue(second.exists());
		// The new profile starts empty, so both the value and its field are cleared.
		assertNull(config.getProperty(AsyncConfig.INPUT_QUEUE));
		assertEquals("", all(dialog, JTextField.class).get(0).getText());
		Properties yama = new Properties();
		try (FileInputStream in = new FileInputStream(new File(HOME, "YamaConfig.properties"))) {
			yama.load(in);
		}
		assertEquals("second", yama.getProperty("asaf.yama.profile"));

		int profiles = dialog.profileSelector.getItemCount();
		// On Cancel no profile is added and the configuration keeps its file.
		answer(JOptionPane.class, pane -> button(pane, "Cancel").doClick());
		dialog.createNewProfile();
		assertEquals(profiles, dialog.profileSelector.getItemCount());
		assertEquals(second, config.getFile());
	}

	/**
	 * Types into the field and moves the focus away, as a user does.
	 */
	static void edit(JTextField field, String text) {
		field.setText(text);
		// Calling each focusLost directly stands in for a user leaving the field, which is when
		// the dialog takes the typed text.
		for (FocusListener listener : field.getFocusListeners())
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	/**
	 * Answers the next modal window that holds a T, on the event thread, while the test waits in it.
	 */
	static <T extends Component> void answer(Class<T> type, Consumer<T> action) {
		// The timer polls every 100 ms and is started before the test enters the blocking modal
		// call.
		Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			for (Window window : Window.getWindows()) {
				List<T> found = all(window, type);
				// Windows not on screen are skipped, including the dialog under test, which is
				// never made visible.
				if (window.isShowing() && !found.isEmpty()) {
					// Stopping first makes the action run once, even if the window is still
					// showing on the next tick.
					timer.stop();
					action.accept(found.get(0));
					return;
				}
			}
		});
		timer.start();
	}

	// Searches depth first, adding each component before its children, so get(0) picks the first
	// in tree order.
	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(all((Container) component, type));
		}
		return found;
	}

	static JButton button(Container root, String text) {
		// get throws NoSuchElementException if no button has this text.
		return all(root, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	static List<String> labels(Container root) {
		List<String> texts = new ArrayList<>();
		for (JLabel label : all(root, JLabel.class))
			texts.add(label.getText());
		return texts;
	}

	static List<String> titles(JTabbedPane tabs) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		return titles;
	}
}
