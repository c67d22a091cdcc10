/*
 * Checks how BudgetParam turns registration rows and a bill into models, budget values and the
 * update header. Types are registered when the class loads. saveRecords then links the entry types
 * and saves the base records, project budgets and mappings that the lookups load. Each test builds
 * fresh registrations with reg() and a fresh bill with bill(). The bill's four entry rows have
 * projects P1, none, P2 and P3 and budget items M1, M1, M2 and M3. Entry-level results therefore
 * come in threes, since the row without a project drops out.
 */
package kd.pmgt.pmbs.common.budget;

import static kd.pmgt.pmbs.common.HostData.record;
import static kd.pmgt.pmbs.common.HostData.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.metadata.entity.operation.Operation;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmgt.pmbs.common.enums.BudgetSourceTypeEnum;
import kd.pmgt.pmbs.common.enums.budgetreg.IdentifyValueEnum;

public class BudgetParamTest {

    private static final String FIELD = IdentifyValueEnum.SOURCEBILLFIELD.getValue();
    private static final String FORMULA = IdentifyValueEnum.FORMULA.getValue();
    private static final String CONSTANT = IdentifyValueEnum.CONSTANT.getValue();
    /**
     * MARCH is the begin date of period 701 and CREATED is the bill's create time and bizdate; the
     * date assertions compare against these two.
     */
    private static final Date MARCH = new Date(1772323200000L);
    private static final Date CREATED = new Date(1767225600000L);

    /**
     * BILL carries header fields that can feed budget values (project, bizdate, periodid,
     * currency, totalamount) besides those copied into the update header.
     */
    private static final MainEntityType BILL = type("pmct_outcontract", "billno", "billname", "creator", "createtime",
            "auditor", "auditdate", "project", "bizdate", "periodid", "currency", "totalamount");
    /**
     * ENTRY holds the per-row fields and SUBENTRY a second nested level; neither is registered,
     * and they are linked under BILL only in saveRecords.
     */
    private static final DynamicObjectType ENTRY = new DynamicObjectType("entryentity")
            .addFields("project", "budgetitem", "qty", "price");
    private static final DynamicObjectType SUBENTRY = new DynamicObjectType("subentryentity")
            .addFields("subproject", "subamount", "subqty", "material");
    private static final MainEntityType NAMED = type("bd_project", "name");
    private static final MainEntityType PROJECT_BUDGET = type("pmas_projectbudget", "project", "budgetitem", "name");
    private static final MainEntityType MAPPING = type("pmbs_budgetmapping", "enable");
    private static final MainEntityType PROJECT_MAPPING = type("pmco_probudgetmapping", "project", "billstatus");
    private static final MainEntityType PERIOD = type("bd_period", "begindate");
    private static final MainEntityType CURRENCY = type("bd_currency", "name");
    private static final MainEntityType MATERIAL = type("bd_material", "price");
    private static final MainEntityType REG = type("pmbs_budgetreg", "type", "identify", "number", "fieldformula",
            "defaultvalue", "budgetmapping");

    /**
     * P1 to P3 are projects, M1 to M3 bill budget items and S1 the standard item; all share the
     * bd_project type.
     */
    private static final DynamicObject P1 = record(NAMED, 101L, "name", "P1");
    private static final DynamicObject P2 = record(NAMED, 102L, "name", "P2");
    private static final DynamicObject P3 = record(NAMED, 103L, "name", "P3");
    private static final DynamicObject M1 = record(NAMED, 201L, "name", "M1");
    private static final DynamicObject M2 = record(NAMED, 202L, "name", "M2");
    private static final DynamicObject M3 = record(NAMED, 203L, "name", "M3");
    private static final DynamicObject S1 = record(NAMED, 301L, "name", "S1");
    private static final DynamicObject BUDGET_MAPPING = record(MAPPING, 501L, "enable", "1");
    /**
     * Its price 12.4 feeds the sub-entry formula subqty*material.price.
     */
    private static final DynamicObject STEEL = record(MATERIAL, 901L, "price", new BigDecimal("12.4"));

