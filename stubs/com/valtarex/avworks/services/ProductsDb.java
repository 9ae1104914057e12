// Stand-in for the host's product catalog: the file products.txt on the class path, a product
// a line as id;name;nmm ID;add allowed;enabled;SNMP sysObjectID.
package com.valtarex.avworks.services;

import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProductsDb
{
    // the catalog, read once
    static final List<ProductInfo> catalog = new ArrayList<ProductInfo>();

    static
    {
        for (String line : lines("/products.txt"))
        {
            catalog.add(new ProductInfo(line));
        }
    }

    /** @return the lines of a data file on the class path */
    static List<String> lines(String resource)
    {
        try (InputStream in = ProductsDb.class.getResourceAsStream(resource))
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
        }
        catch ( Exception exc )
        {
            throw new IllegalStateException(resource + " can't be read", exc);
        }
    }

    public static ProductInfo getProductInfo(int id) throws ExceptionRequestFailed
    {
        for (ProductInfo product : catalog)
        {
            if (product.id == id)
            {
                return product;
            }
        }
        throw new ExceptionRequestFailed();
    }
}
