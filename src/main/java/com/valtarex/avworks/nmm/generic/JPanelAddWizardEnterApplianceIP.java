package com.valtarex.avworks.nmm.generic;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.gui.wizards.InterfaceWizardPanel;
import com.valtarex.lib.gui.wizards.JDialogWizard;
import com.valtarex.lib.net.IpAddress;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <b>Description:</b>
 * <p>
 * This wizard panel lets the user choose how the appliance is found, by its
 * IP address or by its host name, and the SNMP community to ask it with.
 */
public class JPanelAddWizardEnterApplianceIP
	extends JPanel
	implements InterfaceWizardPanel {

	// shared resources
	static ResourceManager resources
		= ResourceManager.getManager("com.valtarex.avworks.nmm.generic.AddWizard");

	JWrappingLabel messageLabel = new JWrappingLabel();
	GridBagLayout layout = new GridBagLayout();
	JRadioButton ipRadio = new JRadioButton();
	JRadioButton nameRadio = new JRadioButton();
	JTextField ipField = new JTextField();
	JLabel communityLabel = new JLabel();
	JTextField communityField = new JTextField("public");
	ButtonGroup radioGroup = new ButtonGroup();

	// define variables for interface
	private JDialogWizard wizard = null;
	private int pageId = -1;
	private String title = "";
	private Object[] args;

	/**
	 * Constructor
	 * @param wizard the wizard we are embedded in
	 * @param id our ID in the wizard
	 * @param title our caption
	 */
	public JPanelAddWizardEnterApplianceIP(JDialogWizard wizard, int id, String title)
		throws ExceptionConstructorFailed {

		// save references
		this.wizard = wizard;
		this.pageId = id;
		this.title = title;
		this.args = (Object[])this.wizard.getValue(Object[].class);

		// do our interface initialization
		try {
			jbInit();
		}
		catch(Exception e) {
			Trace.logError("JPanelAddWizardEnterApplianceIP", "the page can't be laid out");
			throw new ExceptionConstructorFailed();
		}

		this.onInit();
		this.wizard.pack();
	}

	void jbInit() throws Exception {

		// set message
		messageLabel.setText(MessageFormat.format(
			resources.getString("enterIP.message"),
			this.args));

		// set layout manager
		this.setLayout(layout);

		// set up the radio buttons: the IP field is for the first alone
		ipRadio.setSelected(true);
		ipRadio.setText(resources.getString("enterIP.byAddress"));
		nameRadio.setText(resources.getString("enterIP.byName"));
		ipRadio.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				ipField.setEnabled(ipRadio.isSelected());
			}
		});

		// set up textfields
		ipField.setMinimumSize(new Dimension(180, 21));
		ipField.setPreferredSize(new Dimension(180, 21));
		communityLabel.setText(resources.getString("enterIP.community"));
		communityField.setMinimumSize(new Dimension(180, 21));
		communityField.setPreferredSize(new Dimension(180, 21));

		this.add(messageLabel,
				 new GridBagConstraints(0, 0, 2, 1, .5, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
		this.add(ipRadio,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 17, 0, 0), 0, 0));
		this.add(ipField,
				 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 12, 0, 11), 0, 0));
		this.add(nameRadio,
				 new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(5, 17, 0, 11), 0, 0));
		this.add(communityLabel,
				 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 17, 0, 0), 0, 0));
		this.add(communityField,
				 new GridBagConstraints(1, 3, 1, 1, 0.0, .5, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 12, 11, 11), 0, 0));
		radioGroup.add(ipRadio);
		radioGroup.add(nameRadio);
	}

	public String getTitle() {
		return this.title;
	}

	public int getID() {
		return this.pageId;
	}

	public void onInit() {
		// nothing
	}

	public void onSetActive() {
		// set our focus and default button
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ipField.requestFocusInWindow();
				wizard.setWizardButtons(11);
				wizard.setDefaultButton(2);
			}
		});
	}

	public int onNext() {
		wizard.putValue(String.class, communityField.getText().trim());

		// by host name: the next page asks for it
		if(nameRadio.isSelected()) {
			return 2;
		}

		// by IP address: it must be one
		try {
			wizard.putValue(IpAddress.class, new IpAddress(ipField.getText().trim()));
		}
		catch(IllegalArgumentException e) {
			Message.invokeLater(this, resources.getString("enterIP.invalid"), ipField);
			return this.pageId;
		}
		return 3;
	}

	public int onBack() {
		// back on the first page leaves the wizard
		GenericAddApplianceWizard.setBackPressed(true);
		wizard.setVisible(false);
		return -1;
	}

	public boolean onFinish() {
		return true;
	}

	public void onDestroy() {
		// nothing
	}
}
