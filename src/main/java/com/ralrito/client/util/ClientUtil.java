/*
 * Turns null, or "null" in any letter case, into an empty string.
 */
package com.ralrito.client.util;

public class ClientUtil {
		
	
	public static String str(String s){
		if(s==null || "null".equals(s.toLowerCase())){
			return "";
		}else{
			return s;
		}
	}
}
