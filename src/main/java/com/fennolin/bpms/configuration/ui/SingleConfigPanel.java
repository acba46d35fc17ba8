package com.fennolin.bpms.configuration.ui;

import com.fennolin.bpms.configuration.Configuration;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * This panel represents a single configuration object only!
 */
public class SingleConfigPanel<E extends PropertyItem> extends JPanel {

	private static final long serialVersionUID = -8207069838927449998L;

	private final Configuration<E> config;

	private ArrayList<PropertyElement<E>> elements = new ArrayList<>();

	public SingleConfigPanel(Configuration<E> config, boolean advance) {
		this.config = config;
		// GridLayout keeps 10 rows and derives the column count from how many components are
		// added, so more than 10 rows spill into extra columns.
		setLayout(new GridLayout(10, 5, 3, 5));
		setBorder(new EmptyBorder(5, 5, 5, 5));
		initElements(advance);
	}

	/**
	 * This method preparing the UI components for each property of the configuration
	 */
	public void initElements(boolean advance) {
		// Clearing both lists first lets this method be called again, for example when advanced
		// mode is toggled, without duplicating rows.
		elements.clear();
		removeAll();
		E[] keys = config.getKeys();
		// This for loop loops through all keys and decides if a key should be
		// displayed in ui or not
		for (final E key : keys) {
			// don't show keys which are hidden, nor optional keys outside advanced mode
			if (key.getType() == PropertyType.HIDDEN || !(advance || key.isRequired()))
				continue;
			PropertyElement<E> propertyElement = new PropertyElement<>();
			propertyElement.setKey(key);
			String val = config.getProperty(key);
			// This row container is what refreshColors outlines, so it is stored on the element.
			JPanel panel = new JPanel(new GridLayout(1, 1));

			// define the name and label of property at the left side of the property row
			JPanel inner = new JPanel(new GridLayout(1, 0));
			inner.setBorder(new EmptyBorder(3, 3, 3, 3));
			JLabel label = new JLabel(key.getKey() + ":");
			if (key.isRequired())
				label.setText("<html><b>" + label.getText());
			label.setToolTipText(label.getText());
			inner.add(label);
			propertyElement.setLabel(label);

			// define the text field element at the right side of the property row
			JPanel valuePanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			final JTextField valueField = key.getType() == PropertyType.PASSWORD
					? new JPasswordField(val != null ? val : "", 10)
					: new JTextField(val != null ? val : "", 10);
			valueField.setToolTipText(key.getType() == PropertyType.PASSWORD ? null : valueField.getText());
			valueField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Typed edits reach the configuration only when the field loses focus, and the
					// colors are refreshed right after.
					config.setProperty(key, valueField.getText());
					refreshColors();
					super.focusLost(e);
				}
			});
			// With weights 90 and 10, the text field takes nine tenths of the spare width and the
			// file button one tenth.
			gbc.weightx = 90;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			valuePanel.add(valueField, gbc);

			// if the property is of type file or folder shows an option button
			// for selecting file or folder
			if (key.getType() == PropertyType.FOLDER || key.getType() == PropertyType.FILE) {
				JButton fileBtn = new JButton("...");
				final JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(key.getType() == PropertyType.FOLDER ? JFileChooser.DIRECTORIES_ONLY
						: JFileChooser.FILES_ONLY);
				fc.setDialogTitle(key.getType() == PropertyType.FOLDER ? "Select a folder" : "Select a file");
				fc.setApproveButtonText("Select");
				// The chooser always opens at the value present when the panel was built, not at
				// later edits to the field.
				fileBtn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// an unset value opens the chooser at its default directory
						File currentDir = val != null ? new File(val) : null;
						fc.setCurrentDirectory(currentDir);
						int returnVal = fc.showOpenDialog(null);

						if (returnVal == JFileChooser.APPROVE_OPTION) {
							File selected = fc.getSelectedFile();
							valueField.setText(selected.getPath());
							config.setProperty(key, valueField.getText());
							refreshColors();
						}
					}
				});
				gbc.weightx = 10;
				valuePanel.add(fileBtn, gbc);
			}

			propertyElement.setValueField(valueField);

			inner.add(valuePanel);

			panel.add(inner);

			add(panel);
			propertyElement.setContainer(panel);
			elements.add(propertyElement);
		}
		// set the colors of the fields according their state validation
		refreshColors();
		// An empty list means no key passed the filter above; refreshColors has already run over
		// zero rows.
		if (elements.size() < 1)
			add(new JLabel("No mandatory configuration is needed !"));
		repaint();
	}

	/**
	 * This method checks all properties and set the colors according to the
	 * validation condition of each property. If a property doesn't have a valid
	 * value the color of that property will be red. In case that property is not
	 * red and it's dirty (has been changed !) the color will be blue, otherwise the
	 * property will be shown normally.
	 */
	public void refreshColors() {
		for (PropertyElement<E> element : elements) {
			Color borderColor = Color.WHITE;
			Color labelColor = Color.BLACK;
			if (!config.validateValue(element.getKey())) {
				labelColor = borderColor = Color.RED;
			} else if (element.getKey().isDirty()) {
				labelColor = borderColor = Color.BLUE;
			}
			// A white border means the value is valid and unchanged.
			element.getContainer().setBorder(new LineBorder(borderColor, 1));
			element.getLabel().setForeground(labelColor);
		}
	}
}