    @BeforeAll
    public static void saveRecords() {
        // Linking must happen before bill() adds rows; @BeforeAll runs before any test, so it
        // does.
        BILL.addEntry(ENTRY);
        ENTRY.addEntry(SUBENTRY);
        MAPPING.addEntry(new DynamicObjectType("budgetmappingentry").addFields("mappingvalue", "budgetitem"));
        // Project budget mapping entries pair a bill budget item with a project budget.
        PROJECT_MAPPING.addEntry(new DynamicObjectType("entryentity").addFields("mappingvalue", "probudget"));
        // M1 and M2 map to the standard item S1; only P1 has a project budget for S1.
        BUDGET_MAPPING.getDynamicObjectCollection("budgetmappingentry").add(record(NAMED, 511L, "mappingvalue", M1, "budgetitem", S1));
        BUDGET_MAPPING.getDynamicObjectCollection("budgetmappingentry").add(record(NAMED, 512L, "mappingvalue", M2, "budgetitem", S1));
        // PB2 has no budgetitem, so it is reached only through P2's project budget mapping, not by
        // the standard-item lookup.
        DynamicObject pb2 = record(PROJECT_BUDGET, 402L, "project", P2, "name", "PB2");
        // billstatus C marks the audited mapping that counts; 602 below has A and is not audited,
        // so M3 on P3 stays unresolved though it points at PB2.
        DynamicObject auditedMapping = record(PROJECT_MAPPING, 601L, "project", P2, "billstatus", "C");
        auditedMapping.getDynamicObjectCollection("entryentity").add(record(NAMED, 611L, "mappingvalue", M2, "probudget", pb2));
        DynamicObject savedMapping = record(PROJECT_MAPPING, 602L, "project", P3, "billstatus", "A");
        savedMapping.getDynamicObjectCollection("entryentity").add(record(NAMED, 621L, "mappingvalue", M3, "probudget", pb2));
        // P1 is saved so a PROJECT default of 101 can load it; period 701 and currency 801 are
        // saved so constants naming those ids load.
        BusinessDataServiceHelper.save(P1, record(PROJECT_BUDGET, 401L, "project", P1, "budgetitem", S1, "name", "PB1"), pb2,
                BUDGET_MAPPING, auditedMapping, savedMapping, record(PERIOD, 701L, "begindate", MARCH),
                record(CURRENCY, 801L, "name", "CNY"));
    }

    @Test
    public void buildsModelsFromEntryFieldsFormulasAndConstants() {
        // An audit operation and TAKE are given here; the other tests pass null for both and still
        // get results.
        BudgetParam param = new BudgetParam(null, entryRegs(), bill(), new Operation("audit", "审核"), "TAKE");
        List<BudgetRegModel> models = param.getBudgetRegModels();
        // Models follow the registration order, plus an appended ENTRYID model that no
        // registration asked for.
        assertEquals(Arrays.asList("PROJECT", "BUDGET", "AMOUNT", "PERIOD", "CURRENCY", "BUDGETTYPE", "ENTRYID"),
                models.stream().map(m -> m.getFieldType().getNumber()).collect(Collectors.toList()));
        // Entry row 1002 has no project, so three project values remain.
        assertEquals(Arrays.asList(101L, 102L, 103L), ids(models.get(0).getFieldValue()));
        // qty*price per kept row: 2 * 150.5 = 301.0, 3 * 10 = 30, 1 * 7 = 7.
        assertEquals(Arrays.asList(new BigDecimal("301.0"), new BigDecimal("30"), new BigDecimal("7")), models.get(2).getFieldValue());
        // The default value keeps the expression text from the JSON, while the field value is the
        // period record loaded by that id.
        assertEquals("701", models.get(3).getDefaultValue());
        assertEquals(Arrays.asList(701L), ids(models.get(3).getFieldValue()));
        // A BUDGETTYPE constant stays a plain string in the model.
        assertEquals(Arrays.asList("OUT"), models.get(5).getFieldValue());
        // Entry ids of the kept rows, with 1002 skipped.
        assertEquals(Arrays.asList(1001L, 1003L, 1004L), models.get(6).getFieldValue());
        // Models are built once; the same list comes back on the next call.
        assertSame(models, param.getBudgetRegModels());
    }

