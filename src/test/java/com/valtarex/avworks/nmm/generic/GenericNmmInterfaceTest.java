/*
 * Calls the plug-in as the host does and checks the appliance store, the broadcaster's deleted
 * list, the log and the exceptions thrown. One plug-in with nmm ID 1000000 serves all tests, and
 * each test adds its own uniquely named appliances, so no test depends on another's store entries.
 * Appliances of nmm 42 belong to another module. System.err is redirected into a buffer that the
 * add test reads for its event line.
 */
package com.valtarex.avworks.nmm.generic;

import static com.valtarex.avworks.nmm.common.AbstractNmmInterface.ACTION_DELETE;
import static com.valtarex.avworks.nmm.common.AbstractNmmInterface.ACTION_PING;
import static org.junit.jupiter.api.Assertions.*;

import com.valtarex.avworks.services.AVWorksEventBroadcaster;
import com.valtarex.avworks.services.AVWorksService;
import com.valtarex.avworks.services.ActionItem;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.avworks.services.ConnectionPathInfo;
import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionNoValue;
import com.valtarex.lib.exceptions.ExceptionNotSupported;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.net.IpAddress;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The plug-in's calls, made as the host makes them. The property names are hidden and empty. */
class GenericNmmInterfaceTest
{
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static GenericNmmInterface nmm;

    @BeforeAll
    static void start() throws Exception
    {
        // Redirected before logging and the services start, so what they print to System.err lands
        // in log.
        System.setErr(new PrintStream(log, true));
        Trace.startLogging(null);
        AVWorksService.start();
        // Same nmm ID as in added, so appliances made with 1000000 belong to this plug-in.
        nmm = new GenericNmmInterface(1000000, null);
    }

    // the ID of a new appliance of the given nmm in the store
    static int added(String name, int nmmId) throws Exception
    {
        return AppliancesDb.add(new ApplianceInfo(0, name, "Generic Appliance", 1, "", "127.0.0.1", "", "", nmmId, true));
    }

    static int[] ids(ActionItem[] items)
    {
        return Arrays.stream(items).mapToInt(ActionItem::getActionID).toArray();
    }

    @Test
    void addApplianceStoresItAndFiresTheEvents() throws Exception
    {
        ApplianceInfo appliance = new ApplianceInfo(0, "Rack 1", "Generic Appliance", 1, "", "127.0.0.1", "", "", 1000000, true);
        nmm.addAppliance(appliance);
        // addAppliance writes the assigned ID into the object passed in, and the store keeps that
        // very object.
        assertTrue(appliance.getID() > 0);
        assertSame(appliance, AppliancesDb.getApplianceInfo(appliance.getID()));
        assertTrue(log.toString().contains("appliance added: " + appliance.getID() + " Rack 1"));
    }

    @Test
    void deleteApplianceRemovesItAndListsItAsDeleted() throws Exception
    {
        int id = added("Rack 2", 1000000);
        ApplianceInfo appliance = AppliancesDb.getApplianceInfo(id);
        nmm.deleteAppliance(id, false);
        assertThrows(ExceptionNoValue.class, () -> AppliancesDb.getApplianceInfo(id));
        // The deleted object is still listed by the broadcaster after it leaves the store, and a
        // second delete finds nothing.
        assertTrue(Arrays.asList(AVWorksEventBroadcaster.getDeletedAppliances()).contains(appliance));
        assertThrows(ExceptionNoValue.class, () -> nmm.deleteAppliance(id, false));
    }

    @Test
    void getActionItemsGivesTheCommonActionsOfOneUnit() throws Exception
    {
        int id = added("Rack 3", 1000000);
        int[] common = { ACTION_PING, ACTION_DELETE };
        // Both explorer types give Ping then Delete in that order; a one-element array acts like
        // the single ID, but two IDs, even the same one twice, give no actions.
        assertArrayEquals(common, ids(nmm.getActionItems(id, "appliance")));
        assertArrayEquals(common, ids(nmm.getActionItems(id, "device")));
        assertArrayEquals(common, ids(nmm.getActionItems(new int[] { id }, "appliance")));
        assertEquals(0, nmm.getActionItems(new int[] { id, id }, "appliance").length);
    }

