/*
 * Turns a QueryObject description into a Hibernate Criteria query, runs it through Spring's
 * HibernateTemplate and returns a list, a page, or entities rebuilt from projected columns. Each
 * finder first validates the query and creates a Criteria for the persistent class. It then
 * applies projections and ordering with buildCriteriaByProjections and adds the restriction tree
 * that processCriteria builds recursively from the QueryParam. Association paths inside parameter
 * names become Criteria aliases through generateAlias, which records the aliases already created
 * under a random per-query key in a map shared by all calls; each finder removes its key once the
 * restrictions are built. For distinct entity queries the projected columns carry a prefix that
 * PrefixAliasToBeanResultTransformer strips to set the values back onto new instances of the
 * class.
 */
package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.extcomponent.security.query.Projections;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.query.QueryParam;
import com.fenlazo.framework.extcomponent.security.util.RandomGenerator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.property.ChainedPropertyAccessor;
import org.hibernate.property.PropertyAccessor;
import org.hibernate.property.PropertyAccessorFactory;
import org.hibernate.property.Setter;
import org.hibernate.transform.ResultTransformer;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * DAO for QueryObject-driven queries; the paged finders reuse the inherited pagedQuery, and the
 * warning suppression covers the raw Map, List and Collection types used throughout.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SecurityDAOImpl extends BaseHibernateWithPageDAO implements
        SecurityDAO {

    private static final Log logger = LogFactory.getLog(SecurityDAOImpl.class);

    // Put in front of every projection alias in the distinct-entity case; the result transformer
    // strips this same prefix, so both sides depend on the one value.
    protected static String ALIAS_PREFIX = "alias_";

    /**
     * 键为构造出的查询Criteria对应的随机字符串，
     * 值为按照顺序解析QueryParam中的多个引用对象别名后形成的以|分割的键值字符串。
     */
    private Map aliasesMap = new ConcurrentHashMap();

    /**
     * 根据QueryObject构造Hibernate执行的Criteria并向数据库查询，返回查询得到的数据。
     *
     * @param   queryObject query to be executed
     * @return  queried data
     */
    public List findByQueryObject(final QueryObject queryObject) {
        // An invalid query (null, or with no persistent class) yields null rather than an empty
        // list, so callers must check for null.
        if (!validQueryObject(queryObject)) {
            return null;
        }

        try {
            // The true argument asks HibernateTemplate to hand the callback the native Session;
            // the try covers the whole execution and the result cast, so a ClassCastException from
            // building or running the query surfaces as SQLWriteException.
            return (List) getHibernateTemplate().execute(new HibernateCallback() {
                public Object doInHibernate(Session session)
                        throws HibernateException {
                    Criteria criteria = session.createCriteria(queryObject
                            .getPersistentClass());

                    // Projections and ordering are applied before any restriction is added; the
                    // call returns the Criteria to keep using.
                    criteria = buildCriteriaByProjections(criteria, queryObject);
                    QueryParam queryParam = queryObject.getQueryParam();

                    // Key under which generateAlias records the aliases created on this Criteria,
                    // letting each query keep its own entry in the shared aliasesMap.
                    String aliasKey = RandomGenerator.randomString(8);

                    // Without a QueryParam no restriction is added; with one, processCriteria
                    // always returns a criterion, falling back to "1 = 1".
                    if (queryParam != null)
                        criteria.add(processCriteria(criteria, queryParam, aliasKey));
                    // The entry is needed only while the restriction tree is built, so it is
                    // dropped before the query runs to keep the shared map from growing with every
                    // call.
                    if (aliasesMap != null)
                        aliasesMap.remove(aliasKey);

                    logger.debug("查询的criteria是：" + criteria.toString());

                    // With a projection list set, list() yields the projected columns rather than
                    // entities, unless the distinct-entity transformer rebuilds them.
                    return criteria.list();
                }
            }, true);
        } catch (ClassCastException cce) {
            // The cast failure is logged and replaced by the module's SQLWriteException, so
            // callers see that type instead of ClassCastException.
            logger.error("查询的criteria是不合法的！" + cce);
            throw new com.fenlazo.framework.extcomponent.security.dao.SQLWriteException("用户查询SQL拼写发生错误,类型不合！");
        }

    }

    /**
     * 根据QueryObject构造Hibernate执行的Criteria并向数据库查询，以给定的Page作为分页参数，返回查询得到的数据。
     *
     * @param  queryObject  query to be executed
     * @param  page         page
     * @return  queried data
     */
    public Page findByQueryObjectByPage(final QueryObject queryObject,
                                        final Page page) {

        // Same validation contract as findByQueryObject: an invalid query gives a null Page.
        if (!validQueryObject(queryObject)) {
            return null;
        }
        try {
            return (Page) getHibernateTemplate().execute(new HibernateCallback() {
                public Object doInHibernate(Session session)
                        throws HibernateException {
                    Criteria criteria = session.createCriteria(queryObject
                            .getPersistentClass());

                    // Built in the same order as findByQueryObject: projections, a fresh alias
                    // key, restrictions, then removal of the key.
                    criteria = buildCriteriaByProjections(criteria, queryObject);
                    QueryParam queryParam = queryObject.getQueryParam();

                    String aliasKey = RandomGenerator.randomString(8);

                    if (queryParam != null)
                        criteria.add(processCriteria(criteria, queryParam, aliasKey));
                    if (aliasesMap != null)
                        aliasesMap.remove(aliasKey);

                    logger.debug("查询的criteria是：" + criteria.toString());

                    // The page number and size come from the given Page, which therefore must be
                    // non-null; the final true is passed through to the inherited pagedQuery.
                    return pagedQuery(criteria, page.getCurrentPageNo(),
                            page.getPageSize(), true);
                }
            }, true);
        } catch (ClassCastException cce) {
            logger.error("查询的criteria是不合法的！" + cce);
            throw new com.fenlazo.framework.extcomponent.security.dao.SQLWriteException("用户查询SQL拼写发生错误,类型不合！");
        }
    }

    /**
     *根据QueryObject构造Hibernate执行的Criteria并向数据库查询，以给定的Page作为分页参数，返回查询得到的数据。
     * 大体等价于findByQueryObjectByPage
     * @param queryObject   query to be executed
     * @param page          page
     * @return  queried data
     */
    public Page findByQueryObjectByPageACL(final QueryObject queryObject,
                                           final Page page) {

        // Built exactly like findByQueryObjectByPage; only the page number handed to pagedQuery
        // differs.
        if (!validQueryObject(queryObject)) {
            return null;
        }
        try {
            return (Page) getHibernateTemplate().execute(new HibernateCallback() {
                public Object doInHibernate(Session session)
                        throws HibernateException {
                    Criteria criteria = session.createCriteria(queryObject
                            .getPersistentClass());
                    // processing projections
                    criteria = buildCriteriaByProjections(criteria, queryObject);
                    QueryParam queryParam = queryObject.getQueryParam();

                    String aliasKey = RandomGenerator.randomString(8);

                    if (queryParam != null) {
                        criteria.add(processCriteria(criteria, queryParam, aliasKey));
                    }

                    if (aliasesMap != null)
                        aliasesMap.remove(aliasKey);

                    logger.debug("查询的criteria是：" + criteria.toString());
                    // Always requests page 1 with the given page size, whatever current page
                    // number the Page holds; e.g. a Page on page 3 with size 20 still requests
                    // page 1 with size 20.
                    return pagedQuery(criteria, 1,
                            page.getPageSize(), true);
                }
            }, true);
        } catch (ClassCastException cce) {
            logger.error("查询的criteria是不合法的！" + cce);
            throw new com.fenlazo.framework.extcomponent.security.dao.SQLWriteException("用户查询SQL拼写发生错误,类型不合！");
        }

    }

    /**
     * 根据QueryObject构造Hibernate执行的Criteria并向数据库查询，返回查询得到的数据。
     * 大体等价于findByQueryObject
     *
     * @param queryObject query to be executed
     * @return            queried data
     */
    public List findByQueryObjectACL(QueryObject queryObject) {
        // Delegates unchanged, so it shares findByQueryObject's null result for invalid input and
        // its exception mapping.
        return findByQueryObject(queryObject);
    }

    /**
     * 用于检查queryObject参数是否包含了足够的信息以供查询
     *
     * @param queryObject QueryObject
     * @return  boolean
     */
    protected boolean validQueryObject(QueryObject queryObject) {
        // Only the query object and its persistent class are checked; the QueryParam and
        // Projections may be null and are handled where they are used.
        if (queryObject == null
                || queryObject.getPersistentClass() == null) {
            // The two failure cases log different messages so the cause can be told apart.
            if (queryObject == null) {
                logger.error("queryObject is null");
            } else {
                logger.error("queryObject.getPersistentClass() == null");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 给定Criteria和对应的QueryObject，返回配置过Projection值的Criteria。
     */
    protected Criteria buildCriteriaByProjections(Criteria criteria, QueryObject queryObject) {
        // processing projections
        if (queryObject != null && queryObject.getProjections() != null) {
            // Every requested projection goes into one ProjectionList, which becomes the
            // Criteria's projection only if it ends up non-empty.
            Projections projections = queryObject.getProjections();
            ProjectionList projectionList = org.hibernate.criterion.Projections.projectionList();
            // With distinctFlag the row count is a count of distinct identifier values, otherwise
            // a plain row count; the identifier name is read from the session factory's class
            // metadata.
            if (projections.isRowCount()) {
                if (projections.isDistinctFlag()) {
                    // 当前如果为rowCount则构建countDistinct(id)
                    projectionList.add(org.hibernate.criterion.Projections.countDistinct(
                            getSessionFactory().getClassMetadata(queryObject.getPersistentClass())
                                    .getIdentifierPropertyName()
                    ));
                } else {
                    projectionList.add(org.hibernate.criterion.Projections.rowCount());
                }
            }
            // Distinct-entity case: distinctFlag without rowCount selects the distinct identifier
            // plus every other mapped property, each aliased with ALIAS_PREFIX, and skips all the
            // per-property lists below. E.g. an entity with identifier id and properties name and
            // code projects alias_id, alias_name, alias_code.
            if (projections.isDistinctFlag() && !projections.isRowCount()) {
                // 当前为distinct,且不为rowCount则返回实体类变量
                String identityPropertyName = getIdentityPropertyName(queryObject.getPersistentClass());
                projectionList.add(org.hibernate.criterion.Projections.distinct(
                        org.hibernate.criterion.Projections.property(identityPropertyName)),
                        ALIAS_PREFIX + identityPropertyName);
                // The nested list adds the non-identifier properties after the identifier column,
                // so each row holds the id first.
                projectionList.add(getClassProjectionList(queryObject.getPersistentClass()));
            } else {
                // Otherwise the explicit lists are appended in a fixed order: distinct, property,
                // countDistinct, max, min, count, avg, sum. Row columns follow that order and the
                // order of names within each array; when rowCount is set this branch still runs,
                // so the count comes first and these columns follow it.
                String[] distinct;
                // properties for distinct
                if (projections.getDistinct() != null) {
                    distinct = projections.getDistinct();
                    for (int i = 0; i < distinct.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections.distinct(
                                org.hibernate.criterion.Projections.property(distinct[i])));
                    }
                }
                String[] property;
                // properties for property
                if (projections.getProperty() != null) {
                    property = projections.getProperty();
                    for (int i = 0; i < property.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections
                                .property(property[i]));
                    }
                }
                // properties for countDistinct
                if (projections.getCountDistinct() != null) {
                    String[] countDistinct = projections.getCountDistinct();
                    for (int i = 0; i < countDistinct.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections
                                .countDistinct(countDistinct[i]));
                    }
                }
                // properties for max
                if (projections.getMax() != null) {
                    String[] max = projections.getMax();
                    for (int i = 0; i < max.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections.max(max[i]));
                    }
                }
                // properties for min
                if (projections.getMin() != null) {
                    String[] min = projections.getMin();
                    for (int i = 0; i < min.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections.min(min[i]));
                    }
                }
                // properties for count
                if (projections.getCount() != null) {
                    String[] count = projections.getCount();
                    for (int i = 0; i < count.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections
                                .count(count[i]));
                    }
                }
                // properties for avg
                if (projections.getAvg() != null) {
                    String[] avg = projections.getAvg();
                    for (int i = 0; i < avg.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections.avg(avg[i]));
                    }
                }
                // properties for sum
                if (projections.getSum() != null) {
                    String[] sum = projections.getSum();
                    for (int i = 0; i < sum.length; i++) {
                        projectionList.add(org.hibernate.criterion.Projections.sum(sum[i]));
                    }
                }
            }

            // properties for groupProperty
            if (projections.getGroupProperty() != null) {
                // Group-by properties are added in every case, including the distinct-entity and
                // row-count ones, and come last in each row.
                String[] groupProperty = projections.getGroupProperty();
                for (int i = 0; i < groupProperty.length; i++) {
                    projectionList.add(org.hibernate.criterion.Projections
                            .groupProperty(groupProperty[i]));
                }
            }

            // Ordering goes onto the Criteria itself, so it applies even when no projection ends
            // up set.
            if (projections.getOrderProperty() != null) {
                String[] orderProperty = projections.getOrderProperty();
                boolean[] descFlag = projections.getDescFlag();
                // Descending flags are honoured only when there is exactly one per order property;
                // otherwise every property sorts ascending. E.g. orderProperty {a, b} with
                // descFlag {true, false} gives a desc, b asc, but descFlag {true} gives a asc, b
                // asc.
                boolean descFlagState = (descFlag != null ? descFlag.length == orderProperty.length : false);
                int max = orderProperty.length;
                for (int i = 0; i < max; i++) {
                    if (descFlagState && descFlag[i]) {
                        criteria.addOrder(Order.desc(orderProperty[i]));
                    } else {
                        criteria.addOrder(Order.asc(orderProperty[i]));
                    }
                }
            }
            // An empty list leaves the Criteria returning whole entities.
            if (projectionList.getLength() > 0) {
                criteria.setProjection(projectionList);
                // Only the distinct-entity projection gets the transformer, because only its
                // aliases carry ALIAS_PREFIX and match entity properties.
                if (projections.isDistinctFlag() && !projections.isRowCount()) {
                    criteria.setResultTransformer(new PrefixAliasToBeanResultTransformer(queryObject.getPersistentClass()));
                }
            }

            return criteria;
        } else {
            // With no Projections the Criteria is returned untouched, so no ordering is applied
            // either.
            return criteria;
        }
    }

    /**
     * 根据给定的条件构造相应合法有效的Critera语句
     *
     * @param criteria     criteria
     * @param queryParam   queryParam
     * @param aliasKey    aliasKey
     * @return             criterion
     * @throws HibernateException HibernateException
     */
    protected Criterion processCriteria(Criteria criteria, QueryParam queryParam, String aliasKey) throws HibernateException {

        // A QueryParam has one of two shapes: a leaf (raw SQL, or name, operator and value) when
        // its parameters map is null, or a group whose AND, OR and NOT lists are processed
        // recursively.
        Criterion cri = null;
        if (queryParam.getParameters() == null) {
            // Raw SQL takes precedence over a name; a leaf with neither leaves cri null, and the
            // fallback at the end supplies "1 = 1".
            if (queryParam.getSql() != null) { // sql 语句

                cri = Expression.sql(queryParam.getSql());
            } else if (queryParam.getName() != null) {

                boolean not = false;
                boolean ansiNulls = true;

                // A leaf with a name needs a non-null operator, since it is parsed below; the name
                // itself is first rewritten by generateAlias when it carries an association path.
                String operator = queryParam.getOperator();

                //generate alias for name if needed
                String name = generateAlias(criteria, queryParam.getName(), aliasKey);

                // A leading "!" negates the operator that follows, and after it a trailing "%"
                // also lets null values match. E.g. an operator string "!" + X + "%" leaves
                // operator X and yields NOT(name X value) OR name IS NULL.
                if (operator.startsWith("!")) {
                    not = true;
                    operator = operator.substring(1);
                    if (operator.endsWith("%")) {
                        ansiNulls = false;
                        operator = operator.substring(0, operator.length() - 1);
                    }
                }
                // A null value always produces IS NULL whatever the operator is; with "!" the
                // negation below turns it into a not-null test.
                if (queryParam.getValue() == null) {
                    cri = Expression.isNull(name);
                } else if (QueryParam.OPERATOR_EQ.equals(operator)) {
                    cri = Expression.eq(name, queryParam.getValue());
                } else if (QueryParam.OPERATOR_GE.equals(operator)) {
                    cri = Expression.ge(name, queryParam.getValue());
                } else if (QueryParam.OPERATOR_GT.equals(operator)) {
                    cri = Expression.gt(name, queryParam.getValue());
                } else if (QueryParam.OPERATOR_LE.equals(operator)) {
                    cri = Expression.le(name, queryParam.getValue());
                } else if (QueryParam.OPERATOR_LT.equals(operator)) {
                    cri = Expression.lt(name, queryParam.getValue());
                }else if (QueryParam.OPERATOR_LIKE.equals(operator)) {
                    // The LIKE-style operators accept only String values; any other type is
                    // logged, leaves cri null and ends in the HibernateException below.
                    if (queryParam.getValue() instanceof String) {
                        cri = Expression.like(name, (String) queryParam.getValue());
                    } else {
                        logger.error("The value type -- " + queryParam.getValue().getClass().getName() + " not match the operator:like");
                    }
                } else if (QueryParam.OPERATOR_INCLUDE.equals(operator)) {
                    if (queryParam.getValue() instanceof String) {
                        // INCLUDE wraps the value in % on both sides, so "abc" matches any text
                        // containing abc; IINCLUDE does the same case-insensitively through ilike.
                        cri = Expression.like(name, '%' + (String) queryParam.getValue() + '%');
                    } else {
                        logger.error("The value type -- " + queryParam.getValue().getClass().getName() + " not match the operator:like");
                    }
                } else if (QueryParam.OPERATOR_ILIKE.equals(operator)) {
                    if (queryParam.getValue() instanceof String) {
                        cri = Expression.ilike(name, (String) queryParam.getValue());
                    } else {
                        logger.error("The value type -- " + queryParam.getValue().getClass().getName() + " not match the operator:like");
                    }
                } else if (QueryParam.OPERATOR_IINCLUDE.equals(operator)) {
                    if (queryParam.getValue() instanceof String) {
                        cri = Expression.ilike(name, '%' + (String) queryParam.getValue() + '%');
                    } else {
                        logger.error("The value type -- " + queryParam.getValue().getClass().getName() + " not match the operator:like");
                    }
                } else if (QueryParam.OPERATOR_IN.equals(operator) && queryParam.getValue() instanceof Collection) {
                    // IN requires a Collection value; IN with any other value type falls through
                    // to the invalid-operator branch.
                    cri = Expression.in(name, (Collection) queryParam.getValue());
                } else {
                    logger.error("invalid operator!");
                }
                // An unmatched operator or a wrong value type stops the query here rather than
                // being silently dropped from it.
                if (cri == null) {
                    throw new HibernateException("invalid operator or value type for parameter: " + queryParam.getName());
                }
                // Negation wraps the finished criterion, so the null-inclusive OR sits outside the
                // NOT.
                if (not) {
                    cri = Expression.not(cri);
                    if (!ansiNulls) {
                        cri = Expression.or(cri, Expression.isNull(name));
                    }
                }

            }
        } else {//have parameters
            // In a group the leaf fields of this QueryParam are not consulted; each list entry
            // must be a QueryParam and is processed with the same Criteria and alias key, so
            // aliases are shared across the whole tree.
            Map parameters = queryParam.getParameters();
            List list = null;
            list = (List) parameters.get(QueryParam.AND);
            Junction junction = null;
            // 三种逻辑操作符 "AND" "OR" "NOT"
            if (list != null && list.size() > 0) {
                junction = Restrictions.conjunction(); //and

                for (Iterator it = list.iterator(); it.hasNext();) {
                    QueryParam qp = (QueryParam) it.next();
                    junction.add(processCriteria(criteria, qp, aliasKey));
                }
                cri = junction;
            }
            list = (List) parameters.get(QueryParam.OR);
            if (list != null && list.size() > 0) {
                junction = Restrictions.disjunction(); //or

                for (Iterator it = list.iterator(); it.hasNext();) {
                    QueryParam qp = (QueryParam) it.next();
                    junction.add(processCriteria(criteria, qp, aliasKey));
                }
                if (cri != null) {
                    // The always-false "1 != 1" disjunct leaves the result unchanged. E.g. {AND:
                    // [p1, p2], OR: [p3, p4], NOT: [p5]} gives (p1 and p2) and (1 != 1 or (p3 or
                    // p4)) and not (p5).
                    cri = Restrictions.and(cri, Restrictions.or(Expression.sql("1 != 1"), junction));//保证后面的or条件不为空.
                } else {
                    cri = junction;
                }
            }
            list = (List) parameters.get(QueryParam.NOT);
            if (list != null && list.size() > 0) {
                // NOT entries are joined with AND before negation, so NOT [p5, p6] means not (p5
                // and p6), true when at least one of them fails.
                Conjunction conjunction = Restrictions.conjunction();
                for (Iterator it = list.iterator(); it.hasNext();) {
                    QueryParam qp = (QueryParam) it.next();
                    conjunction.add(processCriteria(criteria, qp, aliasKey));
                }
                if (cri != null) {
                    cri = Restrictions.and(cri, Restrictions.not(conjunction));
                } else {
                    cri = Restrictions.not(conjunction);
                }
            }
        }

        return (cri == null ? Expression.sql("1 = 1") : cri); //没有任何条件时, 用1=1把空SQL语句补上
    }

    /**
     * 获取得到传入的persistentClass对应实体的主键成员变量名称
     *
     * @param persistentClass persistentClass
     * @return identity Name
     */
    private String getIdentityPropertyName(Class persistentClass) {
        // The class must be a mapped entity, since its metadata is read without a null check.
        ClassMetadata cm = getSessionFactory().getClassMetadata(persistentClass);
        return cm.getIdentifierPropertyName();
    }

    /**
     * 获取非主键成员属性的投影
     *
     * @param persistentClass persistentClass
     * @return ProjectionList
     */
    private Projection getClassProjectionList(Class persistentClass) {
        ClassMetadata cm = getSessionFactory().getClassMetadata(persistentClass);
        // Hibernate's getPropertyNames lists the mapped properties without the identifier, which
        // the caller projects separately; each alias is ALIAS_PREFIX plus the property name so the
        // transformer can map it back.
        String properties[] = cm.getPropertyNames();
        ProjectionList projectionList = null;
        projectionList = org.hibernate.criterion.Projections.projectionList();
        for (int i = 0; i < properties.length; i++) {
            projectionList.add(
                    org.hibernate.criterion.Projections.property(properties[i]),
                    ALIAS_PREFIX + properties[i]);
        }
        return projectionList;
    }

    /**
     * 去掉别名中的ALIAS_PREFIX前缀后，按属性名把结果行设置到实体对象上
     */
    class PrefixAliasToBeanResultTransformer implements ResultTransformer {

        private final Class resultClass;
        /**
         * Resolved once from the first row's aliases and reused for later rows, which relies on
         * every row carrying the same aliases in the same order; each query creates a new
         * transformer, so the cache is not carried between queries.
         */
        private Setter[] setters;
        private PropertyAccessor propertyAccessor;

        public PrefixAliasToBeanResultTransformer(Class resultClass) {
            if (resultClass == null) {
                throw new IllegalArgumentException("resultClass cannot be null");
            }
            this.resultClass = resultClass;
            // Each property is looked up first through the accessor Hibernate picks for the class
            // by default, falling back to direct field access.
            propertyAccessor = new ChainedPropertyAccessor(new PropertyAccessor[]{
                    PropertyAccessorFactory.getPropertyAccessor(resultClass, null),
                    PropertyAccessorFactory.getPropertyAccessor("field")
            });
        }

        /**
         * tuple is the row
         * aliases is the aliases of Objects for the state includes current tuple
         *
         * @param tuple   tuple
         * @param aliases aliases
         * @return obj
         */
        public Object transformTuple(Object[] tuple, String[] aliases) {
            try {
                // Setters are built lazily because aliases are known only when the first row
                // arrives.
                if (setters == null) {
                    setters = new Setter[aliases.length];
                    for (int i = 0; i < aliases.length; i++) {
                        String alias = aliases[i];
                        // A null alias gets no setter, so that column is skipped when filling the
                        // object.
                        if (alias != null) {
                            // Stripping the prefix turns alias_name back into name; an alias
                            // without the prefix is looked up unchanged.
                            if (alias.startsWith(ALIAS_PREFIX)) {
                                alias = alias.substring(ALIAS_PREFIX.length());
                            }
                            setters[i] = propertyAccessor.getSetter(resultClass, alias);
                        }
                    }
                }
                // Each row becomes a new instance, so the class needs an accessible no-argument
                // constructor; failures are rethrown as HibernateException below.
                Object result = resultClass.newInstance();

                for (int i = 0; i < aliases.length; i++) {
                    if (setters[i] != null) {
                        // The session factory argument of Setter.set is passed as null.
                        setters[i].set(result, tuple[i], null);
                    }
                }
                return result;
            } catch (InstantiationException e) {
                throw new HibernateException("Could not instantiate resultclass: " + resultClass.getName());
            } catch (IllegalAccessException e) {
                throw new HibernateException("Could not instantiate resultclass: " + resultClass.getName());
            }
        }

        /**
         * Rows were already converted one by one in transformTuple, so the list is returned as is.
         */
        public List transformList(List collection) {
            return collection;
        }
    }

    private String generateAlias(Criteria criteria, String name, String aliasKey) {

        // Expected form is an association path, ':', then alias.property; e.g. "dept:d.name"
        // creates alias d for path dept and returns "d.name" for the restriction. A name without
        // ':' is returned unchanged.
        int aliasPos = name.indexOf(':');
        if (aliasPos != -1) {
            String trueName = name.substring(aliasPos + 1);
            // Without a '.' after the colon the name cannot be split into alias and property, so
            // it is logged and null is returned.
            if (trueName.indexOf('.') == -1) {
                logger.error(new StringBuilder().append("ERROR:").append(name).append(" -- the parameter name with ")
                        .append("alias should contain a . char!").toString());
                return null;
            }
            // The alias is everything before the first '.' after the colon.
            String alias = trueName.substring(0, trueName.indexOf('.'));

            if (aliasesMap == null) {
                aliasesMap = new HashMap();
            }

            // No entry yet means no alias has been created for this query.
            String aliases = (String) aliasesMap.get(aliasKey);
            if (aliases == null)
                aliases = "";

            // The map value lists the aliases already created on this Criteria as "x|y|". Checking
            // for the whole entry '|' + alias + '|' means each alias is created at most once, even
            // when several parameters share it.
            if (('|' + aliases).indexOf('|' + alias + '|') == -1) {
                // The join is registered on the Criteria passed in, so restrictions built later in
                // the same tree can use the alias.
                criteria = criteria.createAlias(name.substring(0, aliasPos), alias);
                aliases += alias + '|';
                aliasesMap.put(aliasKey, aliases);
            }
            name = trueName;
            // Chained paths recurse: "dept:d.manager:m.name" first creates d for dept, then the
            // rest "d.manager:m.name" creates m for d.manager and returns "m.name", leaving "d|m|"
            // recorded for the key.
            if (name.lastIndexOf(':') != -1) {
                name = generateAlias(criteria, name, aliasKey);
            }

        }
        return name;
    }
}
