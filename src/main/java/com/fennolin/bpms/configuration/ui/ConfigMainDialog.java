/*
 * Builds a modal settings dialog with one tab per configuration, a profile selector, an Advanced
 * switch and OK, Cancel and Apply buttons. Each configuration is tied to its panel in an
 * insertion-ordered map, and tab positions are found by walking that map, so the map and the tab
 * pane must stay in the same order. Saving writes each dirty configuration, recolours its panel
 * and then calls the registered listener, while refreshColors marks in red any tab whose required
 * fields fail validation. Picking a profile sets a system property, reloads every configuration
 * and panel, and records the choice in a properties file when a folder has been set.
 */
package com.fennolin.bpms.configuration.ui;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.ConfigurationFactory;
import com.fennolin.bpms.configuration.DefaultConfiguration;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class ConfigMainDialog<E extends PropertyItem> extends JDialog {
    private static final long serialVersionUID = -6092233851933699721L;
    /**
     * Insertion order matches the order in which tabs are added, which refreshColors relies on to
     * turn map position into tab index.
     */
    final private Map<DefaultConfiguration<E>, SingleConfigPanel<E>> configMap = new LinkedHashMap<>();
    private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
    private String defaultProfileConfigFilePath;
    final JCheckBox advance;
    /**
     * Both fields are assigned inside the constructor's button block, before any listener can read
     * them.
     */
    final JComboBox<String> profileSelector;

    /**
     * Create the dialog.
     */
    @SuppressWarnings("unchecked")
    public ConfigMainDialog(DefaultConfiguration<E>... configList) throws IOException {
        setTitle("Settings");
        setModal(true);
        setLayout(new BorderLayout());
        tabbedPane.setBorder(new EmptyBorder(5, 0, 5, 5));
        for (DefaultConfiguration<E> conf : configList) {
            String tabName = conf.getIdentifier();
            try {
                // The title comes from the first key's metadata; any exception, for instance from
                // an empty key array, leaves the identifier as the tab name.
                ConfigMetaData metaData = conf.getKeys()[0].getMetaData();
                if (metaData.getTitle() != null) {
                    tabName = metaData.getTitle();
                }
            } catch (Exception e1) {
            }
            SingleConfigPanel<E> tab = new SingleConfigPanel<>(conf, false);
            tabbedPane.addTab(tabName, tab);
            configMap.put(conf, tab);
        }
        add(tabbedPane, BorderLayout.CENTER);
        {
            JPanel savePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            savePanel.setBorder(new EmptyBorder(3, 3, 3, 3));
            final JButton cancelButton = new JButton("Cancel");
            JButton applyButton = new JButton("Apply");
            JButton saveButton = new JButton("<html><b> OK ");
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveChanges();
                    dispose();
                }
            });
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });

            // Works like OK but keeps the dialog open, and re-validates so the tab colours reflect
            // the saved state.
            applyButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveChanges();
                    refreshColors();
                }
            });

            advance = new JCheckBox("Advanced", false);
            advance.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setAdvanceMode(advance.isSelected());

                }
            });
            profileSelector = new JComboBox<>(getProfiles());
            // The selection is made before the listener is attached, so the initial selection does
            // not trigger a profile reload.
            profileSelector.setSelectedItem(System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY));
            // Disabled for the user, yet the programmatic selection in createNewProfile still
            // fires the listener below.
            profileSelector.setEnabled(false);
            profileSelector.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setProfile(profileSelector.getSelectedItem().toString());

                }
            });
            savePanel.add(new JLabel("profiles:"));
            savePanel.add(profileSelector);
            savePanel.add(new JLabel(" | "));
            savePanel.add(advance);
            savePanel.add(new JLabel(" | "));
            savePanel.add(saveButton);
            savePanel.add(cancelButton);
            savePanel.add(applyButton);
            add(savePanel, BorderLayout.SOUTH);
        }
        setSize(1100, 480);
        // Runs once every tab exists, so tabs that fail validation start out red.
        refreshColors();
    }

    /**
     * Asks for a profile name and creates its folder under the profile directory. Selecting the new
     * name makes the selector's listener switch every tab to that profile. A cancelled or empty name
     * does nothing.
     */
    public void createNewProfile() throws IOException {
        String name = JOptionPane.showInputDialog(this, "Profile name:", "New profile", JOptionPane.PLAIN_MESSAGE);
        if (name == null || name.isEmpty()) {
            return;
        }
        File profileFolder = new File(DefaultConfiguration.profileDirectory, name);
        // An existing folder is accepted as it is; only a failed mkdirs raises an error.
        if (!profileFolder.isDirectory() && !profileFolder.mkdirs()) {
            throw new IOException("Unable to create '" + profileFolder.getPath() + "'");
        }
        profileSelector.addItem(name);
        profileSelector.setSelectedItem(name);
    }

    private String[] getProfiles() {
        ArrayList<String> profiles = new ArrayList<>();

        // This empty entry is present even when the profile directory is missing.
        profiles.add("");
        File profileDirectory = new File(DefaultConfiguration.profileDirectory);
        if (!profileDirectory.exists() || !profileDirectory.isDirectory()) {
            return profiles.toArray(new String[profiles.size()]);
        }
        // listFiles returns null on an I/O error, which is treated like a missing directory.
        File[] subFiles = profileDirectory.listFiles();
        if (subFiles == null) {
            return profiles.toArray(new String[profiles.size()]);
        }
        for (File profileFile : subFiles) {
            // Only subdirectories count as profiles; plain files are skipped.
            if (profileFile.isDirectory())
                profiles.add(profileFile.getName());
        }

        return profiles.toArray(new String[profiles.size()]);
    }

    /**
     * Switches to the given profile, reloads the configurations and remembers the selection.
     */
    private void setProfile(String profile) {
        // Set before the reloads so they run with the new profile already in the system
        // properties.
        System.setProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY, profile);
        for (DefaultConfiguration<E> conf : configMap.keySet()) {
            try {
                // A failed reload is only printed, and the panel is still rebuilt from whatever
                // the configuration holds.
                conf.reInitIgnoreValidation();
            } catch (IOException e) {
                e.printStackTrace();
            }
            configMap.get(conf).initElements(advance.isSelected());
            try {
                // This call sits inside the loop, so each configuration reloaded triggers a full
                // reInitAll.
                ConfigurationFactory.reInitAll();
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
        // Written only after every configuration has been reloaded.
        setDefaultProfileToLastSelected(profile);
    }

    public void setDefaultProfileConfigFilePath(String defaultProfileConfigFilePath) {
        this.defaultProfileConfigFilePath = defaultProfileConfigFilePath;
    }

    private void setDefaultProfileToLastSelected(String selectedProfile) {
        // With no folder set, the choice is not persisted.
        if (defaultProfileConfigFilePath == null || defaultProfileConfigFilePath.isEmpty()) {
            return;
        }
        // A missing file is created empty; any I/O failure in this method abandons the write
        // silently.
        File confFile = new File(defaultProfileConfigFilePath, "YamaConfig.properties");
        if (!confFile.exists()) {
            try {
                confFile.createNewFile();
            } catch (IOException e) {
                return;
            }
        }
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(confFile)) {
            properties.load(in);
        } catch (IOException e) {
            return;
        }
        // Only this key is replaced; the other entries loaded from the file are written back
        // unchanged.
        properties.setProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY, selectedProfile);
        try (FileOutputStream out = new FileOutputStream(confFile)) {
            properties.store(out, "");
        } catch (IOException e) {

        }

    }

    /**
     * Selects the tab of the configuration whose property item class is the given class.
     */
    @SuppressWarnings("unchecked")
    public void setDefaultConfig(Class<E> clazz) {
        for (DefaultConfiguration<E> conf : configMap.keySet()) {
            // A null class matches nothing; the first configuration whose item class is equal
            // wins.
            if (clazz != null && conf.getPropertyItemClass().equals(clazz)) {
                tabbedPane.setSelectedComponent(configMap.get(conf));
                break;
            }
        }

    }

    /**
     * Set through addListener and called by saveChanges with a null event whenever at least one
     * file was saved, so it must be registered before such a save.
     */
    private ActionListener listener;

    private void saveChanges() {
        StringBuilder saveList = new StringBuilder();
        for (DefaultConfiguration<E> conf : configMap.keySet()) {
            // Only dirty configurations are written; a failed write shows an error and is left out
            // of the saved list.
            if (conf.isDirty()) {
                try {
                    conf.saveChanges();
                    saveList.append("    - ").append(conf.getFile().getName()).append("\n");
                    System.out.println("Config saved: " + conf.getFile());
                    configMap.get(conf).refreshColors();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(this.getContentPane(), e1.getMessage(),
                            "Error: " + conf.getFile().getName(), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // The notice and the listener call happen only when at least one file was written, and the
        // listener runs before the modal message blocks.
        if (!saveList.toString().isEmpty()) {
            String msg = "The following file(s) saved:\n" + saveList.toString()
                    + "\nCommand Service will shutdown!!! Please rerun it.";
            listener.actionPerformed(null);
            JOptionPane.showMessageDialog(null, msg, "Settings", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void setAdvanceMode(boolean mode) {
        for (DefaultConfiguration<E> conf : configMap.keySet()) {
            // Each panel rebuilds its fields for the given mode.
            configMap.get(conf).initElements(mode);
        }
    }

    public void refreshColors() {
        // Counts in map order, the same order in which the tabs were added, so index points at the
        // matching tab.
        int index = 0;
        for (DefaultConfiguration<E> conf : configMap.keySet()) {
            try {
                conf.validateRequiredFields();
                tabbedPane.setForegroundAt(index, Color.BLACK);
            } catch (InvalidConfigurationException e) {
                // Because each failing tab is selected in turn, the last of several invalid tabs
                // is the one left in view.
                tabbedPane.setSelectedIndex(index);
                tabbedPane.setForegroundAt(index, Color.RED);
            }
            index++;
        }
    }

    public void addListener(ActionListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;

    }

}
