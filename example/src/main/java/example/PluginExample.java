/*
 * Builds a two-row bill in memory, then calls the budget and invoice cloud helpers the way a
 * plug-in would and prints each result. main makes every entity type through type() and every
 * record through record(). It saves the records the budget lookups load by id before it builds the
 * BudgetParam. The invoice cloud part reads the saved config and starts InvoiceCloudServer unless
 * binding fails. It then asks for a user key and stops only a server it started itself.
 */
package example;

import java.io.File;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpsServer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.metadata.entity.operation.Operation;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmgt.pmbs.common.budget.BudgetParam;
import kd.pmgt.pmbs.common.budget.BudgetRegValue;
import kd.pmgt.pmbs.common.budget.CommonBudgetParam;
import kd.pmgt.pmbs.common.enums.InvoiceStatusEnum;
import kd.pmgt.pmbs.common.utils.budget.BudgetValidateBean;
import kd.pmgt.pmbs.common.utils.invoicecloud.InvoiceCloudConfigHelper;
import stub.invoicecloud.InvoiceCloudServer;

/**
 * Plays the host's part: registers a bill's metadata, saves the records the calls read, starts the
 * stand-in invoice cloud server if none is running, then calls the library as a plug-in does.
 * Argument: the folder of the stand-in server's key material.
 */
public class PluginExample {

