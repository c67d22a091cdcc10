/*
 * Exercises InvoiceCloudConfigHelper against the in-memory record store. Settings in er_stdconfig
 * choose the test or production endpoints and the control model, getUserKey talks to a local HTTPS
 * server, and the config lookups choose org configs under models 1 and 2. The store is static and
 * outlives each test. Every test therefore saves the settings it reads first, reusing ids 1 and 2
 * so each save replaces the earlier setting record.
 */
package kd.pmgt.pmbs.common.utils.invoicecloud;

import static kd.pmgt.pmbs.common.HostData.record;
import static kd.pmgt.pmbs.common.HostData.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpsServer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import stub.invoicecloud.InvoiceCloudServer;

public class InvoiceCloudConfigHelperTest {

    private static final MainEntityType STDCONFIG = type("er_stdconfig");
    private static final MainEntityType CONFIG = type("er_bd_kdinvoicecloudcfg");
    private static final MainEntityType GROUP_CONFIG = type("er_bd_kdinvoicecloudcfgct");
    private static final MainEntityType ORG = type("bos_org");
    private static final DynamicObject COMPANY = record(ORG, 11L, "name", "华东公司");
    private static final DynamicObject OTHER = record(ORG, 12L, "name", "华南公司");
    private static final DynamicObject THIRD = record(ORG, 13L, "name", "华北公司");

    @Test
    public void environmentAndUrlsFollowNotProdSetting() {
        setting(1L, "invoicecloud.not_prod", "true");
        assertTrue(InvoiceCloudConfigHelper.checkTest());
        assertEquals("test", InvoiceCloudConfigHelper.getEnv());
        assertEquals("https://www.piaozone.com/test/m4/fpzs/web/v3", InvoiceCloudConfigHelper.getViewUrl());
        // The match is case-sensitive: "TRUE" gives prod, just as null or a missing key does.
        setting(1L, "invoicecloud.not_prod", "TRUE");
        assertFalse(InvoiceCloudConfigHelper.checkTest());
        assertEquals("prod", InvoiceCloudConfigHelper.getEnv());
        assertEquals("https://www.piaozone.com/m4/fpzs/expense/invoice/detail/query", InvoiceCloudConfigHelper.getQueryByInvoiceSerialNoUrl());
        setting(1L, "invoicecloud.not_prod", null);
        assertEquals("prod", InvoiceCloudConfigHelper.getEnv());
        setting(1L, "absent", "true");
        assertFalse(InvoiceCloudConfigHelper.checkTest());
        assertEquals("prod", InvoiceCloudConfigHelper.getEnv());

        setting(2L, "invoicecloud.configpattern", "1");
        assertEquals("1", InvoiceCloudConfigHelper.getInvoiceControlModel());
        setting(2L, "absent", "1");
        assertNull(InvoiceCloudConfigHelper.getInvoiceControlModel());
    }

    @Test
    public void userKeyFromTheInvoiceCloud() throws Exception {
        // The stub server is started for the real host of PREURL on loopback port 443, so the run
        // needs that host mapped to loopback and the trust store under target/invoicecloud given
        // through JVM settings.
        String host = new URL(InvoiceCloudConfigHelper.PREURL).getHost();
        HttpsServer server = InvoiceCloudServer.start(new File("target/invoicecloud"), host, "cid", "secret");
        Map<String, Object> param = new HashMap<>();
        param.put("client_id", "cid");
        param.put("client_secret", "secret");
        try {
            setting(1L, "invoicecloud.not_prod", "true");
            String key = InvoiceCloudConfigHelper.getUserKey(param);
            // A good key has no "::", the marker that the error results below carry.
            assertFalse(key.contains("::"), key);
            setting(1L, "invoicecloud.not_prod", "false");
            // The stub hands out a new random key on each sign-in, so different keys show that the
            // helper asked again instead of reusing the first.
            assertNotEquals(key, InvoiceCloudConfigHelper.getUserKey(param));

            param.put("client_secret", "wrong");
            String refused = InvoiceCloudConfigHelper.getUserKey(param);
            // A refused sign-in still answers HTTP 200 with a JSON body, and the result starts
            // with that body and ends with "::conn::error".
            assertTrue(refused.startsWith("{") && refused.endsWith("::conn::error"), refused);
        } finally {
            server.stop(0);
        }
        // With the server stopped no answer arrives, and the result ends in plain "::error".
        String unanswered = InvoiceCloudConfigHelper.getUserKey(param);
        assertTrue(unanswered.endsWith("::error") && !unanswered.endsWith("::conn::error"), unanswered);
    }

