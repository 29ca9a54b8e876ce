/*
 * Checks how the web reporter behaves when no add-on licence is active, using the licence server
 * from outsideServers() and reading its database rows. initlicense asks the licence server for
 * licence_info for the shop's order number and records the refusal against the add-on. The licence
 * filter, the short-report filter and the ecommerce LicenseInterface are each checked against that
 * state. ecommerceModuleSeesNoActiveLicence calls initlicense itself, so its result does not
 * depend on test order.
 */
package com.rennero.raymedi.webreporter.util;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennero.ecommerce.license.LicenseInterface;
import com.rennero.raymedi.WebApp.Reply;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servers.OutsideServers;

/** Add-on licences: the licence server refuses, so no add-on is active and the filters keep their checks */
public class LicenceTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test, because initlicense posts to the licence server and the first
        // test reads OutsideServers.received.
        outsideServers();
    }

    @Test
    public void initLicenseAnswersTheRefusalAndRecordsNoActiveAddOn() throws Exception {
        // Forces add-on 811 to status YES first, so the NO read at the end can only come from
        // initlicense overwriting it.
        sql("merge into med_addon_lic_mast key (ADDON_PROD_CODE) values ('811','Smart API','YES')");
        Reply reply = call("GET", "/webreporter/initlicense", null, null);
        assertEquals(500, reply.status);
        assertEquals("No add-on licence is registered for this order", reply.body);
        // received holds each request as its path followed by its JSON body, which is why the path
        // and the body fields are matched separately.
        String posted = OutsideServers.received.toString();
        assertTrue(posted, posted.contains("/ecommerce/license_api.php {") && posted.contains("\"purpose\":\"license_info\"")
            && posted.contains("\"order_no\":\"RPOS7-100001\""));
        assertEquals("NO", value("select ADDON_STATUS from med_addon_lic_mast where ADDON_PROD_CODE='811'"));
    }

    @Test
    public void licenseFilterRefusesAnAddOnThatIsNotActive() throws Exception {
        // The Requested-With header names add-on 805, which has no active licence, so the filter
        // answers 403 before the resource runs.
        Reply refused = call("GET", "/rest/Kot/Serverconnect", null, null, "Requested-With", "805");
        assertEquals(403, refused.status);
        assertTrue(refused.body, refused.body.contains("License Info not found for 805"));
        // The same resource answers 200 once the request carries WebApp.KEY, so the 403 above
        // comes from the licence check and not from the resource.
        assertEquals(200, call("GET", "/rest/Kot/Serverconnect", null, null, KEY).status);
    }

    @Test
    public void shortReportsOnlyFromThePremisesAndOnlyShortOnes() throws Exception {
        // An outside X-Forwarded-For address makes the request count as remote, so the premises
        // check refuses it first.
        Reply remote = call("GET", "/smartreport/view?reportId=5", null, null, "X-Forwarded-For", "203.0.113.7");
        assertEquals(403, remote.status);
        assertTrue(remote.body, remote.body.contains("Short report is accisible only with the local premises"));
        // Without that header the request is local and passes the premises check, so report 5 is
        // refused by the report-type check instead.
        Reply notShort = call("GET", "/smartreport/view?reportId=5", null, null);
        assertEquals(403, notShort.status);
        assertTrue(notShort.body, notShort.body.contains("The requested report is not a short report"));
    }

    @Test
    public void ecommerceModuleSeesNoActiveLicence() throws Exception {
        call("GET", "/webreporter/initlicense", null, null);
        LicenseInterface license = new LicenseInfoUtil();
        assertFalse(license.isActive("811"));
        assertEquals("License Info not found", license.getLicStatusDesc("811"));
        assertEquals(null, license.getAddOnOrderNumber("811"));
    }
}
