/*
 * Hibernate identifier generator that makes each new primary key from the configured "magid"
 * prefix followed by a random UUID with its hyphens removed. Hibernate calls generate for each
 * insert, and getSub does the hyphen stripping.
 */
package com.fenlazo.user.ca.info.pojo;

import com.pritator.util.WirelessConfig;
import com.fenlazo.framework.extcomponent.organization.po.Group;

import java.io.Serializable;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 自定义主键生成器
 */
public class GeneralSrid implements IdentifierGenerator{
    /**
     * 基本思路：利用UUID总是唯一的特点，去掉UUID中的"-"，
     * 并将该值追加至配置项magid的值之后。
     */
    public Serializable generate(SessionImplementor session,  //未使用
                    Object object) throws HibernateException {  // 未使用

        Group user_ = new Group();
        user_.getId();
        UUID uuid = UUID.randomUUID();
        // A UUID string is 36 characters including four hyphens, so the part appended after the
        // prefix is always 32 hexadecimal characters.
        return WirelessConfig.getString("magid")+ getSub(uuid.toString());
    }

	public String getSub(String sub){
		String temp = sub;
		temp = temp.replaceAll("-", "");
		return temp;
	}

	public static void main(String[] args) {
		GeneralSrid s = new GeneralSrid();
		System.out.println(s.generate(null,null)+"="+s.generate(null,null).toString().length());
	}
}
