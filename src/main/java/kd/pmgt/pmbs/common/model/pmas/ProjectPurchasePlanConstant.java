/*
 * Names the data keys of the purchase plan bill, whose form id is pmas_purchaseplan. Header keys
 * such as project, currency, budget amounts, purchase scale and total amount come first. They are
 * followed by one purchase plan entry whose row keys other than seq all begin with entry. The
 * values are compile-time constant strings with no methods around them.
 */
package kd.pmgt.pmbs.common.model.pmas;

import kd.pmgt.pmbs.common.model.BaseConstant;

/**
 * The header keys projectbugamt, proyearbudgetamt and purchasescale are the same strings used by
 * the amount modify or project approval constants, so those values share one key across the bills.
 */
public class ProjectPurchasePlanConstant extends BaseConstant {

    /**
     * This form identifier is the only constant here that names the bill rather than a field.
     */
    public final static String formBillId = "pmas_purchaseplan";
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
    //单据名称
    public final static String Billname = "billname";
    //项目
    public final static String Project = "project";
    //创建机构
    public final static String Createorg = "createorg";

    //申请日期
    public final static String Applydate = "applydate";

    //币别
    public final static String Currency = "currency";
    // 项目预算金额
    public final static String Projectbugamt = "projectbugamt";
    // 本年度投资金额
    public final static String Proyearbudgetamt = "proyearbudgetamt";
    // 采购比例（%）
    public final static String Purchasescale = "purchasescale";

    // 申请计划采购金额
    public final static String Totalamount = "totalamount";

    // 备注
    public final static String Remark = "remark";

    /**
     * The entry key purchaseplanentry matches ProjectApprovalConstant's, but the row keys use
     * entry where that class uses purchase, for example entryqty against purchaseqty.
     */
    public final static String EntryEntityId_purchaseplanentry = "purchaseplanentry";

    //序号
    public final static String Purchaseplanentry_Seq = "seq";

    //备注
    public final static String Purchaseplanentry_Entrydescription = "entrydescription";
    //采购单价
    public final static String Purchaseplanentry_Entryprice = "entryprice";
    //采购金额
    public final static String Purchaseplanentry_Entryamount = "entryamount";
    //计划采购数量
    public final static String Purchaseplanentry_Entryqty = "entryqty";

    /**
     * Entrybaseunit, Entrymaterial and Entrygroup complete the seven row keys after seq.
     */
    public final static String Purchaseplanentry_Entrybaseunit = "entrybaseunit";

    public final static String Purchaseplanentry_Entrymaterial = "entrymaterial";

    public final static String Purchaseplanentry_Entrygroup = "entrygroup";


}
