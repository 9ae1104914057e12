// Stand-in for the host's servers store: the names listed in servers.txt on the class path.
package com.valtarex.avworks.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ServersDb
{
    public static boolean isNameDefined(String name) throws IOException
    {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            ServersDb.class.getResourceAsStream("/servers.txt"), StandardCharsets.UTF_8)))
        {
            return reader.lines().anyMatch(name::equals);
        }
    }
}
