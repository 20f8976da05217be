/*
 * Keeps a short history of GZVO records as one JSON string stored through SettingUtility, parsed
 * and serialized with fastjson. All three methods synchronize on the same static object, so
 * addOne's read, append, sort and write cannot interleave with a reWrite or a listBO. addOne keeps
 * records ordered by createAt, oldest first. reWrite replaces the stored list wholesale, and
 * listBO parses it back.
 */
package com.chinamobile.app.lib.bl;

import com.chinamobile.app.lib.data.GZVO;
import com.chinamobile.app.lib.util.SettingUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GZBO {
	
	/*
	 * 记录最近20条
	 */
	private static GZBO lock = new GZBO();
	public static void addOne(GZVO gz){
		synchronized(lock){
			List<GZVO> list = null;
			try{
				String jsongz = SettingUtility.getGZS();
				list = com.alibaba.fastjson.JSON.parseArray(jsongz, GZVO.class);
			}catch(Exception e){
				e.printStackTrace();
				list = new ArrayList<GZVO>();
			}
			if(list == null){
				list = new ArrayList<GZVO>();
			}
			list.add(gz);
			// The new record is added before sorting and writing.
			if(list != null && list.size()>0){
				
				//排序
				Collections.sort(list, new Comparator<GZVO>() {

					public int compare(GZVO lhs, GZVO rhs) {
						return Long.compare(lhs.createAt.getTime(), rhs.createAt.getTime());
					}
				});
				// Only one record is dropped per call; after the ascending sort, index 0 is the
				// oldest, so 20 stored plus 1 new gives 21 and the oldest goes.
				if(list.size()>20){
					list.remove(0);
				}
				String json = com.alibaba.fastjson.JSON.toJSONString(list, true);
				SettingUtility.setGZS(json);
			}else{
				list = new ArrayList<GZVO> ();
			}
			
		}
	}
	
	public static void reWrite(ArrayList<GZVO> gzs){
		synchronized(lock){
			List<GZVO> list = new ArrayList<GZVO> ();
			list.addAll(gzs);
			String json = com.alibaba.fastjson.JSON.toJSONString(list, true);
			SettingUtility.setGZS(json);
			
		}
	}
	
	public static ArrayList<GZVO> listBO(){
		synchronized(lock){
			
			ArrayList<GZVO> list = null;
			try{
				String jsongz = SettingUtility.getGZS();
				list = (ArrayList<GZVO>) com.alibaba.fastjson.JSON.parseArray(jsongz, GZVO.class);
			}catch(Exception e){
			}
			
			// Null when parsing throws or nothing parsable is stored.
			return list;
		}
	}
}
