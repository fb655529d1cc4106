package com.fenlazo.framework.extcomponent.security.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**查询条件
 * 单个条件为 name operator value；组合条件按AND、OR、NOT分组保存在parameters中。
 * An operator may start with "!" to negate it (e.g. "!=" or "!like"), and a negated operator may
 * end with "%" to also admit NULLs. A null value means IS NULL whatever the operator.
 */
public class QueryParam implements Serializable {

    public static final String OPERATOR_EQ = "=";
    public static final String OPERATOR_GE = ">=";
    public static final String OPERATOR_GT = ">";
    public static final String OPERATOR_LE = "<=";
    public static final String OPERATOR_LT = "<";
    public static final String OPERATOR_LIKE = "like";
    /** like with the value wrapped in "%" */
    public static final String OPERATOR_INCLUDE = "include";
    /** like, ignoring case */
    public static final String OPERATOR_ILIKE = "ilike";
    /** include, ignoring case */
    public static final String OPERATOR_IINCLUDE = "iinclude";
    /** the value is a Collection */
    public static final String OPERATOR_IN = "in";

    //组合条件的逻辑操作符，也是parameters的键
    public static final String AND = "AND";
    public static final String OR = "OR";
    public static final String NOT = "NOT";

    private String name;
    private String operator;
    private Object value;
    /** raw SQL criterion, used when there are no grouped parameters */
    private String sql;
    /**
     * Keys AND, OR, NOT, each a List of QueryParam. Stays null until a grouped parameter is added.
     */
    private Map parameters;

    public QueryParam() {
    }

    public QueryParam(String name, String operator, Object value) {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Map getParameters() {
        return parameters;
    }

    /** 增加一个与(AND)条件；null被忽略 */
    public void andParameter(QueryParam queryParam) {
        addParameter(AND, queryParam);
    }

    /** 增加一个或(OR)条件；null被忽略 */
    public void orParameter(QueryParam queryParam) {
        addParameter(OR, queryParam);
    }

    /** 增加一个非(NOT)条件；null被忽略 */
    public void notParameter(QueryParam queryParam) {
        addParameter(NOT, queryParam);
    }

    private void addParameter(String logic, QueryParam queryParam) {
        if (queryParam == null) {
            return;
        }
        if (parameters == null) {
            parameters = new HashMap();
        }
        List list = (List) parameters.get(logic);
        if (list == null) {
            list = new ArrayList();
            parameters.put(logic, list);
        }
        list.add(queryParam);
    }

    public String toString() {
        if (parameters != null) {
            return "QueryParam" + parameters;
        }
        if (sql != null) {
            return "QueryParam[" + sql + "]";
        }
        return "QueryParam[" + name + " " + operator + " " + value + "]";
    }
}