    /**
     * Needs args[0], but first reads it at the server start, so without it the budget and config
     * lines still print before the run fails.
     */
    public static void main(String[] args) throws Exception {
        // The header fields feed the update header printed later. The entry type added below gives
        // each bill record an entryentity collection, whose project, budgetitem, qty and price
        // fields the registration scheme reads.
        MainEntityType billType = type("pmct_outcontract", "billno", "billname", "creator", "createtime", "auditor", "auditdate", "currency");
        DynamicObjectType entryType = new DynamicObjectType("entryentity").addFields("project", "budgetitem", "qty", "price");
        billType.addEntry(entryType);
        // One bd_project type serves every named base record here: the projects, the budget items
        // and even the mapping entry rows.
        MainEntityType baseData = type("bd_project", "name");
        MainEntityType mapping = type("pmbs_budgetmapping", "enable");
        // Each budgetmappingentry row pairs a bill budget item (mappingvalue) with the standard
        // item it maps to.
        mapping.addEntry(new DynamicObjectType("budgetmappingentry").addFields("mappingvalue", "budgetitem"));
        MainEntityType currencyType = type("bd_currency", "name", "amtprecision");
        MainEntityType projectBudgetType = type("pmas_projectbudget", "project", "budgetitem", "name");
        MainEntityType settingType = type("er_stdconfig", "key", "value");
        // Registration rows: type picks the budget field, identify says how its value is found,
        // and number, fieldformula or defaultvalue carry the path, formula or constant for that
        // mode.
        MainEntityType regType = type("pmbs_budgetreg", "type", "identify", "number", "fieldformula", "defaultvalue", "budgetmapping");

        // Used both to parse the sample dates and to print dates taken from the results.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Project names are LocaleString values while item names are plain strings; both are
        // printed through getString("name").
        DynamicObject tower = record(baseData, 101L, "name", new LocaleString("一号楼"));
        DynamicObject bridge = record(baseData, 102L, "name", new LocaleString("二号桥"));
        DynamicObject labour = record(baseData, 201L, "name", "人工费");
        DynamicObject standardItem = record(baseData, 301L, "name", "建安工程费");
        // enable holds "1", the stored value of EnableEnum.ENABLE.
        DynamicObject budgetMapping = record(mapping, 501L, "enable", "1");
        // labour maps to standardItem, and both projects get a project budget for standardItem
        // below, so each bill row resolves to its project's budget, as BudgetParamTest shows for a
        // mapped item.
        budgetMapping.getDynamicObjectCollection("budgetmappingentry").add(record(baseData, 511L, "mappingvalue", labour, "budgetitem", standardItem));
        DynamicObject currency = record(currencyType, 801L, "name", "人民币", "amtprecision", 2);
        DynamicObject company = record(type("bos_org", "name"), 11L, "name", "华东公司");
        MainEntityType userType = type("bos_user", "name");
        DynamicObject clerk = record(userType, 31L, "name", "张伟");
        DynamicObject manager = record(userType, 32L, "name", "李娜");
        // Saved before the BudgetParam is built: the two project budgets, the mapping, the
        // currency, period 701 named by the PERIOD constant, two er_stdconfig settings and the
        // company's invoice cloud config holding the client credentials used below.
        BusinessDataServiceHelper.save(
                record(projectBudgetType, 401L, "project", tower, "budgetitem", standardItem, "name", "一号楼建安工程费"),
                record(projectBudgetType, 402L, "project", bridge, "budgetitem", standardItem, "name", "二号桥建安工程费"),
                budgetMapping, currency,
                record(type("bd_period", "begindate"), 701L, "begindate", day.parse("2026-12-01")),
                record(settingType, 1L, "key", "invoicecloud.not_prod", "value", "true"),
                record(settingType, 2L, "key", "invoicecloud.configpattern", "value", "1"),
                record(type("er_bd_kdinvoicecloudcfg", "org", "enable", "taxregnum", "firmname", "client_id", "client_secret"), 21L,
                        "org", company, "enable", true, "taxregnum", "91310000MA1FL0001X", "firmname", "华东公司",
                        "client_id", "demo-client", "client_secret", "demo-secret"));

        // These header fields are what getCommonBudgetUpdateParam copies: bill number and name,
        // creator and auditor records, and the create and audit dates.
        DynamicObject bill = record(billType, 1000L, "billno", "HT-2026-001", "billname", "土建分包合同", "creator", clerk,
                "createtime", day.parse("2026-12-10"), "auditor", manager, "auditdate", day.parse("2026-12-16"), "currency", currency);
        // Amount formula qty*price gives 12 * 850.50 = 10206.00 for this row.
        bill.getDynamicObjectCollection("entryentity").add(record(entryType, 1001L, "project", tower, "budgetitem", labour, "qty", new BigDecimal("12"), "price", new BigDecimal("850.50")));
        // Here 3 * 1200 = 3600; both rows have a project, so each yields one budget value.
        bill.getDynamicObjectCollection("entryentity").add(record(entryType, 1002L, "project", bridge, "budgetitem", labour, "qty", new BigDecimal("3"), "price", new BigDecimal("1200")));
        // Identify codes follow IdentifyValueEnum: 1 reads a bill field path, 2 evaluates
        // fieldformula, 3 takes defaultvalue as a constant. Formulas and constants sit in an
        // expression JSON object, and the PERIOD constant 701 is the id of the saved period.
        DynamicObject[] scheme = {
                record(regType, 1L, "type", "PROJECT", "identify", "1", "number", "entryentity.project"),
                record(regType, 2L, "type", "BUDGET", "identify", "1", "number", "entryentity.budgetitem", "budgetmapping", budgetMapping),
                record(regType, 3L, "type", "AMOUNT", "identify", "2", "fieldformula", "{\"expression\":\"qty*price\"}"),
                record(regType, 4L, "type", "PERIOD", "identify", "3", "defaultvalue", "{\"expression\":\"701\"}"),
                record(regType, 5L, "type", "CURRENCY", "identify", "1", "number", "currency"),
                record(regType, 6L, "type", "BUDGETTYPE", "identify", "3", "defaultvalue", "{\"expression\":\"OUT\"}")};

        Operation audit = new Operation("audit", "审核");
        // The first argument is null here, as in every test of BudgetParam.
        BudgetParam param = new BudgetParam(null, scheme, bill, audit, "TAKE");
        for (BudgetRegValue value : param.getBudgetRegValues()) {
            // Prints one line per entry row: entry ids 1001 and 1002, amounts 10206.00 and 3600,
            // and as date the begin date of period 701.
            System.out.printf("budget value: project=%s budget=%s date=%s currency=%s amount=%s entryId=%d type=%s%n",
                    value.getProjectValue().getString("name"), value.getBudgetValue().getString("name"),
                    day.format(value.getBizDateValue()), value.getCurrencyValue().getString("name"),
                    value.getAmountValue(), value.getEntryId(), value.getBudgetTypeValue().getName());
        }
        // The returned header is the BudgetParam itself, with its bill fields filled by this call.
        CommonBudgetParam header = param.getCommonBudgetUpdateParam();
        System.out.printf("update header: billNo=%s billName=%s creator=%s createTime=%s auditor=%s auditTime=%s billId=%d entity=%s%n",
                header.billNo, header.billName, header.creator.getString("name"), day.format(header.createTime),
                header.auditor.getString("name"), day.format(header.auditTime), header.billId, header.entityNumber);

        // Takes the first value's budget record, so it relies on getBudgetRegValues being
        // non-empty.
        BudgetValidateBean warning = new BudgetValidateBean();
        warning.setProject(tower);
        warning.setBudget(param.getBudgetRegValues().get(0).getBudgetValue());
        warning.setCurrency(currency);
        warning.setOperation(audit);
        warning.setStrongControl(true);
        warning.setCheckBalanceType("OCCUPY");
        warning.setBalanceAmount(new BigDecimal("2206.005"));
        System.out.println("budget warning: " + warning.getResultMsg());

        // Looks up by numeric code; InvoiceStatusEnumTest shows 3 gives REDPUNCHING_3, while an
        // unknown code gives null and would fail at getName.
        InvoiceStatusEnum status = InvoiceStatusEnum.getEnumByValue(3);
        System.out.println("invoice status 3: " + status + " " + status.getName());

        // The returned record's firmname, taxregnum, client_id and client_secret fields are read
        // below.
        DynamicObject config = InvoiceCloudConfigHelper.getConfigByAws(company);
        System.out.println("invoice cloud config: " + config.getString("firmname") + " " + config.getString("taxregnum"));
        HttpsServer server = null;
        try {
            // The server is bound to the host part of PREURL and given the saved client
            // credentials; a BindException is read as one already running, and server stays null.
            server = InvoiceCloudServer.start(new File(args[0]), new URL(InvoiceCloudConfigHelper.PREURL).getHost(),
                    config.getString("client_id"), config.getString("client_secret"));
        } catch (BindException running) {
            System.out.println("invoice cloud stand-in already running");
        }
        // getUserKey receives only the client id and secret taken from the config.
        Map<String, Object> keyParam = new HashMap<>();
        keyParam.put("client_id", config.getString("client_id"));
        keyParam.put("client_secret", config.getString("client_secret"));
        System.out.println("user key: " + InvoiceCloudConfigHelper.getUserKey(keyParam));
        // Stops only a server this run started, waiting no time for exchanges in progress.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Registers the type in EntityMetadataCache so the library can find it by name, which is why
     * every main type is made through here.
     */
    private static MainEntityType type(String name, String... fields) {
        MainEntityType type = new MainEntityType(name);
        type.addFields(fields);
        EntityMetadataCache.register(type);
        return type;
    }

    /**
     * values alternate field name and value: an odd count fails with
     * ArrayIndexOutOfBoundsException, a non-String name with ClassCastException. id is set first,
     * so a pair naming id overrides it.
     */
    private static DynamicObject record(DynamicObjectType type, Long id, Object... values) {
        DynamicObject record = new DynamicObject(type);
        record.set("id", id);
        for (int i = 0; i < values.length; i += 2) {
            record.set((String) values[i], values[i + 1]);
        }
        return record;
    }
}
