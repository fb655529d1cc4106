/*
 * Bulk-deletes the archived document records tied to one workflow process instance. It runs an HQL
 * delete inside a Hibernate callback and then flushes the template.
 */
package com.fenlazo.framework.extcomponent.documentstore.dao;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateDAO;

import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class DocumentstoreDao extends BaseHibernateDAO {
	public void deleteDocumentstorebyProcessId(final String processId) {
		final String hql = "delete OaDocumentstore o where o.instProcessId=:processId";
		this.getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// HQL executeUpdate skips the session cache and returns the number of rows
				// deleted; the callback returns that count, but the caller discards it.
				int result = session.createQuery(hql).setParameter("processId",
						processId).executeUpdate();
				getHibernateTemplate().flush();
				return result;
			}
		});
	}
}
