/*
 * Names the data keys of the project approval bill, whose form id is pmas_pro_approval. It covers
 * header fields and thirteen entry entities, including dynamic fields, two team lists, fund
 * sources, budget out and in trees, budget stages, attachments, control info, real budget, work
 * items, indicators and purchase plan. Each entry opens with an EntryEntityId_ constant, and its
 * row keys carry that entry's name as a prefix. Unprefixed keys are declared between the entries.
 * AllProperty joins 59 of these keys into one string. Because it and every other value are
 * compile-time constants, callers hold copies and must be recompiled after any change.
 */
package kd.pmgt.pmbs.common.model.pmas;

import kd.pmgt.pmbs.common.model.BaseConstant;

/**
 * AllProperty begins billno,probudgetctrl,overallctrlyear,projectctrlbudget, billstatus, creator.
 * Some separators are a bare comma and others a comma plus a space, so splitting on commas leaves
 * a leading space on most names. It lists unprefixed keys plus outteampartner, outroleobj, teamorg
 * and teamcompany from the two team entries. It omits others such as createorg, proyearbudgetamt
 * and applysumamount, which a caller needing them must name itself.
 */
public class ProjectApprovalConstant extends BaseConstant {

    /**
     * The pmas_ prefix is shared with the amount modify and purchase plan forms, whose constants
     * reuse several keys below.
     */
    public final static String formBillId = "pmas_pro_approval";
    //单据编号
    public final static String Billno = "billno";
    //单据状态
    public final static String Billstatus = "billstatus";
    //创建人
    public final static String Creator = "creator";
    //修改人
    public final static String Modifier = "modifier";
    //审核人
    public final static String Auditor = "auditor";
    //审核日期
    public final static String Auditdate = "auditdate";
    //修改时间
    public final static String Modifytime = "modifytime";
    //创建时间
    public final static String Createtime = "createtime";
    //创建组织
    public final static String Org = "org";
    //种类
    public final static String Kind = "kind";
    //预算项目编号
    public final static String Pro = "pro";
    //计划开工日期
    public final static String Planbegindate = "planbegindate";
    //计划完工日期
    public final static String Planenddate = "planenddate";
    //所属部门
    public final static String Department = "department";
    //项目状态
    public final static String Prostatus = "prostatus";
    //项目地址
    public final static String Proaddress = "proaddress";
    //建设性质
    public final static String Buildnature = "buildnature";
    //主管投资方向
    public final static String Investdirection = "investdirection";
    //投资类型
    public final static String Investkind = "investkind";
    //境外项目
    public final static String Overseapro = "overseapro";
    //行业种类
    public final static String Industrykind = "industrykind";
    //所属行业
    public final static String Industry = "industry";
    //所属负面
    public final static String Pronegativelist = "pronegativelist";
    //是否驳回修改
    public final static String Isrejectmodifystatus = "isrejectmodifystatus";
    //立项信息
    public final static String Approvalinfo = "approvalinfo";

    /**
     * Each dynamic entry row carries its own field name, type, key, value, group and must-input
     * flag. The keys of those dynamic fields are therefore row data, not constants in this class.
     * Purpose, declared just after, has no prefix and is listed in AllProperty.
     */
    public final static String EntryEntityId_entryentity_dynamic = "entryentity_dynamic";

    //序号
    public final static String Entryentity_dynamic_Seq = "seq";

    //字段名称
    public final static String Entryentity_dynamic_Fieldname = "fieldname";

    //字段类型
    public final static String Entryentity_dynamic_Fieldtype = "fieldtype";

    //字段标识
    public final static String Entryentity_dynamic_Fieldkey = "fieldkey";

    //字段值
    public final static String Entryentity_dynamic_Fieldvalue = "fieldvalue";

    //分组
    public final static String Entryentity_dynamic_Group= "group";

    //是否必录
    public final static String Entryentity_dynamic_Ismustinput = "ismustinput";

