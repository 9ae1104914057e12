// Stand-in for the host's appliances store: a text file, one appliance a line with its fields
// between tabs, whose path the system property avworks.appliances sets (target/appliances.txt
// by default). AVWorksService loads it at start and writes it at shutdown.
package com.valtarex.avworks.services;

import com.valtarex.lib.exceptions.ExceptionNoValue;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AppliancesDb
{
    private static final TreeMap<Integer, ApplianceInfo> appliances = new TreeMap<Integer, ApplianceInfo>();

    private static Path file()
    {
        return Paths.get(System.getProperty("avworks.appliances", "target/appliances.txt"));
    }

    static synchronized void load() throws IOException
    {
        appliances.clear();
        if (Files.exists(file()))
        {
            for (String line : Files.readAllLines(file()))
            {
                String[] f = line.split("\t", -1);
                appliances.put(Integer.valueOf(f[0]), new ApplianceInfo(Integer.parseInt(f[0]), f[1], f[2],
                    Integer.parseInt(f[3]), f[4], f[5], f[6], f[7], Integer.parseInt(f[8]),
                    Boolean.parseBoolean(f[9])));
            }
        }
    }

    static synchronized void save() throws IOException
    {
        List<String> lines = new ArrayList<String>();
        for (ApplianceInfo a : appliances.values())
        {
            lines.add(String.join("\t", String.valueOf(a.id), a.name, a.product, String.valueOf(a.productId),
                a.model, a.ip, a.host, a.mac, String.valueOf(a.nmmId), String.valueOf(a.enabled)));
        }
        if (file().getParent() != null)
        {
            Files.createDirectories(file().getParent());
        }
        Files.write(file(), lines);
    }

    /** @return the new appliance's ID */
    public static synchronized int add(ApplianceInfo appliance)
    {
        int id = appliances.isEmpty() ? 1 : appliances.lastKey() + 1;
        appliance.setID(id);
        appliances.put(id, appliance);
        return id;
    }

    public static synchronized ApplianceInfo getApplianceInfo(int id) throws ExceptionNoValue, ExceptionRequestFailed
    {
        ApplianceInfo appliance = appliances.get(id);
        if (appliance == null)
        {
            throw new ExceptionNoValue();
        }
        return appliance;
    }

    public static synchronized void delete(int[] ids)
    {
        for (int id : ids)
        {
            appliances.remove(id);
        }
    }

    public static synchronized boolean isNameDefined(String name)
    {
        for (ApplianceInfo appliance : appliances.values())
        {
            if (appliance.name.equals(name))
            {
                return true;
            }
        }
        return false;
    }
}
