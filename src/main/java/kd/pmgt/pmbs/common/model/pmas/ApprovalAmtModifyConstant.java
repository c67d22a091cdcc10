/*
 * Names the data keys of the approval amount modify bill, whose form id is
 * pmas_approval_amtmodify. Header keys come first, then three entry entities. Each entry opens
 * with an EntryEntityId_ constant holding the entry key, followed by constants prefixed with that
 * entry's name for its row keys. The class has no methods. Every value is a compile-time constant
 * string, so code that uses one holds its own copy and must be recompiled when a value here
 * changes.
 */
package kd.pmgt.pmbs.common.model.pmas;

import kd.pmgt.pmbs.common.model.BaseConstant;

/**
 * Any static field declared here hides a same-named one inherited from BaseConstant.
 */
public class ApprovalAmtModifyConstant extends BaseConstant {

    /**
     * This is the form identifier, which names the bill itself rather than one of its fields.
     */
    public final static String formBillId = "pmas_approval_amtmodify";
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

    /**
     * Createorg and Org map to different keys, createorg and org, so the two organisation fields
     * cannot stand in for each other.
     */
    public final static String Createorg = "createorg";

    // 关联立项申报
    public final static String Project = "project";

    //立项申报编号
    public final static String Modifybillno = "modifybillno";

    //立项申报名称
    public final static String Modifyname = "modifyname";

    //立项申报金额
    public final static String Projectbugamt = "projectbugamt";

    //累计对外投资金额
    public final static String Prooutbudgetsumamt = "prooutbudgetsumamt";

    //追加后累计对外投资金额
    public final static String Afterproamt = "afterproamt";

    //本年度投资金额
    public final static String Proyearbudgetamt = "proyearbudgetamt";

    //追加后本年投资金额
    public final static String Afterproyearamt = "afterproyearamt";

    //累计境外投资总额（万美元）
    public final static String Outamount = "outamount";

    //币别
    public final static String Currency = "currency";

    // 年度
    public final static String Year = "year";

    /**
     * This fund source entry key is the same string as ProjectApprovalConstant's, but most row
     * keys differ: fundsourcetype, fundamount and fundsumamount here against sourcetype, amount
     * and sumamount there. Only seq and funddescription match, so rows copied between the two
     * bills need a key-by-key mapping.
     */
    public final static String EntryEntityId_fundsourceentry = "fundsourceentry";

    // 序号
    public final static String Fundsourceentry_Seq = "seq";
    //项目资金来源类型
    public final static String Fundsourceentry_FundSourcetype = "fundsourcetype";
    // 投资形式
    public final static String Fundsourceentry_FundFormofinvest = "fundformofinvest";
    // 投资金额_调增投资总金额  金额同期间预算金额
    public final static String Fundsourceentry_FundSumamount = "fundsumamount";
    // 原计划投资金额
    public final static String Fundsourceentry_FundOldamount = "fundoldamount";
    // 本次申报投资金额
    public final static String Fundsourceentry_FundAmount = "fundamount";
    //申请币别
    public final static String Fundsourceentry_FundEntrycurrency = "entrycurrency";
    /**
     * The key fundscale corresponds to scale in the project approval fund source entry.
     */
    public final static String Fundsourceentry_FundScale = "fundscale";
    //拟定投资方向（或资产证券化概述）
    public final static String Fundsourceentry_Funddescription = "funddescription";

    /**
     * This control info entry shares its key, seq and ten row keys with ProjectApprovalConstant's
     * control info entry. Only afterundertakeamt, differundertakeamt and isentryadd exist just
     * here.
     */
    public final static String EntryEntityId_controlinfoentry = "controlinfoentry";

    //序号
    public final static String Controlinfoentry_Seq = "seq";
    /**
     * Same key as ProjectApprovalConstant.Controlinfoentry_Ctrloutitem.
     */
    public final static String Controlinfoentry_Ctrloutitem = "ctrloutitem";
    /**
     * Same key as ProjectApprovalConstant.Controlinfoentry_Ctrloutitemname.
     */
    public final static String Controlinfoentry_Ctrloutitemname = "ctrloutitemname";
    //承担组织
    public final static String Controlinfoentry_Undertakeorg = "undertakeorg";

    //承担期间
    public final static String Controlinfoentry_Undertakeperiod = "undertakeperiod";

    //项目名称
    public final static String Controlinfoentry_Entryproname = "entryproname";

    //申报投资金额
    public final static String Controlinfoentry_Undertakeamt = "undertakeamt";

    //投资比例
    public final static String Controlinfoentry_Undertakeratio = "undertakeratio";

    //投资控制信息
    public final static String Controlinfoentry_Controlinfocommon = "controlinfocommon";

    //项目编号
    public final static String Controlinfoentry_Entrypronumber = "entrypronumber";
    //项目id
    public final static String Controlinfoentry_Entryproid = "entryproid";
    //申请后金额
    public final static String Controlinfoentry_Afterundertakeamt = "afterundertakeamt";
    //变化量金额
    public final static String Controlinfoentry_Differundertakeamt = "differundertakeamt";
    //手动添加分录
    public final static String Controlinfoentry_Isentryadd = "isentryadd";

    /**
     * This real budget entry repeats every row key of the project approval realbudgetentry and
     * adds realbeforeamt and realdifferenceamt. Budgetcontrolmode and Splittype, declared after
     * it, carry no entry prefix. They hold the same keys as the project approval constants of
     * those names.
     */
    public final static String EntryEntityId_realbudgetentry = "realbudgetentry";

    //序号
    public final static String Realbudgetentry_Seq = "seq";

    //预算项目名称
    public final static String Realbudgetentry_Realbudgetitem = "realbudgetitem";

    //实际承担立项申报预算项目名称
    public final static String Realbudgetentry_Realprobudgetname = "realprobudgetname";

    //实际承担后组织
    public final static String Realbudgetentry_Realundertakeorg = "realundertakeorg";

    //预计执行周期
    public final static String Realbudgetentry_Realundertakeperiod = "realundertakeperiod";

    //项目名称
    public final static String Realbudgetentry_Realproname = "realproname";

    //实际承担立项申报金额
    public final static String Realbudgetentry_Realundertakeamt = "realundertakeamt";

    //原承担金额
    public final static String Realbudgetentry_Realbeforeamt = "realbeforeamt";

    //差异金额
    public final static String Realbudgetentry_Realdifferenceamt = "realdifferenceamt";

    //占用金额
    public final static String Realbudgetentry_Usedamt = "usedamt";

    //项目编号
    public final static String Realbudgetentry_Realpronumber = "realpronumber";

    //项目ID
    public final static String Realbudgetentry_Realproid = "realproid";

    //控制方式
    public final static String Budgetcontrolmode = "budgetcontrolmode";

    // 预算拆分类型
    public static final String Splittype = "splittype";
}
