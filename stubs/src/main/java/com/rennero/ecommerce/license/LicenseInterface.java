// Stand-in for the ecommerce module's licence interface (com.rennero.ecommerce.license), which WebReporter implements.
package com.rennero.ecommerce.license;

public interface LicenseInterface {

    String getAddOnOrderNumber(String skewCode);

    boolean isActive(String skewCode);

    String getLicStatusDesc(String skewCode);
}
