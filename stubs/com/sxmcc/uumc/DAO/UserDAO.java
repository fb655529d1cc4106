package com.sxmcc.uumc.DAO;

import java.util.List;

import javax.naming.directory.Attributes;

import com.sxmcc.uumc.entity.UserEntity;

/**
 * Stand-in for the UUMC directory client's user reader (com.sxmcc.uumc.DAO.UserDAO): reads the
 * people (objectClass=person) under the directory base over JNDI, see {@link DirectoryReader}.
 */
public class UserDAO {

    public List getAllUser() throws Exception {
        return new DirectoryReader() {
            Object toEntity(Attributes a) throws Exception {
                UserEntity u = new UserEntity();
                u.setUid(value(a, "uid"));
                u.setCn(value(a, "cn"));
                u.setO(value(a, "o"));
                u.setEmail(value(a, "mail"));
                u.setPrefileMobile(value(a, "mobile"));
                u.setEmployeeNumber(value(a, "employeeNumber"));
                u.setAppAttribute1(value(a, "cmcc-sx-appAttribute1"));
                u.setAppAttribute2(value(a, "cmcc-sx-appAttribute2"));
                u.setAppAttribute3(value(a, "cmcc-sx-appAttribute3"));
                return u;
            }
        }.readAll("(objectClass=person)");
    }
}
