// Stand-in for the host's services: starting loads the stores, shutting down writes them.
package com.valtarex.avworks.services;

import com.valtarex.lib.debug.Trace;

import java.io.IOException;

public class AVWorksService
{
    public static void start() throws IOException
    {
        AppliancesDb.load();
    }

    public static void shutdown()
    {
        try
        {
            AppliancesDb.save();
        }
        catch ( IOException exc )
        {
            Trace.logError("AVWorksService", "the appliances store was not written", exc);
        }
    }
}
