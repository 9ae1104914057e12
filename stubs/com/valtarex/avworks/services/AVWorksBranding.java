// Stand-in for the host's branding: names and switches from the host settings file
// avworks.properties on the class path.
package com.valtarex.avworks.services;

import java.io.InputStream;
import java.util.Properties;

public class AVWorksBranding
{
    private static final Properties settings = new Properties();

    static
    {
        try (InputStream in = AVWorksBranding.class.getResourceAsStream("/avworks.properties"))
        {
            settings.load(in);
        }
        catch ( Exception exc )
        {
            throw new IllegalStateException("avworks.properties can't be read", exc);
        }
    }

    public static String getApplianceName(boolean plural)
    {
        return settings.getProperty(plural ? "applianceNamePlural" : "applianceName");
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        String value = settings.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