    //投资目的
    public final static String Purpose = "purpose";
    /**
     * This is the internal team entry. Its teamorg and teamcompany keys, declared much later,
     * belong to it by prefix and are two of the four row keys in AllProperty.
     */
    public final static String EntryEntityId_proappteamentity = "proappteamentity";

    //序号
    public final static String Proappteamentity_Seq = "seq";
    //姓名
    public final static String Proappteamentity_Teamuser = "teamuser";
    //项目角色
    public final static String Proappteamentity_Teamrole = "teamrole";
    //联系电话
    public final static String Proappteamentity_Teamtelno = "teamtelno";
    //备注
    public final static String Proappteamentity_Teamdescription = "teamdescription";
    //项目负责人
    public final static String Proappteamentity_Ischarge = "ischarge";

    /**
     * This fund source entry key matches ApprovalAmtModifyConstant's, but the row keys differ:
     * sourcetype, amount, sumamount, formofinvest, scale and currency here against fundsourcetype,
     * fundamount, fundsumamount, fundformofinvest, fundscale and entrycurrency there. Only seq and
     * funddescription are the same string in both bills.
     */
    public final static String EntryEntityId_fundsourceentry = "fundsourceentry";

    // 序号
    public final static String Fundsourceentry_Seq = "seq";
    // 资金来源类型
    public final static String Fundsourceentry_Sourcetype = "sourcetype";
    //金额
    public final static String Fundsourceentry_Amount = "amount";
    //累计金额
    public final static String Fundsourceentry_Sumamount = "sumamount";

    public final static String Fundsourceentry_Funddescription = "funddescription";
    //投资形式
    public final static String Fundsourceentry_Formofinvest = "formofinvest";
    //出资比例
    public final static String Fundsourceentry_Scale = "scale";
    /**
     * This row-level key currency is separate from the header key currencyfield declared next.
     * Only currencyfield appears in AllProperty.
     */
    public final static String Fundsourceentry_Currency = "currency";
    //默认币别
    public final static String Currencyfield = "currencyfield";

    /**
     * The budget out entry forms a tree. Each row's pid holds a parent node id and isGroupNode
     * marks group rows. The isGroupNode value keeps its capital letters, unlike every key here
     * except its budget in twin. The keys from Parentpro through Yearproyield carry no prefix. Of
     * those, Proyearbudgetamt and Yearproyield are absent from AllProperty.
     */
    public final static String EntryEntityId_budgetout = "budgetout";

    //序号
    public final static String Budgetout_Seq = "seq";
    //父节点ID
    public final static String Budgetout_Pid = "pid";
    //是否组节点
    public final static String Budgetout_IsGroupNode = "isGroupNode";
    //出项项目名称
    public final static String Budgetout_Outitemname = "outitemname";
    //出项项目编号
    public final static String Budgetout_OutitemNumber = "outitemnumber";
    //出项金额
    public final static String Budgetout_Bdoutamount = "bdoutamount";
    //出项金额（含下级汇总）
    public final static String Budgetout_Outbudsumamount = "outbudsumamount";
    //出项（预算科目）
    public final static String Budgetout_Outitem = "outitem";
    //备注
    public final static String Budgetout_Outdescription = "outdescription";
    //所属上级项目
    public final static String Parentpro = "parentpro";
    //本年度投资金额(元)
    public final static String Proyearbudgetamt = "proyearbudgetamt";
    //长远合作预期收益(元)
    public final static String Expincomeamount = "expincomeamount";
    //累计来源金额
    public final static String Sourceamount = "sourceamount";
    //累计出项金额
    public final static String Outamount = "outamount";
    //累计进项金额
    public final static String Inamount = "inamount";
    //长远合作预期收益率
    public final static String Yearproyield = "yearproyield";

    /**
     * Budget in mirrors budget out key for key, with in replacing out (initemname for outitemname,
     * bdinamount for bdoutamount). It keeps the same pid and isGroupNode keys, so the two trees
     * can be walked the same way.
     */
    public final static String EntryEntityId_budgetin = "budgetin";

