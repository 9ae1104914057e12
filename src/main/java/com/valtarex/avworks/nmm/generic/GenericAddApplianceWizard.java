package com.valtarex.avworks.nmm.generic;

import com.valtarex.avworks.services.AVWorksBranding;
import com.valtarex.avworks.services.AVWorksService;
import com.valtarex.avworks.services.ProductInfo;
import com.valtarex.avworks.services.ProductsDb;
import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.gui.wizards.JDialogWizard;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Launches the "Add Appliance" Wizard.
 */

public class GenericAddApplianceWizard
{

    static ResourceManager resourceManager = ResourceManager.getManager(zkmToString(""));

    // The index of the last page, which is also the completion page
    static final int PAGE_ADD_WIZARD_FINISH = 5;


    private static boolean backPressed = false;

    static Class resourceClass = GenericAddApplianceWizard.class;

    /**
     * Invoke the wizard.
     * @param parent The parent frame of the wizard. This allows dialogs spawned
     * by the wizard to stay on top of the wizard window.
     * @return The back-pressed flag as left by the wizard pages when the wizard closed.
     */
    public static boolean showWizard (final Frame parent, int productId, GenericNmmInterface nmm)
        throws ExceptionRequestFailed
    {
        int flowState = state;
        Trace.logInfo (zkmToString(""), zkmToString("") + productId);
        boolean wasBackPressed;
        String applianceName = AVWorksBranding.getApplianceName(true);
        Object[] messageArgs = new Object[] {
            applianceName
        };
        String title = MessageFormat.format(resourceManager.getString (zkmToString("")), messageArgs);

        backPressed = false;
        try
        {
            Trace.logInfo (zkmToString(""), zkmToString(""));
            ProductInfo info = ProductsDb.getProductInfo (productId);
            String productName = info.getName();
            Trace.logInfo (zkmToString(""), zkmToString("") + productName);
            Trace.logInfo (zkmToString(""), zkmToString(""));
            final JDialogWizard wizard = new JDialogWizard (parent);
            wizard.putValue (Object[].class, messageArgs);
            wizard.putValue (ProductInfo.class, info);
            Trace.logInfo (zkmToString(""), zkmToString(""));
            final JPanelAddWizardEnterApplianceIP enterApplianceIP =
                new JPanelAddWizardEnterApplianceIP (wizard, 1, title);
            wizard.addInteriorPage (MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs) + " ",
                                    MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
                                    null, enterApplianceIP);
            Trace.logInfo (zkmToString(""), zkmToString(""));
            final JPanelAddWizardEnterApplianceName enterApplianceName = new JPanelAddWizardEnterApplianceName (wizard,
                                                                                                          2,
                                                                                                          title);
            wizard.addInteriorPage (MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs) + " ",
                                    MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
                                    null, enterApplianceName);

            Trace.logInfo (zkmToString(""), zkmToString(""));
            final JPanelAddWizardSearchNetwork searchNetwork =
                new JPanelAddWizardSearchNetwork (wizard, 3, title, nmm);
            wizard.addInteriorPage (resourceManager.getString (zkmToString("")),
                                    MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
                                    null, searchNetwork);
            Trace.logInfo (zkmToString(""), zkmToString(""));
            final JPanelAddWizardApplianceNotFound applianceNotFound =
                new JPanelAddWizardApplianceNotFound (wizard, 4, title);
            wizard.addInteriorPage (resourceManager.getString (zkmToString("")),
                                    MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
                                    null, applianceNotFound);

            Trace.logInfo (zkmToString(""), zkmToString(""));
            wizard.addCompletionPage (PAGE_ADD_WIZARD_FINISH, title,
				      new ImageIcon(resourceClass.getResource(zkmToString(""))));
             setFinishPageValues
				(wizard, MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
					new Boolean (true), MessageFormat.format (resourceManager.getString (zkmToString("")), messageArgs),
					resourceManager.getString(zkmToString("")), new Integer(4));

            Trace.logInfo (zkmToString(""), zkmToString(""));
            wizard.pack();
            wizard.showPage (1);

            wizard.setVisible (true);
            Trace.logInfo (zkmToString(""), zkmToString(""));
            wizard.dispose();
            wasBackPressed = backPressed;
            if(flowState == 0)
            {
            	if (backPressed) {
                    Trace.logInfo (zkmToString(""), zkmToString(""));
                }
                wasBackPressed = backPressed;
            }
        }
        catch (Exception e ) {
            Trace.logError (zkmToString(""), zkmToString(""), e);
            throw new ExceptionRequestFailed (e);
        } 
        if(flowState != 0)
        {
        	 JPanelAddWizardSearchNetwork.searchActive = !JPanelAddWizardSearchNetwork.searchActive;
        }
        return wasBackPressed;
    }

    public static void main (String[] args)
    {
        try {
        	UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.startLogging (null);
        try {
            AVWorksService.start();
            JFrame parent = new JFrame();
            GenericNmmInterface nmm = new GenericNmmInterface (1000000, parent);
            showWizard (parent, 1, nmm);
        } catch( Exception e ) {
            Trace.logError (zkmToString(""), zkmToString(""));
        } finally {
            AVWorksService.shutdown();
        }
        System.exit (0);
    }

    public static void setBackPressed( boolean isPressed ) {
        backPressed = isPressed;
    }


    /**
     * Set the page values for the wizard finish page.
     * @param wizard The wizard itself
     */
	public static void setFinishPageValues(JDialogWizard wizard, Object cancelTxt,
			Object isOK, Object resultsTxt, Object failText, Object numButs) {
		wizard.putValue(zkmToString(""), cancelTxt);
		wizard.putValue(zkmToString(""), isOK);
		wizard.putValue(zkmToString(""), resultsTxt);
		wizard.putValue(zkmToString(""), failText);
		wizard.putValue(zkmToString(""), numButs);
	}

    public static int state;
    private static String zkmToString(String text) {
		char[] cs = text.toCharArray();
		for (int i = 0, len = cs.length; i < len; i++) {
			cs[i] ^= (i % 5 == 0) ? 82 : (i % 5 == 1) ? 76 : (i % 5 == 2) ? 64 : (i % 5 == 3) ? 59 : 31;
		}
		return new String(cs);
	}

}
