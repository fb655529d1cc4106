package com.sxmcc.uumc.factory;

import com.sxmcc.uumc.DAO.OrganizationDAO;
import com.sxmcc.uumc.DAO.UserDAO;

/**
 * Stand-in for the UUMC directory client's factory (com.sxmcc.uumc.factory.CommentFactory).
 */
public class CommentFactory {

    public static UserDAO getUserDAO() {
        return new UserDAO();
    }

    public static OrganizationDAO getOrgDAO() {
        return new OrganizationDAO();
    }
}
