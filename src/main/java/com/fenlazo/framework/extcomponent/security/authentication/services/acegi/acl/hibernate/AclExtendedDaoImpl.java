/*
 * Stores and queries ACL rows kept as AclObject records, keyed by a "classname:id" identity
 * string, with AclObjectPermission children that each hold one mask for one recipient. createAcl
 * and updateAcl copy selected business fields from a domain instance onto the AclObject through
 * reflection. They are guided by a per-class field map read from aclMappingObjectCache. The
 * getAcls queries return the distinct identity strings that any of the given recipients has a
 * permission row for. The QueryObject variant turns the caller's filters and sort keys into HQL
 * over those copied columns through buildSQL, buildSubSQLs and buildSubSQL. The cache must be set
 * before createAcl, updateAcl or the QueryObject getAcls run, since each of them dereferences it.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.hibernate;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.cache.AclMappingObjectCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObject;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObjectPermission;
import com.fenlazo.framework.extcomponent.security.query.Projections;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.query.QueryParam;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class AclExtendedDaoImpl extends BasicAclExtendedDaoImpl implements AclExtendedDao
{

    private static final Log logger = LogFactory.getLog(AclExtendedDaoImpl.class);

    /**
     * Maps a domain class name to an AclMappingObject whose field map pairs PO property names with
     * AclObject column names; a null lookup means the class has no mapped business columns.
     */
    private AclMappingObjectCache aclMappingObjectCache;

    /**
     * @param aclMappingObjectCache
     *            the aclMappingObjectCache to set
     */
    public void setAclMappingObjectCache(AclMappingObjectCache aclMappingObjectCache)
    {
        this.aclMappingObjectCache = aclMappingObjectCache;
    }

    @Override
    public void deleteACLs(Object recipient) throws DataAccessException
    {
        String hql = "from AclObjectPermission a where  a.recipient=? ";
        // Loads every permission row held by the recipient and removes them one at a time through
        // the inherited deleteEntity.
        List<AclObjectPermission> list = this.findByOutQuery(hql, recipient);
        if (list != null && !list.isEmpty())
        {
            for (AclObjectPermission ap : list)
            {
                deleteEntity(ap);
            }
        }

    }

    /**
     * Returns an empty array whatever the arguments; recipient lookups go through the String[]
     * overload below.
     */
    public BasicAclEntry[] getAcls(String className, Object recipient)
    {
        return new BasicAclEntry[0];
    }

    @Override
    public List<String> getAcls(String className, String[] principalIds)
    {
        // The result holds distinct "classname:id" identity strings for which at least one
        // recipient has a permission row; className fills the single placeholder written by
        // buildSQL.
        String hql = buildSQL(principalIds);
        return this.findByOutQuery(hql, className);
    }

    private Page getAcls(String className, String[] principalIds, Page page)
    {
        // Unfiltered, unsorted paged form of the lookup above; className is the only bound
        // parameter.
        String hql = buildSQL(principalIds);
        Object[] args = new Object[] { className };
        boolean isScroll = true;
        return this.pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);
    }

    public Page getAcls(QueryObject queryObject, String[] principalIds, Page page)
    {
        QueryParam queryParam = queryObject.getQueryParam();
        Projections projections = queryObject.getProjections();
        String className = queryObject.getPersistentClass().getName();
        // Falls back to the plain recipient query when there is nothing to filter or sort, or when
        // the class has no field mapping. The builders below call getMappingFieldName, which needs
        // that mapping to exist.
        if ((queryParam == null && projections == null)
                || null == aclMappingObjectCache.getAclMappingObjectFromCache(className))
        {
            return getAcls(className, principalIds, page);
        }

        List arg = new ArrayList();
        String hql = buildSQL(queryParam, projections, arg, className, principalIds);
        // className must come first because the object_class placeholder precedes every
        // placeholder that buildSubSQL adds. The remaining values follow in arg order, which is
        // the order their placeholders were written. Example: a filter title = "x" on a String
        // column gives args {className, "x"}.
        Object[] args;
        if (arg.isEmpty())
        {
            logger.debug("acl参数值为空");
            args = new Object[] { className };
        }
        else
        {
            args = new Object[arg.size() + 1];
            args[0] = className;
            for (int i = 0; i < arg.size(); i++)
            {
                args[i + 1] = arg.get(i);
                logger.debug("acl参数值为：" + args[i + 1]);
            }
        }
        boolean isScroll = true;
        return this.pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);

    }

    @Override
    public void createAcl(BasicAclEntry basicAclEntry, Object domainInstance)
    {
        // The identity string has the form "classname:id", e.g. "demo.Order:42", and links the
        // AclObject to the domain instance.
        String aclObjectIdentityString = convertAclObjectIdentityToString(basicAclEntry.getAclObjectIdentity());
        String hql = "from AclObject a where a.object_identity=? ";
        List list = this.findByOutQuery(hql, aclObjectIdentityString);
        // Three cases follow. If the object and a row for this recipient both exist, only the mask
        // may change. If the object exists without a row for this recipient, a permission is
        // added. If no object exists, the object and its permission are created together.
        if (null != list && (!list.isEmpty()))
        {
            AclObject aclobject = (AclObject) list.get(0);
            hql = "from AclObjectPermission a where a.aclObject.object_identity=? and a.recipient=?";
            // The recipient is cast to String, so a non-String recipient fails here with
            // ClassCastException.
            Object[] args = { aclObjectIdentityString, (String) basicAclEntry.getRecipient() };
            List perlist = this.findByOutQuery(hql, args);
            if (null != perlist && (!perlist.isEmpty()))
            {
                AclObjectPermission ap = (AclObjectPermission) perlist.get(0);
                // Saves only when the mask differs, so granting the same mask again writes
                // nothing. Business columns of an existing object are not refreshed here;
                // updateAcl does that.
                if (ap.getMask() != basicAclEntry.getMask())
                {
                    ap.setMask(basicAclEntry.getMask());
                    this.saveEntity(ap);
                }
            }
            else
            {
                AclObjectPermission ap = new AclObjectPermission();
                ap.setMask(basicAclEntry.getMask());
                ap.setRecipient((String) basicAclEntry.getRecipient());
                // Saving the parent object is the only persistence call made for the new
                // permission.
                aclobject.addAclPermission(ap);
                this.saveEntity(aclobject);
            }

        }
        else
        {
            AclObject aclobject = new AclObject();
            // Mapped business fields are copied first; the identity and class columns set after it
            // come from the identity string, not from the domain instance.
            generateAclObject(aclobject, domainInstance);
            aclobject.setObject_identity(aclObjectIdentityString);
            // object_class is the text before the first colon, e.g. "demo.Order:42" gives
            // "demo.Order"; buildSQL filters on this column by class name.
            aclobject.setObject_class(StringUtils.substringBefore(aclObjectIdentityString, ":"));
            // acl_class records the concrete entry type. BasicAclDaoImpl instantiates that class
            // by name when reading entries back, so it needs an accessible no-argument
            // constructor.
            aclobject.setAcl_class(basicAclEntry.getClass().getName());
            AclObjectPermission ap = new AclObjectPermission();
            ap.setMask(basicAclEntry.getMask());
            ap.setRecipient((String) basicAclEntry.getRecipient());
            aclobject.addAclPermission(ap);
            this.saveEntity(aclobject);

        }

    }

    public void updateAcl(AclObjectIdentity aclIdentity, Object domainInstance)
    {
        String aclObjectIdentityString = convertAclObjectIdentityToString(aclIdentity);
        String hql = "from AclObject a where a.object_identity=? ";
        List list = this.findByOutQuery(hql, aclObjectIdentityString);
        // Does nothing when no ACL object exists for the identity. Only the mapped business
        // columns are rewritten; masks are untouched.
        if (list == null || list.isEmpty()) return;
        AclObject aclobject = (AclObject) list.get(0);
        generateAclObject(aclobject, domainInstance);
        this.saveEntity(aclobject);
    }

    /**
     * For each PO property in the class's field map, reads the value through its getter and writes
     * it to the mapped AclObject setter. Example: property "title" mapped to "business_str1" calls
     * getTitle() and passes the result to setBusiness_str1(String). Returns without changes when
     * the class has no mapping. A reflection failure goes to ExceptionUtil.processException and
     * ends the loop, so fields after the failing one are not copied.
     */
    private void generateAclObject(AclObject aclObject, Object domainInstance)
    {
        Class domain = domainInstance.getClass();
        String poname = domain.getName();
        logger.debug("修改ACL记录时，业务PO名为：" + poname);
        AclMappingObject amo = aclMappingObjectCache.getAclMappingObjectFromCache(poname);
        if (null == amo)
        {
            return;
        }
        try
        {
            Map map = amo.getFieldmap();
            Set fields = map.keySet();
            for (Object f : fields)
            {
                String field = (String) f;
                String mappingname = (String) map.get(field);
                // The getter is looked up by the exact name "get" plus the property, with no
                // parameters, so the property needs a public getXxx method.
                Method pometh = domain.getMethod(generateGetMethod(field), new Class[] {});
                // The setter's parameter type comes from the column name via getMappingFieldClass.
                // The getter's value must fit that type (String, int or Timestamp; an Integer
                // works for int) or invoke fails.
                Method aclmeth = AclObject.class.getMethod(generateSetMethod(mappingname), new Class[] {
                        getMappingFieldClass(mappingname), });
                Object fieldvalue = pometh.invoke(domainInstance, new Object[] {});
                logger.debug("*************业务PO字段值:" + fieldvalue);
                aclmeth.invoke(aclObject, new Object[] { fieldvalue });
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.processException(e, log, "Eway_00_03_0001");
        }
    }

    private String generateGetMethod(String fieldname)
    {
        return "get" + upperCaseFirstLetter(fieldname);
    }

    private String generateSetMethod(String fieldname)
    {
        return "set" + upperCaseFirstLetter(fieldname);
    }

    /**
     * Infers a column's Java type from its name minus the last character. "business_str1" gives
     * "business_str" and so String, and "business_int2" gives int. Any other name, including one
     * whose numeric suffix is longer than one character such as "business_str12", is treated as
     * Timestamp.
     */
    private Class getMappingFieldClass(String mappingname)
    {
        int length = mappingname.length();
        String s = StringUtils.substring(mappingname, 0, length - 1);
        if ("business_str".equals(s))
        {
            return String.class;
        }
        else if ("business_int".equals(s))
        {
            return int.class;
        }
        else
        {
            return Timestamp.class;
        }
    }

    /**
     * Translates a PO property name into its AclObject column name, or returns null when the
     * property is unmapped, so that callers drop that condition or sort key. It assumes the class
     * has a cache entry, which getAcls checks before any builder runs.
     */
    private String getMappingFieldName(String poname, String fieldname)
    {
        AclMappingObject amo = aclMappingObjectCache.getAclMappingObjectFromCache(poname);
        Object o = amo.getFieldmap().get(fieldname);
        if (null == o)
        {
            return null;
        }
        return (String) o;
    }

    /**
     * Uppercases only the first character, so "business_str1" becomes "Business_str1" and setter
     * names keep the underscore form; an empty name yields an empty string.
     */
    private String upperCaseFirstLetter(String fieldname)
    {
        int length = fieldname.length();
        String s = StringUtils.substring(fieldname, 0, 1);
        String e = StringUtils.substring(fieldname, 1, length);
        s = StringUtils.upperCase(s);
        return (s + e);
    }

    /**
     * Builds the recipient query with one object_class placeholder and the recipients written in
     * as literals. Example: {"u1","R_A"} gives "... object_class=? and ( a.recipient ='u1' OR
     * a.recipient ='R_A' )". substringBeforeLast drops the trailing OR left by the loop.
     */
    private String buildSQL(String[] principalIds)
    {
        String sql = "select distinct a.aclObject.object_identity  from AclObjectPermission a where a.aclObject.object_class=? and (";
        StringBuffer idsb = new StringBuffer();
        for (String principalId : principalIds)
        {
            // quotes are doubled so an id cannot end the string literal
            idsb.append(" a.recipient ='").append(StringUtils.replace(principalId, "'", "''")).append("' OR");
        }
        sql = sql + StringUtils.substringBeforeLast(idsb.toString(), "OR") + " )";
        logger.debug("根据权限构造ACL SQL语句" + sql);
        return sql;
    }

    /**
     * Uses the same recipient clause as the other buildSQL, then adds an optional "and ( ... )"
     * holding the business conditions and an optional order by. Values for String and Timestamp
     * columns go to arg as placeholders; int values are written into the text.
     */
    private String buildSQL(QueryParam queryParam, Projections projections, List arg, String poname,
            String[] principalIds)
    {
        String select = "select distinct a.aclObject.object_identity ";
        String sql = " from AclObjectPermission a where a.aclObject.object_class=? and (";
        StringBuffer idsb = new StringBuffer();
        for (String principalId : principalIds)
        {
            // quotes are doubled so an id cannot end the string literal
            idsb.append(" a.recipient ='").append(StringUtils.replace(principalId, "'", "''")).append("' OR");
        }
        sql = sql + StringUtils.substringBeforeLast(idsb.toString(), "OR") + " )";
        String prefix = "a.aclObject.";
        if (null != queryParam)
        {
            String condition = buildSubSQLs(queryParam, arg, poname, prefix);
            if (null != condition)
            {
                sql = sql + " and ( " + condition + " )";
            }
        }
        if (projections != null)
        {
            // Each sort key that maps to a column is also added to the select list. Rows then
            // carry those columns after the identity string instead of being bare identity
            // strings. Unmapped keys are skipped.
            String[] orderProperty = projections.getOrderProperty();
            if (null != orderProperty)
            {
                boolean[] descFlag = projections.getDescFlag();
                // descFlag is used only when it has one entry per sort property; otherwise every
                // key sorts ascending.
                boolean descFlagState = (descFlag != null && descFlag.length == orderProperty.length);
                int max = orderProperty.length;
                for (int i = 0; i < max; i++)
                {
                    if (descFlagState && descFlag[i])
                    {
                        String mappingname = getMappingFieldName(poname, orderProperty[i]);
                        if (null != mappingname)
                        {
                            String name = prefix + mappingname;
                            select = select + " ," + name;
                            // The first mapped key opens " order by " and later keys add ", ".
                            // Example: keys {title, created} with flags {true, false}, mapped to
                            // business_str1 and business_time1, give " order by
                            // a.aclObject.business_str1 desc, a.aclObject.business_time1 asc".
                            sql = sql + (sql.contains(" order by ") ? ", " : " order by ") + name + " desc";
                        }
                    }
                    else
                    {
                        String mappingname = getMappingFieldName(poname, orderProperty[i]);
                        if (null != mappingname)
                        {
                            String name = prefix + mappingname;
                            select = select + " ," + name;
                            sql = sql + (sql.contains(" order by ") ? ", " : " order by ") + name + " asc";
                        }
                    }
                }
            }
        }
        logger.debug("根据权限和业务条件构造ACL SQL语句" + sql);
        return select + sql;
    }

    /**
     * Without a parameters map, the QueryParam is a single condition. Otherwise the AND list is
     * joined with and, the OR list with or, and the NOT list with and inside not ( ). The groups
     * are combined with and in that fixed order, which also fixes the order of placeholders in
     * arg. Example: AND {a, b}, OR {c, d} and NOT {e} give " ( a and b ) and ( c or d ) and not (
     * e ) ". Conditions that return null are dropped, and null is returned if none remain.
     */
    private String buildSubSQLs(QueryParam queryParam, List arg, String poname, String prefix)
    {
        if (queryParam.getParameters() == null)
        {
            return buildSubSQL(queryParam, arg, poname, prefix);
        }
        String sql = null;
        Map parameters = queryParam.getParameters();
        // and
        List andParams = (List<QueryParam>) parameters.get(QueryParam.AND);
        if (andParams != null && andParams.size() > 0)
        {
            StringBuffer andsb = null;
            for (QueryParam and : (List<QueryParam>) andParams)
            {
                String suband = buildSubSQL(and, arg, poname, prefix);
                if (null != suband)
                {
                    if (null == andsb)
                    {
                        andsb = new StringBuffer();
                    }
                    andsb.append(suband).append(" and");
                }
            }
            if (null != andsb)
            {
                sql = " ( " + StringUtils.substringBeforeLast(andsb.toString(), "and") + " ) ";
            }
        }
        // or
        List orParams = (List<QueryParam>) parameters.get(QueryParam.OR);
        if (orParams != null && orParams.size() > 0)
        {
            StringBuffer orsb = null;
            for (QueryParam or : (List<QueryParam>) orParams)
            {
                String subor = buildSubSQL(or, arg, poname, prefix);
                if (null != subor)
                {
                    if (null == orsb)
                    {
                        orsb = new StringBuffer();
                    }
                    orsb.append(subor).append(" or");
                }
            }
            if (null != orsb)
            {
                if (null != sql)
                {
                    sql = sql + " and ( " + StringUtils.substringBeforeLast(orsb.toString(), "or") + " ) ";
                }
                else
                {
                    sql = " ( " + StringUtils.substringBeforeLast(orsb.toString(), "or") + " ) ";
                }
            }
        }
        // not
        List notParams = (List<QueryParam>) parameters.get(QueryParam.NOT);
        if (notParams != null && notParams.size() > 0)
        {
            StringBuffer notsb = null;
            for (QueryParam not : (List<QueryParam>) notParams)
            {
                String subor = buildSubSQL(not, arg, poname, prefix);
                if (null != subor)
                {
                    if (null == notsb)
                    {
                        notsb = new StringBuffer();
                    }
                    notsb.append(subor).append(" and");
                }
            }
            if (null != notsb)
            {
                if (null != sql)
                {
                    sql = sql + " and not ( " + StringUtils.substringBeforeLast(notsb.toString(), "and") + " ) ";
                }
                else
                {
                    sql = " not ( " + StringUtils.substringBeforeLast(notsb.toString(), "and") + " ) ";
                }
            }
        }
        logger.debug("根据业务条件构造ACL 复合查询语句" + sql);
        return sql;
    }

    /**
     * Builds one condition on the mapped column. It returns null when the name is null, the
     * property is unmapped, the operator is unsupported, or an int value fails to parse. A leading
     * "!" negates the operator: "!=" with a String column gives " ( not (a.aclObject.business_str1
     * = ? )  ) " and adds the value to arg.
     */
    private String buildSubSQL(QueryParam queryParam, List arg, String poname, String prefix)
    {
        if (queryParam.getName() != null)
        {
            StringBuffer sb = new StringBuffer();
            boolean notFlag = false;
            String mappingname = getMappingFieldName(poname, queryParam.getName());
            if (null == mappingname)
            {
                return null;
            }
            String name = prefix + mappingname;
            String operator = queryParam.getOperator();
            Object value = queryParam.getValue();
            if (operator.startsWith("!"))
            {
                notFlag = true;
                operator = operator.substring(1);
            }
            // A null value yields is null, or is not null when negated, whatever the operator, and
            // binds nothing.
            if (queryParam.getValue() == null)
            {
                sb.append(name);
                if (notFlag)
                {
                    sb.append(" is not null");
                }
                else
                {
                    sb.append(" is null");
                }
                return sb.toString();
            }
            // like and include are allowed only on String columns. include becomes like with the
            // value wrapped in %, so "ab" becomes "%ab%".
            if (QueryParam.OPERATOR_LIKE.equals(operator))
            {
                if (getMappingFieldClass(mappingname) != String.class)
                {
                    logger.error("The value type -- " + value.getClass().getName() + " not match the operator:like");
                    return null;
                }
            }
            else if (QueryParam.OPERATOR_INCLUDE.equals(operator))
            {
                if (getMappingFieldClass(mappingname) != String.class)
                {
                    logger.error("The value type -- " + value.getClass().getName() + " not match the operator:like");
                    return null;
                }
                operator = QueryParam.OPERATOR_LIKE;
                value = '%' + (String) queryParam.getValue() + '%';

            }
            else if (QueryParam.OPERATOR_ILIKE.equals(operator) || QueryParam.OPERATOR_IINCLUDE.equals(operator)
                    || QueryParam.OPERATOR_IN.equals(operator))
            {
                // Case-insensitive operators and in are rejected here, so callers leave the
                // condition out.
                logger.error("Sorry ! The " + operator + " operate now can not use in ACL -- ");
                return null;
            }
            if (notFlag)
            {
                sb.append(" ( not (").append(name).append(' ').append(operator);
            }
            else
            {
                sb.append("  (").append(name).append(' ').append(operator);
            }
            // int columns get the value written into the HQL text, and a String value is first
            // checked with Integer.valueOf so only a parseable integer is written. String and
            // Timestamp columns use a placeholder and append the value to arg, which keeps arg in
            // placeholder order.
            if (getMappingFieldClass(mappingname) != String.class
                    && getMappingFieldClass(mappingname) != Timestamp.class)
            {
                if (value instanceof String)
                {
                    try
                    {
                        Integer.valueOf((String) value);
                    }
                    catch (Exception e)
                    {
                        ExceptionUtil.processException(e, log, "Eway_00_03_0002");
                        return null;
                    }
                }
                sb.append(' ').append(value).append(" ) ");
            }
            else
            {
                sb.append(" ? ) ");
                arg.add(value);
            }
            if (notFlag)
            {
                sb.append(" ) ");
            }
            logger.debug("单个业务条件构造ACL SQL语句:" + sb);
            return sb.toString();
        }
        return null;
    }

}