    @Test
    public void buildsOneValuePerProjectWithItsProjectBudgetItem() {
        List<BudgetRegValue> values = new BudgetParam(null, entryRegs(), bill(), null, null).getBudgetRegValues();
        assertEquals(3, values.size());
        // M1 maps to S1, and P1 has a project budget for S1.
        assertEquals("PB1", values.get(0).getBudgetValue().getString("name"));
        // M2 maps to S1 too, but P2 has none for it: P2's audited project budget mapping gives PB2.
        assertEquals("PB2", values.get(1).getBudgetValue().getString("name"));
        // M3 is mapped nowhere and P3's mapping is not audited: the member itself.
        assertEquals("M3", values.get(2).getBudgetValue().getString("name"));
        BudgetRegValue first = values.get(0);
        assertEquals(101L, first.getProjectValue().getPkValue());
        // The PERIOD constant 701 yields that period's begin date as the business date.
        assertEquals(MARCH, first.getBizDateValue());
        assertEquals(801L, first.getCurrencyValue().getPkValue());
        // Row 1001's amount: 2 * 150.5.
        assertEquals(new BigDecimal("301.0"), first.getAmountValue());
        // The last value carries its row id 1004, and the BUDGETTYPE constant OUT becomes
        // BudgetSourceTypeEnum.OUT.
        assertEquals(1004L, values.get(2).getEntryId());
        assertEquals(BudgetSourceTypeEnum.OUT, values.get(2).getBudgetTypeValue());
    }

    @Test
    public void copiesBillHeaderIntoUpdateParam() {
        BudgetParam param = new BudgetParam(null, entryRegs(), bill(), null, null);
        // getCommonBudgetUpdateParam fills the header fields on the BudgetParam itself and returns
        // it.
        assertSame(param, param.getCommonBudgetUpdateParam());
        assertEquals("HT-001", param.billNo);
        assertEquals("外包合同", param.billName);
        // creator and auditor are the P1 and P2 records placed in those bill fields; billId is the
        // bill's id and entityNumber its type name.
        assertEquals(101L, param.creator.getPkValue());
        assertEquals(CREATED, param.createTime);
        assertEquals(102L, param.auditor.getPkValue());
        assertEquals(MARCH, param.auditTime);
        assertEquals(1000L, param.billId);
        assertEquals("pmct_outcontract", param.entityNumber);

        // A type without billname: the name falls back to the bill's number field.
        MainEntityType numbered = type("pmbs_numbered", "number");
        DynamicObject bill = record(numbered, 2000L, "number", "N-9");
        param = new BudgetParam(null, entryRegs(), bill, null, null);
        param.getCommonBudgetUpdateParam();
        assertEquals("N-9", param.billName);
    }

    @Test
    public void noProjectRegistrationGivesNoModelsAndNoValues() {
        // Only an AMOUNT row and no PROJECT registration.
        DynamicObject[] regs = {reg("AMOUNT", FORMULA, null, "qty*price", null)};
        BudgetParam param = new BudgetParam(null, regs, bill(), null, null);
        assertTrue(param.getBudgetRegModels().isEmpty());
        // Without a project nothing is built: an empty model list, and null rather than an empty
        // value list.
        assertNull(param.getBudgetRegValues());
    }

