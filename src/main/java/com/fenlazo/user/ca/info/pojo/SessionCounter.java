/*
 * Keeps a shared record of users with live sessions in a static Vector plus a counter, and every
 * shown access to them holds the class lock. Adding is not tied to the container callback, because
 * sessionCreated does nothing. Instead createsession has to be called explicitly once the session
 * holds a "User" attribute. Users leave the record either when the container destroys a session or
 * through an explicit Destroysession call.
 */
package com.fenlazo.user.ca.info.pojo;

import com.fenlazo.framework.extcomponent.organization.po.User;

import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

@SuppressWarnings("unchecked")
public class SessionCounter implements HttpSessionListener
{
    private static int activeSessions = 0;
    private static Vector sessionUsers = new Vector();

    public void sessionCreated(HttpSessionEvent se)
    {
    }

    public static synchronized void createsession(HttpSessionEvent se)
    {   
        HttpSession session = se.getSession(); //get the session object
        User user= (User)session.getAttribute("User");
        // Membership uses User.equals, so an equal user already in the list is neither added nor
        // counted again, however many sessions carry it.
        if(!sessionUsers.contains(user)){
            sessionUsers.add(user);
            activeSessions++;
        	System.out.println("===================用户名称=================="+user.getName());
            System.out.println("===================用户数量=================="+activeSessions);
        } 
    }

    public void sessionDestroyed(HttpSessionEvent se)
    {
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        User user= (User)se.getSession().getAttribute("User");
        // Locking on the class object makes this instance callback share one monitor with the
        // static synchronized methods, so the list and the counter change together.
        synchronized (SessionCounter.class)
        {
        if(sessionUsers.contains(user))
        {
            sessionUsers.remove(user);
            activeSessions--;
            System.out.println("===================removed=================="+user.getName());
        } 
        }
    }
    
    public static synchronized void Destroysession(User user)
    {
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"+user.getName());             
        if(sessionUsers.contains(user))
        {
            sessionUsers.removeElement(user);
            activeSessions--;
            System.out.println("====================================="+user.getName()+"－－－退出登录！！！");
        } 
    }
}
