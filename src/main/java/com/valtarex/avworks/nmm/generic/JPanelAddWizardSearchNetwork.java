package com.valtarex.avworks.nmm.generic;

import com.valtarex.avworks.nmm.common.InterfaceValueObject;
import com.valtarex.avworks.nmm.common.SnmpHelper;
import com.valtarex.avworks.services.AVWorksBranding;
import com.valtarex.avworks.services.AVWorksEventBroadcaster;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.avworks.services.ProductInfo;
import com.valtarex.avworks.services.Products;
import com.valtarex.avworks.services.Unit;
import com.valtarex.avworks.services.UnitInfo;
import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.gui.wizards.InterfaceWizardPanel;
import com.valtarex.lib.gui.wizards.JDialogWizard;
import com.valtarex.lib.net.IpAddress;
import com.valtarex.lib.net.MacAddress;
import com.valtarex.lib.util.ResourceManager;
import com.valtarex.protocols.snmp.SnmpSessionInfo;
import com.valtarex.protocols.snmp.ThreadSnmpService;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class JPanelAddWizardSearchNetwork extends JPanel implements InterfaceWizardPanel,
		InterfaceSnmpConstants
{
	static ResourceManager resourceManager = ResourceManager
			.getManager(zkmToString(""));

	JWrappingLabel messageLabel = new JWrappingLabel();
	JWrappingLabel statusLabel = new JWrappingLabel();
	GridBagLayout layout = new GridBagLayout();
	JProgressBar progressBar = new JProgressBar();

	private JDialogWizard wizard = null;
	private int id = -1;
	private String title = "";
	private GenericNmmInterface nmmInterface = null;
	private Object[] messageArgs = new Object[] { zkmToString("") };

	public static boolean searchActive;

	public JPanelAddWizardSearchNetwork(JDialogWizard wizard, int id, String title,
			GenericNmmInterface nmmInterface) throws ExceptionConstructorFailed
	{
		this.wizard = wizard;
		this.id = id;
		this.title = title;
		this.nmmInterface = nmmInterface;
		this.messageArgs = (Object[]) this.wizard.getValue(Object[].class);

		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			Trace.logError(zkmToString(""), zkmToString(""));
			throw (new ExceptionConstructorFailed());
		}
		onInit();

		this.wizard.pack();
	}

	void jbInit() throws Exception
	{
		messageLabel
				.setText(MessageFormat.format(
						resourceManager.getString(zkmToString("")),
						this.messageArgs));
		this.setLayout(this.layout);

		statusLabel.setText(resourceManager.getString(zkmToString("")));

		GridBagConstraints messageLabelConstraints = new GridBagConstraints(0, 0, 1, 1, .5, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
				0);

		GridBagConstraints statusLabelConstraints = new GridBagConstraints(0, 1, 1, 1, .5, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0,
				0);

		GridBagConstraints progressBarConstraints = new GridBagConstraints(0, 2, 1, 1, 0.0, .5,
				GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 150, 0);

		// Add components to the panel

		this.add(messageLabel, messageLabelConstraints);
		this.add(statusLabel, statusLabelConstraints);
		this.add(progressBar, progressBarConstraints);
	}

	public String getTitle()
	{
		return this.title;
	}

	public int getID()
	{
		return this.id;
	}

	public void onInit()
	{
	}

	public void onSetActive()
	{
		Trace.logInfo(zkmToString(""), zkmToString(""));
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				wizard.setWizardButtons(8);
				wizard.setDefaultButton(8);
				setStatusMessage(MessageFormat.format(resourceManager.getString(zkmToString("")),
						messageArgs));
				progressBar.setMinimum(0);
				progressBar.setMaximum(100);
				progressBar.setValue(0);

				// initialize variables needed by thread

				IpAddress ipAddress = (IpAddress) wizard.getValue(IpAddress.class);
				String community = (String) wizard.getValue(String.class);

				Thread thread = new ThreadSearch(ipAddress.getString(), community);
				Trace.logInfo(zkmToString(""), zkmToString(""));
				thread.start();
			}

			// decodes an obfuscated string constant
			private String zkmToString(String s)
			{
				char[] chars = s.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					int key;
					switch (i % 5)
					{
						case 0:
							key = 77;
							break;
						case 1:
							key = 28;
							break;
						case 2:
							key = 44;
							break;
						case 3:
							key = 88;
							break;
						default:
							key = 29;
							break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars);
			}
		});
	}

	public int onNext()
	{
		return -1;
	}

	public int onBack()
	{
		return -1;
	}

	public boolean onFinish()
	{
		return true;
	}

	public void onDestroy()
	{
		Trace.logInfo(zkmToString(""), zkmToString(""));
	}

	public void setStatusMessage(final String message)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				statusLabel.setText(message);
			}
		});
	}

	public void setProgress(final int progress)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int max = progressBar.getMaximum();
				if (progress > max)
				{
					Trace.logInfo(zkmToString(""), zkmToString("") + progress);
					progressBar.setValue(max);
				}
				else
				{
					Trace.logInfo(zkmToString(""), zkmToString("") + progress);
					progressBar.setValue(progress);
				}
			}

			// decodes an obfuscated string constant
			private String zkmToString(String s)
			{
				char[] chars = s.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					int key;
					switch (i % 5)
					{
						case 0:
							key = 80;
							break;
						case 1:
							key = 68;
							break;
						case 2:
							key = 4;
							break;
						case 3:
							key = 59;
							break;
						default:
							key = 24;
							break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars);
			}
		});
	}

	// decodes an obfuscated string constant
	private static String zkmToString(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 51;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	/**
	  * Inner class used to encapsulate thread
	  */

	class ThreadSearch extends Thread
	{
		String address;
		String community;

		public ThreadSearch(String address, String community)
		{
			this.address = address;
			this.community = community;
		}

		public void run()
		{
			Trace.logInfo(zkmToString(""), zkmToString(""));

			// instantiate and start progress thread
			ThreadProgress threadProgress = new ThreadProgress();
			Trace.logInfo(zkmToString(""), zkmToString(""));
			threadProgress.start();

			getApplianceInfo(address, community);

			threadProgress.stopThread();

			Trace.logInfo(zkmToString(""), zkmToString(""));
		}

		/**
		  * Called by run to get a single appliance's information
		  * @param ipAddress the appliance's ip address
		  * @param community the community string used for SNMP authentication
		  */

		public boolean getApplianceInfo(String ipAddress, String community)
		{
			// get appliance name to use in status messages

			String applianceName = AVWorksBranding.getApplianceName(true);
			Object[] messageArgs = new Object[] { applianceName };

			// assume initially error when searching for product

			boolean retValue = false;

			ThreadSnmpService snmpService = null;

			Trace.logInfo(zkmToString(""), zkmToString("") + ipAddress);

			try
			{
				// get product info object stored in the wizard
				ProductInfo productInfo = (ProductInfo) wizard.getValue(ProductInfo.class);
				InetAddress inetAddress = InetAddress.getByName(ipAddress);

				// create session info

				SnmpSessionInfo sessionInfo = new SnmpSessionInfo(1, false,
						inetAddress, null, community, 4000, 0);

				SnmpHelper helper = new SnmpHelper();

				setProgress(20);

				// create snmp service object and start it

				snmpService = ThreadSnmpService.getInstance();
				ThreadSnmpService.startup();

				// get list of oids required

				Object[] oids = { zkmToString(""), zkmToString("") };

				// Get snmp values. This code is synchronous

				InterfaceValueObject[] valueObjects = helper.getMibValues(snmpService, sessionInfo,
						oids, "");
				setProgress(50);
				if (valueObjects.length != 2)
				{
					Trace.logInfo(zkmToString(""), zkmToString(""));
					wizard.showPage(4);
					retValue = false;
				}
				else
				{
					String sysObjectId = valueObjects[0].toString();
					String name = valueObjects[1].toString();

					// response found

					Trace.logInfo(zkmToString(""), zkmToString("") + sysObjectId + "");
					Trace
							.logInfo(zkmToString(""), zkmToString("") + sysObjectId + "");

					int productType = Products.getProductIDForSysObjectId(sysObjectId);

					// check if snmp was returned and that it handles the select product
					// type

					if (productType != productInfo.getID())
					{
						// the device reports a product type other than the selected one
						Trace
								.logInfo(
										zkmToString(""),
										zkmToString("")
												+ productType
												+ zkmToString("")
												+ productInfo.getID());
						GenericAddApplianceWizard.setFinishPageValues(wizard, MessageFormat.format(resourceManager
								.getString(zkmToString("")),
								messageArgs), new Boolean(true), MessageFormat.format(resourceManager
								.getString(zkmToString("")),
								JPanelAddWizardSearchNetwork.this.messageArgs), resourceManager
								.getString(zkmToString("")),
								new Integer(5));

						wizard.showPage(GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH);
						retValue = false;
					}
					// check if product is being ignored
					else if (nmmInterface
							.isProductTypeIgnored(String.valueOf(productType)))
					{
						Trace
								.logInfo(zkmToString(""),
										zkmToString(""));

						GenericAddApplianceWizard.setFinishPageValues(wizard, MessageFormat.format(resourceManager
								.getString(zkmToString("")),
								messageArgs), new Boolean(true), MessageFormat.format(resourceManager
								.getString(zkmToString("")),
								JPanelAddWizardSearchNetwork.this.messageArgs), resourceManager
								.getString(zkmToString("")),
								new Integer(5));

						wizard.showPage(GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH);
						retValue = false;
					}
					else
					{
						setStatusMessage(MessageFormat.format(resourceManager.getString(zkmToString("")),
								JPanelAddWizardSearchNetwork.this.messageArgs));
						Trace.logInfo(zkmToString(""), zkmToString("") + productInfo.getID());
						Trace.logInfo(zkmToString(""), zkmToString("") + productInfo.getName());
						setStatusMessage(MessageFormat.format(resourceManager.getString(zkmToString("")),
								JPanelAddWizardSearchNetwork.this.messageArgs));

						// update progress indicator

						setProgress(75);

						String device; //device name
						if (null == name || name.length() <= 0)
						{
							Trace.logInfo(zkmToString(""), zkmToString(""));
							MacAddress macAddress = null;
							try
							{
								macAddress = helper.getMacAddress(snmpService, sessionInfo);
							}
							catch (Exception ex)
							{
								macAddress = null;
							}

							device = macAddress == null ? ipAddress : Unit
									.createDefaultApplianceName(productInfo.getName(), macAddress);
							Trace.logInfo(zkmToString(""), zkmToString("")
									+ device);
						}
						else
						{
							device = name;
						}
						device = Unit.getUniqueName(device);
						Trace.logInfo(zkmToString(""), zkmToString("") + device);
						// add device to database

						ApplianceInfo appliance = new ApplianceInfo(0, device, productInfo.getName(),
								productInfo.getID(), "", ipAddress, "", "", productInfo.getNmmID(),
								true);
						int applianceId = AppliancesDb.add(appliance);
						appliance.setID(applianceId);

						// fire on a single added and on a model changed

						UnitInfo[] necworksItems = new UnitInfo[] { appliance };
						AVWorksEventBroadcaster
								.fireDatabaseAppliancesAddedEvent(necworksItems);
						AVWorksEventBroadcaster.fireDatabaseModifiedEvent();

						// upating progress indicator to finished state

						setProgress(100);

						// Transition to the finish page

						GenericAddApplianceWizard.setFinishPageValues(wizard, MessageFormat.format(resourceManager
								.getString(zkmToString("")),
								messageArgs), new Boolean(false), MessageFormat.format(
								resourceManager
										.getString(zkmToString("")),
								JPanelAddWizardSearchNetwork.this.messageArgs), resourceManager
								.getString(zkmToString("")),
								new Integer(4));

						wizard.showPage(GenericAddApplianceWizard.PAGE_ADD_WIZARD_FINISH);

						// appliance matching the selected product type was added

						retValue = true;
					}
				}
			}
			catch (Exception e1)
			{
				Trace.logError(zkmToString(""), zkmToString(""), e1);
				wizard.showPage(4);
				retValue = false;
			}
			finally
			{
				Trace.logInfo(zkmToString(""), zkmToString(""));

				// shutdown snmp services
				if (null != snmpService)
				{
					ThreadSnmpService.shutdown();
				}

				// clean up objects

				snmpService = null;
			}
			return retValue;
		}

		// decodes an obfuscated string constant
		private String zkmToString(String s)
		{
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 15;
						break;
					case 1:
						key = 106;
						break;
					case 2:
						key = 68;
						break;
					case 3:
						key = 124;
						break;
					default:
						key = 14;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars);
		}
	}

	/**
	  * Inner class used to encapsulate progress thread used to continually update the progress
	  * bar until the appliance add process completes and the thread is called to stop.
	  */

	class ThreadProgress extends Thread
	{
		// boolean flag set to false in the stopThread. Used to indicate that
		// this thread should exit

		private volatile boolean running = true;

		/**
		  * The overriden run method
		  */

		public void run()
		{
			Trace.logInfo("run()", "run() enter");

			// Periodically update the progress indicator until we get a message to stop

			while (running)
			{
				try
				{
					// update progress bar

					setProgress(progressBar.getValue() + 1);
					sleep(500);
				}
				catch (Exception exception)
				{
					Trace.logError("Exception occurred", "", exception);
				}
			}
			Trace.logInfo("run()", "run() exit");
		}

		/**
		  * Method used by other thread to stop this thread
		  */

		public void stopThread()
		{
			Trace.logInfo("stopThread()", "stopThread() enter");
			running = false;
			Trace.logInfo("stopThread()", "stopThread() exit");
		}
	}
}
