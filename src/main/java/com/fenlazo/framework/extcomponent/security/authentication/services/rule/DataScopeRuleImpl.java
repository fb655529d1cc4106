/*
 * Builds data-scope definitions (DataScope objects) from DataResource rows that it reads through
 * DataResourceDAO. Each resource string such as "level>=3" is parsed into a field, an operator and
 * a value, and a resource is dropped when its field is not declared on the named class. Resources
 * of one class are grouped by field: the first resource creates a DataScope, and each later one is
 * merged into it by modifyDataScopeDetails. Each DataScope maps resource names to QueryParam
 * conditions that carry the reversed operator. The public methods return null instead of an empty
 * list when nothing results.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScope;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScopeDetails;
import com.fenlazo.framework.extcomponent.security.dao.DataResourceDAO;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.query.QueryParam;
import com.fenlazo.framework.extcomponent.security.util.BeanUtils;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据范围规则处理接口实现类
 */
public class DataScopeRuleImpl implements DataScopeRule {
    private static final Log log = LogFactory.getLog(DataScopeRuleImpl.class);

    /**
     * Set through the setter before any query method is called; every query method reads it.
     */
    private DataResourceDAO dataResourceDAO;

    /**
     * get the data resource dao
     * @return the data resource dao
     */
    public DataResourceDAO getDataResourceDAO() {
        return dataResourceDAO;
    }

    /**
     * set data resource dao
     * @param dataResourceDAO data resource dao
     */
    public void setDataResourceDAO(DataResourceDAO dataResourceDAO) {
        this.dataResourceDAO = dataResourceDAO;
    }

    /**
     * 得到所有数据范围类的详细
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getDataScopeDetails() {
        // Each class name that has data-scope resources is handled on its own, and the per-class
        // results are concatenated.
        List classNames = dataResourceDAO.getDataScopeResClassName();

        // An empty class list gives null, not an empty list.
        if (classNames.isEmpty()) {
            return null;
        }

        List<DataScopeDetails> result = new ArrayList<DataScopeDetails>();

        for (Object item : classNames) {
            String className = (String) item;
            List<DataScopeDetails> list = this.dataRes2DataScopeDetails(className,
                    dataResourceDAO.getDataScopeResByClassName(className));

            if (list != null) {
                result.addAll(list);
            }
        }

        return (result.isEmpty()) ? null : result;
    }

    /**
     * 得到指定类的数据范围列表
     * @param className 表对应的类名
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getDataScopeDetailsByClassName(String className) {
        // May return null when none of the class's resources parse or match a declared field.
        return this.dataRes2DataScopeDetails(className,
            dataResourceDAO.getDataScopeResByClassName(className));
    }

    /**
     * 得到指定类名下，过滤掉指定id后，对应的数据范围详细定义
     * @param className 表对应的类名
     * @param resIdList 指定的id列表
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getFilterDataScopeDetailsByClassName(String className,
        String resIdList) {
        List ress = dataResourceDAO.getDataScopeResByClassName(className);
        List<DataResource> filterRess = new ArrayList<DataResource>();
        // Resources are dropped when HelpUtil.checked returns true for their id against the ids
        // split from resIdList.
        String[] filterIds = HelpUtil.splitStr(resIdList);

        for (Object res : ress) {
            DataResource dr = (DataResource) res;

            if (!HelpUtil.checked(filterIds, dr.getId())) {
                filterRess.add(dr);
            }
        }

        // If every resource was filtered out, null is returned without any parsing.
        if (filterRess.isEmpty()) {
            return null;
        }

        return this.dataRes2DataScopeDetails(className, filterRess);
    }

    /**
     * Groups the resources by field name in a HashMap, so the order of the returned list does not
     * follow the order of polist. Returns null when nothing is usable.
     */
    private List<DataScopeDetails> dataRes2DataScopeDetails(String className, List polist) {
        Map<String, DataScopeDetails> fieldDataScopes = new HashMap<String, DataScopeDetails>();

        for (Object item : polist) {
            DataResource res = (DataResource) item;
            String resString = res.getResString();
            String[] strs = this.getResStringArray(resString);

            boolean havathisfield = false;

            // The field must be declared on the class found by Class.forName. Any exception goes
            // to ExceptionUtil.processException with the class and field as arguments, and
            // havathisfield stays false, so the resource contributes nothing.
            if (strs != null) {
                try {
                    String fieldName = strs[0];
                    Class c = Class.forName(className);
                    BeanUtils.getDeclaredField(c, fieldName);
                    havathisfield = true;
                } catch (Exception e) {
                    Object[] args = { className, strs[0] };
                    ExceptionUtil.processException(e, log, "Eway_00_00_0063", args);
                }
            }

            if (havathisfield) {
                // On a repeated field the merged DataScope replaces the earlier entry, because
                // modifyDataScopeDetails returns a new object rather than the one it was given.
                if (fieldDataScopes.containsKey(strs[0])) {
                    DataScopeDetails dd = fieldDataScopes.get(strs[0]);
                    fieldDataScopes.put(strs[0],
                        this.modifyDataScopeDetails(dd, res, strs));
                } else {
                    DataScopeDetails dd = this.newDataScopeDetails(className, res, strs);
                    fieldDataScopes.put(strs[0], dd);
                }
            }
        }

        List<DataScopeDetails> list = new ArrayList<DataScopeDetails>();

        Set<String> s = fieldDataScopes.keySet();

        for (String value : s) {
            list.add(fieldDataScopes.get(value));
        }

        return list.isEmpty() ? null : list;
    }