    //序号
    public final static String Budgetin_Seq = "seq";
    //父节点ID
    public final static String Budgetin_Pid = "pid";
    //是否组节点
    public final static String Budgetin_IsGroupNode = "isGroupNode";
    //进项项目名称
    public final static String Budgetin_Initemname = "initemname";
    //进项项目编号
    public final static String Budgetin_InitemNumber = "initemnumber";
    //进项金额
    public final static String Budgetin_Bdinamount = "bdinamount";
    //进项金额（含下级汇总）
    public final static String Budgetin_Inbudsumamount = "inbudsumamount";
    //进项（预算科目）
    public final static String Budgetin_Initem = "initem";
    //备注
    public final static String Budgetin_Indescription = "indescription";

    /**
     * Syscreateorg through Accountorg are unprefixed keys, and all five are listed in AllProperty.
     */
    public final static String Syscreateorg = "syscreateorg";

    public final static String Budgetperiod = "budgetperiod";

    public final static String Budgetproname = "budgetproname";

    public final static String Budgetpronumber = "budgetpronumber";

    public final static String Accountorg = "accountorg";

    //立项组织
    public final static String Createorg = "createorg";
    //预算阶段
    public final static String Budgetstage = "budgetstage";
    //变更原因
    public final static String Changereason = "changereason";

    /**
     * The budget stage entry has only seq and budgetstages, whose key differs by one letter from
     * the header key budgetstage. Budgetctrl through Reportorg follow with no prefix. Of those,
     * Needapproval, Isapprovalstatus and Approvalstatus are left out of AllProperty.
     */
    public final static String EntryEntityId_budgetentry = "budgetentry";

    //序号
    public final static String Budgetentry_Seq = "seq";

    //预算阶段
    public final static String Budgetentry_Budgetstages = "budgetstages";

    //预算控制
    public final static String Budgetctrl = "budgetctrl";

    //预算项目维度
    public final static String Budgetpro = "budgetpro";
    //项目经理
    public final static String Promanager = "promanager";
    //项目行政所属部门
    public final static String Proadmindivision = "proadmindivision";
    //预算控制模式
    public final static String Budgetcontrolmode = "budgetcontrolmode";
    //项目成本控制
    public final static String Projectcostcontrol = "projectcostcontrol";
    //资产负债率
    public final static String Assetratio = "assetratio";
    //招标模式
    public final static String Proctrltype = "proctrltype";
    //投资区域
    public final static String Bugarea = "bugarea";
    //组织间往来事项类型
    public final static String Leaderconttype = "leaderconttype";
    //事项描述
    public final static String Description = "description";
    //投资类型
    public final static String Bugproname = "bugproname";
    //是否关联立项申报
    public final static String Isreport = "isreport";
    //立项申报
    public final static String Needapproval= "needapproval";
    //是否启用变更立项审核流程
    public final static String Isapprovalstatus= "isapprovalstatus";
    //变更立项卡片是否编辑状态
    public final static String Approvalstatus= "approvalstatus";
    //管理组织
    public final static String Reportorg = "reportorg";

    /**
     * Procondition has no prefix and is listed in AllProperty.
     */
    public final static String Procondition = "procondition";

    /**
     * In the attachment type entry, Attachtypeentry_Attachtemfield maps to attachmentfield, a
     * string not formed from its constant name. Attachtypeentry_Attachmentfield further down holds
     * that same string.
     */
    public final static String EntryEntityId_attachtypeentry = "attachtypeentry";

    //序号
    public final static String Attachtypeentry_Seq = "seq";

    //附件类别
    public final static String Attachtypeentry_Attachtype = "attachtype";

    //具体材料
    public final static String Attachtypeentry_Attachtem = "attachtem";

    //动态字段
    public final static String Attachtypeentry_Attachtemfield = "attachmentfield";

    //上传附件
    public final static String Attachtypeentry_Upfile = "upfile";

