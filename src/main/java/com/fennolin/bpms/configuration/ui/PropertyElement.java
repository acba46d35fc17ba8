/*
 * Holds the Swing pieces of one property row, namely its panel, label and text field, together
 * with the property item the row edits. It has no logic of its own, and each field stays null
 * until its setter is called.
 */
package com.fennolin.bpms.configuration.ui;

import com.fennolin.bpms.configuration.PropertyItem;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropertyElement<E extends PropertyItem> {

    private JPanel container;
    private JLabel label;
    private JTextField valueField;
    private E key;

    public JPanel getContainer() {
        return container;
    }

    public void setContainer(JPanel container) {
        this.container = container;
    }

    public JLabel getLabel() {
        return label;
    }

    public void setLabel(JLabel label) {
        this.label = label;
    }

    public JTextField getValueField() {
        return valueField;
    }

    public void setValueField(JTextField valueField) {
        this.valueField = valueField;
    }

    public E getKey() {
        return key;
    }

    public void setKey(E key) {
        this.key = key;
    }
}