    @Test
    public void subEntryValuesSkipRowsWithoutProject() {
        // A two-level path reaches the sub-entry rows inside each entry row. The formula reads
        // subqty from the sub-entry row and price through its material record.
        DynamicObject[] regs = {reg("PROJECT", FIELD, "entryentity.subentryentity.subproject", null, null),
                reg("AMOUNT", FORMULA, null, "subqty*material.price", null),
                reg("PERIOD", FIELD, "periodid", null, null)};
        // Sub-entry 1102 has no subproject and is skipped; rows other than 1001 and 1003 have no
        // sub-entries.
        List<BudgetRegValue> values = new BudgetParam(null, regs, bill(), null, null).getBudgetRegValues();
        assertEquals(Arrays.asList(101L, 103L), values.stream().map(v -> v.getProjectValue().getPkValue()).collect(Collectors.toList()));
        // 5 * 12.4 = 62.0 and 7 * 12.4 = 86.8.
        assertEquals(Arrays.asList(new BigDecimal("62.0"), new BigDecimal("86.8")),
                values.stream().map(BudgetRegValue::getAmountValue).collect(Collectors.toList()));
        // Entry ids are the sub-entry row ids when the project comes from the sub-entry.
        assertEquals(Arrays.asList(1101L, 1103L), values.stream().map(BudgetRegValue::getEntryId).collect(Collectors.toList()));
        // Header periodid 701 is loaded as the period, giving its begin date.
        assertEquals(MARCH, values.get(1).getBizDateValue());
    }

    @Test
    public void headerProjectGivesOneValuePerBudget() {
        // Project from the header, budget items from the entry rows.
        DynamicObject[] regs = {reg("PROJECT", FIELD, "project", null, null),
                reg("BUDGET", FIELD, "entryentity.budgetitem", null, null),
                reg("AMOUNT", FORMULA, null, "totalamount*2", null),
                reg("PERIOD", FIELD, "bizdate", null, null)};
        regs[1].set("budgetmapping", BUDGET_MAPPING);
        List<BudgetRegValue> values = new BudgetParam(null, regs, bill(), null, null).getBudgetRegValues();
        // With a header project every entry row counts, 1002 included, so four values, one per
        // budget item row.
        assertEquals(4, values.size());
        assertEquals(101L, values.get(3).getProjectValue().getPkValue());
        // Row 1003's M2 maps to S1, and the header project P1 has PB1 for S1.
        assertEquals("PB1", values.get(2).getBudgetValue().getString("name"));
        // Row 1004's M3 is mapped nowhere, so the member itself is the budget.
        assertEquals("M3", values.get(3).getBudgetValue().getString("name"));
        // totalamount*2 = 100 * 2 = 200 for every value.
        assertEquals(new BigDecimal("200"), values.get(3).getAmountValue());
        // With the project on the header there is no entry row, so the entry id is 0.
        assertEquals(0L, values.get(3).getEntryId());
        // bizdate is read as a date, so CREATED rather than a period's begin date.
        assertEquals(CREATED, values.get(3).getBizDateValue());
    }

    @Test
    public void constantsAreLoadedByIdAndEmptyAmountIsZero() {
        // Every field but the project is a constant; BUDGET 401 names the saved project budget PB1
        // directly.
        DynamicObject[] regs = {reg("PROJECT", FIELD, "project", null, null),
                reg("BUDGET", CONSTANT, null, null, "401"),
                reg("PERIOD", CONSTANT, null, null, "701"),
                reg("CURRENCY", CONSTANT, null, null, "801"),
                reg("AMOUNT", CONSTANT, null, null, ""),
                reg("BUDGETTYPE", CONSTANT, null, null, "IN")};
        // One header project gives one value.
        List<BudgetRegValue> values = new BudgetParam(null, regs, bill(), null, null).getBudgetRegValues();
        assertEquals(1, values.size());
        BudgetRegValue value = values.get(0);
        assertEquals("PB1", value.getBudgetValue().getString("name"));
        assertEquals(MARCH, value.getBizDateValue());
        assertEquals(801L, value.getCurrencyValue().getPkValue());
        // The AMOUNT constant with empty expression text yields BigDecimal.ZERO.
        assertEquals(BigDecimal.ZERO, value.getAmountValue());
        assertEquals(0L, value.getEntryId());
        assertEquals(BudgetSourceTypeEnum.IN, value.getBudgetTypeValue());

        // The project is now read from entry rows but also has a default of 101.
        regs[0] = reg("PROJECT", FIELD, "entryentity.project", null, "101");
        DynamicObject bill = bill();
        // With no entry rows the default 101 is loaded as the project P1, and PB1 still follows
        // from the BUDGET constant.
        bill.getDynamicObjectCollection("entryentity").clear();
        value = new BudgetParam(null, regs, bill, null, null).getBudgetRegValues().get(0);
        assertEquals("P1", value.getProjectValue().getString("name"));
        assertEquals("PB1", value.getBudgetValue().getString("name"));
    }

