// Example: does the host's part for the Generic Appliance plug-in. It starts the services,
// makes the plug-in, runs the one call that its command names and prints the result.
package com.valtarex.avworks.example;

import com.valtarex.avworks.nmm.generic.GenericNmmInterface;
import com.valtarex.avworks.services.AVWorksService;
import com.valtarex.avworks.services.ActionItem;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.lib.net.IpAddress;

import java.util.Arrays;

public class HostExample
{
    /**
     * Runs one command: args[0] picks the plug-in call and the remaining arguments feed it;
     * whatever run returns, or the simple class name of any exception, is printed.
     */
    public static void main(String[] args)
    {
        try
        {
            // The services are started before the plug-in is made, and the finally block shuts
            // them down whether the command returned or threw.
            AVWorksService.start();
            // no main window: the wizard opens on its own
            GenericNmmInterface nmm = new GenericNmmInterface(1000000, null);
            System.out.println(run(nmm, args));
        }
        catch ( Exception exc )
        {
            System.out.println(exc.getClass().getSimpleName());
        }
        finally
        {
            AVWorksService.shutdown();
        }
        // Exits explicitly after shutdown so that threads still running, such as Swing's after the
        // wizard, can't keep the process alive.
        System.exit(0);
    }

    static Object run(GenericNmmInterface nmm, String[] args) throws Exception
    {
        // With no arguments args[0] itself throws and main prints only the exception's class name;
        // the usage text below comes only for an unknown command.
        switch (args[0])
        {
            case "discover":
                ApplianceInfo found = nmm.discover(new IpAddress(args[1]), args[2]);
                return found.getName() + " " + found.getIpAddress();
            case "add":
                // The new appliance has ID 0 and the nmm ID 1000000 the plug-in was made with;
                // addAppliance writes the assigned ID into this same object, which the reply then
                // reads.
                ApplianceInfo appliance = new ApplianceInfo(0, args[1], "Generic Appliance", 1, "", args[2], "", "",
                    1000000, true);
                nmm.addAppliance(appliance);
                return "added with ID " + appliance.getID();
            case "delete":
                nmm.deleteAppliance(Integer.parseInt(args[1]), false);
                return "deleted";
            case "actions":
                // Unit IDs start at args[2]; the reply lists only the action IDs of the returned
                // items.
                return "action IDs " + Arrays.toString(Arrays.stream(nmm.getActionItems(ids(args, 2), args[1]))
                    .mapToInt(ActionItem::getActionID).toArray());
            case "perform":
                // The action is built from its ID alone, and the unit IDs follow from args[3].
                nmm.performAction(ids(args, 3), args[1], new ActionItem(Integer.parseInt(args[2])));
                return "performed";
            case "property":
                // With more than two arguments the per-unit form is asked, taking the unit ID from
                // args[2] and the unit type from args[3]; otherwise only the property name is
                // asked.
                return args.length > 2 ? nmm.isPropertySupported(Integer.parseInt(args[2]), args[3], args[1])
                    : nmm.isPropertySupported(args[1]);
            case "paths":
                return nmm.getConnectionPaths(Integer.parseInt(args[1])).length + " connection paths";
            case "wizard":
                return "back pressed: " + nmm.newApplianceWizard(Integer.parseInt(args[1]));
            default:
                return "commands: discover <ip> <community>, add <name> <ip>, delete <id>, actions <type> <id>..., "
                    + "perform <type> <actionId> <id>..., property <name> [<id> <type>], paths <id>, wizard <productId>";
        }
    }

    /**
     * Parses args[from] through the last argument as integers, e.g. {"actions", "appliance", "5",
     * "7"} with from 2 gives [5, 7]; a non-number throws NumberFormatException.
     */
    static int[] ids(String[] args, int from)
    {
        return Arrays.stream(args, from, args.length).mapToInt(Integer::parseInt).toArray();
    }
}
