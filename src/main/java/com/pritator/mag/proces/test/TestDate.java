/*
 * Prints the seven dates from six days ago through today as MM.dd, oldest first, then today's date
 * with the time of day dropped.
 */
package com.pritator.mag.proces.test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TestDate {
	public static void main(String[] args) {
		
		SimpleDateFormat   sdf     =   new   SimpleDateFormat( "yyyyMMdd");  
		SimpleDateFormat   sdfb    =   new   SimpleDateFormat( "MM.dd"); 
		Date date = new Date();
		String dateString = sdf.format(date);
		for (int i = 6; i >= 0; i--) {
		        Calendar now   =   Calendar.getInstance();    
		        // A new Calendar is created on each pass, so each offset counts back from today
		        // rather than piling up.
		        now.add(Calendar.DATE,-i);
		        System.out.println(sdfb.format(now.getTime()));
		}
		
		Date dd = new Date();
		// toString gives yyyy-mm-dd and valueOf parses it back, so the result keeps the date but
		// loses the time of day.
		java.sql.Date d = java.sql.Date.valueOf(new java.sql.Date(dd.getTime()).toString());
		System.out.println(d);
	}
}
