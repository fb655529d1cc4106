/*
 * Implements the job DAO with HQL queries through the inherited query helpers; all three listing
 * queries order jobs by weight descending, then by name.
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAOImpl;

import java.util.List;

public class JobDAOImpl extends PrincipalDAOImpl implements JobDAO {

	public Page getGlobalJobsByPage(Page page) {
		String hql = "from Job job order by job.weight desc, job.name asc";
		boolean isScroll = false;
		// Non-scrolling paged query over every job, using the page number and size carried by the
		// given Page.
		return pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize(), isScroll);
	}

	public Job getGlobalJobByKey(String key) {
		Job job = null;
		String hql = "from Job job where job.key=?";
		List lstJob = findByOutQuery(hql, key);
		// Only the first match is used; null is returned when no job has the key.
		if (lstJob != null && !lstJob.isEmpty()) {
			job = (Job) lstJob.get(0);
		}
		return job;
	}

	public void saveJob(Job job) {
		saveEntity(job);
	}

	public void deleteJob(String jobId) {
		deleteEntityById(Job.class, jobId);
	}

	public Job getJob(String JobId) {
		return (Job) findEntityById(Job.class, JobId);
	}

	public List<Job> getJobs() {
		String hql = "from Job job order by job.weight desc, job.name asc";
		return findByQuery(hql);
	}

	public List<Job> getJobsByType(String jobType) {
		// The type is bound as the only positional parameter.
		String hql = "from Job job where job.type=? order by job.weight desc, job.name asc";
		return findByOutQuery(hql, jobType);
	}

}