    /**
     * Registration set shared by three tests: project and budget item from entry rows, amount by
     * formula, period and budget type as constants, currency from the header.
     */
    private static DynamicObject[] entryRegs() {
        DynamicObject[] regs = {reg("PROJECT", FIELD, "entryentity.project", null, null),
                reg("BUDGET", FIELD, "entryentity.budgetitem", null, null),
                reg("AMOUNT", FORMULA, null, "qty*price", null),
                reg("PERIOD", CONSTANT, null, null, "701"),
                reg("CURRENCY", FIELD, "currency", null, null),
                reg("BUDGETTYPE", CONSTANT, null, null, "OUT")};
        // Only the BUDGET row carries the budget mapping that turns M1 and M2 into S1.
        regs[1].set("budgetmapping", BUDGET_MAPPING);
        return regs;
    }

    /**
     * A bill with four entry rows, the second without a project; the first and third rows have
     * sub-entry rows, one of them without a project.
     */
    private static DynamicObject bill() {
        DynamicObject bill = record(BILL, 1000L, "billno", "HT-001", "billname", "外包合同", "creator", P1,
                "createtime", CREATED, "auditor", P2, "auditdate", MARCH, "project", P1, "bizdate", CREATED,
                "periodid", 701L, "currency", record(CURRENCY, 801L, "name", "CNY"), "totalamount", new BigDecimal("100"));
        // Each row is entry id, project, budget item, qty and price; qty and price are strings
        // turned into BigDecimal below.
        Object[][] rows = {{1001L, P1, M1, "2", "150.5"}, {1002L, null, M1, "5", "1"},
                {1003L, P2, M2, "3", "10"}, {1004L, P3, M3, "1", "7"}};
        for (Object[] row : rows) {
            DynamicObject entry = record(ENTRY, (Long) row[0], "project", row[1], "budgetitem", row[2],
                    "qty", new BigDecimal((String) row[3]), "price", new BigDecimal((String) row[4]));
            bill.getDynamicObjectCollection("entryentity").add(entry);
        }
        DynamicObject first = bill.getDynamicObjectCollection("entryentity").get(0);
        // subqty is an Integer here, yet the formula still yields 62.0 with STEEL's price.
        first.getDynamicObjectCollection("subentryentity").add(record(SUBENTRY, 1101L, "subproject", P1, "subqty", 5, "material", STEEL));
        // Sub-entry 1102 has only subqty, with no subproject or material.
        first.getDynamicObjectCollection("subentryentity").add(record(SUBENTRY, 1102L, "subqty", 6));
        DynamicObject third = bill.getDynamicObjectCollection("entryentity").get(2);
        third.getDynamicObjectCollection("subentryentity").add(record(SUBENTRY, 1103L, "subproject", P3, "subqty", 7, "material", STEEL));
        return bill;
    }

    /**
     * Every registration gets id 0; formula and default text are wrapped as an expression JSON
     * object, and null stays null.
     */
    private static DynamicObject reg(String type, String identify, String number, String formula, String defaultValue) {
        return record(REG, 0L, "type", type, "identify", identify, "number", number,
                "fieldformula", formula == null ? null : "{\"expression\":\"" + formula + "\"}",
                "defaultvalue", defaultValue == null ? null : "{\"expression\":\"" + defaultValue + "\"}");
    }

    /**
     * Maps loaded records to their primary keys for comparison.
     */
    private static List<Object> ids(List<Object> records) {
        return records.stream().map(r -> ((DynamicObject) r).getPkValue()).collect(Collectors.toList());
    }
}
