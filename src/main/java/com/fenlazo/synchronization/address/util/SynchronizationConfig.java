/*
 * Static helper that resolves synchronization addresses through the service component, which the
 * framework container supplies when the class is first loaded. The key and name lookups add the
 * first matching record's key and address to one shared map and return a copy of the whole map.
 * getSynConfigKey returns only the matched key and does not touch the map. The two map methods are
 * synchronized on the class, so their puts and copies do not interleave.
 */
package com.fenlazo.synchronization.address.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class SynchronizationConfig {
	private static Logger log = Logger.getLogger(SynchronizationConfig.class);
	/**
	 * Resolved once at class initialization, so the container must already hold this component by
	 * then.
	 */
	private static BwzySynchronizationAddressService bwzySynchronizationAddressService = (BwzySynchronizationAddressService) Framework
	.getEngine().getContainer().getComponent(
			"bwzySynchronizationAddressService");
	/**
	 * This map is shared by every caller and only grows. Each lookup adds the key-to-address pair
	 * it finds and returns a copy of the map, so earlier results stay in it.
	 */
	private static HashMap synConfigMap = new HashMap();
	private static String key;

	public SynchronizationConfig() {
	}
	
	public SynchronizationConfig(String key) {
		// Sets the static field, so the value is shared by every instance.
		SynchronizationConfig.key = key;
	}
	
	/**
	 * The entry is stored under the record's own key. For example, a lookup of "A" that finds
	 * address X returns {A=X}. A later lookup of "B" that finds nothing still returns {A=X}.
	 */
	public static synchronized HashMap getSynConfigMapByKey(String skey) {
		String synKey = "";
		String synValue = "";
		List list = bwzySynchronizationAddressService.getBwzySynchronizationAddressServiceByKey(skey);
		if(list.size()>0){
			BwzySynchronizationAddress bwzySynchronizationAddress = (BwzySynchronizationAddress)list.get(0);
			synKey=bwzySynchronizationAddress.getKey();
			synValue=bwzySynchronizationAddress.getAddress();
			synConfigMap.put(synKey, synValue);			
		}

		return new HashMap(synConfigMap);
	}
	
	/**
	 * A record found by name is stored under its key, so the name "N" for key "K" adds K mapped to
	 * the address.
	 */
	public static synchronized HashMap getSynConfigMapByName(String name) {
		String synKey = "";
		String synValue = "";
		List list = bwzySynchronizationAddressService.getBwzySynchronizationAddressServiceByName(name);
		if(list.size()>0){
			BwzySynchronizationAddress bwzySynchronizationAddress = (BwzySynchronizationAddress)list.get(0);
			synKey=bwzySynchronizationAddress.getKey();
			synValue=bwzySynchronizationAddress.getAddress();
			synConfigMap.put(synKey, synValue);			
		}

		return new HashMap(synConfigMap);
	}	
	
	/**
	 * Returns "" when no record has that name.
	 */
	public static String getSynConfigKey(String name) {
		String synKey = "";
		List list = bwzySynchronizationAddressService.getBwzySynchronizationAddressServiceByName(name);
		if(list.size()>0){
			BwzySynchronizationAddress bwzySynchronizationAddress = (BwzySynchronizationAddress)list.get(0);
			synKey=bwzySynchronizationAddress.getKey();			
		}

		return synKey;
	}	
		
}
