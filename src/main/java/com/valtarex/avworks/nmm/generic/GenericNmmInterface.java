package com.valtarex.avworks.nmm.generic;

import com.valtarex.avworks.nmm.common.AbstractNmmInterface;
import com.valtarex.avworks.nmm.common.InterfaceValueObject;
import com.valtarex.avworks.nmm.common.SnmpHelper;
import com.valtarex.avworks.services.AVWorksBranding;
import com.valtarex.avworks.services.AVWorksEventBroadcaster;
import com.valtarex.avworks.services.ActionItem;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.avworks.services.ConnectionPathInfo;
import com.valtarex.avworks.services.ProductInfo;
import com.valtarex.avworks.services.Products;
import com.valtarex.avworks.services.ProductsDb;
import com.valtarex.avworks.services.Unit;
import com.valtarex.avworks.services.UnitInfo;
import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionNoValue;
import com.valtarex.lib.exceptions.ExceptionNotSupported;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.net.IpAddress;
import com.valtarex.lib.net.MacAddress;
import com.valtarex.protocols.snmp.Mib;
import com.valtarex.protocols.snmp.SnmpSessionInfo;
import com.valtarex.protocols.snmp.ThreadSnmpService;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Generic network Appliance interface.
 */
public class GenericNmmInterface extends AbstractNmmInterface
{

    //  load the MIBs so they're ready for when they're needed
    static
    {
        try
        {
            Mib.register(decryptString(""));
        }
        catch ( ClassNotFoundException exc )
        {
            // it's OK if the MIBs are not registered
            Trace.logInfo(decryptString(""),
                decryptString(""));
            Trace.logInfo(decryptString(""),
                decryptString(""));
        }
    }
    
    private static Boolean genericAppliancesCache = null;

    /**
     * Class constructor.
     * 
     * @param unitId ID passed to the base interface.
     * @param parentFrame Parent for any dialog.
     */
    public GenericNmmInterface(int unitId, Frame parentFrame)
    {
        super(unitId, parentFrame);
        Trace.logInfo(decryptString(""), decryptString(""));
    }

    /**
     * Initialize.
     */
    public void initialize()
    {
        // do any initialization if necessary 
    }

    /**
     * Dialog wizard to add a new Generic Appliance.
     * 
     * @param nmmID Value passed on to the wizard.
     * @return Result of the wizard.
     */
    public boolean newApplianceWizard(int nmmID)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        boolean result = genericAppliancesSupported();