    @Test
    public void configByAwsPicksOwnThenStrategySevenThenLastModified() {
        setting(2L, "invoicecloud.configpattern", "2");
        BusinessDataServiceHelper.save(groupConfig(21L, OTHER, "7", 1L, true, "T1", "F1"),
                groupConfig(22L, COMPANY, "5", 2L, true, "T2", " "),
                groupConfig(23L, OTHER, "5", 3L, true, "T3", "F3"),
                groupConfig(24L, COMPANY, "5", 4L, false, "T4", "F4"));
        // Under model 2, 22 is COMPANY's own enabled config and wins over 24, which is newer but
        // disabled.
        DynamicObject own = InvoiceCloudConfigHelper.getConfigByAws(COMPANY);
        assertEquals(22L, own.getPkValue());
        // The tax numbers of the enabled configs 21, 22 and 23 are joined with "=", and disabled
        // 24 is left out. The blank firm name of 22 becomes an empty piece, giving "F1==F3".
        assertEquals("T1=T2=T3", own.getString("taxregnum"));
        assertEquals("F1==F3", own.getString("firmname"));
        // THIRD has no config of its own, so it gets 21, whose strategy is "7", even though 23 was
        // modified later.
        assertEquals(21L, InvoiceCloudConfigHelper.getConfigByAws(THIRD).getPkValue());
        BusinessDataServiceHelper.save(groupConfig(21L, OTHER, "7", 1L, false, "T1", "F1"));
        // With 21 disabled, the latest modified of the rest wins: 23 (time 3) over 22 (time 2).
        assertEquals(23L, InvoiceCloudConfigHelper.getConfigByAws(THIRD).getPkValue());
        assertEquals(2, InvoiceCloudConfigHelper.getConfigByInvoiceCloud(THIRD).size());
    }

    @Test
    public void configByAwsReadsTheOrgsEnabledConfigUnderModelOne() {
        setting(2L, "invoicecloud.configpattern", "1");
        BusinessDataServiceHelper.save(record(CONFIG, 31L, "org", COMPANY, "enable", false, "client_id", "old"),
                record(CONFIG, 32L, "org", COMPANY, "enable", true, "client_id", "cid", "taxregnum", "91310000", "firmname", "华东"),
                record(CONFIG, 33L, "org", OTHER, "enable", true, "client_id", "other"));
        // Under model 1 the org's enabled record is read, and disabled 31 is skipped.
        assertEquals("cid", InvoiceCloudConfigHelper.getConfigByAws(COMPANY).getString("client_id"));
        // An org with no config fails with a business error that names the org.
        KDBizException missing = assertThrows(KDBizException.class, () -> InvoiceCloudConfigHelper.getConfigByAws(THIRD));
        assertTrue(missing.getMessage().contains("华北公司"), missing.getMessage());

        Map<String, Object> company = new HashMap<>();
        company.put("name", "华东");
        company.put("taxNo", "91310000");
        // Each config maps firmname to "name" and taxregnum to "taxNo". An org without a config
        // gets an empty list instead of an exception.
        assertEquals(Collections.singletonList(company), InvoiceCloudConfigHelper.getConfigByInvoiceCloud(COMPANY));
        List<Map<String, Object>> none = InvoiceCloudConfigHelper.getConfigByInvoiceCloud(THIRD);
        assertTrue(none.isEmpty());
    }

    /**
     * modified is in epoch milliseconds, so a smaller number means an older config.
     */
    private static DynamicObject groupConfig(Long id, DynamicObject createOrg, String strategy, long modified,
                                             boolean enable, String taxRegNum, String firmName) {
        return record(GROUP_CONFIG, id, "createorg", createOrg, "ctrlstrategy", strategy, "modifytime", new Date(modified),
                "enable", enable, "taxregnum", taxRegNum, "firmname", firmName);
    }

    /**
     * A later save with the same id replaces this setting in the store.
     */
    private static void setting(Long id, String key, String value) {
        BusinessDataServiceHelper.save(record(STDCONFIG, id, "key", key, "value", value));
    }
}