    /**
     * Returns {field, operator, value} with whitespace stripped, or null after logging an error.
     * Only ">=", ">" and "=" are recognised.
     */
    private String[] getResStringArray(String resString) {
        String operate = null;
        String[] strs = null;

        // ">=" is tested first because it contains both other operators. StringUtils.split treats
        // each character as a separator and merges adjacent ones, so "age>=18" gives ["age",
        // "18"].
        if (StringUtils.contains(resString, ">=")) {
            strs = StringUtils.split(resString, ">=");
            operate = ">=";
        } else if (StringUtils.contains(resString, ">")) {
            strs = StringUtils.split(resString, ">");
            operate = ">";
        } else if (StringUtils.contains(resString, "=")) {
            strs = StringUtils.split(resString, "=");
            operate = "=";
        } else {
            log.error("the data scope operate are not support:" + resString);

            return null;
        }

        // Exactly two parts are required: "a>=1>=2" gives three parts and "a>=" gives one, and
        // both are rejected.
        if (strs.length != 2) {
            log.error("the data scope format are not support:" + resString);

            return null;
        }

        // Range operators need an integer value, so "level > x" is rejected. For "=" the value
        // stays a string.
        if (!"=".equals(operate)) {
            String value = StringUtils.strip(strs[1]);

            try {
                new Integer(value);
            } catch (NumberFormatException e) {
                log.error("the data scope value can not transform to int:" + value);

                return null;
            }
        }

        return new String[] { StringUtils.strip(strs[0]), operate, StringUtils.strip(strs[1]) };
    }

    /**
     * Both ">" and ">=" are stored with the type ">=", so the two range operators can be merged on
     * one field.
     */
    private DataScopeDetails newDataScopeDetails(String className,
        DataResource res, String[] str) {
        String fieldName = str[0];
        String type;

        if (str[1].equals("=")) {
            type = "=";
        } else {
            type = ">=";
        }

        HashMap<String, QueryParam> name2sql = new HashMap<String, QueryParam>();

        // Equality example: resource R with "dept=sales" maps R to the condition (dept, "!=",
        // "sales").
        if (type.equals("=")) {
            QueryParam queryParam = new QueryParam(fieldName, this.reverseOperate(str[1]),
                    str[2]);
            name2sql.put(res.getName(), queryParam);
        } else {
            // Range example: resource R with "level>=3" maps R to null and maps "no_permission" to
            // (level, "<", 3).
            QueryParam queryParam = new QueryParam(fieldName, this.reverseOperate(str[1]),
                    new Integer(str[2]));
            name2sql.put(res.getName(), null);
            name2sql.put("no_permission", queryParam);
        }

        return new DataScope(className, fieldName, type, name2sql);
    }