        if (GenericAddApplianceWizard.state == 0)
        {
            if (!result)
            {
                Trace.logInfo(decryptString(""),
                    decryptString(""));
                throw new ExceptionNotSupported();
            }
            result = GenericAddApplianceWizard.showWizard(d, nmmID, this);
        }
        return result;
    }

    /**
     * Network discovery of Generic Appliance. 
     * 
     * @param ipAddress Remote IP address.
     * @param snmpCommunity Community string.
     * @return UnitInfo.
     */
    public ApplianceInfo discover(IpAddress ipAddress,
        String snmpCommunity)
        throws ExceptionNoValue,
        ExceptionNotSupported
    {
        int flowState = GenericAddApplianceWizard.state;

        ThreadSnmpService threadSnmpService = null;

        String traceTag = decryptString("");
        String traceMsg;

        if (flowState == 0)
        {
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(ipAddress.getString())
                .append(decryptString(""))
                .append(decryptString(""))
                .toString();
            Trace.logInfo(traceTag, traceMsg);

            // make sure Generic Appliances are supported
            if (!genericAppliancesSupported())
            {
                Trace.logInfo(decryptString(""),
                    decryptString(""));
                throw new ExceptionNotSupported();
            }
        }

        // first check to see if appliance exists
        try
        {
            InetAddress inetAddress = InetAddress.getByName(ipAddress.getString());

            SnmpSessionInfo snmpSessionInfo =
                new SnmpSessionInfo(1, false, inetAddress, null, snmpCommunity, 4000, 0);

            SnmpHelper snmpHelper = new SnmpHelper();

            threadSnmpService = ThreadSnmpService.getInstance();
            ThreadSnmpService.startup();

            Object[] fieldMibs =
                new Object[]

                {
                    decryptString(""),
                    decryptString("")
                };

            InterfaceValueObject[] ivos = snmpHelper.getMibValues(threadSnmpService, snmpSessionInfo, fieldMibs,
                    "");
            if (flowState == 0)
            {
                if (ivos.length != fieldMibs.length)
                {
                    Trace.logError(decryptString(""),
                        decryptString(""));
                    throw new ExceptionNoValue();
                }
            }

            // get sysObjectID and sysName
            String sysObjectId = ivos[0].toString();
            String sysName = ivos[1].toString();

            traceTag = decryptString("");
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(sysObjectId)
                .append("")
                .toString();
            Trace.logInfo(traceTag, traceMsg);

            traceTag = decryptString("");
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(sysObjectId)
                .append("")
                .toString();
            Trace.logInfo(traceTag, traceMsg);

            int productNameID = Products.getProductIDForSysObjectId(sysObjectId);

            // check whether this product ID is ignored
            boolean productTypeIgnored = isProductTypeIgnored(String.valueOf(productNameID));
            if (flowState == 0)
            {
                if (productTypeIgnored)
                {
                    Trace.logInfo(decryptString(""),
                        decryptString(""));
                    throw new ExceptionNoValue();
                }
            }

            // retrieve product info
            ProductInfo productInfo = ProductsDb.getProductInfo(productNameID);

            // make sure this product is supported by this Nmm
            int nmmID = productInfo.getNmmID();
            if (flowState == 0)
            {
                if (nmmID != 1000000)
                {
                    Trace.logInfo(decryptString(""),

                        new StringBuffer().append(decryptString(""))
                            .append(productNameID)
                            .append(decryptString(""))
                            .append(decryptString(""))
                            .append(1000000)
                            .toString());

                    throw new ExceptionNoValue();
                }

                boolean isAddAllowed = productInfo.isAddAllowed();

                if (isAddAllowed == false)
                {
                    Trace.logInfo(decryptString(""),

                        new StringBuffer().append(decryptString(""))
                            .append(productNameID)
                            .append(decryptString(""))
                            .toString());

                    throw new ExceptionNoValue();
                }

                // make sure Nmm/product is enabled
                boolean isEnabled = productInfo.isEnabled();

                if (isEnabled == false)
                {
                    Trace.logInfo(
                        decryptString(""),
                        new StringBuffer().append(decryptString("")).append(productNameID).append(decryptString("")).toString());

                    throw new ExceptionNoValue();
                }
            }

            // get appliance default name if possible
            String applianceName = sysName;
            if (flowState == 0)
            {
                if ((applianceName == null) || (applianceName.length() <= 0))
                {
                    Trace.logInfo(decryptString(""), decryptString(""));

                    // build the default name from the MAC address if it can be read
                    MacAddress macAddress = null;
                    try
                    {
                        macAddress = snmpHelper.getMacAddress(threadSnmpService, snmpSessionInfo);
                    }
                    catch ( Exception exc )
                    {
                        macAddress = null;
                    }

                    if (macAddress == null)
                    {
                        applianceName = ipAddress.getString();
                    }
                    else
                    {
                        applianceName = Unit.createDefaultApplianceName(productInfo.getName(), macAddress);
                    }

                    traceTag = decryptString("");
                    traceMsg = new StringBuffer().append(decryptString("")).append(applianceName).toString();
                    Trace.logInfo(traceTag, traceMsg);
                }

                applianceName = Unit.getUniqueName(applianceName);
            }

            //------  build result ------------

            traceTag = decryptString("");
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(applianceName)
                .toString();
            Trace.logInfo(traceTag, traceMsg);

            ApplianceInfo applianceInfo =
                new ApplianceInfo(0, applianceName, productInfo.getName(),
                    productNameID, "", ipAddress.getString(),
                    "",
                    "",
                    productInfo.getNmmID(), true);

            return applianceInfo;
        }
        catch ( UnknownHostException uhe )
        {
            traceTag = decryptString("");
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(ipAddress.getString())
                .toString();
            Trace.logError(traceTag, traceMsg);

            throw new ExceptionNoValue();
        }
        catch ( Exception exc )
        {
            traceTag = decryptString("");
            traceMsg = new StringBuffer().append(decryptString(""))
                .append(ipAddress.getString())
                .append("")
                .toString();
            Trace.logInfo(traceTag, traceMsg);

            throw new ExceptionNoValue();
        }
        finally
        {
            traceTag = decryptString("");
            traceMsg = decryptString("");
            Trace.logInfo(traceTag, traceMsg);

            if (threadSnmpService != null)
            {
                ThreadSnmpService.shutdown();
            }
        }

    }

    /**
     * Add Generic Appliance to database. 
     * 
     * @param applianceInfo Appliance view generic info.
     * @throws ExceptionRequestFailed
     */
    public void addAppliance(ApplianceInfo applianceInfo)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        boolean supported = genericAppliancesSupported();
        int unitID = 0;
        if (GenericAddApplianceWizard.state == 0)
        {
            if (!supported)
            {
                Trace.logInfo(decryptString(""),
                    decryptString(""));
                throw new ExceptionNotSupported();
            }

            unitID = AppliancesDb.add(applianceInfo);
        }

        applianceInfo.setID(unitID);

        // generate an event to notify everybody about the new appliance
        AVWorksEventBroadcaster.fireDatabaseAppliancesAddedEvent(new UnitInfo[] { applianceInfo });
        AVWorksEventBroadcaster.fireDatabaseModifiedEvent();
    }

    /**
     * Remove Generic Appliance from the database.
     * 
     * @param unitId Unit ID of device.
     * @param saveToRecycleBin Not used.
     * @throws ExceptionRequestFailed
     */
    public void deleteAppliance(int unitId, boolean saveToRecycleBin)
        throws ExceptionNotSupported,
        ExceptionNoValue,
        ExceptionRequestFailed
    {
        // construct array of unit IDs for the delete call
        int unitIds[] =
            new int[]

            {
                unitId
            };

        // get the information about the appliance to be deleted
        ApplianceInfo applianceInfo = AppliancesDb.getApplianceInfo(unitId);

        // delete the appliance
        AppliancesDb.delete(unitIds);

        // add the deleted appliance to the global deleted appliances list
        AVWorksEventBroadcaster.appendDeletedAppliances(new UnitInfo[] { applianceInfo });
    }

    /**
     * Not implemented.
     * 
     * @param unitID Unit ID of device.
     * @return Empty array.
     */
    public ConnectionPathInfo[] getConnectionPaths(int unitID)
    {
        return new ConnectionPathInfo[0];
    }

    /**
     * Not implemented.
     * 
     * @param unitID Unit ID of device.
     * @return Empty array.
     */
    public ConnectionPathInfo[] getConnectionPaths(int unitID,
        boolean fillWithNeighborDevicesList)
    {
        return new ConnectionPathInfo[0];
    }

    /**
     * Not implemented.
     * 
     * @throws ExceptionNotSupported Always.
     */
    public void setConnectionPath(ConnectionPathInfo connectionPathInfo,
        int unitID)
        throws ExceptionNotSupported
    {
        throw new ExceptionNotSupported();
    }

    /**
     * Not implemented.
     * 
     * @throws ExceptionNotSupported Always.
     */
    public void removeConnectionPath(ConnectionPathInfo connectionPathInfo,
        int unitID)
        throws ExceptionNotSupported
    {
        throw new ExceptionNotSupported();
    }

    /**
     * Get list of available actions for specified device. 
     * 
     * @param unitID Unit ID of the unit whose actions are requested.
     * @param unitType Unit type.
     * @return ActionItem[] Array of all actions for this unit.
     * @throws ExceptionRequestFailed Throw to notify that there was an error retrieving this information.
     */
    public ActionItem[] getActionItems(int unitID,
        String unitType)
        throws ExceptionNotSupported,
        ExceptionNoValue,
        ExceptionRequestFailed
    {
        int flowState = GenericAddApplianceWizard.state;

        Vector actionsVector = new Vector();

        // only explorer unit types are handled
        boolean isAppliance = isExplorerUnitType(unitType);

        if (flowState == 0)
        {
            if (!isAppliance)
            {
                Trace.logInfo(decryptString(""),
                    new StringBuffer().append(decryptString(""))
                        .append(unitType)
                        .append("")
                        .toString());
                throw new ExceptionRequestFailed();
            }

            // display trace message
            Trace.logInfo(
                decryptString(""),
                new StringBuffer().append(decryptString(""))
                        .append(unitID)
                        .append("")
                        .append(unitType)
                        .append(decryptString(""))
                        .toString());

            // determine if this is an appliance unit
            isAppliance = isApplianceType(unitType);
        }

        if (isAppliance)
        {
            // Generic Appliance actions
            getActionItemsForAppliance(unitID, actionsVector);

            if (flowState != 0)
            {
                getActionItemsForDevice(unitID, actionsVector);
            }
        }
        else
        {
            // not an appliance, only device actions
            getActionItemsForDevice(unitID, actionsVector);
        }

        // if we found no Actions then ...
        if (flowState == 0)
        {
            if (actionsVector.size() == 0)
            {
                Trace.logInfo(decryptString(""),
                    decryptString(""));
                throw new ExceptionNoValue();
            }
        }

        ActionItem[] actionItems = new ActionItem[actionsVector.size()];
        actionsVector.copyInto(actionItems);
        return actionItems;
    }

    // get actions from appliance supported by this Nmm
    private void getActionItemsForAppliance(int unitID,
        Vector actionsVector)
        throws ExceptionRequestFailed
    {
        ApplianceInfo applianceInfo = null;
        try
        {
            applianceInfo = AppliancesDb.getApplianceInfo(unitID);

            int nmmID = applianceInfo.getNmmID();

            if (nmmID == 1000000)
            {
                getCommonActionItems(applianceInfo, e, -3, actionsVector);
            }
        }
        catch ( ExceptionRequestFailed exc )
        {
            Trace.logError(
                decryptString(""),
                decryptString(""),
                exc);
            throw exc;
        }
        catch ( ExceptionNoValue exc )
        {
            Trace.logError(
                decryptString(""),
                decryptString(""),
                exc);
            throw new ExceptionRequestFailed();
        }
    }

    // get actions supported by this Nmm
    private void getActionItemsForDevice(int unitID,
        Vector actionsVector)
        throws ExceptionRequestFailed,
        ExceptionNoValue
    {
        getCommonActionItems(unitID, decryptString(""),
                e,
                0, actionsVector);
    }

    /**
     * Get list of available actions for the specified devices.
     * Only a single unit is supported.
     * 
     * @param unitIDs Array of unit IDs.
     * @param unitType Unit type.
     * @return ActionItem[] Actions of the single unit, or an empty array for any other count.
     */
    public ActionItem[] getActionItems(int[] unitIDs,
        String unitType)
        throws ExceptionRequestFailed,
        ExceptionNoValue,
        ExceptionNotSupported
    {
        int length = unitIDs.length;
        if (GenericAddApplianceWizard.state == 0)
        {
            if (length == 1)
            {
                return getActionItems(unitIDs[0], unitType);
            }

            Trace.logInfo(
                decryptString(""),
                decryptString(""));
            length = 0;
        }
        return new ActionItem[length];
    }

    /**
     * Perform an action on a supported unit type.
     * 
     * @param unitID Unit ID.
     * @param unitType Unit type.
     * @param actionItem Action to perform.
     * @throws ExceptionRequestFailed Throw to notify that there was an error retrieving this information.
     */
    public void performAction(int unitID,
        String unitType,
        ActionItem actionItem)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        int flowState = GenericAddApplianceWizard.state;

        // display trace message
        Trace.logInfo(
            decryptString(""),
            new StringBuffer().append(decryptString(""))
                .append(unitID)
                .append("")
                .append(unitType)
                .append("")
                .append(actionItem.getActionID())
                .append(decryptString(""))
                .toString());

        if (flowState == 0)
        {
            if (performCommonAction(unitID, unitType, actionItem.getActionID()))
            {
                return;
            }

            Trace.logInfo(decryptString(""),
                new StringBuffer().append(decryptString("")).append(actionItem.getActionID())
                    .append("").toString());

        }

        throw new ExceptionNotSupported();
    }

    /**
     * Perform an action on a supported unit type.
     * 
     * @param unitIDs Array of Unit ID of this units.
     * @param unitType Unit type.
     * @param actionItem Action to perform.
     * @throws ExceptionRequestFailed Throw to notify that there was an error retrieving this information.
     */
    public void performAction(int[] unitIDs,
        String unitType,
        ActionItem actionItem)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        // operate on one unit at a time
        if (unitIDs.length == 1)
        {
            performAction(unitIDs[0], unitType, actionItem);
        }
        else
        {
            Trace.logInfo(
                decryptString(""),
                decryptString(""));

            throw new ExceptionNotSupported();
        }
    }

    /**
     * Determines if the specified property is supported by this plugin for the specified unit.
     * 
     * @param unitID Unit ID.
     * @param unitType Unit Type.
     * @param propertyName Name of property to check if supported.
     * @throws ExceptionRequestFailed 
     * @throws ExceptionNotSupported 
     */
    public boolean isPropertySupported(int unitID,
        String unitType,
        String propertyName)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        int flowState = GenericAddApplianceWizard.state;
        boolean isSupported = false;

        // only explorer unit types are handled
        boolean isAppliance = isExplorerUnitType(unitType);

        if (flowState == 0)
        {
            if (!isAppliance)
            {
                Trace.logInfo(
                    decryptString(""),
                    new StringBuffer().append(decryptString(""))
                        .append(unitType)
                        .append("")
                        .toString());
                throw new ExceptionRequestFailed();
            }

            Trace.logInfo(
                decryptString(""),
                new StringBuffer().append(decryptString(""))
                    .append(unitID)
                    .append("")
                    .append(unitType)
                    .append("")
                    .append(propertyName)
                    .append(decryptString(""))
                    .toString());

            // determine if this is an appliance unit
            isAppliance = isApplianceType(unitType);
        }

        if (isAppliance && propertyName != null)
        {
            isSupported = isPropertySupportedByAppliance(unitID, propertyName);
        }
        else
        {
            if (propertyName == null)
            {
                Trace.logInfo(
                    decryptString(""),
                    decryptString(""));
                isSupported = false;
            }
            else if (propertyName.equals(decryptString("")) == true)
            {
                Trace.logInfo(
                    decryptString(""),
                    decryptString(""));
                isSupported = true;
            }
            else if (propertyName.equals(decryptString("")) == true)
            {
                if (AVWorksBranding.getBoolean(decryptString(""), false) == true)
                {
                    Trace.logInfo(
                        decryptString(""),
                        decryptString(""));
                    isSupported = true;
                }
                else
                {
                    Trace.logInfo(
                        decryptString(""),
                        decryptString(""));
                    isSupported = false;
                }
            }
            else
            {
                Trace.logInfo(
                    decryptString(""),
                    decryptString(""));
                isSupported = false;
            }
        }
        return isSupported;
    }

    /**
     * Determines if the specified property is supported by Generic Appliance functionality
     * for the specified unit.
     * 
     * @param unitID Unit ID.
     * @param propertyName Name of property to check if supported.
     * @throws ExceptionRequestFailed 
     */
    private boolean isPropertySupportedByAppliance(int unitID,
        String propertyName)
        throws ExceptionNotSupported,
        ExceptionRequestFailed
    {
        int flowState = GenericAddApplianceWizard.state;
        boolean isSupported = false;

        // only these properties can be supported by an appliance
        if (propertyName.equals(decryptString("")) == true)
        {
            isSupported = true;
        }
        else if (propertyName.equals(decryptString("")) == true)
        {
            isSupported = true;
        }
        else if (propertyName.equals(decryptString("")) == true)
        {
            isSupported = true;
        }
        if (flowState == 0)
        {
            if (isSupported == false)
            {
                Trace.logInfo(decryptString(""),
                    new StringBuffer().append(decryptString(""))
                        .append(propertyName)
                        .append(decryptString(""))
                        .toString());
                return false;
            }
        }

        // check the appliance, dependent on if it is managed by this Nmm
        ApplianceInfo applianceInfo = null;
        try
        {
            applianceInfo = AppliancesDb.getApplianceInfo(unitID);

            int nmmID = applianceInfo.getNmmID();

            if (nmmID == 1000000)
            {
                // one of the properties additionally depends on the branding setting
                if (AVWorksBranding.getBoolean(decryptString(""), false) == false
                    && propertyName.equals(decryptString("")) == true)
                {
                    Trace
                        .logInfo(
                            decryptString(""),
                            new StringBuffer().append(
                                decryptString(""))
                                .append(propertyName)
                                .append(decryptString(""))
                                .toString());
                    isSupported = false;
                }
                else
                {
                    Trace
                        .logInfo(
                            decryptString(""),
                            new StringBuffer().append(
                                decryptString(""))
                                .append(propertyName)
                                .append(decryptString(""))
                                .toString());
                    isSupported = true;
                }
            }
            else
            {
                isSupported = false;
                Trace
                    .logInfo(
                        decryptString(""),
                        new StringBuffer().append(
                            decryptString(""))
                            .append(propertyName)
                            .append(decryptString(""))
                            .toString());
            }
        }
        catch ( ExceptionRequestFailed exc )
        {
            Trace.logError(
                decryptString(""),
                decryptString(""),
                exc);
            throw exc;
        }
        catch ( ExceptionNoValue exc )
        {
            Trace.logError(
                decryptString(""),
                decryptString(""),
                exc);
            throw new ExceptionRequestFailed();
        }

        return isSupported;
    }

    /**
     * Determines if the specified property is supported by this plugin generically.
     * 
     * @param propertyName Name of property to check if supported.
     */
    public boolean isPropertySupported(String propertyName)
    {
        int flowState = GenericAddApplianceWizard.state;
        boolean isSupported = false;

        if (propertyName.equals(decryptString("")) == true)
        {
            isSupported = AVWorksBranding.getBoolean(decryptString(""), false);
        }
        else if (propertyName.equals(decryptString("")) == true)
        {
            isSupported = true;
        }
        if (flowState == 0)
        {
            if (isSupported == false)
            {
                if (propertyName.equals(decryptString("")) == true)
                {
                    isSupported = true;
                }

            }
        }

        return isSupported;
    }

    // returns true if the generic appliance product is enabled; the result is cached.
    private boolean genericAppliancesSupported()
    {
        int flowState = GenericAddApplianceWizard.state;

        if (flowState == 0)
        {
            if (genericAppliancesCache == null)
            {
                // check if the generic appliance product is enabled
                boolean productEnabled;
                try
                {
                    productEnabled = ProductsDb.getProductInfo(Integer.MAX_VALUE).isEnabled();
                }
                catch ( Exception e )
                {
                    productEnabled = false;
                }
                genericAppliancesCache = new Boolean(productEnabled);
            }
        }

        return genericAppliancesCache.booleanValue();
    }

    
    // decodes an obfuscated string constant with a repeating XOR key
    private static String decryptString(String s)
    {
        char[] chars = s.toCharArray();
        int size = chars.length;
        for ( int i = 0; i < size; i++ )
        {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 0x001c : i % 5 == 1 ? 0x004d : i % 5 == 2 ? 0x0064 : i % 5 == 3 ? 0x0060 : 0x0040));
        }
        return new String(chars);
    }

}
