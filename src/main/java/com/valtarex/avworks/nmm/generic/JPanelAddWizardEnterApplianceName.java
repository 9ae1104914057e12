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
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <b>Description:</b>
 * <p>
 * This wizard panel takes the host name of the appliance and resolves it
 * to the IP address that the network search asks.
 */
public class JPanelAddWizardEnterApplianceName
	extends JPanel
	implements InterfaceWizardPanel {

	// shared resources
	static ResourceManager resources = JPanelAddWizardEnterApplianceIP.resources;

	JWrappingLabel messageLabel = new JWrappingLabel();
	GridBagLayout layout = new GridBagLayout();
	JLabel nameLabel = new JLabel();
	JTextField nameField = new JTextField();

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
	public JPanelAddWizardEnterApplianceName(JDialogWizard wizard, int id, String title)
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
			Trace.logError("JPanelAddWizardEnterApplianceName", "the page can't be laid out");
			throw new ExceptionConstructorFailed();
		}

		this.onInit();
		this.wizard.pack();
	}

	void jbInit() throws Exception {

		// set message
		messageLabel.setText(MessageFormat.format(
			resources.getString("enterName.message"),
			this.args));

		// set layout manager
		this.setLayout(layout);

		// set up textfield
		nameLabel.setText(resources.getString("enterName.name"));
		nameField.setMinimumSize(new Dimension(180, 21));
		nameField.setPreferredSize(new Dimension(180, 21));

		this.add(messageLabel,
				 new GridBagConstraints(0, 0, 2, 1, .5, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
		this.add(nameLabel,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 17, 0, 0), 0, 0));
		this.add(nameField,
				 new GridBagConstraints(1, 1, 1, 1, 0.0, .5, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 12, 11, 11), 0, 0));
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
				nameField.requestFocusInWindow();
				wizard.setWizardButtons(11);
				wizard.setDefaultButton(2);
			}
		});
	}

	public int onNext() {
		// make sure a name was entered
		String hostName = nameField.getText().trim();
		if(hostName.length() == 0) {
			Message.invokeLater(this, resources.getString("enterName.empty"), nameField);
			return this.pageId;
		}

		// the network search asks the address that the name resolves to
		try {
			wizard.putValue(IpAddress.class, new IpAddress(InetAddress.getByName(hostName).getHostAddress()));
			return 3;
		}
		catch(Exception e) {
			Message.invokeLater(this,
				MessageFormat.format(resources.getString("enterName.unknown"), new Object[] { hostName }),
				nameField);
			return this.pageId;
		}
	}

	public int onBack() {
		return 1;
	}

	public boolean onFinish() {
		return true;
	}

	public void onDestroy() {
		// nothing
	}
}
