/*
 * Answers the license questions of `LicenseInterface` for an add-on identified by its skew code.
 * Each method looks the product up through `AddOnLicenseUtil.getAddOnProductInfo` and reads one
 * field. An unknown code gives null, false or "License Info not found" respectively.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.ecommerce.license.LicenseInterface;
import com.rennero.raymedi.webreporter.util.pojo.AddOnProductInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Util to check the license of addon products
 */
public class LicenseInfoUtil implements LicenseInterface {

    private static final Logger LOGGER = Logger.getLogger("LicenseInfoUtil");

    @Override
    public String getAddOnOrderNumber(String skewCode) {
        AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
        if (addOnProductInfo == null) {
            return null;
        }
        return addOnProductInfo.getAddOnProductOrderNo();
    }

    @Override
    public boolean isActive(String skewCode) {
        LOGGER.log(Level.INFO, "SKEW CODE :: " + skewCode);        
        AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
        LOGGER.log(Level.INFO, "AddOnproductinfo" + addOnProductInfo);        
        if (addOnProductInfo == null) {
            return false;
        }
        // An unknown skew code counts as inactive. A known one returns the product's own active
        // flag.
        return addOnProductInfo.getIsActive();
    }

    @Override
    public String getLicStatusDesc(String skewCode) {
        AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
        if (addOnProductInfo == null) {
            return "License Info not found";
        }
        return addOnProductInfo.getLicenseStatusDesc();
    }
}
