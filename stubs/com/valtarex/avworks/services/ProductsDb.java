// Stand-in for the host's product catalog: the file products.txt on the class path, a product
// a line as id;name;nmm ID;add allowed;enabled;SNMP sysObjectID.
package com.valtarex.avworks.services;

import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ProductsDb
{
    static List<ProductInfo> catalog()
    {
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            ProductsDb.class.getResourceAsStream("/products.txt"), StandardCharsets.UTF_8)))
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                products.add(new ProductInfo(line));
            }
        }
        catch ( Exception exc )
        {
            throw new IllegalStateException("products.txt can't be read", exc);
        }
        return products;
    }

    public static ProductInfo getProductInfo(int id) throws ExceptionRequestFailed
    {
        for (ProductInfo product : catalog())
        {
            if (product.id == id)
            {
                return product;
            }
        }
        throw new ExceptionRequestFailed();
    }
}
