/*
 * Turns a business bill and its budget-control registration rows into one budget value per bill
 * row, for use by budget write-back. getBudgetRegModels builds a model for each registration row
 * and resolves its values from the bill by field path, formula or constant. It also appends an
 * entry-id model that follows the amount's source, so ids line up with amounts. getBudgetRegValues
 * pairs project and budget values row by row, maps budget dimension members to project budget
 * items through getBudgetValue, and spreads the other dimensions onto each pair. Both lists are
 * cached in public fields and rebuilt while they are empty.
 */
package kd.pmgt.pmbs.common.budget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.CRFormula;
import kd.bos.entity.formula.CalcExprParser;
import kd.bos.entity.formula.ExpressionParameter;
import kd.bos.entity.formula.RowDataModel;
import kd.bos.entity.validate.BillStatus;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.entity.operation.Operation;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmgt.pmbs.common.enums.BudgetSourceTypeEnum;
import kd.pmgt.pmbs.common.enums.EnableEnum;
import kd.pmgt.pmbs.common.enums.budgetreg.BillFieldTypeEnum;
import kd.pmgt.pmbs.common.enums.budgetreg.IdentifyValueEnum;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Fields such as op, operation, budgetAction, billNo, billName, creator and billId are set here
 * but declared in CommonBudgetParam; getCommonBudgetUpdateParam returns this same object typed as
 * its parent.
 */
public class BudgetParam extends CommonBudgetParam {

    private static final Log logger = LogFactory.getLog(BudgetParam.class);

    /**
     * 业务单据
     */
    public DynamicObject bill;
    /**
     * 业务单据上的字段和预算回写字段注册模型对象部分值的对应关系
     */
    public List<BudgetRegValue> budgetRegValues;
    /**
     * 业务单据-预算注册模型
     */
    public List<BudgetRegModel> budgetRegModels;
    public DynamicObject regBillInfo;

    /**
     * Registration rows of the budget-control scheme. Each row is read for its type, identify
     * mode, number (a dotted field path), fieldformula, defaultvalue and, for budget rows,
     * budgetmapping. The constructor does not check it, and getBudgetRegModels reads its length,
     * so it must be non-null by then.
     */
    public DynamicObject[] bgControlBizRegArray;

    /**
     * @param regBillInfo             业务单据注册参数对象
     * @param bgControlBizRegArray    预算控制业务单据注册方案对象
     * @param bill                    业务单据
     * @param operation               单据操作类型（提交、审核等）
     */
    public BudgetParam(DynamicObject regBillInfo, DynamicObject[] bgControlBizRegArray, DynamicObject bill, Operation operation, String budgetAction) {
        this.regBillInfo = regBillInfo;
        this.bgControlBizRegArray = bgControlBizRegArray;
        this.bill = bill;
        // With a null operation, the op, the operation key and budgetAction all stay as they are,
        // so the budgetAction argument is only taken when an operation is given.
        if (operation != null) {
            this.op = operation;
            this.operation = operation.getKey();
            this.budgetAction = budgetAction;
        }
    }

