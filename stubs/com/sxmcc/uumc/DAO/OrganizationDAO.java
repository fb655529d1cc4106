package com.sxmcc.uumc.DAO;

import java.util.List;

import javax.naming.directory.Attributes;

import com.sxmcc.uumc.entity.OrganizationEntity;

/**
 * Stand-in for the UUMC directory client's organization reader (com.sxmcc.uumc.DAO.OrganizationDAO):
 * reads the organizations (objectClass=organization) under the directory base over JNDI, see
 * {@link DirectoryReader}.
 */
public class OrganizationDAO {

    public List getAllOrganization() throws Exception {
        return new DirectoryReader() {
            Object toEntity(Attributes a) throws Exception {
                OrganizationEntity o = new OrganizationEntity();
                o.setO(value(a, "o"));
                o.setDisplayName(value(a, "displayName"));
                o.setStyle(value(a, "cmcc-sx-style"));
                o.setAppAttribute1(value(a, "cmcc-sx-appAttribute1"));
                o.setParentOrgId(value(a, "cmcc-sx-parentOrgId"));
                return o;
            }
        }.readAll("(objectClass=organization)");
    }
}