    /**
     * This control info entry uses the same key and row keys as ApprovalAmtModifyConstant's
     * control info entry, apart from the three amount change keys found only there.
     */
    public final static String EntryEntityId_controlinfoentry = "controlinfoentry";

    //序号
    public final static String Controlinfoentry_Seq = "seq";

    //承担组织
    public final static String Controlinfoentry_Undertakeorg = "undertakeorg";

    //承担期间
    public final static String Controlinfoentry_Undertakeperiod = "undertakeperiod";

    //承担比例
    public final static String Controlinfoentry_Undertakeratio = "undertakeratio";

    //承担金额
    public final static String Controlinfoentry_Undertakeamt = "undertakeamt";

    //项目名称
    public final static String Controlinfoentry_Entryproname = "entryproname";

    //项目编号
    public final static String Controlinfoentry_Entrypronumber = "entrypronumber";

    //投资控制信息
    public final static String Controlinfoentry_Controlinfocommon = "controlinfocommon";
    //项目ID
    public final static String Controlinfoentry_Entryproid = "entryproid";

    /**
     * Ctrloutitemname and Ctrloutitem are control info row keys even though they are declared
     * after Entryproid.
     */
    public final static String Controlinfoentry_Ctrloutitemname = "ctrloutitemname";

    public final static String Controlinfoentry_Ctrloutitem = "ctrloutitem";

    /**
     * Proproposal, Repaudstatus and Proleader are unprefixed, and all three are listed in
     * AllProperty.
     */
    public final static String Proproposal = "proproposal";

    public final static String Repaudstatus = "repaudstatus";

    public final static String Proleader = "proleader";

    //项目预算金额
    public final static String Projcetbugamt = "projcetbugamt";

    // 资金来源总金额
    public final static String Sourcesumamount = "sourcesumamount";

    // 出资总金额
    public final static String Prooutbudgetsumamt = "prooutbudgetsumamt";

    // 投资总金额
    public final static String Proinbudgetsumamt = "proinbudgetsumamt";

    // 项目净收益(万元)
    public final static String Proincome = "proincome";

    // 项目收益率
    public final static String Projectyield = "projectyield";

    /**
     * Billname and Splittype are listed in AllProperty. Projcetbugamt, just above, holds
     * projcetbugamt. That is a different string from projectbugamt in the amount modify and
     * purchase plan constants, so mapping between those fields must name both keys.
     */
    public final static String Billname = "billname";

    // 预算拆分类型
    public final static String Splittype = "splittype";

    // 实际承担
    public final static String EntryEntityId_realbudgetentry = "realbudgetentry";

    //序号
    public final static String Realbudgetentry_Seq = "seq";

    //实际承担立项申报预算项目名称
    public final static String Realbudgetentry_Realprobudgetname = "realprobudgetname";

    //项目预算项目名称
    public final static String Realbudgetentry_Realbudgetitem = "realbudgetitem";

    //实际承担后组织
    public final static String Realbudgetentry_Realundertakeorg = "realundertakeorg";

    //预计执行周期
    public final static String Realbudgetentry_Realundertakeperiod = "realundertakeperiod";

    //项目名称
    public final static String Realbudgetentry_Realproname = "realproname";

    //项目编号
    public final static String Realbudgetentry_Realpronumber = "realpronumber";

    //项目ID
    public final static String Realbudgetentry_Realproid = "realproid";

    //实际承担立项申报金额
    public final static String Realbudgetentry_Realundertakeamt = "realundertakeamt";

    //占用金额
    public final static String Realbudgetentry_Usedamt = "usedamt";

    /**
     * Projectapplydate is the last unprefixed key in AllProperty. The outer staff entry after it
     * supplies outteampartner and outroleobj, which are also listed there, but not outbizpartner.
     */
    public final static String Projectapplydate = "projectapplydate";

    //项目组成员entity
    public final static String EntryEntityId_teamouterstaffentity = "teamouterstaffentity";

