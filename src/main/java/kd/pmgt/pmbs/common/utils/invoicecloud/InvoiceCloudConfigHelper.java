/*
 * Reads invoice-cloud settings from the standard config entity and from the invoice-cloud config
 * entities, builds test or production endpoint URLs, and posts a request to obtain a user key.
 * checkTest and getEnv query the invoicecloud.not_prod setting on every call with no caching, and
 * the URL builders and getUserKey choose their base address from it. getInvoiceControlModel reads
 * invoicecloud.configpattern. The value "1" selects the per-organization entity, and any other
 * value, including an absent setting, selects the group-controlled entity resolved through a
 * base-data filter. getConfigByAws and getConfigByInvoiceCloud both branch on that mode.
 * getUserKey reports failures as returned strings carrying a suffix rather than as exceptions.
 */
package kd.pmgt.pmbs.common.utils.invoicecloud;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class InvoiceCloudConfigHelper {
    private static final Log log = LogFactory.getLog(InvoiceCloudConfigHelper.class);

    /**
     * 测试环境
     */
    public static final String PREURL_TEST = "https://www.piaozone.com/test";
    /**
     * 正式环境
     */
    public static final String PREURL = "https://www.piaozone.com";
    /**
     * 提取userKey
     */
    public static final String USERKEY_URL = "/m4/fpzs/getUserKey";
    /**
     * 预览发票信息
     */
    public static final String VIEW_URL = "/m4/fpzs/web/v3";

    /**
     * 发票详情查询url
     */
    public static final String QUERY_BY_INVOICESERIAL_URL = "/m4/fpzs/expense/invoice/detail/query";

    /**
     * 是否测试环境
     */
    public static boolean checkTest(){
        // This is the test environment only when the stored value equals the string "true"; any
        // other value, or no setting at all, means production.
        DynamicObject test = QueryServiceHelper.queryOne("er_stdconfig", "value", new QFilter("key", QCP.equals, "invoicecloud.not_prod").toArray());
        if(test != null && "true".equals(test.get("value"))){
            return true;
        }
        return false;
    }

    /**
     * 获取环境参数，判断当前环境是否为正式环境
     */
    public static String getEnv(){
        // This performs the same lookup as checkTest but returns a label; only an exact "true"
        // gives "test", and everything else gives "prod".
        DynamicObject test = QueryServiceHelper.queryOne("er_stdconfig", "value", new QFilter("key", QCP.equals, "invoicecloud.not_prod").toArray());
        if(test != null && "true".equals(test.get("value"))){
            return "test";
        }
        return "prod";
    }

    /**
     * The setting is queried again on each call, so a changed value takes effect on the next call.
     */
    public static String getViewUrl(){
        if (InvoiceCloudConfigHelper.checkTest()) {
            return InvoiceCloudConfigHelper.PREURL_TEST + InvoiceCloudConfigHelper.VIEW_URL;
        }
        return InvoiceCloudConfigHelper.PREURL + InvoiceCloudConfigHelper.VIEW_URL;
    }

    public static String getQueryByInvoiceSerialNoUrl(){
        if (InvoiceCloudConfigHelper.checkTest()) {
            return InvoiceCloudConfigHelper.PREURL_TEST + InvoiceCloudConfigHelper.QUERY_BY_INVOICESERIAL_URL;
        }
        return InvoiceCloudConfigHelper.PREURL + InvoiceCloudConfigHelper.QUERY_BY_INVOICESERIAL_URL;
    }

    /**
     * 获取userKey
     * @param param
     * 参数列表
     */
    public static String getUserKey(Map<String, Object> param){
        // The streams are declared outside the try block so the finally block can close them on
        // every exit path, including early returns.
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStreamReader isr = null;
        // This is assigned only when the error code is not "0000". Every other path returns from
        // inside the try or a catch, so the variable is definitely assigned by the final return.
        String connErrorMsg;
        try{
            URL url;
            if (InvoiceCloudConfigHelper.checkTest()) {
                url = new URL(InvoiceCloudConfigHelper.PREURL_TEST + InvoiceCloudConfigHelper.USERKEY_URL);
            } else {
                url = new URL(InvoiceCloudConfigHelper.PREURL + InvoiceCloudConfigHelper.USERKEY_URL);
            }
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            //设置请求方式 POST/GET
            conn.setRequestMethod("POST");
            //是否输出数据
            conn.setDoOutput(true);
            //是否读入数据
            conn.setDoInput(true);
            //是否缓存
            conn.setUseCaches(false);
            // Redirects are not followed automatically; whatever the first response holds is what
            // gets read.
            conn.setInstanceFollowRedirects(false);
            //设置字符编码
            conn.setRequestProperty("Charset", "UTF-8");
            //设置字符编码连接参数
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            //设置请求长连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            JSONObject requestParams = new JSONObject();
            // Every entry of the caller's map is copied into the JSON body. A null map throws
            // here, is caught by the outer catch, and comes back as "null::error".
            requestParams.putAll(param);
            log.info("getUserKey，url:{}，requestParams:{}", url, requestParams);
            // 链接并发送
            conn.connect();
            os = conn.getOutputStream();
            dos = new DataOutputStream(os);
            // The body is encoded in UTF-8 to match the Content-Type header set above.
            dos.write(requestParams.toString().getBytes(StandardCharsets.UTF_8));
            dos.flush();
            dos.close();
            // 获取返回值
            is = conn.getInputStream();
            isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(isr);
            StringBuilder resultSb = new StringBuilder();
            String line;
            // readLine strips line breaks, so a multi-line body is joined without separators
            // before parsing. This does not change how the JSON is read.
            while ((line = in.readLine()) != null) {
                resultSb.append(line);
            }
            String result = resultSb.toString();
            log.info("getUserKey:，url:{}，result:{}", url, result);
            in.close();
            try{
                // 字符串转换为JSON对象
                JSONObject obj = (JSONObject) JSONObject.parse(result);
                log.info("getUserKey:，url:{}，obj:JSON{}", url, obj);
                // 获取返回码
                String errorCode = obj.getString("errcode");
                JSONObject data = obj.getJSONObject("data");
                // Only "0000" counts as success. For example,
                // {"errcode":"0000","data":{"userKey":"k"}} yields "k", while errcode "1001"
                // yields the raw body followed by "::conn::error".
                if (errorCode.equals("0000")) {
                    return data.getString("userKey");
                }else {
                    connErrorMsg = result+"::conn::error";
                }

            }catch (JSONException jsonException){
                return result+"::recieve::error";
            }
        }catch (Exception e){
            // Network failures and HTTP error statuses, which make getInputStream throw, return
            // the exception message plus "::error". Callers have to tell a real key apart from
            // these suffixed strings.
            return e.getMessage() + "::error";
        }finally {
            // 关闭连接
            if(os!=null){
                try {
                    os.close();
                } catch (IOException e) {
                    log.error(e);
                }
            }
            if(dos!=null){
                try {
                    dos.close();
                } catch (IOException e) {
                    log.error(e);
                }
            }
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    log.error(e);
                }
            }
            if(isr!=null){
                try {
                    isr.close();
                } catch (IOException e) {
                    log.error(e);
                }
            }
        }
        return connErrorMsg;
    }

    /**
     * 从发票云配置中，根据组织拿配置
     * @param company 组织
     */
    public static DynamicObject getConfigByAws(DynamicObject company){
        // The company must not be null, because its primary key feeds the organization filter and
        // the group lookup.
        QFilter[] filters = {new QFilter("org", QCP.equals, company.getPkValue())
                , new QFilter("enable", QCP.equals, true)};
        String model = getInvoiceControlModel();
        DynamicObject config;
        // Mode "1" reads a single enabled record of the per-organization entity with the listed
        // fields. Any other mode delegates to the group-controlled resolution.
        if(StringUtils.equals("1", model)){
            config = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfg", "org,taxregnum,firmname,client_id,client_secret,encrypt_key,reimed_ci,namenotmatch_ci,taxnumnotmatch_ci,checknotpass_ci,buyernamele5_ci", filters);
        } else {
            config = getGroupCtrlConfig(Long.parseLong(company.getPkValue().toString()));
        }
        // A missing config in either mode becomes a business exception naming the company by its
        // localized name.
        if (config == null) {
            throw new KDBizException(String.format(ResManager.loadKDString("企业【%s】的发票云配置不存在或未启用，请检查。", "InvoiceCloudConfigHelper_1",
                    "pmgt-pmbs-common", new Object[0]), company.getLocaleString("name").getLocaleValue()));
        }
        return config;
    }

    /**
     * Loads every enabled group-controlled config visible to the organization through the
     * base-data filter and ranks them to pick one. The chosen record's taxregnum and firmname are
     * then overwritten with the values of all loaded configs joined together. It returns null when
     * nothing is found.
     */
    private static DynamicObject getGroupCtrlConfig(Long companyId){
        DynamicObject config = null;
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("er_bd_kdinvoicecloudcfgct", companyId);
        QFilter enableQFilter = new QFilter("enable", QCP.equals, true);
        Map<Object, DynamicObject> configMap = BusinessDataServiceHelper.loadFromCache("er_bd_kdinvoicecloudcfgct", new QFilter[]{baseDataFilter, enableQFilter});
        if(configMap != null && !configMap.isEmpty()){
            Collection<DynamicObject> configs = configMap.values();
            // 优先本组织创建、控制策略为7、最近修改的配置
            config = configs.stream().min((c1, c2) ->{
                // Every loaded record needs a createorg value, because its primary key is read
                // directly.
                Long createOrg1 = Long.parseLong(c1.getDynamicObject("createorg").getPkValue().toString());
                Long createOrg2 = Long.parseLong(c2.getDynamicObject("createorg").getPkValue().toString());
                if(Objects.equals(createOrg1, companyId) && !Objects.equals(createOrg2, companyId)) {
                    return -1;
                }
                if(Objects.equals(createOrg2, companyId) && !Objects.equals(createOrg1, companyId)){
                    return 1;
                }
                String ctlStrategy1 = c1.getString("ctrlstrategy");
                String ctlStrategy2 = c2.getString("ctrlstrategy");
                if(StringUtils.equals(ctlStrategy1, "7") && !StringUtils.equals(ctlStrategy2, "7")) {
                    return -1;
                }
                if(StringUtils.equals(ctlStrategy2, "7") && !StringUtils.equals(ctlStrategy1, "7")){
                    return 1;
                }
                Date modifyDate1 = c1.getDate("modifytime");
                Date modifyDate2 = c2.getDate("modifytime");
                // The arguments are swapped so that the newer date sorts first. When only one
                // record has a modifytime, dateCompare makes the dated record win.
                return dateCompare(modifyDate2, modifyDate1);
            }).orElse(null);
            if(config == null){
                return null;
            }
            long id = config.getLong("id");
            log.info("getGroupCtrlConfig:id:{}", id);
            // The join covers all loaded configs in map iteration order, not only the chosen one.
            // Blank values become empty strings so positions line up across the two strings. For
            // example, tax numbers T1, blank and T3 give "T1==T3".
            String taxRegNumStr = configs.stream().map(o -> {
                return StringUtils.defaultIfBlank(o.getString("taxregnum"), "");
            }).collect(Collectors.joining("="));
            String firmNameStr = configs.stream().map(o -> {
                return StringUtils.defaultIfBlank(o.getString("firmname"), "");
            }).collect(Collectors.joining("="));
            // The chosen object is modified in place and carries the combined strings back to
            // getConfigByAws.
            config.set("taxregnum", taxRegNumStr);
            config.set("firmname", firmNameStr);
        }
        return config;
    }

    /**
     * 根据发票云配置获取企业名称和税号
     * @param company 组织
     */
    public static List<Map<String, Object>> getConfigByInvoiceCloud(DynamicObject company){
        // Each entry has the keys "name" and "taxNo". The list is empty, never null, when no
        // enabled config is found.
        List<Map<String, Object>> companyInfo = new ArrayList<>();
        String model = getInvoiceControlModel();
        Map<String, Object> map = new HashMap<>();
        // Mode "1" yields at most one entry from the per-organization record. Otherwise there is
        // one entry for every enabled group-controlled config, with no ranking applied, unlike
        // getGroupCtrlConfig.
        if (StringUtils.equals("1", model)) {
            QFilter[] filters = {new QFilter("org", QCP.equals, Long.parseLong(company.getPkValue().toString()))
                    , new QFilter("enable", QCP.equals, true)};
            DynamicObject curOrgConfig = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfg", "taxregnum,firmname", filters);
            if(curOrgConfig != null){
                map.put("name",curOrgConfig.getString("firmname"));
                map.put("taxNo",curOrgConfig.getString("taxregnum"));
                companyInfo.add(map);
            }
        }else{
            QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("er_bd_kdinvoicecloudcfgct", Long.parseLong(company.getPkValue().toString()));
            QFilter enableQFilter = new QFilter("enable", QCP.equals, true);
            Map<Object, DynamicObject> configMap = BusinessDataServiceHelper.loadFromCache("er_bd_kdinvoicecloudcfgct", new QFilter[]{baseDataFilter, enableQFilter});
            if(configMap != null && !configMap.isEmpty()){
                Collection<DynamicObject> configs = configMap.values();
                for(DynamicObject config : configs){
                    // A fresh map is made for each config so list entries do not share state. The
                    // map created before the branch is used only in mode "1".
                    map = new HashMap<>();
                    map.put("name",config.getString("firmname"));
                    map.put("taxNo",config.getString("taxregnum"));
                    companyInfo.add(map);
                }
            }
        }
        return companyInfo;
    }

    /**
     * 获取发票云集团管控模式
     */
    public static String getInvoiceControlModel(){
        // This stays null when the setting is absent. Callers compare it with
        // StringUtils.equals("1", model), so null falls through to group-controlled mode.
        String model = null;
        DynamicObject controlMode = QueryServiceHelper.queryOne("er_stdconfig", "value"
                , new QFilter("key", QCP.equals, "invoicecloud.configpattern").toArray());
        if (controlMode != null) {
            model = controlMode.getString("value");
        }
        return model;
    }

    /**
     * This is a null-aware comparison in which two nulls are equal and null orders before any
     * date. getGroupCtrlConfig calls it with swapped arguments to put newer dates first.
     */
    static int dateCompare(Date d1, Date d2) {
        if(d1 == null && d2 == null) {
            return 0;
        } else if(d1 == null){
            return -1;
        } else if(d2 == null) {
            return 1;
        } else {
            return d1.compareTo(d2);
        }
    }
}
