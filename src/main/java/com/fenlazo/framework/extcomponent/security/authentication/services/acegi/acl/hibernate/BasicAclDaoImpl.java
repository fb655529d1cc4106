/*
 * Reads the ACL stored for a domain object and rebuilds it as Acegi BasicAclEntry objects, one per
 * AclObjectPermission row. The object identity is turned into a "classname:id" string and the
 * first AclObject with that string is loaded. Each permission's mask and recipient are then copied
 * into a new entry of the class named in acl_class.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.hibernate;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObject;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObjectPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.BasicAclDao;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.acegisecurity.acl.basic.NamedEntityObjectIdentity;
import org.springframework.util.Assert;

/**
 *<code>BasicAclDaoImpl</code> is the implementation of {@link BasicAclDao}
 */
public class BasicAclDaoImpl extends BaseHibernateWithPageDAO implements BasicAclDao
{

    /**
     * Never returns null. An unsupported identity type, a missing AclObject or an empty permission
     * set all give an empty array.
     */
    public BasicAclEntry[] getAcls(AclObjectIdentity aclObjectIdentity)
    {
        List<BasicAclEntry> list = createBasicAclEntrys(aclObjectIdentity);
        if (null != list && (!list.isEmpty()))
        {
            return list.toArray(new BasicAclEntry[0]);
        }
        else
        {
            return new BasicAclEntry[0];
        }
    }

    protected String convertAclObjectIdentityToString(AclObjectIdentity aclObjectIdentity)
    {
        // Assert throws IllegalArgumentException for any other identity type; createBasicAclEntrys
        // relies on that exception to detect unsupported identities.
        Assert.isInstanceOf(NamedEntityObjectIdentity.class, aclObjectIdentity,
                "Only aclObjectIdentity of type NamedEntityObjectIdentity supported (was passed: " + aclObjectIdentity
                        + ")");

        NamedEntityObjectIdentity neoi = (NamedEntityObjectIdentity) aclObjectIdentity;
        return neoi.getClassname() + ":" + neoi.getId();
    }

    private List<BasicAclEntry> createBasicAclEntrys(AclObjectIdentity aclObjectIdentity)
    {
        String aclObjectIdentityString;

        try
        {
            aclObjectIdentityString = convertAclObjectIdentityToString(aclObjectIdentity);
        }
        catch (IllegalArgumentException unsupported)
        {
            return null;
        }
        log.debug("******* aclObjectIdentityString = " + aclObjectIdentityString);
        String hql = "from AclObject a where a.object_identity=? ";
        List list = this.findByOutQuery(hql, aclObjectIdentityString);
        // Only the first matching AclObject is read if several share the identity.
        if (list == null || list.isEmpty()) return null;
        AclObject aclobject = (AclObject) list.get(0);
        Set<AclObjectPermission> aclpermissions = aclobject.getAclPermissions();
        List<BasicAclEntry> returnlist = new ArrayList<BasicAclEntry>();
        BasicAclEntry entry;
        for (AclObjectPermission ap : aclpermissions)
        {
            try
            {
                // Each entry is created reflectively from acl_class, so that class must have an
                // accessible no-argument constructor. Any failure is rethrown as
                // IllegalArgumentException carrying only the cause's message.
                entry = (BasicAclEntry) Class.forName(aclobject.getAcl_class()).newInstance();
            }
            catch (Exception ie)
            {
                throw new IllegalArgumentException(ie.getMessage());
            }
            entry.setAclObjectIdentity(aclObjectIdentity);
            // The parent identity is always cleared, so the entries never point to a parent object
            // for ACL inheritance.
            entry.setAclObjectParentIdentity(null);
            entry.setMask(ap.getMask());
            entry.setRecipient(ap.getRecipient());
            returnlist.add(entry);
        }
        return returnlist;
    }

}