    /**
     * 获取业务预算回写注册模型
     */
    public List<BudgetRegModel> getBudgetRegModels() {
        // The list is rebuilt whenever it is null or empty. A build that yields nothing, for
        // example when there is no project registration row, therefore runs again on the next call
        // and re-reads the bill each time.
        if (CollectionUtils.isEmpty(budgetRegModels)) {
            budgetRegModels = new ArrayList<>(16);
            String projectFieldKey = null;
            // 项目字段的 key;
            if (bgControlBizRegArray.length > 0) {
                // The project field key is the number of the first row whose type is PROJECT, a
                // dotted path such as entry.project. Its depth later decides whether entry or
                // sub-entry rows with no project are skipped.
                Optional<DynamicObject> first = Arrays.stream(bgControlBizRegArray).filter(o -> StringUtils.equals(o.getString("type"), BillFieldTypeEnum.PROJECT.getNumber())).findFirst();
                if (first.isPresent()) {
                    projectFieldKey = first.get().getString("number");
                }
            }
            //获取金额取值
            String amtKey = null;
            String amtIdentify = null;
            String amtFormula = null;

            for (DynamicObject item : bgControlBizRegArray) {
                BudgetRegModel budgetRegModel = new BudgetRegModel();
                //每一个字段的类型枚举
                BillFieldTypeEnum fieldType = BillFieldTypeEnum.getEnumByNumber(item.getString("type"));
                budgetRegModel.setFieldType(fieldType);
                // 获取并保存识别方式
                String identify = item.getString("identify");
                budgetRegModel.setIdentify(identify);
                //获取金额取值
                if (BillFieldTypeEnum.AMOUNT.getNumber().equals(fieldType.getNumber())) {
                    // With several AMOUNT rows, the identify mode of the last one wins, while
                    // amtKey and amtFormula each keep the last value set for their own mode, so
                    // both can end up non-empty.
                    amtIdentify = identify;
                    if (IdentifyValueEnum.SOURCEBILLFIELD.getValue().equals(identify)) {
                        amtKey = item.getString("number");
                    } else if (IdentifyValueEnum.FORMULA.getValue().equals(identify)) {
                        amtFormula = item.getString("fieldformula");
                    }
                }

                if (IdentifyValueEnum.SOURCEBILLFIELD.getValue().equals(identify)) {
                    String fieldKey = item.getString("number");
                    budgetRegModel.setFieldRegKey(fieldKey);
                } else if (IdentifyValueEnum.FORMULA.getValue().equals(identify)) {
                    //字段公式
                    String formula = item.getString("fieldformula");
                    budgetRegModel.setFormula(formula);
                }
                //字段默认值处理.
                String value = item.getString("defaultvalue");
                // A default value is stored as CRFormula JSON and only its expression text is
                // kept; later steps read that text as an id or as a constant.
                if (StringUtils.isNotEmpty(value)) {
                    CRFormula formula = SerializationUtils.fromJsonString(value, CRFormula.class);
                    budgetRegModel.setDefaultValue(formula.getExpression());
                }
                // A model is added only when a project field key exists. Without a PROJECT row the
                // list stays empty, and getBudgetRegValues then finds no project values.
                if (StringUtils.isNotEmpty(projectFieldKey)) {
                    //全文唯一的来源于项目数据+默认值以及数值来源于前面公式的解析
                    this.setFieldRegValue(budgetRegModel, projectFieldKey);
                    budgetRegModels.add(budgetRegModel);
                }
            }
            //按金额的取值方式追加分录行id模型
            if (StringUtils.isNotEmpty(amtIdentify)) {
                // The extra ENTRYID model reuses the amount's identify mode and its key or
                // formula, so it walks the same rows with the same project filter. Example: amount
                // key entry.amt over rows whose projects are P and null gives amounts [amt of row
                // 1] and ids [id of row 1]. Index i of both lists then points to the same row. A
                // constant amount gives the id 0.
                BudgetRegModel budgetRegModel = new BudgetRegModel();
                //每一个字段的类型枚举
                budgetRegModel.setFieldType(BillFieldTypeEnum.ENTRYID);
                budgetRegModel.setIdentify(amtIdentify);
                if (StringUtils.isNotEmpty(amtKey)) {
                    budgetRegModel.setFieldRegKey(amtKey);
                }
                if (StringUtils.isNotEmpty(amtFormula)) {
                    budgetRegModel.setFormula(amtFormula);
                }
                if (StringUtils.isNotEmpty(projectFieldKey)) {
                    //全文唯一的来源于项目数据+默认值以及数值来源于前面公式的解析
                    this.setFieldRegValue(budgetRegModel, projectFieldKey);
                    budgetRegModels.add(budgetRegModel);
                }
            }
        }
        return budgetRegModels;
    }


    /**
     * Finds the bill's property key for the bill name or bill number. It scans the bill entity's
     * properties in order and takes the first whose name is in the candidate list; any other field
     * type yields null.
     */
    protected String getBizRegKey(BillFieldTypeEnum fieldType) {
        String bizFieldRegKey = null;
        //获取当前业务实体的元数据类型
        MainEntityType dataEntityType = (MainEntityType) EntityMetadataCache.getDataEntityType(this.bill.getDynamicObjectType().getName());
        DataEntityPropertyCollection properties = dataEntityType.getProperties();
        if (StringUtils.equals(BillFieldTypeEnum.BILL_NAME.getNumber(), fieldType.getNumber())) {
            for (IDataEntityProperty item : properties) {
                DynamicProperty property = (DynamicProperty) item;
                if (Arrays.asList("billname","name").contains(property.getName())) {
                    bizFieldRegKey = property.getName();
                    break;
                }
            }
        } else if (StringUtils.equals(BillFieldTypeEnum.BILL_NO.getNumber(), fieldType.getNumber())) {
            for (IDataEntityProperty item : properties) {
                DynamicProperty property = (DynamicProperty) item;
                if (Arrays.asList("billno","number").contains(property.getName())) {
                    bizFieldRegKey = property.getName();
                    break;
                }
            }
        }
        // When no billname or name property exists, the bill number key stands in for the name.
        // The recursion ends after one step because the BILL_NO branch never recurses.
        if (StringUtils.equals(BillFieldTypeEnum.BILL_NAME.getNumber(), fieldType.getNumber()) && bizFieldRegKey == null) {
            bizFieldRegKey = this.getBizRegKey(BillFieldTypeEnum.BILL_NO);
        }
        return bizFieldRegKey;
    }


