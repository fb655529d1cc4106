/*
 * Declares the job persistence contract on top of the principal DAO: a paged and a full listing of
 * jobs, lookups by key, id or type, and saving and deleting a job.
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;

import java.util.List;

public interface JobDAO extends PrincipalDAO {

	public Page getGlobalJobsByPage(Page page);

	public Job getGlobalJobByKey(String key);

	public void saveJob(Job job);

	public void deleteJob(String jobId);

	public Job getJob(String jobId);

	public List<Job> getJobs();

	public List<Job> getJobsByType(String type);

}
