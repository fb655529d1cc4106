/*
 * Maps a java.sql.Types code to the matching Hibernate Type constant; any code without a case,
 * such as Types.NUMERIC, ends in a HibernateException whose message carries the code. The private
 * constructor means the class is used only through its static method.
 */
package com.fenlazo.framework.extcomponent.security.dao;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.type.Type;

public class HibernateTypeConvertor {
	private HibernateTypeConvertor() {}

	/**
	 * For example Types.BIGINT gives Hibernate.LONG and Types.LONGVARCHAR gives Hibernate.TEXT,
	 * while Types.VARCHAR gives Hibernate.STRING.
	 */
	public static Type getTypeBySqlType(int sqlType)
			throws HibernateException {
			Type type;
			switch(sqlType) {
			case Types.LONGVARCHAR:
				type = Hibernate.TEXT;
				break;
			case Types.CHAR:
				type = Hibernate.CHARACTER;
				break;
			case Types.TIME:
				type = Hibernate.TIME;
				break;
			case Types.TIMESTAMP:
				type = Hibernate.TIMESTAMP;
				break;
			case Types.BIGINT:
				type = Hibernate.LONG;
				break;
			case Types.INTEGER:
				type = Hibernate.INTEGER;
				break;
			case Types.BOOLEAN:
				type = Hibernate.BOOLEAN;
				break;
			case Types.DATE:
				type = Hibernate.DATE;
				break;
			case Types.DOUBLE:
				type = Hibernate.DOUBLE;
				break;
			case Types.JAVA_OBJECT:
				type = Hibernate.OBJECT;
				break;
			case Types.VARCHAR:
				type = Hibernate.STRING;
				break;
			default:
				throw new HibernateException((new StringBuilder("Unsupported hibernate sql type: ")).append(sqlType).toString());
			}
			return type;
			}
}