    @Test
    void getActionItemsRefusesOtherUnitTypesAndUnitsWithoutActions() throws Exception
    {
        int other = added("Rack of another nmm", 42);
        // For an appliance of nmm 42, a type other than appliance or device fails the request and
        // the appliance type gives no value; an ID not in the store fails the request.
        assertThrows(ExceptionRequestFailed.class, () -> nmm.getActionItems(other, "server"));
        assertThrows(ExceptionNoValue.class, () -> nmm.getActionItems(other, "appliance"));
        assertThrows(ExceptionRequestFailed.class, () -> nmm.getActionItems(999999, "appliance"));
    }

    @Test
    void performActionCarriesOutACommonAction() throws Exception
    {
        int id = added("Rack 4", 1000000);
        nmm.performAction(id, "appliance", new ActionItem(ACTION_PING));
        nmm.performAction(new int[] { id }, "appliance", new ActionItem(ACTION_DELETE));
        assertThrows(ExceptionNoValue.class, () -> AppliancesDb.getApplianceInfo(id));
    }

    @Test
    void performActionRefusesAnUnknownActionAndSeveralUnits() throws Exception
    {
        int id = added("Rack 5", 1000000);
        // Action 99 and a two-unit array are both unsupported, and neither removes the appliance.
        assertThrows(ExceptionNotSupported.class, () -> nmm.performAction(id, "appliance", new ActionItem(99)));
        assertThrows(ExceptionNotSupported.class,
            () -> nmm.performAction(new int[] { id, id }, "appliance", new ActionItem(ACTION_PING)));
        assertEquals(id, AppliancesDb.getApplianceInfo(id).getID());
    }

    @Test
    void isPropertySupportedFollowsTheUnitTypeAndTheAppliancesNmm() throws Exception
    {
        int own = added("Rack 6", 1000000);
        int other = added("Rack 7", 42);
        // The server type fails the request even for this plug-in's own appliance.
        assertThrows(ExceptionRequestFailed.class, () -> nmm.isPropertySupported(own, "server", ""));
        // the branding switch is off, so an appliance of this nmm has the property no more than another's
        assertFalse(nmm.isPropertySupported(own, "appliance", ""));
        assertFalse(nmm.isPropertySupported(other, "appliance", ""));
        assertFalse(nmm.isPropertySupported(own, "appliance", "x"));
        assertThrows(ExceptionRequestFailed.class, () -> nmm.isPropertySupported(999999, "appliance", ""));
        // For the device type only the property name decides: null and x are false.
        assertFalse(nmm.isPropertySupported(own, "device", null));
        assertTrue(nmm.isPropertySupported(own, "device", ""));
        assertFalse(nmm.isPropertySupported(own, "device", "x"));
        // The one-argument form gives the same answers as the device type for the same names.
        assertTrue(nmm.isPropertySupported(""));
        assertFalse(nmm.isPropertySupported("x"));
    }

    @Test
    void connectionPathsAreNotKept()
    {
        // No paths come back with or without neighbour lists, and setting or removing a path isn't
        // supported.
        assertEquals(0, nmm.getConnectionPaths(1).length);
        assertEquals(0, nmm.getConnectionPaths(1, true).length);
        assertThrows(ExceptionNotSupported.class, () -> nmm.setConnectionPath(new ConnectionPathInfo(), 1));
        assertThrows(ExceptionNotSupported.class, () -> nmm.removeConnectionPath(new ConnectionPathInfo(), 1));
    }

    @Test
    void discoverEndsInNoValueWhenNoValuesAnswer()
    {
        assertTimeoutPreemptively(Duration.ofSeconds(10),
            () -> assertThrows(ExceptionNoValue.class, () -> nmm.discover(new IpAddress("127.0.0.1"), "public")));
    }
}
