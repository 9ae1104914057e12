package com.valtarex.avworks.nmm.generic;

import com.valtarex.avworks.services.AVWorksBranding;
import com.valtarex.avworks.services.AVWorksEventBroadcaster;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.avworks.services.ProductInfo;
import com.valtarex.avworks.services.ServersDb;
import com.valtarex.avworks.services.UnitInfo;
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
 * This wizard panel will display information and give the user a way
 * of skipping or adding an unrecognized appliance.
 */
public class JPanelAddWizardApplianceNotFound
	extends JPanel
	implements InterfaceWizardPanel {
		
	// shared resources
	static ResourceManager resources
		= ResourceManager.getManager(decodeString(""));
	
	JWrappingLabel messageLabel = new JWrappingLabel();
	JWrappingLabel detailLabel = new JWrappingLabel();
	GridBagLayout layout = new GridBagLayout();
	JRadioButton skipRadio = new JRadioButton();
	JRadioButton addRadio = new JRadioButton();
	JLabel nameLabel = new JLabel();
	JTextField nameField = new JTextField();
	ButtonGroup radioGroup = new ButtonGroup();

	// define variables for interface
	private JDialogWizard wizard = null;
	private int pageId = -1;
	private String title = ""; //$NON-NLS-1$
	private Object[] args = {decodeString("")};

	/**
	 * Constructor 
	 * @param wizard the wizard we are embedded in
	 * @param id our ID in the wizard
	 * @param title our caption
	 */
	public JPanelAddWizardApplianceNotFound(JDialogWizard wizard, int id, String title)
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
			Trace.logError(decodeString(""),
						   decodeString(""));
			throw new ExceptionConstructorFailed();
		}
		
		// do non-interface initialization
		this.onInit();

		// pack the wizard after loading us in
		this.wizard.pack();
		
	}			

	void jbInit() throws Exception {
		
		// set message
		messageLabel.setText(MessageFormat.format(
			resources.getString(decodeString("")),
			this.args));

		// set layout manager
		this.setLayout(layout);

		detailLabel.setText(MessageFormat.format(
			resources.getString(decodeString("")),
			this.args));

		// set up the remaining radio button and label
		skipRadio.setSelected(true);
		skipRadio.setText(resources.getString(decodeString("")));
		addRadio.setText(resources.getString(decodeString("")));
		addRadio.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				enableDisable(addRadio.isSelected());
			}
		});
		
		// set up textfield
		nameLabel.setEnabled(false);
		nameLabel.setText(resources.getString(decodeString("")));
		nameField.setEnabled(false);
		nameField.setEditable(false);
		nameField.setMinimumSize(new Dimension(180, 21));
		nameField.setPreferredSize(new Dimension(180, 21));

		this.add(messageLabel,
				 new GridBagConstraints(0, 0, 3, 1, .5, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
		this.add(detailLabel,
				 new GridBagConstraints(0, 1, 2, 1, .5, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.BOTH,
										new Insets(12, 0, 0, 0), 0, 0));
		this.add(skipRadio,
				 new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(17, 17, 0, 11), 0, 0));
		this.add(addRadio, 
				 new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(5, 17, 0, 11), 0, 0));	
		this.add(nameLabel, 
				 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(12, 34, 0, 0), 0, 0));
		this.add(nameField, 
				 new GridBagConstraints(1, 4, 1, 1, 0.0, .5, GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(12, 12, 11, 11), 0, 0));
		radioGroup.add(skipRadio);
		radioGroup.add(addRadio);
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
				// if skip is selected, focus on it
				if(skipRadio.isSelected()) {
					skipRadio.requestFocusInWindow();
					wizard.setWizardButtons(11);
					wizard.setDefaultButton(2);
				}
				// otherwise focus on the add option if it is selected
				else {
					if(addRadio.isSelected()) {
						addRadio.requestFocusInWindow();
					}
					wizard.setWizardButtons(11);
					wizard.setDefaultButton(2);
				}
			}
		});
	}

	public int onNext() {
		// define variables used
		String message = ""; //$NON-NLS-1$
		
		// get the appliance name
		String applianceName = AVWorksBranding.getApplianceName(true);
		
		// if user doesn't want to add at this time
		if(!addRadio.isSelected()) {
			
			// set finish page info
			Object[] nameArgs = new Object[] { applianceName };
			GenericAddApplianceWizard.setFinishPageValues(
				wizard,
				MessageFormat.format(resources.getString(decodeString("")), nameArgs),
				new Boolean(true),
				MessageFormat.format(resources.getString(decodeString("")), this.args),
				resources.getString(decodeString("")),
				new Integer(5));
			
			// return the next page id
			return GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH;	
		}
		
		// otherwise the next Button was pressed with the add button selected
		
		// validate the user's entered name
		try {
			// make sure a name was entered
			String userName = nameField.getText().trim();
			if(userName.length() == 0) {
				Message.invokeLater(
					JPanelAddWizardApplianceNotFound.this,
					resources.getString(decodeString("")),
					nameField);
				return 4;
			}
			
			// make sure the entered name does not exceed the max length
			if(userName.length() > 32) {
				Object[] lengthArgs = new Object[] {Integer.toString(32)};
				message = MessageFormat.format(
							  resources.getString(decodeString("")),
							  lengthArgs);
				Message.invokeLater(
					JPanelAddWizardApplianceNotFound.this,
					message,
					nameField);
				return 4;
			}
			
			// make sure another appliance with the same name doesn't already exist
			if(AppliancesDb.isNameDefined(userName)) {
				message = resources.getString(decodeString(""));
				Message.invokeLater(
							JPanelAddWizardApplianceNotFound.this,
							message,
							nameField);
				return 4;
			}

			// make sure the chosen name doesn't already exist in the servers db
			if(ServersDb.isNameDefined(userName)) {
				message = resources.getString(decodeString(""));
				Message.invokeLater(
					JPanelAddWizardApplianceNotFound.this,
					message,
					nameField);
				return 4;
			}
			
			// add the appliance

			// get the product from the wizard
			ProductInfo product = (ProductInfo)wizard.getValue(ProductInfo.class);					

			// get the ip address from the wizard
			IpAddress ip = (IpAddress)wizard.getValue(IpAddress.class);
			
			// create the new appliance object with default information
			ApplianceInfo appliance = new ApplianceInfo(0,
				userName,
				product.getName(),			// product name
				product.getID(),
				"", 						// model type
				ip.getString(),				// display the ip
				"",							// no hostname
				"",							// MacAddress,
				product.getNmmID(),			// nmm id
				true);						// enabled flag
				
			// get the database id of the newly added appliance
			int applianceId = AppliancesDb.add(appliance);
			appliance.setID(applianceId);
			
			// broadcast the appliance addition
			AVWorksEventBroadcaster.fireDatabaseAppliancesAddedEvent(
				new UnitInfo[] { appliance } );
			
			// broadcast the db change
			AVWorksEventBroadcaster.fireDatabaseModifiedEvent();
			
			// set our message on the finish page
			GenericAddApplianceWizard.setFinishPageValues(
				wizard,
				MessageFormat.format(resources.getString(decodeString("")), new Object[]{applianceName}),
				new Boolean(false),
				MessageFormat.format(resources.getString(decodeString("")), this.args),
				resources.getString(decodeString("")),
				new Integer(4));

			// return the next page id
			return GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH;	

		}
		catch(Exception e) {
			// set our error message on the finish page
			GenericAddApplianceWizard.setFinishPageValues(
				wizard,
				MessageFormat.format(resources.getString(decodeString("")), new Object[]{applianceName}),
				new Boolean(true),
				MessageFormat.format(resources.getString(decodeString("")), this.args),
				resources.getString(decodeString("")),
				new Integer(5));

			// return the next page id
			return GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH;	
		}
		
	}

	public int onBack() {
		return wizard.getPreviousPageID();
	}
	
	public boolean onFinish() {
		return true;
	}

	public void onDestroy() {
		// nothing
	}
	
	/** dialog layout elements enalbed/disabled in this method */
	private void enableDisable(boolean on) {
		nameField.setEnabled(on);
		nameField.setEditable(on);
		nameLabel.setEnabled(on);
	}

    // decodes an obfuscated string literal with a repeating five-value xor key
    private static String decodeString(String encoded)
    {
        char chars[] = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 50;
                    break;

                case 1:
                    key = 59;
                    break;

                case 2:
                    key = 111;
                    break;

                case 3:
                    key = 41;
                    break;

                default:
                    key = 5;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
