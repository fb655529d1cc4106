/*
 * Works out which ACL entries apply to an authenticated user. It finds the user's principal ids
 * and keeps only BasicAclEntry entries whose recipient matches one of them. It then merges the
 * kept entries into one per object identity by OR-ing their masks, where a mask of exactly 1 takes
 * priority. The result is an array, or null when nothing matches.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl;

import com.fenlazo.framework.extcomponent.security.authentication.services.rule.PrincipalInheritRule;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.acegisecurity.Authentication;
import org.acegisecurity.acl.AclEntry;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.acegisecurity.acl.basic.EffectiveAclsResolver;
import org.acegisecurity.userdetails.UserDetails;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InheritEffectiveAclsResolver implements EffectiveAclsResolver {

	private static final Log logger = LogFactory
			.getLog(InheritEffectiveAclsResolver.class);

	private PrincipalInheritRule principalInheritRule;

	public void setPrincipalInheritRule(PrincipalInheritRule principalInheritRule) {
		this.principalInheritRule = principalInheritRule;
	}

	public AclEntry[] resolveEffectiveAcls(AclEntry[] allAcls,
			Authentication filteredBy) {
		// Null or empty input yields null, not an empty array.
		if ((allAcls == null) || allAcls.length == 0) {
			return null;
		}
		// The principal must be a UserDetails; any other type throws ClassCastException.
		String loginName = ((UserDetails) filteredBy.getPrincipal())
				.getUsername();
		List principals = principalInheritRule
				.getPrincipalsOfUserAddEveryone(loginName);
		String[] ids = HelpUtil.combinatonPrincipalId(principals);

		HashMap map = new HashMap();

		if (logger.isDebugEnabled()) {
			logger.debug("Locating AclEntry[]s (from set of " + allAcls.length
					+ ") that apply to Authentication: " + filteredBy);
		}

		for (int i = 0; i < allAcls.length; i++) {
			if (allAcls[i] instanceof BasicAclEntry) {
				BasicAclEntry entry = (BasicAclEntry) allAcls[i];
				Object recipient = entry.getRecipient();
				// The recipient is cast to String, so a non-String recipient throws
				// ClassCastException.
				if (HelpUtil.checked(ids, (String) recipient)) {
					if (logger.isDebugEnabled()) {
						logger.debug("Principal matches AclEntry recipient: "
								+ recipient);
					}
					BasicAclEntry exitEntry = (BasicAclEntry) map.get(entry
							.getAclObjectIdentity());
					// Merging per identity: if the stored mask is 2 and the new mask is 4, the new
					// entry gets mask 6 and replaces it. If the stored mask is 1, later entries
					// are ignored. A new mask of 1 replaces any stored mask other than 1. The
					// incoming entry object itself is modified.
					if (exitEntry == null)
						map.put(entry.getAclObjectIdentity(), allAcls[i]);
					else if (exitEntry.getMask() != 1) {
						int mask = entry.getMask();
						if (mask != 1)
							entry
									.setMask(mask
											| exitEntry.getMask());
						else {
							entry.setMask(1);
						}
						map.put(entry.getAclObjectIdentity(), entry);
					}
				}
			}
		}
		if (map.size() > 0) {
			if (logger.isDebugEnabled()) {
				logger.debug("Returning effective AclEntry array with "
						+ map.size() + " elements");
			}
			// The result order follows HashMap key iteration, not the input order.
			List list = new ArrayList();
			Set s = map.keySet();
			Iterator it = s.iterator();
			while (it.hasNext()) {
				list.add(map.get(it.next()));
			}

			return (BasicAclEntry[]) list
					.toArray(new BasicAclEntry[0]);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Returning null AclEntry array as zero effective AclEntrys found");
		}

		// Reached when entries existed but none matched the user's ids.
		return null;
	}
}
