// Stand-in for the host's plug-in library: the base of a network management module (Nmm)
// plug-in, with the host's unit types and its common actions Ping and Delete.
package com.valtarex.avworks.nmm.common;

import com.valtarex.avworks.services.AVWorksBranding;
import com.valtarex.avworks.services.ActionItem;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.avworks.services.ConnectionPathInfo;
import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionNoValue;
import com.valtarex.lib.exceptions.ExceptionNotSupported;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.net.IpAddress;

import java.awt.Frame;
import java.net.InetAddress;
import java.util.Vector;

public abstract class AbstractNmmInterface
{
    public static final int ACTION_PING = 1;
    public static final int ACTION_DELETE = 2;

    /** the parent of the plug-in's dialogs */
    protected Frame d;
    /** the plug-in's nmm ID */
    protected int e;

    public AbstractNmmInterface(int nmmId, Frame parent)
    {
        e = nmmId;
        d = parent;
    }

    public abstract void initialize();

    public abstract boolean newApplianceWizard(int productId) throws ExceptionNotSupported, ExceptionRequestFailed;

    public abstract ApplianceInfo discover(IpAddress ipAddress, String snmpCommunity)
        throws ExceptionNoValue, ExceptionNotSupported;

    public abstract void addAppliance(ApplianceInfo applianceInfo) throws ExceptionNotSupported, ExceptionRequestFailed;

    public abstract void deleteAppliance(int unitId, boolean saveToRecycleBin)
        throws ExceptionNotSupported, ExceptionNoValue, ExceptionRequestFailed;

    public abstract ConnectionPathInfo[] getConnectionPaths(int unitID);

    public abstract ConnectionPathInfo[] getConnectionPaths(int unitID, boolean fillWithNeighborDevicesList);

    public abstract void setConnectionPath(ConnectionPathInfo connectionPathInfo, int unitID)
        throws ExceptionNotSupported;

    public abstract void removeConnectionPath(ConnectionPathInfo connectionPathInfo, int unitID)
        throws ExceptionNotSupported;

    public abstract ActionItem[] getActionItems(int unitID, String unitType)
        throws ExceptionNotSupported, ExceptionNoValue, ExceptionRequestFailed;

    public abstract ActionItem[] getActionItems(int[] unitIDs, String unitType)
        throws ExceptionNotSupported, ExceptionNoValue, ExceptionRequestFailed;

    public abstract void performAction(int unitID, String unitType, ActionItem actionItem)
        throws ExceptionNotSupported, ExceptionRequestFailed;

    public abstract void performAction(int[] unitIDs, String unitType, ActionItem actionItem)
        throws ExceptionNotSupported, ExceptionRequestFailed;

    public abstract boolean isPropertySupported(int unitID, String unitType, String propertyName)
        throws ExceptionNotSupported, ExceptionRequestFailed;

    public abstract boolean isPropertySupported(String propertyName);

    /** @return true when the host settings ignore units of this product ID */
    public boolean isProductTypeIgnored(String productType)
    {
        return AVWorksBranding.getBoolean("ignoredProductType." + productType, false);
    }

    /** @return true for the unit types of the host's explorer: appliance and device */
    protected boolean isExplorerUnitType(String unitType)
    {
        return isApplianceType(unitType) || "device".equals(unitType);
    }

    protected boolean isApplianceType(String unitType)
    {
        return "appliance".equals(unitType);
    }

    /** Adds the host's common actions for the appliance. */
    protected void getCommonActionItems(ApplianceInfo applianceInfo, int nmmId, int flags, Vector actions)
    {
        actions.add(new ActionItem(ACTION_PING));
        actions.add(new ActionItem(ACTION_DELETE));
    }

    /** Adds the host's common actions for the unit of the appliances store. */
    protected void getCommonActionItems(int unitID, String unitType, int nmmId, int flags, Vector actions)
        throws ExceptionRequestFailed, ExceptionNoValue
    {
        getCommonActionItems(AppliancesDb.getApplianceInfo(unitID), nmmId, flags, actions);
    }

    /**
     * Pings the unit's IP address or deletes the unit.
     * @return false for another action ID
     */
    protected boolean performCommonAction(int unitID, String unitType, int actionID) throws ExceptionRequestFailed
    {
        try
        {
            if (actionID == ACTION_PING)
            {
                String ip = AppliancesDb.getApplianceInfo(unitID).getIpAddress();
                boolean reachable = InetAddress.getByName(ip).isReachable(4000);
                Trace.logInfo("Ping", ip + (reachable ? " answers" : " does not answer"));
                return true;
            }
            if (actionID == ACTION_DELETE)
            {
                deleteAppliance(unitID, false);
                return true;
            }
            return false;
        }
        catch ( Exception exc )
        {
            throw new ExceptionRequestFailed(exc);
        }
    }
}
