package com.fenlazo.sx.wap.project.pojo;

import java.io.Serializable;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 自动生成id的规则
 *
 */
public class GeneralSrid implements IdentifierGenerator{	
	public Serializable generate(SessionImplementor session, Object object)
			throws HibernateException {
		// An id the object already carries (a project from the remote project list) is kept;
		// otherwise a random UUID in its 36-character form of 8-4-4-4-12 hex digits with hyphens.
		if (session != null) {
			Serializable preset = session.getEntityPersister(null, object).getIdentifier(object, session.getEntityMode());
			if (preset != null && !"".equals(preset)) {
				return preset;
			}
		}
		UUID uuid = UUID.randomUUID();
		System.out.println(""+uuid.toString()+uuid.toString().length());
		return uuid.toString();
	}	
	public static void main(String[] args) {
		// Null arguments are enough because generate uses neither.
		GeneralSrid guid = new GeneralSrid();
		guid.generate(null, null);
	}
}