    /**
     * Returns a new DataScope that includes res, or returns dd unchanged when res has a different
     * type from dd.
     */
    private DataScopeDetails modifyDataScopeDetails(DataScopeDetails dd,
        DataResource res, String[] str) {
        String type;

        if (str[1].equals("=")) {
            type = "=";
        } else {
            type = ">=";
        }

        // Mixing equality and range resources on one field is not merged; the later resource is
        // logged and ignored.
        if (!dd.getType().equals(type)) {
            log.error("the data scope type are not same:" + Arrays.toString(str));

            return dd;
        }

        String fieldName = str[0];
        HashMap<String, QueryParam> name2sql = dd.getSQL();
        HashMap<String, QueryParam> newmap = new HashMap<String, QueryParam>();

        // The new entry is put into the map returned by dd.getSQL(), and that same map is used for
        // the result.
        if (type.equals("=")) {
            QueryParam queryParam = new QueryParam(fieldName, this.reverseOperate(str[1]),
                    str[2]);
            name2sql.put(res.getName(), queryParam);
            newmap = name2sql;
        } else {
            // Range merge: every existing resource is re-read by name through the DAO and parsed
            // again, so its threshold can be sorted together with the new one.
            Set resNames = name2sql.keySet();
            HashMap<String, String> value2name = new HashMap<String, String>();
            HashMap<String, String> name2value = new HashMap<String, String>();
            // The key set includes "no_permission", which the loop skips, so one slot is left free
            // for the new threshold at index i. Every range map built here holds that key.
            int[] intvalue = new int[resNames.size()];

            int i = 0;

            for (Object item : resNames) {
                String resName = (String) item;

                if (resName.equals("no_permission")) {
                    continue;
                }

                DataResource dr = (DataResource) dataResourceDAO.getResourceByName(resName);
                String[] strs = this.getResStringArray(dr.getResString());

                // Thresholds are normalised through parseInt, so "03" and "3" share a key. With
                // equal thresholds, value2name keeps only the last name seen.
                String key = String.valueOf(Integer.parseInt(strs[2]));
                value2name.put(key, resName + ";" +
                    strs[1]);
                name2value.put(resName, key);
                intvalue[i] = Integer.parseInt(strs[2]);
                i++;
            }

            value2name.put(String.valueOf(Integer.parseInt(str[2])), res.getName() + ";" +
                str[1]);
            name2value.put(res.getName(), String.valueOf(Integer.parseInt(str[2])));

            intvalue[i] = Integer.parseInt(str[2]);
            Arrays.sort(intvalue);

            // After sorting, the lowest threshold's condition goes to "no_permission", and each
            // higher threshold's condition goes to the resource with the next lower threshold.
            // Example: A "level>=3" and B "level>=5" give no_permission → (level, "<", 3), A →
            // (level, "<", 5), B → null.
            for (int j = 0; j < intvalue.length; j++) {
                String value = String.valueOf(intvalue[j]);
                String operate = StringUtils.split(value2name.get(value), ";")[1];
                QueryParam queryParam = new QueryParam(fieldName, reverseOperate(operate),
                        new Integer(value));

                if (j == 0) {
                    newmap.put("no_permission", queryParam);

                    continue;
                }

                String beforevalue = String.valueOf(intvalue[j - 1]);
                newmap.put(StringUtils.split(value2name.get(beforevalue), ";")[0],
                    queryParam);
            }

            newmap.put(StringUtils.split(value2name.get(String.valueOf(
                        intvalue[intvalue.length -
                            1])), ";")[0], null);

            // Every name is mapped to the entry of the name stored for its threshold. With
            // distinct thresholds this changes nothing, and a name that shares a threshold gets
            // the same entry as the name that was kept.
            for (String name : name2value.keySet()) {
                newmap.put(name, newmap.get(
                    StringUtils.split(value2name.get(name2value.get(name)), ";")[0]));
            }
        }

        return new DataScope(dd.getClassName(), fieldName, type, newmap);
    }

    /**
     * Returns the negation used in the conditions: ">" becomes "<=", ">=" becomes "<", and
     * anything else becomes "!=".
     */
    private String reverseOperate(String operate) {
        if (operate.equals(">")) {
            return "<=";
        } else if (operate.equals(">=")) {
            return "<";
        } else {
            return "!=";
        }
    }
}
