// Stand-in for the maker's resource library: texts from a properties bundle.
package com.valtarex.lib.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager
{
    private ResourceBundle bundle;

    public static ResourceManager getManager(String bundleName)
    {
        ResourceManager manager = new ResourceManager();
        try
        {
            manager.bundle = ResourceBundle.getBundle(bundleName);
        }
        catch ( MissingResourceException exc )
        {
            manager.bundle = null;
        }
        return manager;
    }

    /** @return the text, or the key itself when the bundle or the key is missing */
    public String getString(String key)
    {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }
}
