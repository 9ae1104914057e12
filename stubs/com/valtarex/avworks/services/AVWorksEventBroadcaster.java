// Stand-in for the host's event broadcaster: events are logged through Trace, and the
// deleted appliances are kept in a list.
package com.valtarex.avworks.services;

import com.valtarex.lib.debug.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AVWorksEventBroadcaster
{
    private static final List<UnitInfo> deletedAppliances = new ArrayList<UnitInfo>();

    public static void fireDatabaseAppliancesAddedEvent(UnitInfo[] units)
    {
        for (UnitInfo unit : units)
        {
            Trace.logInfo("AVWorksEventBroadcaster", "appliance added: " + unit.getID() + " " + unit.getName());
        }
    }

    public static void fireDatabaseModifiedEvent()
    {
        Trace.logInfo("AVWorksEventBroadcaster", "database modified");
    }

    public static synchronized void appendDeletedAppliances(UnitInfo[] units)
    {
        deletedAppliances.addAll(Arrays.asList(units));
    }

    public static synchronized UnitInfo[] getDeletedAppliances()
    {
        return deletedAppliances.toArray(new UnitInfo[0]);
    }
}
