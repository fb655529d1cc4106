/*
 * Turns a parameter's name, type name and value text into a Parameter holding a Class and a
 * converted value for reflective calls. The constructor is private, so getParameter is the only
 * way other classes get one. For the five wrapper type names it records the primitive class (int,
 * long, float, double, boolean) but stores the boxed value. java.lang.String is built through its
 * String constructor by reflection. A failure is logged, and the partly filled Parameter is still
 * returned.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.lang.reflect.Constructor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文件名:Parameter.java
 * 功能: 参数
 */

public class Parameter {

   

    /**
     * 构造方法
     */
    private Parameter() { }

    /**
     * 设置类型的Class
     * @param clazz
     */
    public void setClassType(Class clazz) {
        clazzType = clazz;
    }

    /**
     * 获取类型的Class
     * @return
     */
    public Class getClassType() {
        return clazzType;
    }

    /**
     * 设置值
     * @param value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * 获取值
     * @return
     */
    public Object getValue() {
        return value;
    }

    /**
     * 设置名称
     * @param value
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取名称
     * @return
     */
    public String getName() {
        return this.name;
    }

    private Class clazzType;

    private Object value;

    private String name;

    private static Log log = LogFactory.getLog(Parameter.class);

    /**
     * 根据给定参数名称.类型,值获取对应的参数
     * @param paramName
     * @param paramType
     * @param paramValue
     * @return
     */
    public static Parameter getParameter(String paramName, String paramType,
            String paramValue) {
        Parameter param = new Parameter();
        param.setName(paramName);
        log.debug("**** paramName = " + paramName);
        log.debug("**** paramType = " + paramType);
        log.debug("**** paramValue = " + paramValue);
        try {

            //如果是int整数型
            if (paramType.equals("java.lang.Integer")) {
                // Records int.class rather than Integer.class as the type; the branches below do
                // the same for their primitives.
                param.setClassType(Integer.TYPE);
                // Example: the value abc throws NumberFormatException here after the type is
                // already set, so the returned Parameter has type int and a null value.
                param.setValue(new Integer(paramValue));
            } else if (paramType.equals("java.lang.Long")) {
                //如果类型是Long型
                param.setClassType(Long.TYPE);
                param.setValue(new Long(paramValue));
            } else if (paramType.equals("java.lang.Float")) {
                //如果是Float型
                param.setClassType(Float.TYPE);
                param.setValue(new Float(paramValue));
            } else if (paramType.equals("java.lang.Double")) {
                //如果是Double型
                param.setClassType(Double.TYPE);
                param.setValue(new Double(paramValue));
            } else if (paramType.equals("java.lang.Boolean")) {
                //如果是Boolean型,那paramValue必须填true或者false 否则一定为false了
                param.setClassType(Boolean.TYPE);
                // new Boolean yields true only for true in any letter case; any other text,
                // including null, gives false.
                param.setValue(new Boolean(paramValue));
            } else if (paramType.equals("java.lang.String")) {

                Class clazz = Class.forName(paramType);

                Class[] clz = new Class[1];
                clz[0] = clazz;
                Constructor constr = clazz.getConstructor(clz);

                Object[] obj = new Object[1];
                obj[0] = paramValue;

                param.setClassType(clazz);
                param.setValue(constr.newInstance(obj));

            } else {
                //以上类型都不是
                throw new ClassNotFoundException("类型搞错了吧？不按要求写!这种写法是不对的："
                        + paramType);
            }
        } catch (Exception e) {
            // Catches the unknown-type exception thrown above, conversion errors and a null
            // paramType, so none of these reaches the caller, who must instead check getValue or
            // getClassType for null.
            log.error("包装参数" + param.toString() + "时出错了呀！", e);
        }
        return param;
    }

    @Override
    public String toString() {
        return "Name:" + getName() + ",Type:" + getClassType() + ",Value:"
                + getValue();
    }

    public static void main(String[] args) {
        try {
            // An empty type name takes the unknown-type branch, so this run only logs an error and
            // returns.
            getParameter("", "", "");
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_00_00_0067");
        }
    }
}
