/*
 * Implements the service on BaseService's entity helpers deleteEntityById, saveEntity,
 * findEntityById and pagedQuery. Both list methods build an HQL string and page it with the
 * caller's page number and size. They then copy the total size and page count back into that Page
 * and return the rows, or null when pagedQuery returns HqlPage.EMPTY_PAGE. The filtered search
 * appends one condition for each non-empty field together with a positional parameter, so the
 * parameter array lines up with the ? marks.
 */
package com.fenlazo.megp.remote.mag.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bouncycastle.util.encoders.Base64;

public class MegpRemoteMagServiceImpl extends BaseService implements
		MegpRemoteMagService {

	public MegpRemoteMagServiceImpl() {
		super();
	}

	public void deleteMegpRemoteMag(String id) {
		deleteEntityById(MegpRemoteMag.class, id);
	}

	public void deleteMegpRemoteMags(String[] ids) {
		// Null and empty entries are skipped; a null array throws NullPointerException at
		// ids.length.
		for (int i = 0; i < ids.length; i++)
			if (ids[i] != null && !ids[i].equals(""))
				this.deleteEntityById(MegpRemoteMag.class, ids[i]);
	}

	public void updateMegpRemoteMag(MegpRemoteMag megpRemoteMag) {
		// Update and save behave the same, since both go through saveEntity.
		saveEntity(megpRemoteMag);
	}

	public void saveMegpRemoteMag(MegpRemoteMag megpRemoteMag) {
		saveEntity(megpRemoteMag);
	}

	public MegpRemoteMag getMegpRemoteMag(String id) {
		return (MegpRemoteMag) findEntityById(MegpRemoteMag.class, id);
	}

	public List getMegpRemoteMags(Page page) {
		String hql = "from MegpRemoteMag";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(),
				page.getPageSize());
		// The result is compared by identity with the shared EMPTY_PAGE. On a match, page keeps
		// the totals it held before and null is returned.
		if (pageRs != HqlPage.EMPTY_PAGE){
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		return null;

	}

	/**
	 * 按操作用户、业务名称和操作日期范围（yyyy-MM-dd）组合查询，空字符串的条件不参与查询
	 */
	public List getMegpRemoteMagByPara(Page page, MegpRemoteMag megpRemoteMag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start;
		Date end;
		// Each value is added in the same order as its ? in hql, and start comes before end to
		// line up with "between ? and ?".
		List paralist = new ArrayList();

		try {
			String hql = "from MegpRemoteMag";
			// The first non-empty field, in the order name, business, dates, opens the where
			// clause, and later ones are joined with "and". Example: a name plus only an end date
			// gives "from MegpRemoteMag where remoteOpepName = ? and remoteOpepDate <= ?" with the
			// name and the last millisecond of the end day as parameters. With all four fields
			// empty, no condition is added and every record is paged.
			if (!megpRemoteMag.getRemoteOpepName().equals("")) {
				hql = hql + " where remoteOpepName = ?";
				paralist.add(megpRemoteMag.getRemoteOpepName());

				if (!megpRemoteMag.getRemoteBusiness().equals("")) {

					hql = hql + " and remoteBusiness = ?";

					paralist.add(megpRemoteMag.getRemoteBusiness());
				}
				if (!megpRemoteMag.getOpepStartDate().equals("")
						&& !megpRemoteMag.getOpepEndDate().equals("")) {
					// A parsed start date is midnight at the start of that day; the end date is
					// moved to the last millisecond of its day so the whole end day is included.
					start = sdf.parse(megpRemoteMag.getOpepStartDate());
					end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
					paralist.add(start);
					paralist.add(end);
					hql = hql + " and (remoteOpepDate between ? and ?)";

				}

				else if (!megpRemoteMag.getOpepStartDate().equals("")
						&& megpRemoteMag.getOpepEndDate().equals("")) {
					// A start date alone keeps records from midnight of that day onward.
					start = sdf.parse(megpRemoteMag.getOpepStartDate());
					paralist.add(start);
					hql = hql + " and remoteOpepDate >= ?";
				}

				else if (megpRemoteMag.getOpepStartDate().equals("")
						&& !megpRemoteMag.getOpepEndDate().equals("")) {
					end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
					paralist.add(end);

					hql = hql + " and remoteOpepDate <= ?";
				}

			}

			else if (!megpRemoteMag.getRemoteBusiness().equals("")) {
				hql = hql + " where remoteBusiness = ?";

				paralist.add(megpRemoteMag.getRemoteBusiness());
				if (!megpRemoteMag.getOpepStartDate().equals("")
						&& !megpRemoteMag.getOpepEndDate().equals("")) {
					start = sdf.parse(megpRemoteMag.getOpepStartDate());
					end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
					paralist.add(start);
					paralist.add(end);
					hql = hql + " and (remoteOpepDate between ? and ?)";
				}

				else if (!megpRemoteMag.getOpepStartDate().equals("")
						&& megpRemoteMag.getOpepEndDate().equals("")) {
					start = sdf.parse(megpRemoteMag.getOpepStartDate());
					paralist.add(start);
					hql = hql + " and remoteOpepDate >= ?";
				}

				else if (megpRemoteMag.getOpepStartDate().equals("")
						&& !megpRemoteMag.getOpepEndDate().equals("")) {
					end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
					paralist.add(end);

					hql = hql + " and remoteOpepDate <= ?";
				}
			}

			else if (!megpRemoteMag.getOpepStartDate().equals("")
					&& !megpRemoteMag.getOpepEndDate().equals("")) {
				start = sdf.parse(megpRemoteMag.getOpepStartDate());
				end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
				paralist.add(start);
				paralist.add(end);
				hql = hql + " where (remoteOpepDate between ? and ?)";

			}

			else if (!megpRemoteMag.getOpepStartDate().equals("")
					&& megpRemoteMag.getOpepEndDate().equals("")) {
				start = sdf.parse(megpRemoteMag.getOpepStartDate());
				paralist.add(start);
				hql = hql + " where remoteOpepDate >= ?";

			}

			else if (megpRemoteMag.getOpepStartDate().equals("")
					&& !megpRemoteMag.getOpepEndDate().equals("")) {
				end = endOfDay(sdf.parse(megpRemoteMag.getOpepEndDate()));
				paralist.add(end);

				hql = hql + " where remoteOpepDate <= ?";

			}

			Page pageRs = pagedQuery(hql, paralist.toArray(), page
					.getCurrentPageNo(), page.getPageSize());

			if (pageRs == HqlPage.EMPTY_PAGE) {

				return null;

			} else {

				page.setTotalSize(pageRs.getTotalSize());
				page.setTotalPageCount(pageRs.getTotalPageCount());

				return (List) pageRs.getResult();

			}
		} catch (Exception e) {
			// Text that does not match yyyy-MM-dd makes parse throw ParseException. That and any
			// other failure end here: the trace is printed, null is returned and the page totals
			// are left unchanged.
			e.printStackTrace();
			return null;

		}

	}
	/**
	 * Example: the parsed end day is midnight, adding one calendar day gives midnight of the next
	 * day, and subtracting 1 ms gives 23:59:59.999 of the end day. Adding the day through Calendar
	 * rather than as a fixed 86,400,000 ms follows the default time zone, the same zone
	 * SimpleDateFormat used to parse.
	 */
	private static Date endOfDay(Date day) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}

	public static void main(String[] args){
		byte[] ss = Base64.decode("d3hwdA==");
		System.out.println(new String(ss));
	}
}