    //序号
    public final static String Teamouterstaffentity_Seq = "seq";
    //姓名
    public final static String Teamouterstaffentity_Outerteamuser = "outerteamuser";
    //组内角色
    public final static String Teamouterstaffentity_Outteamrole = "outteamrole";
    //联系方式
    public final static String Teamouterstaffentity_Outerteamtelno = "outerteamtelno";
    //备注
    public final static String Teamouterstaffentity_Outerteamdescription = "outerteamdescription";

    /**
     * None of the work entity keys appear in AllProperty.
     */
    public final static String EntryEntityId_workentity = "workentity";

    /**
     * The key seq is the same string in every entry here, so it identifies a row position only
     * together with its entry key.
     */
    public final static String Workentity_Seq = "seq";

    public final static String Workentity_Projectstage = "projectstage";

    public final static String Workentity_Workitem = "workitem";

    public final static String Workentity_Keyitem = "keyitem";

    public final static String Workentity_Sysbill = "sysbill";

    public final static String Workentity_Keypropconfig = "keypropconfig";

    public final static String Workentity_Keypropertyid = "keypropertyid";

    public final static String Workentity_Estimateendtime = "estimateendtime";

    public final static String Workentity_Supervisionid = "supervisionid";

    /**
     * Keypropconfigjson and the later Workentity_Keypropconfigjson_tag are distinct keys,
     * keypropconfigjson and keypropconfigjson_tag.
     */
    public final static String Workentity_Keypropconfigjson = "keypropconfigjson";

    public final static String Workentity_Hiddendata = "hiddendata";

    /**
     * 指标明细组件
     */
    //指标明细子表
    public final static String EntryEntityId_indexentry = "indexentry";
    //序号
    public final static String Indexentry_Seq = "seq";
    //投资指标
    public final static String Indexentry_Indexname = "indexname";
    //申报值
    public final static String Indexentry_Declarevalue = "declarevalue";
    //指标预警点亮
    public final static String Indexentry_Indexwarnlight = "indexwarnlight";
    //标准值
    public final static String Indexentry_Standardindex = "standardindex";
    //优秀值
    public final static String Indexentry_Excellentindex = "excellentindex";

    /**
     * This holds the same string as Attachtypeentry_Attachtemfield, so both constants name one
     * field. Changing only one of them would make them name different fields.
     */
    public final static String Attachtypeentry_Attachmentfield="attachmentfield";

    /**
     * This is the companion key of keypropconfigjson in the work entity, differing only by the
     * _tag suffix.
     */
    public final static String Workentity_Keypropconfigjson_tag="keypropconfigjson_tag";

    /**
     * Billtype has no prefix and is not listed in AllProperty.
     */
    public final static String Billtype = "billtype";

    //项目全过程管控  代表是否启动集团预算管控
    public final static String ProBudgetCtrl = "probudgetctrl";

    //投资方控制总金额(万元)   代表大项目的年度实行预算总金额
    public final static String OverallCtrlYear = "overallctrlyear";

    //项目管控预算金额(万元)  代表的是大项目分配给子项目的金额
    public final static String ProjectCtrlBudget = "projectctrlbudget";

    //立项申报申请立项标记
    public final static String ApprovalApply = "approvalapply";

    //项目地点
    public final static String ProjectArea = "projectarea";

    /**
     * IsPlanPro, IsCopyPro, CopyType, IsSpecialPro and IsProvincialPro are unprefixed keys left
     * out of AllProperty.
     */
    public final static String IsPlanPro = "isplanpro";

    //是否接续投资
    public final static String IsCopyPro = "iscopypro";

    //接续类型
    public final static String CopyType = "copytype";


    public final static String IsSpecialPro = "isspecialpro";

    public final static String IsProvincialPro = "isprovincialpro";

    //外方成员
    public final static String Teamouterstaffentity_Outteampartner = "outteampartner";

    //人才属性
    public final static String Teamouterstaffentity_Outroleobj = "outroleobj";

    //所在单位
    public final static String Teamouterstaffentity_Outbizpartner = "outbizpartner";

