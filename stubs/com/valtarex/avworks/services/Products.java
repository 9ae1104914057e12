// Stand-in for the host's services: finds a catalog product by the SNMP sysObjectID of a unit.
package com.valtarex.avworks.services;

public class Products
{
    /** @return the ID of the product whose sysObjectID this is, or -1 */
    public static int getProductIDForSysObjectId(String sysObjectId)
    {
        for (ProductInfo product : ProductsDb.catalog)
        {
            if (!product.sysObjectId.isEmpty() && product.sysObjectId.equals(sysObjectId))
            {
                return product.id;
            }
        }
        return -1;
    }
}