    /**
     * 获取业务单据上的字段和预算回写字段注册模型对象部分值的对应关系
     */
    public List<BudgetRegValue> getBudgetRegValues() {
        // Like the model list, this result is cached and recomputed only while it is null or
        // empty.
        if (CollectionUtils.isEmpty(budgetRegValues)) {
            //先获取字段注册值
            List<BudgetRegModel> budgetRegModels = this.getBudgetRegModels();
            // Each model's getFieldValue is taken as its list of values. One list is kept per
            // field type, so a later model of the same type replaces an earlier one.
            List<Object> projectValueList = new ArrayList<>();
            int projectValueSize = 0;
            List<Object> budgetValueList = new ArrayList<>();
            int budgetValueSize = 0;
            List<Object> periodValueList = new ArrayList<>();
            int periodValueSize = 0;
            List<Object> currencyValueList = new ArrayList<>();
            int currencyValueSize = 0;
            List<Object> amountValueList = new ArrayList<>();
            int amountValueSize = 0;
            List<Object> entryIdValueList = new ArrayList<>();
            int entryIdValueSize = 0;
            List<Object> budgetTypeValueList = new ArrayList<>();
            int budgetTypeValueSize = 0;
            for (BudgetRegModel model : budgetRegModels) {
                if (model == null) {
                    continue;
                }
                String fieldType = model.getFieldType().getNumber();
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.PROJECT.getNumber())) {
                    // When the bill supplies no values, the single default value, even a null one,
                    // stands in, so the size becomes 1 and is shared across all rows. A default is
                    // a project id given as text, and the project is loaded by it.
                    projectValueList = model.getFieldValue();
                    if (projectValueList == null || projectValueList.size() == 0) {
                        projectValueList = new ArrayList<>();
                        Object project = model.getDefaultValue();
                        if (project instanceof String) {
                            project = BusinessDataServiceHelper.loadSingle(Long.parseLong(project.toString()), "bd_project");
                        }
                        projectValueList.add(project);
                    }
                    projectValueSize = projectValueList.size();
                }
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.BUDGET.getNumber())) {
                    // A default budget is a budget item id, given as text or as a value. It
                    // selects the first pmas_projectbudget row with that budget item, loaded
                    // without extra fields. When none exists the list stays empty, and no value
                    // gets a budget set.
                    budgetValueList = model.getFieldValue();
                    if (budgetValueList == null || budgetValueList.size() == 0) {
                        budgetValueList = new ArrayList<>();
                        Object budget = model.getDefaultValue();
                        QFilter filter = null;
                        if (budget instanceof String ) {
                            filter = new QFilter("budgetitem", "=", Long.parseLong(budget.toString()));
                        } else {
                            filter = new QFilter("budgetitem", "=", budget);
                        }
                        DynamicObject projectBudget = BusinessDataServiceHelper.loadSingle("pmas_projectbudget","",new QFilter[]{
                            filter
                        });
                        if (projectBudget != null) budgetValueList.add(projectBudget);
                    }
                    budgetValueSize = budgetValueList.size();
                }
                // Period, currency, amount, entry id and budget type fall back to their single
                // default, even a null one. The resulting size of 1 makes that value apply to
                // every row in the dimension loop below.
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.PERIOD.getNumber())) {
                    periodValueList = model.getFieldValue();
                    if (periodValueList == null || periodValueList.size() == 0) {
                        periodValueList = new ArrayList<>();
                        periodValueList.add(model.getDefaultValue());
                    }
                    periodValueSize = periodValueList.size();
                }
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.CURRENCY.getNumber())) {
                    currencyValueList = model.getFieldValue();
                    if (currencyValueList == null || currencyValueList.size() == 0) {
                        currencyValueList = new ArrayList<>();
                        currencyValueList.add(model.getDefaultValue());
                    }
                    currencyValueSize = currencyValueList.size();
                }
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.AMOUNT.getNumber())) {
                    amountValueList = model.getFieldValue();
                    if (amountValueList == null || amountValueList.size() == 0) {
                        amountValueList = new ArrayList<>();
                        amountValueList.add(model.getDefaultValue());
                    }
                    amountValueSize = amountValueList.size();
                }
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.ENTRYID.getNumber())) {
                    entryIdValueList = model.getFieldValue();
                    if (entryIdValueList == null || entryIdValueList.size() == 0) {
                        entryIdValueList = new ArrayList<>();
                        entryIdValueList.add(model.getDefaultValue());
                    }
                    entryIdValueSize = entryIdValueList.size();
                }
                if (fieldType.equalsIgnoreCase(BillFieldTypeEnum.BUDGETTYPE.getNumber())) {
                    budgetTypeValueList = model.getFieldValue();
                    if (budgetTypeValueList == null || budgetTypeValueList.size() == 0) {
                        budgetTypeValueList = new ArrayList<>();
                        budgetTypeValueList.add(model.getDefaultValue());
                    }
                    budgetTypeValueSize = budgetTypeValueList.size();
                }
            }
            // Reached only when no PROJECT model was present. The field is returned as it stands,
            // which is null unless it was assigned elsewhere.
            if (projectValueList.size() == 0) {
                return budgetRegValues;
            }
            // When projects are at least as many as budgets, there is one value per project. A
            // single budget is shared: projects [P1,P2,P3] with budgets [B] give three values,
            // each holding getBudgetValue(B, Pk). A null project adds nothing, and a null budget
            // leaves that value's budget unset.
            budgetRegValues = new ArrayList<>();

            //有多个项目的情况
            if (projectValueSize >= budgetValueSize) {
                //有的分录需要预算+项目进行控制，其余的只控制项目，不控制预算，此时，预算的值取分录当前行为空对应的预算值
                for (int i = 0; i < projectValueSize; i++) {
                    BudgetRegValue budgetRegValue = new BudgetRegValue();
                    //获取项目的值
                    DynamicObject project = (DynamicObject) projectValueList.get(i);
                    if (project != null) {
                        budgetRegValue.setProjectValue(project);
                        if (budgetValueSize == 0) {
                            budgetRegValue.setBudgetValue(null);
                        } else if (budgetValueSize == 1) {
                            DynamicObject budget = (DynamicObject) budgetValueList.get(0);
                            if (budget != null) {
                                DynamicObject projectBudget = this.getBudgetValue(budget, project);
                                budgetRegValue.setBudgetValue(projectBudget);
                            }
                        } else {
                            DynamicObject budget = (DynamicObject) budgetValueList.get(i);
                            if (budget != null) {
                                DynamicObject projectBudget = this.getBudgetValue(budget, project);
                                budgetRegValue.setBudgetValue(projectBudget);
                            }
                        }
                        budgetRegValues.add(budgetRegValue);
                    }
                }
            } else {
                // When there are more budgets than projects, each budget is paired with the first
                // project. Project [P] with budgets [B1,B2] gives two values, both on P. If that
                // first project is null, no value is added.
                if (budgetValueList.size() > 0) {
                    for (int i = 0; i < budgetValueSize; i++) {
                        BudgetRegValue budgetRegValue = new BudgetRegValue();
                        //获取项目数据
                        budgetRegValue.setProjectValue((DynamicObject) projectValueList.get(0));
                        DynamicObject project = (DynamicObject) projectValueList.get(0);
                        if (project != null) {
                            DynamicObject budget = (DynamicObject) budgetValueList.get(i);
                            if (budget != null) {
                                DynamicObject projectBudget = this.getBudgetValue(budget, project);
                                budgetRegValue.setBudgetValue(projectBudget);
                            }
                            budgetRegValues.add(budgetRegValue);
                        }
                    }
                }
            }
            //设置期间、币种、金额等其余维度的值
            for (int i = 0; i < budgetRegValues.size(); i++) {
                // Dimensions are matched by position in budgetRegValues: a list of size 1 is
                // shared by every value, otherwise element i is used.
                if (periodValueSize != 0) {
                    Date bizDate = null;
                    Object period = null;
                    if (periodValueSize == 1) {
                        period = periodValueList.get(0);
                    } else {
                        period = periodValueList.get(i);
                    }
                    if (null != period) {
                        // A period object is reloaded by its primary key and entity type so that
                        // begindate is present. A value that is neither an object nor a Date is
                        // read as a bd_period id. The period's begin date becomes the value's
                        // business date.
                        if (period instanceof DynamicObject) {
                            period = BusinessDataServiceHelper.loadSingle(((DynamicObject) period).getPkValue(), EntityMetadataCache.getDataEntityType(((DynamicObject) period).getDataEntityType().getName()));
                            bizDate = ((DynamicObject) period).getDate("begindate");
                        } else if (period instanceof Date) {
                            bizDate = (Date) period;
                        } else {
                            period = BusinessDataServiceHelper.loadSingle(Long.parseLong(period.toString()), "bd_period");
                            bizDate = ((DynamicObject) period).getDate("begindate");
                        }
                        budgetRegValues.get(i).setBizDateValue(bizDate);
                    }
                }
                //获取币种
                if (currencyValueList.size() > 0) {
                    DynamicObject currency = null;
                    Object currencyObj = null;
                    if (currencyValueSize == 1) {
                        currencyObj = currencyValueList.get(0);
                    } else {
                        currencyObj = currencyValueList.get(i);
                    }
                    // A currency given as an object is used directly; any other value is read as
                    // an id and loaded from bd_currency.
                    if (currencyObj != null) {
                        if (currencyObj instanceof DynamicObject) {
                            currency = (DynamicObject) currencyObj;
                        } else {
                            currency = BusinessDataServiceHelper.loadSingle(Long.valueOf(currencyObj.toString()), "bd_currency");
                        }
                        budgetRegValues.get(i).setCurrencyValue(currency);
                    }
                }
                //设置金额
                if (amountValueList.size() > 0) {
                    // A null or empty amount counts as zero; otherwise its text is parsed. For
                    // example "12.50" gives 12.50, and text that is not a number throws
                    // NumberFormatException.
                    if (amountValueSize == 1) {
                        budgetRegValues.get(i).setAmountValue((amountValueList.get(0) == null || StringUtils.isEmpty(amountValueList.get(0).toString())) ? BigDecimal.ZERO : new BigDecimal(amountValueList.get(0).toString()));
                    } else {
                        budgetRegValues.get(i).setAmountValue((amountValueList.get(i) == null || StringUtils.isEmpty(amountValueList.get(i).toString())) ? BigDecimal.ZERO : new BigDecimal(amountValueList.get(i).toString()));
                    }
                }
                //分录行Id
                if (entryIdValueList.size() > 0) {
                    // Entry ids use the same rule: 0 for null or empty text, Long.parseLong
                    // otherwise. Header-level amounts carry the id 0.
                    if (entryIdValueSize == 1) {
                        budgetRegValues.get(i).setEntryId((entryIdValueList.get(0) == null || StringUtils.isEmpty(entryIdValueList.get(0).toString())) ? 0 : Long.parseLong(entryIdValueList.get(0).toString()));
                    } else {
                        budgetRegValues.get(i).setEntryId((entryIdValueList.get(i) == null || StringUtils.isEmpty(entryIdValueList.get(i).toString())) ? 0 : Long.parseLong(entryIdValueList.get(i).toString()));
                    }
                }
                //预算业务类型
                if (budgetTypeValueList.size() > 0) {
                    // The raw budget type value is mapped to a BudgetSourceTypeEnum by its value.
                    if (budgetTypeValueSize == 1) {
                        budgetRegValues.get(i).setBudgetTypeValue(BudgetSourceTypeEnum.getEnumByValue(budgetTypeValueList.get(0)));
                    } else {
                        budgetRegValues.get(i).setBudgetTypeValue(BudgetSourceTypeEnum.getEnumByValue(budgetTypeValueList.get(i)));
                    }
                }
            }
        }
        return budgetRegValues;
    }

    /**
     * 根据项目和业务单据上的预算维度成员获取预算控制字段的值（项目预算项）
     * <p>
     * 取值优先级（优先进行维度匹配）
     * 1.根据预算维度映射中维度成员对应的标准预算项匹配到项目预算项；
     * 2.如果没有匹配到项目预算项，则从已审核的项目预算映射中取值；都没有时返回维度成员本身
     */
    protected DynamicObject getBudgetValue(Object dimMember, DynamicObject project) {
        // Only a DynamicObject member is resolved; any other argument gives null. Its primary key
        // is cast to Long, so the member's key must be a Long.
        DynamicObject dimMem = null;
        if (dimMember instanceof DynamicObject) {
            dimMem = (DynamicObject) dimMember;
            Long dimMemId = (Long) dimMem.getPkValue();
            // Only BUDGET registration rows are considered. A missing budgetmapping, or one that
            // is not enabled, ends the scan of all registration rows, and the member itself is
            // returned.
            for (DynamicObject bgControlBizReg : this.bgControlBizRegArray) {
                if (StringUtils.equals(bgControlBizReg.getString("type"), BillFieldTypeEnum.BUDGET.getNumber())) {
                    DynamicObject budgetMapping = bgControlBizReg.getDynamicObject("budgetmapping");
                    if (budgetMapping == null) {
                        break;
                    }

                    QFilter filter = new QFilter("id", "=", budgetMapping.getPkValue()).and("enable", "=", EnableEnum.ENABLE.getValue());
                    budgetMapping = BusinessDataServiceHelper.loadSingle("pmbs_budgetmapping", new QFilter[]{filter});
                    if (budgetMapping == null) {
                        break;
                    }

                    // With no project nothing is looked up, and the loop moves on to the next
                    // registration row.
                    if (project != null) {
                        //获取业务单据上的 维度对应关系分录
                        for (DynamicObject budgetMappingEntry : budgetMapping.getDynamicObjectCollection("budgetmappingentry")) {
                            // First pass: a mapping entry whose mappingvalue_id equals the member
                            // id names a standard budget item, and the project's
                            // pmas_projectbudget row for that item is returned. Example: member id
                            // 100 matches an entry with mappingvalue 100 and budget item S, and
                            // project X has a project budget on S, so that project budget is
                            // returned. Entries with no budget item, or with no matching project
                            // budget, are passed over.
                            Long settingDimMemId = budgetMappingEntry.getLong("mappingvalue_id");
                            //如果找到对应的维度成员
                            if (dimMemId.equals(settingDimMemId)) {
                                DynamicObject stdBudget = budgetMappingEntry.getDynamicObject("budgetitem");
                                if (stdBudget == null) {
                                    continue;
                                }
                                //根据项目和标准预算item 获取到项目预算项
                                filter = new QFilter("project", "=", project.getPkValue()).and("budgetitem", "=", stdBudget.getPkValue());
                                DynamicObject projectBudget = BusinessDataServiceHelper.loadSingle("pmas_projectbudget", new QFilter[]{filter});
                                if (projectBudget != null) {
                                    return projectBudget;
                                }
                            }
                        }
                        //根据项目Id 直接查询维度映射
                        filter = new QFilter("project", "=", project.getPkValue()).and("billstatus", "=", BillStatus.C.name());
                        // Second pass: the project's audited (status C) pmco_probudgetmapping is
                        // searched. The first entry whose mappingvalue key equals the member id
                        // returns its probudget, which may be null. Without such a mapping, the
                        // scan of registration rows stops.
                        DynamicObject projectBudgetMapping = BusinessDataServiceHelper.loadSingle("pmco_probudgetmapping", new QFilter[]{filter});
                        if (projectBudgetMapping == null) {
                            break;
                        }
                        //根据维度进行找映射
                        for (DynamicObject projectBudgetMappingEntry : projectBudgetMapping.getDynamicObjectCollection("entryentity")) {
                            // Each entry's mappingvalue must be present, since its key is read
                            // without a null check.
                            long projectSettingDimMemId = Long.parseLong(projectBudgetMappingEntry.getDynamicObject("mappingvalue").getPkValue().toString());
                            if (dimMemId.equals(projectSettingDimMemId)) {
                                DynamicObject projectBudget = projectBudgetMappingEntry.getDynamicObject("probudget");
                                return projectBudget;
                            }
                        }
                    }
                }
            }
            logger.info("业务单据维度成员【{}】对应的项目预算项为【{}】", dimMem.getDataEntityType().getName(), dimMem.getString("id"), dimMem.getString("name"));
            // When neither pass finds a project budget item, the member itself is returned, so a
            // caller may get back the object it passed in.
            return dimMem;
        }
        return dimMem;
    }

    /**
     * Fills the inherited header fields from the bill and returns this object. The bill number key
     * comes from getBizRegKey. The name is read only when a name key, or the number key standing
     * in for it, was found. Creator, create time, auditor and audit time are read by the keys held
     * in BillFieldTypeEnum, and the bill's primary key is cast to Long.
     */
    public CommonBudgetParam getCommonBudgetUpdateParam() {
        this.billNo = this.bill.getString(this.getBizRegKey(BillFieldTypeEnum.BILL_NO));
        String billName = this.getBizRegKey(BillFieldTypeEnum.BILL_NAME);
        //单据名称不是必录字段，值可能为空
        if (StringUtils.isNotEmpty(billName)) {
            this.billName = this.bill.getString(billName);
        }
        this.creator = this.bill.getDynamicObject(BillFieldTypeEnum.CREATOR.getNumber());
        this.createTime = this.bill.getDate(BillFieldTypeEnum.CREATE_TIME.getNumber());
        this.auditor = this.bill.getDynamicObject(BillFieldTypeEnum.AUDITOR.getNumber());
        this.auditTime = this.bill.getDate(BillFieldTypeEnum.AUDIT_TIME.getNumber());
        this.billId = (Long) this.bill.getPkValue();
        this.entityNumber = this.bill.getDynamicObjectType().getName();
        return this;
    }

    /**
     * Resolves one model's values according to its identify mode. Source-bill-field values go into
     * setFieldRegValue through getCollectionValue. Formula values are evaluated per header, entry
     * or sub-entry row. Constant values are built from the default and stored with setFieldValue
     * instead. Any other mode leaves the model unchanged.
     */
    private void setFieldRegValue(BudgetRegModel budgetRegModel, String projectFieldKey) {
        List<Object> fieldRegValue = new ArrayList<>();
        //每一个字段的类型
        String identify = budgetRegModel.getIdentify();
        String fieldType = budgetRegModel.getFieldType().getNumber();
        //字段识别方式
        if (IdentifyValueEnum.SOURCEBILLFIELD.getValue().equals(identify)) {
            String fieldRegKey = budgetRegModel.getFieldRegKey();
            this.getCollectionValue(fieldRegKey, fieldRegValue, this.bill, projectFieldKey, fieldType);
            budgetRegModel.setFieldRegValue(fieldRegValue);
        } else if (IdentifyValueEnum.FORMULA.getValue().equals(identify)) {
            // The project key's depth decides which rows are skipped when their project is empty:
            // two parts mean entry level, three parts mean sub-entry level.
            String[] proFieldKeySplits = projectFieldKey.split("\\.");
            //字段公式
            String formulaJson = budgetRegModel.getFormula();
            CRFormula formula = SerializationUtils.fromJsonString(formulaJson, CRFormula.class);
            String[] variables = CalcExprParser.getExprVariables(formula.getExpression());
            String entityId = this.bill.getDataEntityType().getName();
            boolean includeEntryField = false;
            boolean includeSubEntryField = false;
            IDataEntityType entryFather = null;
            IDataEntityType subEntryFather = null;
            // Each formula variable is cut to the part before its first dot, so material.name
            // becomes material. It is then placed by how far its property sits below the bill.
            // Parent is the bill for a header field, grandparent for an entry field,
            // great-grandparent for a sub-entry field. The last variable seen at each depth sets
            // entryFather or subEntryFather.
            for (String var : variables) {
                if(var.contains(".")){
                    var = var.substring(0, var.indexOf("."));
                }
                // Every variable must name a property of the bill's entity, since its parent is
                // read directly.
                IDataEntityProperty property = EntityMetadataCache.getDataEntityType(entityId).findProperty(var);
                IDataEntityType father = property.getParent();
                if (!father.getName().equalsIgnoreCase(entityId)) {
                    IDataEntityType grandpa = father.getParent();
                    if (grandpa.getName().equalsIgnoreCase(entityId)) {
                        includeEntryField = true;
                        entryFather = father;
                    } else {
                        IDataEntityType grandpaFather = grandpa.getParent();
                        if (grandpaFather.getName().equalsIgnoreCase(entityId)) {
                            includeSubEntryField = true;
                            subEntryFather = father;
                        }
                    }
                }
            }
            //找到第二层分录的情况
            if (includeSubEntryField && subEntryFather != null) {
                // A sub-entry variable takes precedence over an entry one, and an entry one over
                // the header. A formula that mixes levels is therefore evaluated at the deepest
                // level found.
                String subEntryEntityId = subEntryFather.getName();
                String entryEntityId = subEntryFather.getParent().getName();
                //获取第一级分录数据
                DynamicObjectCollection rows = this.bill.getDynamicObjectCollection(entryEntityId);
                RowDataModel rowDataModel = new RowDataModel(subEntryEntityId, (MainEntityType) this.bill.getDataEntityType());
                List<Object> values = new ArrayList<>();
                for (DynamicObject row : rows){
                    //外层分录有数据才会解析公式
                    if (proFieldKeySplits.length == 2) {
                        // An outer row is skipped when the project sits at entry level and that
                        // row has none; its sub-entry rows are then not evaluated at all.
                        Object projectValue = row.get(proFieldKeySplits[1]);
                        if (null == projectValue) {
                            continue;
                        }
                    }
                    DynamicObjectCollection subEntryData = row.getDynamicObjectCollection(subEntryEntityId);
                    // The row index restarts at 0 for each outer row. It advances before the
                    // project check, so a skipped sub-entry row still uses up an index.
                    int index = 0;
                    for (DynamicObject subEntry : subEntryData) {
                        ExpressionParameter rowParameter = new ExpressionParameter(formula.getExpression(),rowDataModel);
                        rowParameter.setActiveRow(subEntry);
                        rowParameter.setRowIndex(index++);
                        //有项目的情况
                        if (proFieldKeySplits.length == 3) {
                            Object projectValue = subEntry.get(proFieldKeySplits[2]);
                            if (null == projectValue) {
                                continue;
                            }
                        }
                        //如果是分录行id
                        if (BillFieldTypeEnum.ENTRYID.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                            // ENTRYID takes the row's key and BUDGET keeps the formula result as
                            // it is. Any other type parses the result's text as a BigDecimal, so a
                            // non-numeric result throws.
                            values.add(subEntry.getPkValue());
                        } else if(BillFieldTypeEnum.BUDGET.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                            values.add(CalcExprParser.getExpressionValue(rowParameter));
                        }else {
                            values.add(new BigDecimal(CalcExprParser.getExpressionValue(rowParameter).toString()));
                        }
                    }
                }
                budgetRegModel.setFieldRegValue(values);
            //分录下
            } else if (includeEntryField && entryFather != null) {
                String entryEntityId = entryFather.getName();
                //计算出字段值
                DynamicObjectCollection rows = this.bill.getDynamicObjectCollection(entryEntityId);
                // At entry level the index runs across all rows of the entry, skipped rows
                // included. Only a project key with two parts filters rows here.
                RowDataModel rowDataModel = new RowDataModel(rows.getDynamicObjectType().getName(), (MainEntityType) this.bill.getDataEntityType());
                int index = 0;
                List<Object> values = new ArrayList<>();
                for (DynamicObject row : rows) {
                    ExpressionParameter rowParameter = new ExpressionParameter(formula.getExpression(),rowDataModel);
                    rowParameter.setActiveRow(row);
                    rowParameter.setRowIndex(index++);
                    //有项目的情况
                    if (proFieldKeySplits.length == 2) {
                        Object projectValue = row.get(proFieldKeySplits[1]);
                        if (null == projectValue) {
                            continue;
                        }
                    }
                    //如果是分录行id
                    if (BillFieldTypeEnum.ENTRYID.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                        values.add(row.getPkValue());
                    } else if(BillFieldTypeEnum.BUDGET.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                        values.add(CalcExprParser.getExpressionValue(rowParameter));
                    }else {
                        values.add(new BigDecimal(CalcExprParser.getExpressionValue(rowParameter).toString()));
                    }
                }
                budgetRegModel.setFieldRegValue(values);
            //头
            } else {
                // Header formulas are evaluated once against the bill itself, giving a single
                // value that getBudgetRegValues later shares across all rows. An ENTRYID model
                // gets 0 here.
                RowDataModel dataModel = new RowDataModel(this.bill.getDynamicObjectType().getName(),(MainEntityType)this.bill.getDataEntityType());
                ExpressionParameter parameter = new ExpressionParameter(formula.getExpression(),dataModel);
                parameter.setActiveRow(this.bill);
                Object v = CalcExprParser.getExpressionValue(parameter);
                List<Object> values = new ArrayList<>();
                if (BillFieldTypeEnum.ENTRYID.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                    values.add(0L);
                } else if(BillFieldTypeEnum.BUDGET.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                    values.add(v);
                }else {
                    values.add(new BigDecimal(v.toString()));
                }
                budgetRegModel.setFieldRegValue(values);
            }
        } else if (IdentifyValueEnum.CONSTANT.getValue().equals(identify)) {
            //常量的情况
            List<Object> values = new ArrayList<>();
            // Constant values come from the default expression text. BUDGET and PERIOD read it as
            // an id and load pmas_projectbudget or bd_period, so the default must be set.
            // BUDGETTYPE and AMOUNT keep it as is, and ENTRYID gets 0. Other types, such as
            // PROJECT or CURRENCY, get no value list.
            Object value = budgetRegModel.getDefaultValue();
            if (BillFieldTypeEnum.BUDGETTYPE.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                values.add(value);
                budgetRegModel.setFieldValue(values);
            }
            if (BillFieldTypeEnum.BUDGET.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                DynamicObject budget = BusinessDataServiceHelper.loadSingle(Long.valueOf(value.toString()), "pmas_projectbudget");
                values.add(budget);
                budgetRegModel.setFieldValue(values);
            }
            if (BillFieldTypeEnum.PERIOD.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                DynamicObject period = BusinessDataServiceHelper.loadSingle(Long.valueOf(value.toString()), "bd_period");
                values.add(period);
                budgetRegModel.setFieldValue(values);
            }
            if (BillFieldTypeEnum.AMOUNT.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                values.add(value);
                budgetRegModel.setFieldValue(values);
            }
            if (BillFieldTypeEnum.ENTRYID.getNumber().equals(budgetRegModel.getFieldType().getNumber())) {
                values.add(0L);
                budgetRegModel.setFieldValue(values);
            }
        }
    }

    /**
     * Appends the values at a dotted field path to result. One part reads a header field, two
     * parts read a field of each entry row, and three parts walk each entry row's sub-entry rows;
     * longer paths add nothing. For ENTRYID, row keys are added instead of field values, and 0 for
     * a header path. Example: key entry.amt with project key entry.proj over rows (P, 5) and
     * (null, 7) yields [5].
     */
    private void getCollectionValue(String fieldKey, List<Object> result, DynamicObject data, String projectFieldKey, String fieldType) {
        String[] splits = fieldKey.split("\\.");
        String[] proFieldKeySplits = projectFieldKey.split("\\.");
        //单据头
        if (splits.length == 1) {
            //如果是分录行id
            if (StringUtils.equals(fieldType, BillFieldTypeEnum.ENTRYID.getNumber())) {
                result.add(0L);
            } else {
                // An empty header key adds nothing, leaving the result list empty.
                if (StringUtils.isNotEmpty(splits[0])) {
                    //获取单据头字段
                    result.add(data.get(splits[0]));
                }
            }
        } else if (splits.length == 2) {
            //只有一级分录
            DynamicObjectCollection entries = data.getDynamicObjectCollection(splits[0]);
            for (DynamicObject entry : entries) {
                // A two-part project key filters entry rows by their project. A three-part key
                // filters nothing on this path, since it has no sub-entry level.
                if (proFieldKeySplits.length == 2) {
                    Object projectValue = entry.get(proFieldKeySplits[1]);
                    if (null == projectValue) {
                        continue;
                    }
                }
                //如果是分录行id
                if (StringUtils.equals(fieldType, BillFieldTypeEnum.ENTRYID.getNumber())) {
                    result.add(entry.getPkValue());
                } else {
                    result.add(entry.get(splits[1]));
                }
            }
        } else if (splits.length == 3) {
            //有二级分录的情况
            DynamicObjectCollection entries = data.getDynamicObjectCollection(splits[0]);
            //每个一级分录的行
            for (DynamicObject entry : entries) {
                // Entry rows are filtered by a two-part project key and sub-entry rows by a
                // three-part one, so at most one of the two checks applies.
                if (proFieldKeySplits.length == 2) {
                    Object projectValue = entry.get(proFieldKeySplits[1]);
                    if (null == projectValue) {
                        continue;
                    }
                }
                //二级分录行
                DynamicObjectCollection subEntries = entry.getDynamicObjectCollection(splits[1]);
                for (DynamicObject subEntry : subEntries) {
                    if (proFieldKeySplits.length == 3) {
                        Object projectValue = subEntry.get(proFieldKeySplits[2]);
                        if (null == projectValue) {
                            continue;
                        }
                    }
                    //如果是分录行id
                    if (StringUtils.equals(fieldType, BillFieldTypeEnum.ENTRYID.getNumber())) {
                        result.add(subEntry.getPkValue());
                    } else {
                        result.add(subEntry.get(splits[2]));
                    }
                }
            }
        }
    }
}