    //公司内部成员组织属性
    public final static String Proappteamentity_Teamorg = "teamorg";

    //公司内部成员所属单位
    public final static String Proappteamentity_Teamcompany = "teamcompany";

    // 集团机构
    public final static String CreateOrg = "createorg";

    /**
     * Applysumamount and Applyyearamount are also outside AllProperty. CreateOrg, just above,
     * holds createorg, the same string as Createorg.
     */
    public final static String Applysumamount = "applysumamount";

    public final static String Applyyearamount = "applyyearamount";

    //项目立项中，编辑项目信息，用于发起采购计划
    public final static String Isneedpurchaseplan = "isneedpurchaseplan";

    /**
     * This is the same key, purchasescale, as the header field
     * ProjectPurchasePlanConstant.Purchasescale.
     */
    public final static String Purchasescale = "purchasescale";

    /**
     * This entry key matches the purchase plan bill's entry, but every row key apart from seq
     * differs. Here the keys are purchasematerial, purchasegroup, purchasebaseunit, purchaseqty,
     * purchaseprice, purchaseamount and purchasedescription. There they are entrymaterial,
     * entrygroup, entrybaseunit, entryqty, entryprice, entryamount and entrydescription, so
     * copying rows needs that pairing.
     */
    public final static String EntryEntityId_purchaseplanentry = "purchaseplanentry";

    //序号
    public final static String Purchaseplanentry_Seq = "seq";

    //采购材料（查询可直接购买  下游）
    public final static String Purchaseplanentry_Purchasematerial = "purchasematerial";
    //采购组织
    public final static String Purchaseplanentry_Purchasegroup = "purchasegroup";
    //计量单位
    public final static String Purchaseplanentry_Purchasebaseunit = "purchasebaseunit";
    //计划采购数量
    public final static String Purchaseplanentry_Purchaseqty = "purchaseqty";
    //采购单价
    public final static String Purchaseplanentry_Purchaseprice = "purchaseprice";
    //采购金额
    public final static String Purchaseplanentry_Purchaseamount = "purchaseamount";
    //备注
    public final static String Purchaseplanentry_Purchasedescription = "purchasedescription";

    //获取全部字段
    public final static String AllProperty = Billno + "," + ProBudgetCtrl + "," + OverallCtrlYear + "," + ProjectCtrlBudget + ", " + Billstatus + ", " +
            Creator + ", " + Modifier + ", " + Auditor + ", " + Auditdate + ", " + Modifytime + ", " + Createtime + ", " + Org + ", " + Kind + ", " +
            Pro + ", " + Planbegindate + ", " + Planenddate + ", " + Department + ", " + Prostatus + ", " + Proaddress + ", " + Purpose + ", " + Currencyfield + ", " +
            Parentpro + ", " + Expincomeamount + ", " + Sourceamount + ", " + Outamount + ", " + Inamount + ", " +
            Syscreateorg + ", " + Budgetperiod + ", " + Budgetproname + ", " + Budgetpronumber + ", " + Accountorg + ", " + Budgetstage + ", " + Changereason + ", " +
            Budgetctrl + ", " + Budgetpro + ", " + Promanager + ", " + Proadmindivision + ", " + Budgetcontrolmode + ", " + Projectcostcontrol + ", " +
            Assetratio + ", " + Proctrltype + ", " + Bugarea + ", " + Leaderconttype + ", " + Description + ", " + Bugproname + ", " + Isreport + ", " +
            Reportorg + ", " + Procondition + ", " + Proproposal + ", " + Repaudstatus + ", " + Proleader + ", " + Projcetbugamt + ", " + Billname + ", " + Splittype + ", " + Projectapplydate + "," + Teamouterstaffentity_Outteampartner + "," + Teamouterstaffentity_Outroleobj + "," + Proappteamentity_Teamorg + "," + Proappteamentity_Teamcompany;

    /**
     * 是否是升级的流程
     */
    public final static String Isupdateflow = "isupdateflow";

}
